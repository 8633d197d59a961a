package com.mnnyang.gzuclassschedule;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Small working replacement for com.mnnyang.gzuclassschedule.BaseActivity (not served by any
 * registry): an AppCompatActivity that sets up the layout's Toolbar ({@code @+id/toolbar}) as a
 * titled action bar with a back arrow; the arrow reaches onOptionsItemSelected as
 * android.R.id.home.
 */
public class BaseActivity extends AppCompatActivity {

    protected void initBackToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A theme with a window action bar keeps that one; the toolbar then only shows the title.
        if (toolbar != null && getSupportActionBar() == null) setSupportActionBar(toolbar);
        else if (toolbar != null) toolbar.setTitle(title);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(title);
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
