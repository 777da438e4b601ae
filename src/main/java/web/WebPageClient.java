/*
 * A web view client that, after the default page-finished handling, asks the given WebviewActivity
 * to refresh its title.
 */
package web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorroro.privacy.WebviewActivity;

/**
 * Updates the activity's title when a page finishes loading.
 */
public class WebPageClient extends WebViewClient {
    public final WebviewActivity activity;

    public WebPageClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The default handling runs first, so the title is read once the page has finished
        // loading.
        super.onPageFinished(view, url);
        activity.updateTitle();
    }
}
