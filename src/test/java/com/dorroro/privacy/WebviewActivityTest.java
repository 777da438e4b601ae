/*
 * Tests WebviewActivity, which reads a WebParams from the "WEBKIT_PARAMS" extra and loads its url.
 * It shows each finished page's URL as the title between the back button and the right label. Back
 * first steps back through the WebView history and finishes only when there is none. It finishes
 * at once when the params or the url are missing. The tests run in Robolectric's native graphics
 * mode.
 */
package com.dorroro.privacy;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.nitwfi.peppa.jigsawpuzzle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import web.WebParams;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebviewActivityTest {

    private WebviewActivity start(Intent intent) {
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    private Intent intent(WebParams params) {
        return new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("WEBKIT_PARAMS", params);
    }

    @Test
    public void loadsUrlShowsTitleAndBackWalksHistoryFirst() {
        WebviewActivity activity = start(intent(new WebParams("https://example.org/a")));
        WebView webView = activity.webView;
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://example.org/a", shadow.getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // The title stays empty until a page finishes loading.
        assertEquals("", activity.titleView.getText().toString());
        // Robolectric's WebView loads nothing, so the test calls the client's onPageFinished
        // itself.
        shadow.getWebViewClient().onPageFinished(webView, "https://example.org/a");
        assertEquals("https://example.org/a", activity.titleView.getText().toString());
        // A long title stays between "Back" and the label on the right.
        String longUrl = "https://example.org/" + "policy/".repeat(20);
        webView.loadUrl(longUrl);
        shadow.getWebViewClient().onPageFinished(webView, longUrl);
        // Idling lets the layout pass run before the view positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.titleView.getLeft() >= activity.findViewById(R.id.back).getRight());
        assertTrue(activity.titleView.getRight() <= activity.findViewById(R.id.right_txt).getLeft());

        // Two history entries give back something to step through. The first click calls goBack
        // once and keeps the activity open.
        shadow.pushEntryToHistory("https://example.org/a");
        shadow.pushEntryToHistory("https://example.org/b");
        activity.findViewById(R.id.back).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // This second click finishes the activity.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishesWithoutParamsOrUrl() {
        // A missing extra, null params and an empty url each make the activity finish. For the
        // empty url, nothing is loaded into the WebView.
        assertTrue(start(new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)).isFinishing());
        assertTrue(start(intent(null)).isFinishing());
        WebviewActivity empty = start(intent(new WebParams("")));
        assertTrue(empty.isFinishing());
        assertNull(shadowOf((WebView) empty.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
