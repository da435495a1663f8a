package tools;

import android.view.View;

import com.filter.pictures.server.EditActivity;

/**
 * The editor's quick crop panel (activity_edit, panelCrop), mode 1.
 */
public final class CropPanelClickListener implements View.OnClickListener {
    public final EditActivity target;
    public final int mode;

    public CropPanelClickListener(EditActivity target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 1:
                // Opens a new free-crop tool, as the "free_crop" entry does.
                target.openFreeCropFragment();
                break;
            default:
                break;
        }
    }
}
