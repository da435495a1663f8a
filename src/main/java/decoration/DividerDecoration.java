package decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers between the cells of a grid of spanCount columns: verticalDivider right of every cell
 * but the last of its row, horizontalDivider below every cell but those of the last row. Each
 * divider takes its drawable's intrinsic size.
 */
public final class DividerDecoration extends RecyclerView.ItemDecoration {
    public Drawable verticalDivider;
    public Drawable horizontalDivider;
    /**
     * Must equal the span count of the grid's layout manager.
     */
    public int spanCount;

    public final boolean isLastColumn(int position) {
        return (position + 1) % spanCount == 0;
    }

    public final boolean isLastRow(int position, int itemCount) {
        int lastRowStart = itemCount - 1 - (itemCount - 1) % spanCount;
        return position >= lastRowStart;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int right = isLastColumn(position) ? 0 : verticalDivider.getIntrinsicWidth();
        int bottom = isLastRow(position, state.getItemCount()) ? 0 : horizontalDivider.getIntrinsicHeight();
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (!isLastColumn(position)) {
                int left = child.getRight();
                verticalDivider.setBounds(left, child.getTop(), left + verticalDivider.getIntrinsicWidth(), child.getBottom());
                verticalDivider.draw(canvas);
            }
            if (!isLastRow(position, itemCount)) {
                int top = child.getBottom();
                horizontalDivider.setBounds(child.getLeft(), top, child.getRight(), top + horizontalDivider.getIntrinsicHeight());
                horizontalDivider.draw(canvas);
            }
        }
    }
}
