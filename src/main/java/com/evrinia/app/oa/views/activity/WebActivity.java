/*
 * open puts a title and URL into the intent extras under the two keys below. onCreate reads them
 * back after binding views, sets the toolbar title and loads the URL.
 */
package com.evrinia.app.oa.views.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrinia.app.oa.R;

/**
 * Shows a web page (terms of service, privacy) under a toolbar with the given title.
 */
public class WebActivity extends BaseActivity {

    private static final String ITEM_TITLE = "title";
    private static final String ITEM_URL = "url";

    @Bind(R.id.activity_web_view)
    WebView webView;

    public static void open(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(ITEM_TITLE, title);
        intent.putExtra(ITEM_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding must come before webView is used, or the field is still null.
        ButterKnife.bind(this);
        initToolbar(getIntent().getStringExtra(ITEM_TITLE));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(ITEM_URL));
    }
}
