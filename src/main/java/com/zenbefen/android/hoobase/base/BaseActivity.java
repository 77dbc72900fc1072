package com.zenbefen.android.hoobase.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the hoo pages (web container).
 */
public class BaseActivity extends AppCompatActivity {
}
