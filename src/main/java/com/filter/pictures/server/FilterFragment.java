package com.filter.pictures.server;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.pictures.R;

import java.util.List;

import app.ui.base.BaseMvpFragment;
import mvp.MvpPresenter;
import mvp.MvpView;

/**
 * The Filter screen (FilterTask) and the LUT filter screen (LutFilterTask, with luts), tag
 * "filterFragment": the filters as previews in a list, a tap shows the picture through one, Done
 * hands it to the editor, Cancel closes, back asks (EditActivity.onBackPressed).
 */
public class FilterFragment extends BaseMvpFragment<MvpView, MvpPresenter<MvpView>> implements View.OnClickListener {
    public static final String[] FILTER_NAMES = {"Original", "Mono", "Sepia", "Vivid", "Warm", "Cool", "Fade", "Invert"};

    public Bitmap sourceBitmap;
    /**
     * The picture through the picked filter: what Done hands on.
     */
    public Bitmap previewBitmap;
    public List<String> names;
    public List<Bitmap> previews;
    /**
     * The lookup table of each item on the LUT screen; null on the filter screen.
     */
    public List<Bitmap> luts;
    public FilterAdapter adapter;
    public ImageView preview;

    @Override
    public final int getLayoutId() {
        return R.layout.jfragment_filter;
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
        ((TextView) rootView.findViewById(R.id.toolTitle)).setText(luts == null ? R.string.filter : R.string.lut_filter);
        previewBitmap = sourceBitmap;
        preview = rootView.findViewById(R.id.toolPreview);
        preview.setImageBitmap(previewBitmap);
        adapter = new FilterAdapter(this);
        RecyclerView list = rootView.findViewById(R.id.filterList);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    @Override
    public final void bindListeners() {
        rootView.findViewById(R.id.buttonCancel).setOnClickListener(this);
        rootView.findViewById(R.id.buttonDone).setOnClickListener(this);
    }

    /**
     * A tap on item position of the list: the picture through that filter is shown.
     */
    public final void onFilterSelected(int position) {
        previewBitmap = filter(sourceBitmap, position, luts);
        preview.setImageBitmap(previewBitmap);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.buttonDone) {
            ((EditActivity) activity).onBitmapEdited(previewBitmap);
        }
        closeFragment();
    }

    /**
     * The bitmap through filter position: the lookup table luts[position] when luts is given, else
     * the colour matrix of FILTER_NAMES[position] (0, Original, gives the bitmap itself).
     */
    public static Bitmap filter(Bitmap bitmap, int position, List<Bitmap> luts) {
        if (luts != null) {
            return lookup(bitmap, luts.get(position));
        }
        ColorMatrix matrix = new ColorMatrix();
        switch (position) {
            case 0:
                return bitmap;
            case 1:
                matrix.setSaturation(0f);
                break;
            case 2:
                matrix.setSaturation(0f);
                matrix.postConcat(new ColorMatrix(new float[]{1.07f, 0, 0, 0, 20, 0, 0.95f, 0, 0, 10, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0}));
                break;
            case 3:
                matrix.setSaturation(1.6f);
                break;
            case 4:
                matrix.setScale(1.1f, 1f, 0.8f, 1f);
                break;
            case 5:
                matrix.setScale(0.8f, 1f, 1.15f, 1f);
                break;
            case 6:
                matrix.set(new float[]{0.75f, 0, 0, 0, 45, 0, 0.75f, 0, 0, 45, 0, 0, 0.75f, 0, 45, 0, 0, 0, 1, 0});
                break;
            default:
                matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                break;
        }
        return applyMatrix(bitmap, matrix);
    }

    /**
     * A copy of the bitmap drawn through the colour matrix (alpha as the matrix's last row says).
     */
    public static Bitmap applyMatrix(Bitmap bitmap, ColorMatrix matrix) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * Maps each pixel through a 512 x 512 lookup table of 8 x 8 tiles of 64 x 64: blue / 4 picks
     * the tile (row by row), red / 4 the column in it, green / 4 the row. Alpha is kept.
     */
    public static Bitmap lookup(Bitmap bitmap, Bitmap lut) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] table = new int[512 * 512];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        lut.getPixels(table, 0, 512, 0, 0, 512, 512);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int tile = (c & 255) >> 2;
            int x = tile % 8 * 64 + ((c >> 16 & 255) >> 2);
            int y = tile / 8 * 64 + ((c >> 8 & 255) >> 2);
            pixels[i] = c & 0xFF000000 | table[y * 512 + x] & 0xFFFFFF;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * A copy of the bitmap with its longer side 120 px, for the list's previews.
     */
    public static Bitmap thumbnail(Bitmap bitmap) {
        float scale = 120f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
