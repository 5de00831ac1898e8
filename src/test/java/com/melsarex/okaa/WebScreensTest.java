/*
 * Checks the web page screens using Robolectric's ShadowWebView, which records loaded URLs and
 * reload and back calls without fetching anything. page builds the intent that carries the URL and
 * the title under HtmlActivity's keys. The same loop runs on HtmlActivity and on its subclass
 * WebActivity. The tests of the banner screen cover its share dialog, the title bar hidden in
 * landscape, and the back key in both orientations.
 */
package com.melsarex.okaa;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screens: HtmlActivity (and WebActivity, the same screen) and the banner page HtmlFucosActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    private static Intent page(String url, String title) {
        return new Intent().putExtra(HtmlActivity.WORK_URL, url).putExtra(HtmlActivity.WORK_TITLE, title);
    }

    @Test
    public void thePageScreenLoadsTheUrlUnderItsTitleRefreshesAndGoesBackThroughItsHistory() {
        for (Class<? extends HtmlActivity> screen : java.util.List.of(HtmlActivity.class, WebActivity.class)) {
            // The loopback address is only recorded by the shadow web view, so nothing needs to
            // answer on it.
            HtmlActivity html = Robolectric.buildActivity(screen, page("http://127.0.0.1:1/agreement", "Agreement")).setup().get();
            assertEquals("Agreement", ((TextView) html.findViewById(R.id.tv_title)).getText().toString());
            ShadowWebView web = shadowOf(html.wv);
            assertEquals("http://127.0.0.1:1/agreement", web.getLastLoadedUrl());
            // On this screen tv_function reloads the page, and the shadow counts that as one
            // reload.
            html.findViewById(R.id.tv_function).performClick();
            assertEquals(1, web.getReloadInvocations());
            // canGoBack is set on the shadow to choose the branch in onKeyDown. With history, back
            // goes back within the page; without it, the activity finishes.
            web.setCanGoBack(true);
            html.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(1, web.getGoBackInvocations());
            web.setCanGoBack(false);
            html.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(html.isFinishing());
        }
    }

    @Test
    public void theBannerPageSharesAndGoesFullScreenInLandscape() {
        HtmlFucosActivity banner = Robolectric.buildActivity(HtmlFucosActivity.class, page("http://127.0.0.1:1/special", "Special")).setup().get();
        assertEquals("http://127.0.0.1:1/special", shadowOf(banner.wv).getLastLoadedUrl());
        banner.findViewById(R.id.tv_function).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A copy of the current configuration with only the orientation changed is passed straight
        // to onConfigurationChanged.
        Configuration landscape = new Configuration(banner.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        banner.onConfigurationChanged(landscape);
        assertEquals(View.GONE, banner.findViewById(R.id.ll_title).getVisibility());
        // In landscape, back restores the title bar instead of closing the screen. The next test
        // covers portrait.
        banner.onBackPressed();
        assertEquals(View.VISIBLE, banner.findViewById(R.id.ll_title).getVisibility());
    }

    @Test
    public void backOnTheBannerPageInPortraitClosesIt() {
        HtmlFucosActivity banner = Robolectric.buildActivity(HtmlFucosActivity.class, page("http://127.0.0.1:1/special", "Special")).setup().get();
        // The screen opens in portrait by default, so back finishes it.
        banner.onBackPressed();
        assertTrue(banner.isFinishing());
    }
}
