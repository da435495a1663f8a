package com.filter.pictures.server;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A bottom-menu item of the text tool: an icon above a label. Selecting it swaps the icon for the
 * selected drawable and the label colour for the selected colour. The label is the item's
 * android:text, the first icon its android:src.
 */
public class MenuConstrainLayout extends ConstraintLayout {

    public final ImageView imageView;
    public final TextView textView;
    public int colorText = Color.WHITE;
    public int colorTextSelect = Color.WHITE;
    public int resDrawableImv;
    public int resDrawableSelect;

    public MenuConstrainLayout(Context context) {
        this(context, null);
    }

    public MenuConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setTextColor(colorText);

        // Icon at the top, label at the bottom, both centred horizontally (constraints to the
        // parent only, so the children need no ids).
        int iconSize = (int) (28 * density);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.topToTop = LayoutParams.PARENT_ID;
        iconParams.startToStart = LayoutParams.PARENT_ID;
        iconParams.endToEnd = LayoutParams.PARENT_ID;
        iconParams.topMargin = (int) (4 * density);
        addView(imageView, iconParams);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.bottomToBottom = LayoutParams.PARENT_ID;
        labelParams.bottomMargin = (int) (2 * density);
        labelParams.startToStart = LayoutParams.PARENT_ID;
        labelParams.endToEnd = LayoutParams.PARENT_ID;
        addView(textView, labelParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
            int src = a.getResourceId(0, 0);
            if (src != 0) {
                setResDrawableImv(src);
            }
            CharSequence text = a.getText(1);
            if (text != null) {
                textView.setText(text);
            }
            a.recycle();
        }
        setClickable(true);
    }

    public final void setColorText(int color) {
        colorText = color;
        refresh();
    }

    public final void setColorTextSelect(int color) {
        colorTextSelect = color;
        refresh();
    }

    public final void setResDrawableImv(int res) {
        resDrawableImv = res;
        refresh();
    }

    public final void setResDrawableSelect(int res) {
        resDrawableSelect = res;
        refresh();
    }

    public final ImageView getImageView() {
        return imageView;
    }

    public final TextView getTextView() {
        return textView;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        refresh();
    }

    /**
     * Shows the selected icon and colour while selected (the normal icon when no selected one is
     * set), the normal ones otherwise. An icon of 0 leaves the current image.
     */
    public final void refresh() {
        boolean selected = isSelected();
        int res = selected && resDrawableSelect != 0 ? resDrawableSelect : resDrawableImv;
        if (res != 0) {
            imageView.setImageResource(res);
        }
        textView.setTextColor(selected ? colorTextSelect : colorText);
    }
}
