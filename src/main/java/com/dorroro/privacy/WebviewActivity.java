/*
 * Loads the URL from a serialized WebParams extra named "WEBKIT_PARAMS" into a WebView under a
 * custom title bar, and finishes when the extras or the URL are missing. Back presses from the
 * key, the system or the back view first walk the WebView's history, and leave the activity only
 * when it cannot go back. finish() tears the WebView down and sets it to null, so the null checks
 * elsewhere guard calls made after closing.
 */
package com.dorroro.privacy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.nitwfi.peppa.jigsawpuzzle.R;

import util.DisplayUtils;

import web.WebPageClient;
import web.WebParams;

public class WebviewActivity extends Activity implements View.OnClickListener {
    public static final int defaultFlags = 0;

    public TextView titleView;
    public WebView webView;
    public WebViewClient webViewClient;
    public WebParams params;

    @Override
    public void finish() {
        // Calls the superclass first, then clears the WebView's state, cache, focus and history,
        // and pauses and destroys it. Any Throwable is swallowed so that teardown errors do not
        // escape finish().
        super.finish();
        try {
            if (null != webView) {
                webView.clearAnimation();
                webView.clearChildFocus(webView);
                webView.clearDisappearingChildren();
                webView.clearFocus();
                webView.clearFormData();
                webView.clearHistory();
                webView.clearMatches();
                webView.clearSslPreferences();
                webView.clearView();
                webView.clearCache(true);
                webView.onPause();
                webView.destroy();
                webView = null;
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features can no longer be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setProgressBarVisibility(false);
        setContentView(R.layout.activity_main_web);
        titleView = findViewById(R.id.title);
        titleView.setText("");

        View title_bar = findViewById(R.id.title_bar);
        title_bar.setElevation(DisplayUtils.dpToPx(1.5f));

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.right_txt).setOnClickListener(this);
        webView = findViewById(R.id.webview);
        Intent intent = getIntent();
        if (null != intent && null != intent.getExtras()) {
            this.params = (WebParams) intent.getSerializableExtra("WEBKIT_PARAMS");
            // A missing params object or an empty URL ends the activity at once, and the return
            // skips all WebView setup.
            if (null == this.params || TextUtils.isEmpty(this.params.url)) {
                finish();
                return;
            }

            updateTitle();

            webView.clearView();
            webView.clearHistory();
            // The WebPageClient is created only once and kept in the field; the next line sets it
            // on the WebView again in either case.
            if (null == webViewClient) {
                webViewClient = new WebPageClient(this);
                webView.setWebViewClient(webViewClient);
            }
            webView.setWebViewClient(webViewClient);
            WebSettings webSettings = webView.getSettings();
            // JavaScript is enabled before loadUrl, so the page's scripts run on the first load.
            webSettings.setJavaScriptEnabled(true);
            webView.loadUrl(this.params.url);
            webView.setBackgroundColor(Color.TRANSPARENT);
        }else{
            finish();
        }
    }

    /**
     * Shows the WebView's current title only when it is non-empty; otherwise the title view keeps
     * its earlier text and visibility. Returns early if either view is null, as happens after
     * finish().
     */
    public final void updateTitle() {
        if(null == titleView){
            return;
        }

        if(null == webView){
            return;
        }

        String title = webView.getTitle();
        if(TextUtils.isEmpty(title)){
            // No fallback title is available
            title = null;
        }

        if(!TextUtils.isEmpty(title)){
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is routed through onBackPressed so that history navigation applies, and
            // it is reported as consumed.
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        try {
            // Steps back through the WebView history while possible. Only when no earlier page
            // exists does the default back action close the activity.
            if (null != webView && webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
