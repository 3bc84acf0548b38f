/*
 * Checks that the web screen loads exactly the URL given to NavUtils.gotoWebViewActivity. It
 * starts the screen from the intent that call produced and reads the shadow WebView's last loaded
 * URL.
 */
package com.daldavo.tvgo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.daldavo.tvgo.R;
import com.daldavo.tvgo.utils.NavUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheUrlItWasGiven() {
        MyCenterActivity from = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        NavUtils.gotoWebViewActivity(from, "http://web.example/sh/204");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        // The shadow records the URL passed to loadUrl without fetching anything, so this compares
        // only the URL that was requested.
        assertEquals("http://web.example/sh/204", shadowOf(webView).getLastLoadedUrl());
    }
}
