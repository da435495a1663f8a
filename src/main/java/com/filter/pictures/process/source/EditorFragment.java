package com.filter.pictures.process.source;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.filter.pictures.server.IconTintHelper;

import app.paint.MaskEditorView;

/**
 * An editor screen of another version of the app, reached only through EditorActionClickListener
 * mode 0 (its "option" button); nothing in this app opens it. It holds just what that branch uses:
 * the option row, its listener, and the zoomable editing view.
 */
public class EditorFragment extends Fragment {
    public View optionLayout;
    public ImageView optionIcon;
    public View optionLabel;
    /** The screen's EditorListener. */
    public Object listener;
    /** The editing view whose zoom the option button switches off. */
    public MaskEditorView zoomLayout;

    /**
     * Puts the option row back to unselected (plain icon), before a button selects its own.
     */
    public final void setupEditor() {
        optionLayout.setSelected(false);
        optionLabel.setSelected(false);
        IconTintHelper.applyNormalTint(getActivity(), optionIcon);
    }
}
