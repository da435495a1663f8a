package com.filter.pictures.server;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.bramerel.editor.features.picphoto.view.TextStickerFrameLayout;
import com.filter.pictures.datasource.pack.TextFragment;

import textview.TextStickerView;

/**
 * Touch control of the text layer. The texts take the touches that land on them (see
 * TextStickerView); a touch that misses every text reaches the layer, and ends the selection:
 * the frames go, the keyboard goes, and the selection listener hears onTextUnselected then
 * onEditFinished. The mask, which covers the layer tools while no text is selected, swallows
 * the touches meant for them.
 */
public class FrameLayoutTouch implements View.OnTouchListener {
    public TextFragment.TextSelectionListener selectionListener;
    public FragmentActivity activity;
    public TextStickerFrameLayout layer;

    public final void attach(FragmentActivity activity, TextStickerFrameLayout layer, View mask) {
        this.activity = activity;
        this.layer = layer;
        if (layer != null) {
            layer.setOnTouchListener(this);
        }
        if (mask != null) {
            mask.setClickable(true);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        for (int i = 0; i < layer.getChildCount(); i++) {
            View child = layer.getChildAt(i);
            if (child instanceof TextStickerView && ((TextStickerView) child).showBorder) {
                ((TextStickerView) child).showBorder = false;
                child.invalidate();
            }
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(layer.getWindowToken(), 0);
        if (selectionListener != null) {
            selectionListener.onTextUnselected();
            selectionListener.onEditFinished();
        }
        return false;
    }
}
