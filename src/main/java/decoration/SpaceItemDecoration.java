package decoration;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gap between the items of a horizontal list: 4 dp on each side of every item.
 */
public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final float spaceDp = 4.0f;

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp, parent.getResources().getDisplayMetrics());
        rect.set(space, 0, space, 0);
    }
}
