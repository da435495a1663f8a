package tools;

import android.view.View;

import com.filter.pictures.process.RotateFragment;
import com.filter.pictures.server.EditActivity;

/**
 * The editor's quick rotate panel (activity_edit, panelRotate), mode 2.
 */
public final class RotatePanelClickListener implements View.OnClickListener {
    public final EditActivity target;
    public final int mode;

    public RotatePanelClickListener(EditActivity target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 2:
                // Opens the rotate tool, as the "rotate" entry does.
                target.replaceFragment(new RotateFragment(), "rotateFragment");
                break;
            default:
                break;
        }
    }
}
