/*
 * Subclasses call initToolbar after setContentView; onOptionsItemSelected answers the up arrow it
 * enables by finishing the screen. The progress dialog is built on the first show and then reused
 * with a new message. The getters read the AppController singleton on each call rather than
 * keeping copies.
 */
package com.evrinia.app.oa.views.activity;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.application.MyApp;
import com.evrinia.app.oa.application.MyOrga;
import com.evrinia.app.oa.application.MyTodayWork;

/**
 * Base of the app's screens: the toolbar with its title and back arrow, a progress dialog, and the
 * app's login state.
 */
public class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    private ProgressDialog progressDialog;

    /**
     * Call after setContentView: the layout holds a Toolbar with id toolbar.
     */
    protected void initToolbar(String title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these two
        // calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public MyApp getMyApp() {
        return AppController.getInstance().getMyApp();
    }

    public MyOrga getMyOrga() {
        return AppController.getInstance().getMyOrga();
    }

    public MyTodayWork getMyTodayWork() {
        return AppController.getInstance().getMyTodayWork();
    }

    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Not cancelable, so back doesn't close it; only hideProgressDialog does.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so a dialog still showing doesn't leak the activity's
        // window.
        hideProgressDialog();
        super.onDestroy();
    }
}
