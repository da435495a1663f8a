/*
 * Home screen that wires five menu buttons and routes the images they bring back into the editors.
 * onActivityResult acts only on successful results. Camera captures (509, 510) have their EXIF
 * orientation read, then open the editor through BaseActivity in file mode. Gallery picks (600,
 * 232, 102) open it with the picked uri. Any other code starts PhotoEditorActivity for result
 * 2812, and that result passes the saved path to ShareActivity. onCreate also opens EditActivity
 * at once when started with editMore.
 */
package com.filter.pictures.server;

import com.filter.pictures.R;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.filter.pictures.metasploit.space.high.ShareActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import utils.ImageUtils;

public class StartHomeActivity extends BaseActivity {
    public static final int NO_REQUEST_CODE = 0;


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, such as leaving the editor, are ignored.
        if (resultCode == RESULT_OK) {
            String filePath = null;
            int orientation;
            // Capture codes read the image from the capture file rather than from data.
            if (requestCode == 509 || requestCode == 510 ) {
                    orientation = 0;
                    File file = CameraFiles.getCaptureFile(this);
                    // If the file cannot be opened or its EXIF cannot be read, orientation stays 0
                    // and the editor still opens.
                    try (FileInputStream in = new FileInputStream(file)) {
                        final String picturePath = file.getAbsolutePath();
                        ExifInterface exifInterface = null;
                        // From Android 7 on, EXIF is read from the open stream; older versions
                        // lack that constructor, so the path is used.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            exifInterface = new ExifInterface(in);
                        } else {
                            exifInterface = new ExifInterface(picturePath);
                        }
                        orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The capture is opened in file mode with request code 101.
                    BaseActivity.openEditor(this,file.getAbsolutePath() , orientation, 101, true);
            }  else  if (requestCode == 2812) {
                // PhotoEditorActivity.onSaved puts the saved uri under "path"; sharing starts only
                // when it is present.
                Bundle extras = data.getExtras();
                String path = extras.getString("path");

                if(path != null) {
                    Intent intent = new Intent(this, ShareActivity.class);
                    Bundle bundle = new Bundle();
                    // ShareActivity receives the path as KEY_CHOOSE, with fromAct set to 1.
                    bundle.putString("KEY_CHOOSE", path);
                    bundle.putInt("fromAct", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                }
            } else if (requestCode == 600 || requestCode == 232 || requestCode == 102) {
                // Gallery picks need a uri in data; orientation is read from that uri, and the
                // request code passes on to the editor in uri mode.
                if (data != null && data.getData() != null) {
                    orientation = ImageUtils.getOrientation(this, data.getData());
                    BaseActivity.openEditor(this, ImageUtils.getPath(data), orientation, requestCode, false);
                }
            } else {
                // Any other code sends the picked image to PhotoEditorActivity, whose result comes
                // back as 2812.
                if(data != null && data.getData() != null) {
                    orientation = ImageUtils.getOrientation(this, data.getData());
                    filePath = ImageUtils.getPath(data);
                    PhotoEditorIntent intent = new PhotoEditorIntent(this);
                    // isFile false makes PhotoEditorActivity parse the path as a uri string.
                    intent.putEditorExtras(filePath, orientation, false);
                    this.startActivityForResult(intent, 2812);
                }
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);
        LinearLayout pickPhotoLayout = findViewById(R.id.add_imagehome);
        LinearLayout rateLayout = findViewById(R.id.add_imageshare);
        LinearLayout feedbackLayout = findViewById(R.id.add_image);
        LinearLayout albumLayout = findViewById(R.id.more);
        LinearLayout cameraLayout = findViewById(R.id.add_imagerate);

        pickPhotoLayout.setOnClickListener(new PickPhotoClickListener(this, 0));
        rateLayout.setOnClickListener(new RateClickListener(this));
        feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
        albumLayout.setOnClickListener(new MenuListeners.AlbumClickListener(this, 1));
        cameraLayout.setOnClickListener(new MenuListeners.CameraClickListener(this, 3));
        Intent intent = getIntent();

        if(intent != null) {
            boolean editMore = intent.getBooleanExtra("editMore", false);

            // With editMore set, EditActivity opens at start on top of the home screen, with the
            // given imagePath.
            if(editMore) {
                String path = intent.getStringExtra("imagePath");
                Intent editIntent = new Intent(this, EditActivity.class);
                editIntent.putExtra("path", path);
                startActivity(editIntent);
            }
        }
    }
}
