/*
 * Empty activity with no behavior beyond AppCompatActivity's defaults.
 */
package com.filter.pictures.server;

import androidx.appcompat.app.AppCompatActivity;

public class SlimBodyActivity extends AppCompatActivity {

}
