/*
 * Shows the jactivity_draw_image layout on creation and does nothing more; it keeps no state and
 * sets no listeners of its own.
 */
package com.filter.pictures.metasploit;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.filter.pictures.R;

public class DrawImageActivity  extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jactivity_draw_image);
    }

}
