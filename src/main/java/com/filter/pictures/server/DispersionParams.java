package com.filter.pictures.server;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;

import androidx.fragment.app.Fragment;

/**
 * The dispersion-effect screen, handed the lasso path, the matrix that fits the picture on screen, a
 * copy of the picture and the editor's history index. Only FreeCropFragment opens it (tag
 * "fragmentDispersion"), when its "dispersion" argument is set, which nothing in this app sets.
 */
public class DispersionParams extends Fragment {
    public Path path;
    public Matrix matrix;
    public Bitmap bitmap;
    public int editIndex;
}
