/*
 * Covers the game window: the page opens it through the "Android" bridge, then the test builds
 * WebActivity from the started intent and checks downloads, closing, links and load errors.
 */
package com.melnovio.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import app.webview.JsAndroidBridge;

public class GameTest extends AppTestCase {
    private static final String GAME = "http://127.0.0.1:18765/game";

    private WebActivity openGame() {
        startMain();
        ((JsAndroidBridge) shadowOf(activity.webView).getJavascriptInterface("Android")).openGame(GAME);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 1 is what the main activity later sees in onActivityResult when the game
        // closes.
        assertEquals(1, started.requestCode);
        // Robolectric records the started intent without running it, so the game activity is built
        // from it by hand.
        WebActivity game = Robolectric.buildActivity(WebActivity.class, started.intent).setup().get();
        assertEquals(GAME, shadowOf(game.webView).getLastLoadedUrl());
        return game;
    }

    @Test
    public void gameOpensFromPageAndItsCloseCallsCloseGameOnSite() {
        WebActivity game = openGame();
        shadowOf(game.webView).getDownloadListener().onDownloadStart(GAME + "/file.zip", "", "", "application/zip", 0);
        // A download in the game window starts an activity with the file URL as its data.
        assertEquals(GAME + "/file.zip", shadowOf(game).getNextStartedActivity().getDataString());
        shadowOf(game.webView).getWebChromeClient().onCloseWindow(game.webView);
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        // The game's result is handed back by hand; under request code 1 the main page runs
        // window.closeGame().
        activity.onActivityResult(1, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
        assertEquals("javascript:window.closeGame()", shadowOf(activity.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void followedLinkOpensBrowserAndClosesWindow() {
        WebActivity game = openGame();
        // Each method called on the proxy returns the promo Uri, so getUrl yields it.
        WebResourceRequest link = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse("https://example.com/promo"));
        // Returning true means the WebView does not load the link itself; the client opens a
        // browser and finishes the window instead.
        assertTrue(shadowOf(game.webView).getWebViewClient().shouldOverrideUrlLoading(game.webView, link));
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/promo", browser.getDataString());
        assertTrue(game.isFinishing());
    }

    @Test
    public void loadErrorClosesWindowOnlyForThePageItself() {
        WebActivity game = openGame();
        WebViewClient client = shadowOf(game.webView).getWebViewClient();
        // An error for a resource of the page, not the page URL itself, must leave the window
        // open.
        client.onReceivedError(game.webView, WebViewClient.ERROR_HOST_LOOKUP, "failed", GAME + "/logo.png");
        // Idling runs any posted close before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.isFinishing());
        client.onReceivedError(game.webView, WebViewClient.ERROR_HOST_LOOKUP, "failed", GAME);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }
}
