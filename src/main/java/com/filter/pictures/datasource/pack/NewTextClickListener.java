package com.filter.pictures.datasource.pack;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bramerel.editor.sticker.TextData;
import com.filter.pictures.R;

import textview.TextStickerView;

/**
 * The "new text" button: puts a white "Text" in the middle of the photo, selects it and opens the
 * text box with the keyboard so it can be typed over; the menu and Done come back when typing
 * ends. Without a photo (no text layer) it only says so.
 */
public final class NewTextClickListener implements View.OnClickListener {
    public final TextFragment fragment;

    public NewTextClickListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.stickerLayer == null) {
            Toast.makeText(fragment.getActivity(), R.string.text_no_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        TextData textData = new TextData();
        textData.message = "Text";
        // A twelfth of the layer width, so the text reads the same on every screen.
        textData.textPaint.setTextSize(fragment.stickerLayer.getWidth() / 12.0f);
        textData.textPaint.setColor(Color.WHITE);
        textData.textPaint.setTextAlign(Paint.Align.LEFT);
        if (fragment.fontAdapter != null && fragment.fontAdapter.selectedPosition >= 0) {
            textData.textPaint.setTypeface(fragment.fontAdapter.getTypeface(
                    fragment.fontAdapter.fonts[fragment.fontAdapter.selectedPosition]));
        }
        float width = textData.textPaint.measureText(textData.message);
        textData.xPos = (fragment.stickerLayer.getWidth() - width) / 2.0f;
        textData.yPos = fragment.stickerLayer.getHeight() / 2.0f;

        if (fragment.iconRotate == null) {
            fragment.iconRotate = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.ic_text_rotate_handle);
        }
        TextStickerView text = new TextStickerView(fragment.getActivity(), textData, fragment.iconRotate);
        text.setTextAndStickerViewSelectedListener(new StickerSelectedListener(fragment));
        text.setPreview(false);
        text.initView();
        text.showBorder = true;
        fragment.stickerLayer.addView(text);
        fragment.mListener.onTextSelected(text);

        // Typing: the text box and keyboard take the place of the menu and Done.
        fragment.textMenu.setVisibility(View.INVISIBLE);
        fragment.buttonDone.setVisibility(View.INVISIBLE);
        fragment.tvNoiDungText.requestFocus();
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(fragment.tvNoiDungText, InputMethodManager.SHOW_IMPLICIT);
    }
}
