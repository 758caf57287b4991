package io.dcloud.H5EE9F03A.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen but MainActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
