package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.filter.pictures.metasploit.space.high.ShareActivity;

/**
 * Click listener taking (target, mode) and switching on mode.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public ActionClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 4:
                // The share screen's preview: the saved picture opens full size in a viewer app,
                // which may read the uri. Without a viewer the tap does nothing.
                ShareActivity activity = (ShareActivity) target;
                if (activity.imageUri == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(activity.imageUri, "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no viewer installed
                }
                break;
        }
    }
}
