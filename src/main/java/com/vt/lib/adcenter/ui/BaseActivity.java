package com.vt.lib.adcenter.ui;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the ad center's own screens; each subclass builds its own views and ad. */
public class BaseActivity extends AppCompatActivity {
}
