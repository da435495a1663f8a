package com.filter.pictures.metasploit.space;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.filter.pictures.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import crop.CropView;
import utils.MatrixUtils;
import v4.CropConfig;

/**
 * The cut-out editor, started by CutoutTask with FROM_EDIT on the picture in the private file
 * "temp": the subject found by findSubject shows over the faint picture in a CropView, whose erase
 * and restore brushes refine the edge; Done writes the cut-out (transparent background) back to
 * "temp" and returns RESULT_OK, Cancel and back return RESULT_CANCELED.
 */
public class CutActivity extends AppCompatActivity implements View.OnClickListener, View.OnLayoutChangeListener {
    public Bitmap bitmap;
    public CropView cropView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jactivity_cut);
        try (FileInputStream in = openFileInput("temp")) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            // Nothing to cut: the editor keeps its bitmap.
            finish();
            return;
        }
        cropView = new CropView(this, new CropConfig(this, bitmap, null, null, null, null, null, 0, 0, 0));
        cropView.setCropBitmap(findSubject(bitmap));
        FrameLayout container = findViewById(R.id.cutContainer);
        container.addView(cropView);
        container.addOnLayoutChangeListener(this);
        for (int id : new int[]{R.id.btnEraser, R.id.btnRedraw, R.id.buttonCancel, R.id.buttonDone}) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.btnEraser).setSelected(true);
    }

    /**
     * The picture fits the container whenever its size changes.
     */
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        cropView.setupMatrix(MatrixUtils.getFitMatrix(bitmap, right - left, bottom - top));
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnEraser:
            case R.id.btnRedraw:
                cropView.setRestore(view.getId() == R.id.btnRedraw);
                findViewById(R.id.btnEraser).setSelected(view.getId() == R.id.btnEraser);
                findViewById(R.id.btnRedraw).setSelected(view.getId() == R.id.btnRedraw);
                break;
            case R.id.buttonDone:
                // EditActivity.onActivityResult reads "temp" for FROM_EDIT.
                try (FileOutputStream out = openFileOutput("temp", Context.MODE_PRIVATE)) {
                    cropView.getCropBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                    setResult(RESULT_OK);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * The picture with its background made transparent. The background grows from every border
     * pixel to each neighbour (left, right, up, down) whose colour differs from that border
     * pixel's colour, carried along as the seed, by less than 48 (the sum of the red, green and
     * blue differences); what it does not reach is the subject, kept as it is.
     */
    public static Bitmap findSubject(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean[] background = new boolean[pixels.length];
        int[] queue = new int[pixels.length];
        int[] seed = new int[pixels.length];
        int count = 0;
        for (int i = 0; i < pixels.length; i++) {
            int x = i % width;
            int y = i / width;
            if (x == 0 || y == 0 || x == width - 1 || y == height - 1) {
                background[i] = true;
                seed[i] = pixels[i];
                queue[count++] = i;
            }
        }
        for (int head = 0; head < count; head++) {
            int i = queue[head];
            int x = i % width;
            int[] next = {x > 0 ? i - 1 : -1, x < width - 1 ? i + 1 : -1, i - width, i + width};
            for (int n : next) {
                if (n >= 0 && n < pixels.length && !background[n] && distance(seed[i], pixels[n]) < 48) {
                    background[n] = true;
                    seed[n] = seed[i];
                    queue[count++] = n;
                }
            }
        }
        for (int i = 0; i < pixels.length; i++) {
            if (background[i]) {
                pixels[i] = Color.TRANSPARENT;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int distance(int a, int b) {
        return Math.abs((a >> 16 & 255) - (b >> 16 & 255)) + Math.abs((a >> 8 & 255) - (b >> 8 & 255)) + Math.abs((a & 255) - (b & 255));
    }
}
