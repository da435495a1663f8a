/*
 * Gives every RecyclerView item a fixed 15-pixel left inset and zero top, right and bottom insets.
 */
package app.ui.misc;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LeftOffsetDecoration extends RecyclerView.ItemDecoration {
    public final int leftOffset = 15;

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        rect.set(leftOffset, 0, 0, 0);
    }
}
