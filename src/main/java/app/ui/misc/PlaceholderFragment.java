package app.ui.misc;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

/**
 * The editor's "photoFragment": holds the picture a tool hands back (EditActivity.addFragment);
 * every lifecycle callback keeps its default behavior.
 */
public class PlaceholderFragment extends Fragment {
    public Bitmap bitmap;
}
