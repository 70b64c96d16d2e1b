/*
 * Base for the gallery activities that routes the action bar home item through onBackPressed, so
 * overrides of back, such as ImageDetailActivity's, also apply to it.
 */
package com.drabera.gallery;

import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

public abstract class BaseActivity extends ActionBarActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
