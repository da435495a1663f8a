package app.ui.misc;

import androidx.fragment.app.Fragment;

/**
 * Adds nothing to Fragment; every lifecycle callback keeps its default behavior.
 */
public class PlaceholderFragment extends Fragment {
}
