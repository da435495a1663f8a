package com.filter.pictures.metasploit.space.task;

import android.app.Activity;

/**
 * A gallery screen of another version of the app, reached only through DispatchClickListener
 * mode 0 (its close button, which finishes it); nothing in this app starts it.
 */
public class GalleryActivity extends Activity {
}
