package com.dallemex.BaseScreen;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shared base for the app's screens that set a Toolbar as their action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
