/*
 * A LinearLayout that inflates a progress bar and a title and uses them as a loading indicator.
 * show() and hide() switch both children together. Either setEmptyViewOn form sets a message and
 * hides only the bar.
 */
package com.evrinia.app.oa.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrinia.app.oa.R;

public class LoadingView extends LinearLayout {

    private final ProgressBar bar;
    private final TextView title;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.loading, this);
        bar = (ProgressBar) findViewById(R.id.loading_progressbar);
        title = (TextView) findViewById(R.id.loading_title);
    }

    public void hide() {
        bar.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
    }

    public void show() {
        bar.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
    }

    public void setTitle(String msg) {
        title.setText(msg);
    }

    /**
     * The title's visibility is left as it is, so after hide() the message stays hidden until
     * show() runs, which also brings back the bar.
     */
    public void setEmptyViewOn() {
        setTitle("没有数据");
        bar.setVisibility(View.GONE);
    }

    public void setEmptyViewOn(String nodata) {
        setTitle(nodata);
        bar.setVisibility(View.GONE);
    }
}
