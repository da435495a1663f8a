package com.filter.pictures.server;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.pictures.R;
import com.filter.pictures.process.source.ColorItem;

import java.util.ArrayList;

import adapter.ColorAdapter;
import app.ui.base.BaseMvpFragment;
import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * Background tool (menu "canvas_background", requests 104 and 227; tag "backgroundFragment"): the
 * picture on a square background whose side is the picture's longer side: a colour of the list, or
 * a picture picked from the gallery (request 1), which covers the square. Fit shows the whole
 * picture, Fill scales it to cover the square. Done hands the composed picture to the editor.
 */
public class BackgroundFragment extends BaseMvpFragment<MvpView, MvpPresenter<MvpView>> implements View.OnClickListener,
        ColorAdapter.OnColorSelectedListener {
    /**
     * The picture picked for the background (request 1), loaded by EditActivity.onActivityResult.
     */
    public Bitmap pickedBitmap;
    /**
     * The request code the picked picture comes back with.
     */
    public int request = 1;
    public int color = Color.WHITE;
    public boolean fill;
    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;

    @Override
    public int getLayoutId() {
        return R.layout.jfragment_background;
    }

    @Override
    public final MvpPresenter<MvpView> createPresenter() {
        return null;
    }

    @Override
    public final MvpView createView() {
        return null;
    }

    @Override
    public final void readArguments() {
    }

    @Override
    public final void initViews() {
        // The tool works on the editor's current bitmap.
        sourceBitmap = ((EditActivity) activity).currentBitmap;
        showColors(rootView.findViewById(R.id.rcvColor), this);
        update();
    }

    /**
     * The colours of list_colors in a row, the first (white) selected; a tap tells listener.
     */
    public static void showColors(RecyclerView list, ColorAdapter.OnColorSelectedListener listener) {
        ArrayList<ColorItem> colors = new ArrayList<>();
        for (String value : list.getResources().getStringArray(R.array.list_colors)) {
            colors.add(new ColorItem(value, colors.isEmpty()));
        }
        ColorAdapter adapter = new ColorAdapter(colors);
        adapter.listener = listener;
        adapter.selectedColor = R.color.colorPrimary;
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    @Override
    public final void bindListeners() {
        for (int id : new int[]{R.id.buttonCancel, R.id.buttonDone, R.id.btnPick, R.id.btnFit, R.id.btnFill}) {
            rootView.findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * A colour takes the place of a picked picture.
     */
    @Override
    public final void onColorSelected(ColorItem item, int position) {
        color = Color.parseColor(item.colorValue);
        pickedBitmap = null;
        update();
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                closeFragment();
                break;
            case R.id.buttonDone:
                ((EditActivity) activity).onBitmapEdited(resultBitmap);
                closeFragment();
                break;
            case R.id.btnPick:
                // EditActivity.onActivityResult loads the picture into pickedBitmap and calls update.
                activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), request);
                break;
            default:
                fill = view.getId() == R.id.btnFill;
                update();
                break;
        }
    }

    /**
     * Composes the picture on its background and shows it.
     */
    public final void update() {
        int side = Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        resultBitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (pickedBitmap != null) {
            canvas.drawBitmap(pickedBitmap, place(pickedBitmap, side, true), paint);
        } else {
            canvas.drawColor(color);
        }
        canvas.drawBitmap(sourceBitmap, place(sourceBitmap, side, fill), paint);
        ((ImageView) rootView.findViewById(R.id.toolPreview)).setImageBitmap(resultBitmap);
    }

    /**
     * Scales the bitmap about the centre of a square of side: to lie inside it, or with cover to
     * cover it.
     */
    public static Matrix place(Bitmap bitmap, int side, boolean cover) {
        float sx = (float) side / bitmap.getWidth();
        float sy = (float) side / bitmap.getHeight();
        float scale = cover ? Math.max(sx, sy) : Math.min(sx, sy);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((side - bitmap.getWidth() * scale) / 2.0f, (side - bitmap.getHeight() * scale) / 2.0f);
        return matrix;
    }
}
