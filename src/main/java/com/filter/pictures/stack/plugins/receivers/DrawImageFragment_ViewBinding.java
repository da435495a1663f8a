/*
 * Butter Knife binding for DrawImageFragment. The constructor looks up each bound id in source,
 * casts it to the field's declared type and stores it in the fragment. It also sends taps on
 * btnBack, btnDone, btnUndo and btnRedo to onViewClicked through debouncing listeners. unbind
 * reverses this: it nulls every field the constructor set and removes the click listeners from
 * those four views. The bound fields hold views only between construction and unbind.
 */
package com.filter.pictures.stack.plugins.receivers;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.filter.pictures.R;
import com.bramerel.editor.view.CircleSizePaint;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DrawImageFragment_ViewBinding implements Unbinder {
	/**
	 * The fragment being bound. unbind sets it to null, which marks the binding as cleared.
	 */
	public DrawImageFragment target;

	/**
	 * The four views with click listeners, kept so that unbind can remove them.
	 */
	public View viewBtnBack;
	public View viewBtnDone;
	public View viewBtnUndo;
	public View viewBtnRedo;

	@UiThread
	public DrawImageFragment_ViewBinding(final DrawImageFragment drawFragment, View source) {
		this.target = drawFragment;

		View view;
		// The description string appears in the exception findRequiredView throws when the id is
		// missing, naming the field and method that needed it.
		view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
		// castView checks the found view against the declared class and throws with the field name
		// if it does not match. A change of widget type in the layout therefore fails here, not at
		// first use.
		drawFragment.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
		this.viewBtnBack = view;
		// DebouncingOnClickListener ignores a tap that arrives before the previous one has been
		// handled, so a fast double tap does not run onViewClicked twice in a row.
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clicked) {
				drawFragment.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onViewClicked'");
		drawFragment.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", ImageButton.class);
		this.viewBtnDone = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clicked) {
				drawFragment.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
		drawFragment.btnUndo = Utils.castView(view, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
		this.viewBtnUndo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clicked) {
				drawFragment.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'");
		drawFragment.btnRedo = Utils.castView(view, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
		this.viewBtnRedo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clicked) {
				drawFragment.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.rootImage, "field 'rootImage'");
		drawFragment.rootImage = Utils.castView(view, R.id.rootImage, "field 'rootImage'", RelativeLayout.class);
		// maskUndo, maskRedo and the tab containers are plain View fields, so they are stored
		// without a cast.
		drawFragment.maskUndo = Utils.findRequiredView(source, R.id.maskUndo, "field 'maskUndo'");
		drawFragment.maskRedo = Utils.findRequiredView(source, R.id.maskRedo, "field 'maskRedo'");
		drawFragment.llDraw = Utils.findRequiredView(source, R.id.llDraw, "field 'llDraw'");
		drawFragment.llEraser = Utils.findRequiredView(source, R.id.llEraser, "field 'llEraser'");
		drawFragment.llText = Utils.findRequiredView(source, R.id.llText, "field 'llText'");
		view = Utils.findRequiredView(source, R.id.imvDraw, "field 'imvDraw'");
		drawFragment.imvDraw = Utils.castView(view, R.id.imvDraw, "field 'imvDraw'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.tvDraw, "field 'tvDraw'");
		drawFragment.tvDraw = Utils.castView(view, R.id.tvDraw, "field 'tvDraw'", TextView.class);
		view = Utils.findRequiredView(source, R.id.imvEraser, "field 'imvEraser'");
		drawFragment.imvEraser = Utils.castView(view, R.id.imvEraser, "field 'imvEraser'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.tvEraser, "field 'tvEraser'");
		drawFragment.tvEraser = Utils.castView(view, R.id.tvEraser, "field 'tvEraser'", TextView.class);
		view = Utils.findRequiredView(source, R.id.imvText, "field 'imvText'");
		drawFragment.imvText = Utils.castView(view, R.id.imvText, "field 'imvText'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.tvText, "field 'tvText'");
		drawFragment.tvText = Utils.castView(view, R.id.tvText, "field 'tvText'", TextView.class);
		view = Utils.findRequiredView(source, R.id.sbTitle, "field 'tvSbTitle'");
		drawFragment.tvSbTitle = Utils.castView(view, R.id.sbTitle, "field 'tvSbTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.textAmount, "field 'tvAmount'");
		drawFragment.tvAmount = Utils.castView(view, R.id.textAmount, "field 'tvAmount'", TextView.class);
		view = Utils.findRequiredView(source, R.id.seekBarAmount, "field 'sbSize'");
		drawFragment.sbSize = Utils.castView(view, R.id.seekBarAmount, "field 'sbSize'", SeekBar.class);
		view = Utils.findRequiredView(source, R.id.sbTitleHardness, "field 'tvSbTitleHardness'");
		drawFragment.tvSbTitleHardness = Utils.castView(view, R.id.sbTitleHardness, "field 'tvSbTitleHardness'", TextView.class);
		view = Utils.findRequiredView(source, R.id.textAmountHardness, "field 'tvAmountHardness'");
		drawFragment.tvAmountHardness = Utils.castView(view, R.id.textAmountHardness, "field 'tvAmountHardness'", TextView.class);
		view = Utils.findRequiredView(source, R.id.seekBarAmountHardness, "field 'sbHardness'");
		drawFragment.sbHardness = Utils.castView(view, R.id.seekBarAmountHardness, "field 'sbHardness'", SeekBar.class);
		view = Utils.findRequiredView(source, R.id.BtnPreview, "field 'btnPreview'");
		drawFragment.btnPreview = Utils.castView(view, R.id.BtnPreview, "field 'btnPreview'", ImageButton.class);
		view = Utils.findRequiredView(source, R.id.circleSize, "field 'circleSizePaint'");
		drawFragment.circleSizePaint = Utils.castView(view, R.id.circleSize, "field 'circleSizePaint'", CircleSizePaint.class);
		view = Utils.findRequiredView(source, R.id.llSb, "field 'llSb'");
		drawFragment.llSb = Utils.castView(view, R.id.llSb, "field 'llSb'", LinearLayout.class);
		drawFragment.llShape = Utils.findRequiredView(source, R.id.llShape, "field 'llShape'");
		view = Utils.findRequiredView(source, R.id.imvShape, "field 'imvShape'");
		drawFragment.imvShape = Utils.castView(view, R.id.imvShape, "field 'imvShape'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.tvShape, "field 'tvShape'");
		drawFragment.tvShape = Utils.castView(view, R.id.tvShape, "field 'tvShape'", TextView.class);
		view = Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'");
		drawFragment.fml_edit_sponsored = Utils.castView(view, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// The target is read into a local, so the null check and the clearing use one reference.
		DrawImageFragment drawFragment = this.target;
		if (drawFragment == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing target before anything else makes a second call throw instead of touching
		// released views.
		this.target = null;
		// Nulling the fields stops the fragment from holding the old layout's views after unbind.
		drawFragment.btnBack = null;
		drawFragment.btnDone = null;
		drawFragment.btnUndo = null;
		drawFragment.btnRedo = null;
		drawFragment.rootImage = null;
		drawFragment.maskUndo = null;
		drawFragment.maskRedo = null;
		drawFragment.llDraw = null;
		drawFragment.llEraser = null;
		drawFragment.llText = null;
		drawFragment.imvDraw = null;
		drawFragment.tvDraw = null;
		drawFragment.imvEraser = null;
		drawFragment.tvEraser = null;
		drawFragment.imvText = null;
		drawFragment.tvText = null;
		drawFragment.tvSbTitle = null;
		drawFragment.tvAmount = null;
		drawFragment.sbSize = null;
		drawFragment.tvSbTitleHardness = null;
		drawFragment.tvAmountHardness = null;
		drawFragment.sbHardness = null;
		drawFragment.btnPreview = null;
		drawFragment.circleSizePaint = null;
		drawFragment.llSb = null;
		drawFragment.llShape = null;
		drawFragment.imvShape = null;
		drawFragment.tvShape = null;
		drawFragment.fml_edit_sponsored = null;
		// setOnClickListener(null) removes whatever listener each view holds at this point,
		// including one the fragment set after binding.
		this.viewBtnBack.setOnClickListener(null);
		this.viewBtnBack = null;
		this.viewBtnDone.setOnClickListener(null);
		this.viewBtnDone = null;
		this.viewBtnUndo.setOnClickListener(null);
		this.viewBtnUndo = null;
		this.viewBtnRedo.setOnClickListener(null);
		this.viewBtnRedo = null;
	}
}
