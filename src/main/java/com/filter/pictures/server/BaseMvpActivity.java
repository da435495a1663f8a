package com.filter.pictures.server;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of layout-backed activities, the activity twin of BaseMvpFragment: the layout is set,
 * then the presenter made, then the screen set up from the starting intent.
 */
public abstract class BaseMvpActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void createPresenter();

    public abstract void setupFromIntent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        createPresenter();
        setupFromIntent();
    }
}
