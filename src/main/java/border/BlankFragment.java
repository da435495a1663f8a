package border;

import com.filter.pictures.R;
import com.filter.pictures.server.BackgroundFragment;

/**
 * Canvas tool (menu "canvas", request 216; tag ""): the Background tool's work under its own title;
 * the picture picked for the canvas comes back to the editor with request 0 into pickedBitmap.
 */
public class BlankFragment extends BackgroundFragment {

    public BlankFragment() {
        request = 0;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.jfragment_blank;
    }
}
