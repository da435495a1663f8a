package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.filter.pictures.metasploit.space.high.ShareActivity;
import com.filter.pictures.stack.plugins.receivers.DrawImageFragment;
import com.flask.colorpicker.builder.ColorPickerClickListener;

import java.io.File;

import adapter.PhotoGroupAdapter;

/**
 * The app's own merged listener, taking (target, mode) and switching on mode.
 */
public final class PhotoColorClickListener implements PhotoGroupAdapter.OnPhotoClickListener, ColorPickerClickListener {
    public final Object target;
    public final int mode;

    public PhotoColorClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onPhotoClick(String path) {
        switch (mode) {
            case 14:
                // An album picture opens on the share screen, as a saved picture does; fromAct 1
                // lets its "edit more" reopen the picture in the editor.
                com.filter.pictures.services.AlbumActivity activity = (com.filter.pictures.services.AlbumActivity) target;
                Intent intent = new Intent(activity, ShareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_CHOOSE", Uri.fromFile(new File(path)).toString());
                bundle.putInt("fromAct", 1);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        switch (mode) {
            case 17:
                // OK of the draw screen's colour picker hands the chosen colour to its callback.
                ((DrawImageFragment.ColorCallback) target).onColorSelected(selectedColor);
                break;
        }
    }
}
