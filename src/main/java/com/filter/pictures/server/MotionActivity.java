/*
 * Shows the jactivity_motion layout on creation and does nothing else; it keeps no state and sets
 * no listeners.
 */
package com.filter.pictures.server;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.filter.pictures.R;

public class MotionActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jactivity_motion);
    }
}
