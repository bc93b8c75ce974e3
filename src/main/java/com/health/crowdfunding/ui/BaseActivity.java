/*
 * Base for the app's screens: it gives each one a toolbar with a custom view holding a back image,
 * a title and an optional right-hand text, plus one progress dialog per activity. setupActionBar,
 * usually reached through setActionBarTitle, must run after setContentView, because it finds the
 * toolbar in the content layout. It must also run before setTitleText or addRightText, because it
 * creates the views those methods use. Subclasses call showLoading before a request, and
 * ApiRequest calls dismissLoading when the request ends.
 */
package com.health.crowdfunding.ui;

import android.app.ProgressDialog;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.crowdfunding.R;

public class BaseActivity extends AppCompatActivity {
    protected Toolbar toolbar;
    private ActionBar actionBar;
    private View actionBarView;
    private TextView titleText;
    /**
     * Replaced by a new dialog only once the previous one is no longer showing.
     */
    private ProgressDialog progressDialog;

    public void setupActionBar(boolean displayBack, String title) {
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        // Inflated without a parent; its size comes from the MATCH_PARENT layout params given to
        // setCustomView.
        actionBarView = getLayoutInflater().inflate(R.layout.comm_actionbar_view, null);
        ImageView backImage = (ImageView) actionBarView.findViewById(R.id.backImage);
        titleText = (TextView) actionBarView.findViewById(R.id.titleText);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        actionBar.setCustomView(actionBarView, params);
        titleText.setText(title);
        // With displayBack, the back image passes its clicks to BackClickListener; otherwise it is
        // hidden.
        if (!displayBack) {
            backImage.setVisibility(View.GONE);
        } else {
            backImage.setOnClickListener(new BackClickListener(this));
        }
    }

    public void showProgress(String msg) {
        // Creates a dialog only when none is showing, so repeated calls keep the first dialog and
        // its message. The dialog can be cancelled with the back key but not by touching outside
        // it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this, "", msg, false, true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void setActionBarVisible(boolean visible) {
        // Needs a view with id actionbarLayout in the current layout.
        findViewById(R.id.actionbarLayout).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setActionBarTitle(String title) {
        setupActionBar(true, title);
    }

    protected void setDividerVisible(boolean display) {
        findViewById(R.id.toolDividerView).setVisibility(display ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    protected TextView addRightText(String text) {
        TextView rightTextView = (TextView) actionBarView.findViewById(R.id.rightText);
        rightTextView.setText(text);
        rightTextView.setVisibility(View.VISIBLE);
        return rightTextView;
    }

    public void showLoading() {
        showProgress("请稍后，正在努力加载...");
    }

    /**
     * Does nothing if no dialog was ever created; dismissing a dialog that is already closed has
     * no effect.
     */
    public void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
