/*
 * Hosts a perspective editor. initViews builds a PerspectiveView over sourceBitmap, fits it to the
 * screen and attaches it, and a progress wheel then drives the tilt. The view's mode picks the
 * axis, with -1 for horizontal and -2 for vertical. onViewClicked switches the mode, and
 * PerspectiveScrollListener writes each wheel value into the perspective and into horizontalDegree
 * or verticalDegree. Each axis keeps its own degree, so switching axes puts the wheel and label
 * back to that axis's value.
 */
package com.filter.pictures.metasploit.space.high;

import app.ui.base.BaseMvpFragment;

import mvp.MvpPresenter;
import mvp.MvpView;

import utils.MatrixUtils;

import widget.PerspectiveView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.filter.pictures.R;
import com.filter.pictures.process.source.EditorActionClickListener;
import com.filter.pictures.view.HorizontalProgressWheelView;

public class PerspectiveFragment extends BaseMvpFragment
{
  @BindView(R.id.btnHorizontal)
  Button btnHorizontal;

  @BindView(R.id.btnVertical)
  Button btnVertical;

  @BindView(R.id.buttonCancel)
  View buttonCancel;

  @BindView(R.id.buttonDone)
  View buttonDone;

  @BindView(R.id.fml_edit_sponsored)
  FrameLayout fml_edit_sponsored;
  public float horizontalDegree = 0.0F;

  @BindView(R.id.horizontalProgressWheelView)
  HorizontalProgressWheelView horizontalProgressWheelView;
  /**
   * Must be set before initViews runs, because initViews reads its width, height and config
   * without a null check.
   */
  public Bitmap sourceBitmap;
  public PerspectiveView perspectiveView;
  public int screenHeight;
  public int screenWidth;

  @BindView(R.id.resetDegree)
  Button resetDegree;

  @BindView(R.id.perspective_root)
  LinearLayout rootView;
  public float verticalDegree = 0.0F;

  @Override
  public final int getLayoutId()
  {
    return R.layout.jfragment_perspective;
  }

  @Override
  public final void bindListeners()
  {
  }

  @Override
  public final MvpPresenter createPresenter()
  {
    // No presenter or MVP view is made here, so both factory methods hand null back to the base
    // fragment.
    return null;
  }

  @Override
  public final MvpView createView()
  {
    return null;
  }

  @Override
  public final void initViews()
  {
    // Starts on the horizontal axis, which matches the mode -1 given to the view below.
    this.btnHorizontal.setSelected(true);
    this.screenWidth = getResources().getDisplayMetrics().widthPixels;
    this.screenHeight = getResources().getDisplayMetrics().heightPixels;
    this.resetDegree.setText("0 °");
    Context localContext = getContext();
    Bitmap localBitmap = this.sourceBitmap;
    // Set up the perspective view over a working copy of the source bitmap
    PerspectiveView view = new PerspectiveView(localContext);
    view.mode = -1;
    view.matrix = new Matrix();
    view.corners = new float[4][2];
    view.offsetX = 0.0F;
    view.offsetY = 0.0F;
    view.bitmap = localBitmap;
    int width = localBitmap.getWidth();
    int height = localBitmap.getHeight();
    view.bounds = new Rect(0, 0, width, height);
    // Blank bitmap with the same size and config as the source, drawn into through outputCanvas,
    // while the source stays in bitmap.
    Bitmap tempBitmap = Bitmap.createBitmap(localBitmap.getWidth(), localBitmap.getHeight(), localBitmap.getConfig());
    view.outputBitmap = tempBitmap;
    view.outputCanvas = new Canvas(tempBitmap);
    view.initialize();
    this.perspectiveView = view;
    // Fit the image into the screen minus 100dp reserved for the controls
    view.setMatrixSetUp(MatrixUtils.getFitMatrix(this.sourceBitmap, this.screenWidth, (int)(this.screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0F, this.getResources().getDisplayMetrics()))));
    this.rootView.addView(this.perspectiveView);
    this.horizontalProgressWheelView.setScrollingListener(new PerspectiveScrollListener(this));
    // Replaces whatever click listener buttonDone already had, including the one the view binding
    // attached.
    this.buttonDone.setOnClickListener(new EditorActionClickListener(this, 4));
  }

  @Override
  public final void readArguments()
  {
  }

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Arguments are optional; without them nothing is read.
    if (getArguments() != null)
    {
      getArguments().getString("param1");
      getArguments().getString("param2");
    }
  }

  @OnClick
  public void onViewClicked(View paramView)
  {
    // The Done id has no case, so Done clicks routed here do nothing.
    switch (paramView.getId())
    {
        case R.id.btnHorizontal:
            // Label shows the saved degree truncated toward zero, so 12.7 shows as "12 °".
            resetDegree.setText((int)horizontalDegree + " °");
            this.btnHorizontal.setSelected(true);
            btnVertical.setSelected(false);
            // Mode decides which axis later wheel scrolls edit, and the wheel is then moved to
            // that axis's saved degree.
            this.perspectiveView.setMode(-1);
            this.horizontalProgressWheelView.setDistance(this.horizontalDegree);
            this.btnHorizontal.setTextColor(getResources().getColor(R.color.menu_text_selected));
            btnVertical.setTextColor(getResources().getColor(R.color.button_text_unselected));
            break;
        case R.id.btnVertical:
            resetDegree.setText((int)verticalDegree + " °");
            this.btnVertical.setSelected(true);
            this.btnHorizontal.setSelected(false);
            this.perspectiveView.setMode(-2);
            this.horizontalProgressWheelView.setDistance(this.verticalDegree);
            btnVertical.setTextColor(getResources().getColor(R.color.menu_text_selected));
            btnHorizontal.setTextColor(getResources().getColor(R.color.button_text_unselected));

            break;
        case R.id.buttonCancel:
            closeFragment();
            break;
    }
  }
}
