/*
 * Robolectric tests of the main activity's web page. Each test starts the activity through the
 * base class's startMain, then drives the WebView's clients through their shadows. The tests check
 * the query string the page is loaded with, the start cover, popup windows and the back-button
 * order, the ten-minute reload, the image picker and the jsBridge messages. The SDK stubs record
 * what the app hands them, so their fields are read directly.
 */
package com.melnovio.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.appsflyer.AppsFlyerLib;
import com.speedapp.shell.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import app.webview.JsBridge;
import data.PreferenceStore;

public class PageTest extends AppTestCase {

    /**
     * Reads the parameter, which Uri decodes, turning a plus into a space. It then Base64-decodes
     * it with DEFAULT flags and parses the result as a JSON object.
     */
    private static JSONObject decoded(Uri uri, String parameter) {
        return JSON.parseObject(new String(Base64.decode(uri.getQueryParameter(parameter), Base64.DEFAULT)));
    }

    @Test
    public void urlCarriesPackageInfoAdjustIdsEventCodesAndSavedUserkey() {
        // Committed before startMain so the URL built at start already carries this session's
        // userkey.
        PreferenceStore.getPreferences().edit().putString("key_userInfo", "{\"userInfos\":{\"userkey\":\"u42\"}}").commit();
        // If the app left that plus unescaped in the URL, getQueryParameter would read it as a
        // space and the decoded JSON would not match.
        ShadowBuild.setModel("\u9177\u6d3e 10"); // its Base64 holds a plus
        startMain();
        Uri uri = Uri.parse(loadedUrl());
        JSONObject wgPackage = decoded(uri, "WgPackage");
        assertEquals("com.speedapp.shell.main", wgPackage.getString("name"));
        assertEquals("100", wgPackage.getString("version"));
        assertTrue(wgPackage.getString("device").endsWith(" \u9177\u6d3e 10 Android 15"));
        JSONObject init = decoded(uri, "SpeedPackaeInit");
        assertTrue(init.getBooleanValue("isSpeedPackae"));
        assertEquals("100", init.getString("pkgVersion"));
        assertEquals("123456", uri.getQueryParameter("pixel_id"));
        assertEquals("adjustappid01", uri.getQueryParameter("fixed.adjust_appid"));
        assertEquals("adjusttoken01", uri.getQueryParameter("fixed.adjust_token"));
        assertEquals("fr01", uri.getQueryParameter("firstRecharge"));
        assertEquals("rc01", uri.getQueryParameter("fixed.adjust_ecode_recharge"));
        assertEquals("rg01", uri.getQueryParameter("fixed.adjust_ecode_reg"));
        assertNull(uri.getQueryParameter("login"));
        // The userkey follows an empty field, so a double ampersand comes after the registration
        // code.
        assertTrue(loadedUrl().endsWith("&fixed.adjust_ecode_reg=rg01&&userkey=u42"));
    }

