package com.filter.pictures.datasource.pack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.filter.pictures.R;
import com.filter.pictures.core.inter.StretchFragment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The liquify screen, started by EditActivity.openStretchActivity with FROM_STRETCH: it reads the
 * image from the private file "temp" (written by task.TempFileTask), and Done writes the result back
 * to "temp" and returns RESULT_OK; Cancel returns RESULT_CANCELED. Its screen is StretchFragment.
 */
public class StretchActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The working image, read from "temp".
     */
    public Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jactivity_stretch);
        try (FileInputStream in = openFileInput("temp")) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            // Nothing to edit: the editor keeps its bitmap.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Its screen, StretchFragment, warps bitmap and sends Cancel and Done here.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.stretchContainer, new StretchFragment()).commit();
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.buttonDone:
                // EditActivity.onActivityResult reads "temp" for FROM_STRETCH.
                try (FileOutputStream out = openFileOutput("temp", Context.MODE_PRIVATE)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    setResult(RESULT_OK);
                } catch (IOException e) {
                    e.printStackTrace();
                    setResult(RESULT_CANCELED);
                }
                finish();
                break;
            default:
                break;
        }
    }
}
