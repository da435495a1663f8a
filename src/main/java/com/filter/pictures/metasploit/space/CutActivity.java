package com.filter.pictures.metasploit.space;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.filter.pictures.R;

/**
 * Hosts the jactivity_cut layout and adds no behaviour of its own.
 */
public class CutActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jactivity_cut);
    }
}