    @Test
    public void startPageCoversUntilLoadedAndLongPressShowsDomain() {
        startMain();
        View startPage = activity.findViewById(R.id.start_page);
        assertEquals(View.VISIBLE, startPage.getVisibility());
        // Finishing the page load is what hides the cover; the long-press toast shows the same
        // domain the URL starts with.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, loadedUrl());
        assertEquals(View.GONE, startPage.getVisibility());
        activity.findViewById(R.id.tv_version).performLongClick();
        assertEquals("http://127.0.0.1:18765", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Plays the WebView asking for a new window. The main WebView's transport rides in a message
     * for the main looper, and onCreateWindow gets no-dialog and user-gesture flags. The WebView
     * the app sets on the transport is returned.
     */
    private WebView openPopup() {
        WebView.WebViewTransport transport = activity.webView.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        shadowOf(activity.webView).getWebChromeClient().onCreateWindow(activity.webView, false, true, message);
        return transport.getWebView();
    }

    @Test
    public void popupOpensAndClosesAndBackWalksPopupThenPageThenLeaves() {
        startMain();
        WebView popup = openPopup();
        assertSame(popup, activity.rootLayout.getChildAt(1));
        shadowOf(popup).getWebChromeClient().onCloseWindow(popup);
        assertEquals(1, activity.rootLayout.getChildCount());

        popup = openPopup();
        // Back goes first to the popup's history, then closes the popup, then to the page's
        // history, and only then finishes the activity. Each step is set up by toggling canGoBack.
        shadowOf(popup).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(popup).getGoBackInvocations());
        shadowOf(popup).setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(1, activity.rootLayout.getChildCount());
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        shadowOf(activity.webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumingAfterTenMinutesReloads() {
        startMain();
        int reloads = shadowOf(activity.webView).getReloadInvocations();
        // A plain stop-restart cycle must not reload. Then lastStopTime is moved back 600001 ms,
        // one past ten minutes (600000), so the next resume reloads exactly once.
        controller.pause().stop().restart().resume();
        assertEquals(reloads, shadowOf(activity.webView).getReloadInvocations());
        controller.pause().stop();
        activity.lastStopTime -= 600001L;
        controller.restart().resume();
        assertEquals(reloads + 1, shadowOf(activity.webView).getReloadInvocations());
    }

    /** The WebView provider's part, which Robolectric lacks: a picked file's URI, or null. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // An OK result with a data URI gives a one-element array; a cancel, a null intent or
            // an intent without data gives null.
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null;
        }
    }

    @Test
    @Config(shadows = ShadowFileChooserParams.class)
    public void imagePickerHandsPickedImageOrNullToPage() {
        startMain();
        List<Object> received = new ArrayList<>();
        WebChromeClient chromeClient = shadowOf(activity.webView).getWebChromeClient();
        // received::add serves as the ValueCallback and the params are null; the app answers by
        // starting a picker for result with request code 888.
        chromeClient.onShowFileChooser(activity.webView, received::add, null);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(888, picker.requestCode);
        Uri image = Uri.parse("content://media/external/images/1");
        activity.onActivityResult(888, Activity.RESULT_OK, new Intent().setData(image));
        chromeClient.onShowFileChooser(activity.webView, received::add, null);
        // The second chooser is cancelled, so the page is handed null; received keeps both answers
        // in order.
        activity.onActivityResult(888, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Uri[]{image}, (Uri[]) received.get(0));
        assertNull(received.get(1));
    }

    @Test
    public void jsBridgeKeepsSessionOpensWindowsAndLogsEvents() {
        startMain();
        JsBridge bridge = (JsBridge) shadowOf(activity.webView).getJavascriptInterface("jsBridge");
        // LOGIN_SUCCESS saves the userkey and LOGOUT_SUCCESS drops it; loadWebPage rebuilds the
        // URL, whose tail shows which one took effect.
        bridge.postMessage("LOGIN_SUCCESS", "{\"userInfos\":{\"userkey\":\"k1\"}}");
        activity.loadWebPage();
        assertTrue(loadedUrl().endsWith("&&userkey=k1"));
        bridge.postMessage("LOGOUT_SUCCESS", "{}");
        activity.loadWebPage();
        assertTrue(loadedUrl().endsWith("&fixed.adjust_ecode_reg=rg01"));

        bridge.postMessage("openWindow", "{\"url\":\"https://example.com/help\"}");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/help", browser.getDataString());

        Map<String, Map<String, Object>> events = AppsFlyerLib.getInstance().events;
        // A recharge's amount goes to af_revenue as a string, but a withdrawal's is a negated
        // float (5.5 gives -5.5f). Other names, such as enterGame, log the raw JSON under their
        // own name.
        bridge.postMessage("recharge", "{\"amount\":\"10\",\"currency\":\"BRL\",\"id\":1}");
        assertEquals(Map.of("af_revenue", "10", "af_currency", "BRL"), events.get("recharge"));
        bridge.postMessage("withdrawOrderSuccess", "{\"amount\":\"5.5\",\"currency\":\"BRL\"}");
        assertEquals(Map.of("af_revenue", -5.5f, "af_currency", "BRL"), events.get("withdrawOrderSuccess"));
        bridge.postMessage("enterGame", "{\"game\":3}");
        assertEquals(Map.of("enterGame", "{\"game\":3}"), events.get("enterGame"));
        // Each handled message also tracks an Adjust event whose token is the message name. Only
        // the last four are compared, since earlier messages in this test may have added more.
        List<String> tracked = Adjust.trackedEvents;
        assertEquals(List.of("openWindow", "recharge", "withdrawOrderSuccess", "enterGame"),
                tracked.subList(tracked.size() - 4, tracked.size()));

        int count = tracked.size();
        // An empty name or empty data is dropped before any event is tracked.
        bridge.postMessage("", "{}");
        bridge.postMessage("vipReward", "");
        assertEquals(count, tracked.size());
    }
}
