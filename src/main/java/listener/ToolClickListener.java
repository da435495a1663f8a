package listener;

import android.view.View;

import com.filter.pictures.R;
import com.filter.pictures.stack.plugins.receivers.DrawImageFragment;

import drawing.DrawingView;
import helper.TabTintHelper;
import text.TextDrawFragment;

/**
 * Click handlers of the draw screen, chosen by mode: 0 undo, 1 redo, 2 the Draw tab, 3 the
 * Eraser tab, 4 the Text tab, 5 the Shape tab.
 * - Draw: selects the brush; a tap while the brush is already selected opens the colour picker,
 *   whose colour is used for the brush and the shapes.
 * - Eraser: selects the eraser, with the size slider on the eraser size.
 * - Text: opens the text panel (TextDrawFragment, tag "textDrawFragment").
 * - Shape: selects the first stroke shape in the current colour; each further tap moves to the
 *   next shape, the outlines (shape/stroke) first, then the filled ones (shape/fill, same file
 *   names). A drag on the picture places it.
 * The size sliders are shown for the brush and the eraser only.
 */
public final class ToolClickListener implements View.OnClickListener {
    public final DrawImageFragment fragment;
    public final int mode;

    public ToolClickListener(DrawImageFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        final DrawImageFragment f = fragment;
        DrawingView drawView = f.drawView;
        switch (mode) {
            case 0:
                drawView.undo();
                break;
            case 1:
                drawView.redo();
                break;
            case 2:
                if (!drawView.erasering && !drawView.texting && !drawView.isShape) {
                    f.showColorPicker(new DrawImageFragment.ColorCallback() {
                        @Override
                        public void onColorSelected(int color) {
                            f.drawView.setColor(color);
                            f.drawView.setListBrush(f.createBrushPreviews(f.brushSize, color));
                        }
                    });
                    break;
                }
                f.selectDrawMode();
                drawView.setBrushSize(f.brushSize);
                showSizeSlider(f, f.brushSize);
                break;
            case 3:
                drawView.setErasering(true);
                drawView.setTexting(false);
                drawView.setIsShape(false);
                drawView.setEraserSize(f.eraserSize);
                f.resetTabColors();
                TabTintHelper.applySelectedTint(f.activity, f.imvEraser);
                f.tvEraser.setTextColor(f.getResources().getColor(R.color.text_select_main));
                showSizeSlider(f, f.eraserSize);
                break;
            case 4:
                drawView.setErasering(false);
                drawView.setTexting(true);
                drawView.setIsShape(false);
                f.resetTabColors();
                TabTintHelper.applySelectedTint(f.activity, f.imvText);
                f.tvText.setTextColor(f.getResources().getColor(R.color.text_select_main));
                f.llSb.setVisibility(View.INVISIBLE);
                // One panel at a time.
                if (f.activity.getSupportFragmentManager().findFragmentByTag("textDrawFragment") == null) {
                    TextDrawFragment textDrawFragment = new TextDrawFragment();
                    textDrawFragment.drawView = drawView;
                    f.activity.getSupportFragmentManager().beginTransaction()
                            .add(R.id.textDrawContainer, textDrawFragment, "textDrawFragment")
                            .commit();
                }
                break;
            case 5:
                if (f.shapeStrokeNames == null || f.shapeStrokeNames.isEmpty()) {
                    break;
                }
                int count = f.shapeStrokeNames.size();
                int index = drawView.isShape ? (drawView.indexShape + 1) % (2 * count) : drawView.indexShape;
                drawView.setErasering(false);
                drawView.setTexting(false);
                drawView.setIsShape(true);
                drawView.setIndexShape(index);
                drawView.setShapeBitmap(f.loadShapeBitmap(f.shapeStrokeNames.get(index % count), index < count, drawView.color));
                f.resetTabColors();
                TabTintHelper.applySelectedTint(f.activity, f.imvShape);
                f.tvShape.setTextColor(f.getResources().getColor(R.color.text_select_main));
                f.llSb.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Shows the sliders with the size slider on size, for the tool now selected.
     */
    public static void showSizeSlider(DrawImageFragment f, int size) {
        f.llSb.setVisibility(View.VISIBLE);
        f.sbSize.setProgress(Math.round(f.progressOf(size, SizeSeekListener.minOf(f), SizeSeekListener.maxOf(f))));
        f.tvAmount.setText(f.decimalFormat.format(size));
    }
}
