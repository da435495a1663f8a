/*
 * Intent that carries the editor's source-image extras and launches the editor.
 */
package com.filter.pictures.server;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.zipoapps.premiumhelper.PremiumHelper;

public class PhotoEditorIntent extends ImgEditorIntent{
    public PhotoEditorIntent(Activity activity) {
        super(activity);
    }

    public PhotoEditorIntent(Activity activity, Intent intent) {
        super(activity, intent);
    }

    /**
     * Stores the three extras that PhotoEditorActivity.onCreate reads back under the same names.
     */
    public final void putEditorExtras(String sourcePath, int orientation, boolean isFile) {
        super.putExtra(Extra.SOURCE_FILE.name(), sourcePath);
        super.putExtra(Extra.ORIENTATION.name(), orientation);
        super.putExtra(Extra.IS_FILE.name(), isFile);
    }

    public final void launchEditor() {
        PremiumHelper.y.getClass();
        PremiumHelper.a_2.a().g();
        // Below Android 10 the launch goes through a storage permission request; from Android 10
        // on, the editor starts directly with request code 2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            super.launchWithPermissions(utils.ImageUtils.storagePermissions);
        } else {
            this.activity.startActivityForResult(this, 2);
        }
    }
}
