package app.ui.gallery;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.ui.base.GridAdapter;

/**
 * The gallery page of another version of the app that GridAdapter's share branch
 * (AdjustShareClickListener mode 1) names; nothing in this app opens it.
 */
public class GalleryFragment extends Fragment {
    public final ArrayList<Folder> folders = new ArrayList<>();
    public Context context;

    /**
     * One folder of photos, by path.
     */
    public static final class Folder {
        public final ArrayList<String> imagePaths = new ArrayList<>();
    }

    /**
     * The grid's click listener; outer is the page that owns the grid.
     */
    public final class ThumbClickListener implements GridAdapter.ItemClickListener {
        public final GalleryFragment outer = GalleryFragment.this;
    }
}
