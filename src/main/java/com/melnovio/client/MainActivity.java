/*
 * Hosts the app's full-screen WebView: onCreate sets it up, registers the JavaScript bridges,
 * starts two remote version checks and then calls loadWebPage. loadWebPage builds the start URL
 * from AppConfig values, tracking event codes, two Base64 JSON payloads and any saved user key.
 * When no web domain is known yet, it posts a RetryRunnable 50 ms later instead. Results returning
 * from sign-in, file-chooser, payout and download screens reach onActivityResult, which routes
 * them by request code and often calls back into the page. Update handling spans showUpdateDialog,
 * startDownload and compareVersion, and downloadTask holds the DownloadManager and receiver that
 * onDestroy unregisters.
 */
package com.melnovio.client;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.UrlUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.webbridge.AdjustBridge;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.engagelab.privates.core.api.MTCorePrivatesApi;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.speedapp.shell.main.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.AppConfig;
import app.BaseActivity;
import app.webview.DownloadCompleteReceiver;
import app.webview.DownloadListenerImpl;
import app.webview.DownloadTask;
import app.webview.GoogleSignInHandler;
import app.webview.JsAndroidBridge;
import app.webview.JsBridge;
import app.webview.JsCallback;
import app.webview.LongClickListener;
import app.webview.RetryRunnable;
import app.webview.UpdateDialog;
import app.webview.UpdateDialogCallbacks;
import app.webview.VersionCheckCallback;
import app.webview.WebChromeClientImpl;
import app.webview.WebViewClientImpl;
import app.webview.ActivityResultRouter;
import app.webview.AppConstants;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import callback.ActivityResultHandler;
import login.ActivityResultRegistry;

import data.DeviceInfoUtils;
import data.PreferenceStore;

import session.SessionManager;

import login.LineResponseCode;

import log.Logger;

public class MainActivity extends BaseActivity {

    /**
     * Epoch milliseconds of the last onStop. It stays zero until the first stop, so the first
     * onResume sees a gap far over ten minutes and reloads the page.
     */
    public long lastStopTime = 0;
    public static final int defaultPadding = 0;
    public RelativeLayout rootLayout;
    public WebView webView;
    /**
     * Starts as the first web domain, then grows query parameters inside loadWebPage; its final
     * value is what the WebView loads.
     */
    public String currentUrl = "";
    /**
     * Read by startDownload; while it is empty, startDownload only dismisses the update dialog.
     */
    public String downloadUrl = "";//下载链接
    public String downloadDescription = "";//下载描述
    /**
     * Pending file-chooser callback; request 888 in onActivityResult hands it either the parsed
     * result or null and then clears it.
     */
    public ValueCallback fileChooserCallback;
    public final ArrayList pendingItems = new ArrayList();
    public DownloadTask downloadTask;
    /**
     * Filled from the adjustEventCode JSON in loadWebPage. A key missing from that JSON sets its
     * field to null, which leaves that parameter out of the URL.
     */
    public String dailyRewardEvent, rechargeClickEvent, loginEvent, logoutEvent, rechargeEvent,
            firstRechargeEvent, withdrawClickEvent, withdrawOrderSuccessEvent, vipRewardEvent,
            registerClickEvent, firstOpenAppEvent, enterGameEvent, registerEvent;
    public View startPage;

    /**
     * Only one dialog is kept; showUpdateDialog dismisses this one before replacing it.
     */
    public UpdateDialog updateDialog;
    public boolean permissionRequested = false;

    @Override
    public final void onResume() {
        Adjust.onResume();
        super.onResume();
        // 600000 ms is ten minutes of being stopped; after a longer absence the page is reloaded.
        if (System.currentTimeMillis() - lastStopTime > 600000L) {
            webView.reload();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        Adjust.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
        lastStopTime = System.currentTimeMillis();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_layout);
        rootLayout = findViewById(R.id.rl_root);
        // The top padding is the inherited statusBarHeight, so content stays below the status bar;
        // the other sides use defaultPadding, which is 0.
        rootLayout.setPadding(defaultPadding, statusBarHeight, defaultPadding, defaultPadding);
        startPage = findViewById(R.id.start_page);
        TextView versionView = findViewById(R.id.tv_version);
        versionView.setText("V:" + getVersionName(this));
        versionView.setOnLongClickListener(new LongClickListener());

        // Created in code and added after the layout's own children, so the RelativeLayout draws
        // it on top of them.
        webView = new WebView(this);
        webView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(webView);
        //webview 设置项
        WebSettings webSetting = webView.getSettings();
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //允许使用Dom存储，默认false
        webSetting.setDomStorageEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setAllowContentAccess(true);

        //启动支持数据库本地存储
        webSetting.setDatabaseEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setUseWideViewPort(true);
        // Removing "; wv" makes the user agent read like a regular browser's instead of a
        // WebView's.
        webSetting.setUserAgentString(webSetting.getUserAgentString().replaceAll("; wv", ""));
        //允许视频自动播放
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        //不支持缩放
        webSetting.setSupportZoom(false);

        try {
            // Looked up by reflection so the call is skipped without crashing where the method is
            // absent; every failure is only printed.
            Method method = webSetting.getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            if (method != null) {
                method.invoke(webSetting, false);
            }
        } catch (IllegalArgumentException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        //设置 WebViewClient setWebViewClient
        webView.setDownloadListener(new DownloadListenerImpl(this, 0));
        webView.setWebChromeClient(new WebChromeClientImpl(1, this));
        webView.setWebViewClient(new WebViewClientImpl(this));
        // JavaScript and the bridges ("Android", "jsBridge" and the Adjust bridge) are set up
        // before loadWebPage, because interfaces added to a WebView only take effect from the next
        // page load.
        webView.getSettings().setJavaScriptEnabled(true);
        AdjustBridge.registerAndGetInstance(this.getApplication(), webView);
        webView.addJavascriptInterface(new JsAndroidBridge(this), "Android");
        webView.addJavascriptInterface(new JsBridge(this),"jsBridge");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        loadWebPage();
        OkHttpClient client = new OkHttpClient();
        // Both checks run asynchronously on OkHttp threads, and the int passed to each
        // VersionCheckCallback tells them apart.
        client.newCall(new Request.Builder().url(AppConstants.getVersionUrl()).build()).enqueue(new VersionCheckCallback(this, 0));
        client.newCall(new Request.Builder().url(AppConstants.getCheckUrl()).build()).enqueue(new VersionCheckCallback(this, 1));
    }


    @Override
    public final void onDestroy() {
        AdjustBridge.unregister();

        super.onDestroy();
        // Unregisters the receiver that startDownload registered, so it does not outlive the
        // activity.
        if (downloadTask != null) {
            if (downloadTask.receiver != null) {
                this.unregisterReceiver(downloadTask.receiver);
            }
            downloadTask = null;
        }
    }

    public final void loadWebPage() {
        Logger.e("ENGAGELAB", "ID = " + MTCorePrivatesApi.getRegistrationId(AppClient.appContext));
        ArrayList webDomains = AppConfig.webDomains;
        if (webDomains.isEmpty()) {
            // No domain available yet, try again shortly
            AppClient.mainHandler.postDelayed(new RetryRunnable(this, 0), 50L);
            return;
        }
        // The first web domain becomes both the shared AppConfig.currentDomain and the URL base.
        AppConfig.currentDomain = currentUrl = (String) webDomains.get(0);

        int cid = AppConfig.getInt(AppClient.appContext, "cid");
        String versionCodeStr = AppConfig.getString(AppClient.appContext, "versionCode");

        // Every lowercase 's' is removed, so a configured "s105" becomes "105"; pixelId below is
        // treated the same way.
        String siteCode = AppConfig.getString(AppClient.appContext, "siteCode").replace("s", "");

        String language = AppConfig.getString(AppClient.appContext, "language");

        String pixelId = AppConfig.getString(AppClient.appContext, "pixelId");
        pixelId = pixelId.replace("s","");

        String fbToken = AppConfig.getString(AppClient.appContext, "fbToken");

        String adjustId = AppConfig.getString(AppClient.appContext, "adjustId");

        String adjustToken = AppConfig.getString(AppClient.appContext, "adjustToken");


        String adid = Adjust.getAdid();

        try {
            String eventCodes = AppConfig.getString(AppClient.appContext, "adjustEventCode");//动态传递的埋点code
            if (eventCodes != null && !"".equals(eventCodes)) {
                // A parse failure is caught below and only printed; fields assigned before the
                // failure keep their new values.
                JSONObject object = JSON.parseObject(eventCodes);
                firstRechargeEvent = object.getString("firstRecharge");
                dailyRewardEvent = object.getString("dailyReward");
                rechargeClickEvent = object.getString("rechargeClick");
                loginEvent = object.getString("login");
                logoutEvent = object.getString("logout");
                withdrawClickEvent = object.getString("withdrawClick");
                rechargeEvent = object.getString("recharge");
                withdrawOrderSuccessEvent = object.getString("withdrawOrderSuccess");
                vipRewardEvent = object.getString("vipReward");
                firstOpenAppEvent = object.getString("firstOpenApp");
                registerClickEvent = object.getString("registerClick");
                enterGameEvent = object.getString("enterGame");
                registerEvent = object.getString("register");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Version, package name and device info are serialized to JSON and Base64-encoded.
        // Newlines are stripped because Base64.DEFAULT wraps output every 76 characters, and
        // Uri.encode later escapes '+', '/' and '='.
        JSONObject wgPackageInfo = new JSONObject();
        wgPackageInfo.put("version", versionCodeStr);
        wgPackageInfo.put("name", this.getPackageName());
        wgPackageInfo.put("device", DeviceInfoUtils.getDeviceInfo(this));
        String wgPackageStr = wgPackageInfo.toString();
        Logger.e("MainActivity", wgPackageStr);
        String wgPackage = Base64.encodeToString(wgPackageStr.getBytes(), Base64.DEFAULT).replace("\n", "");
        Logger.e("MainActivity", "wg:" + wgPackage);

        String pushId = MTCorePrivatesApi.getRegistrationId(AppClient.appContext);
        // Second payload, built the same way: the push registration id, a fixed flag, osType 2 and
        // the package version.
        JSONObject speedInitInfo = new JSONObject();
        speedInitInfo.put("pushId", pushId);
        speedInitInfo.put("isSpeedPackae", true);

        int osType = 2;
        speedInitInfo.put("osType", osType);
        speedInitInfo.put("pkgVersion", versionCodeStr);
        String initStr = speedInitInfo.toString();
        Logger.e("MainActivity", initStr);

        String speedInit = Base64.encodeToString(initStr.getBytes(), Base64.DEFAULT).replace("\n", "");
        Logger.e("MainActivity", speedInit);

        // Example shape: domain D with cid 7 gives "D/?cid=7&versionCode=..."; only the two Base64
        // payloads pass through Uri.encode, and the other values are appended as they are.
        currentUrl = currentUrl + "/" + "?cid=" + cid + "&versionCode=" + versionCodeStr + "&siteCode=" + siteCode + "&language=" + language + "&WgPackage="+Uri.encode(wgPackage)+"&SpeedPackaeInit="+Uri.encode(speedInit)+"&source=speed_app";
        // Each optional parameter below is appended only when its value is non-empty; pixelId also
        // has double quotes removed first.
        if (!TextUtils.isEmpty(pixelId)) {
            pixelId = pixelId.replace("\"","");
            currentUrl = currentUrl + "&"+"pixel_id"+"="+pixelId;
        }
        if (fbToken!=null&&!fbToken.isEmpty()){
            currentUrl = currentUrl + "&"+"fixed.fb_token"+"="+fbToken;
        }
        if (adjustId!=null&&!adjustId.isEmpty()){
            currentUrl = currentUrl + "&"+"fixed.adjust_appid"+"="+adjustId;
        }
        if (adjustToken!=null&&!adjustToken.isEmpty()){
            currentUrl = currentUrl + "&"+"fixed.adjust_token"+"="+adjustToken;
        }
        if (adid!=null&&!adid.isEmpty()){
            currentUrl = currentUrl + "&"+"fixed.adjust_adid"+"="+adid;
        }

        //这里是推送的事件参数
        if (firstRechargeEvent != null && !firstRechargeEvent.isEmpty()) {
            currentUrl = currentUrl + "&" + "firstRecharge" + "=" + firstRechargeEvent;
        }
        if (dailyRewardEvent != null && !dailyRewardEvent.isEmpty()) {
            currentUrl = currentUrl + "&" + "dailyReward" + "=" + dailyRewardEvent;
        }
        if (rechargeClickEvent != null && !rechargeClickEvent.isEmpty()) {
            currentUrl = currentUrl + "&" + "rechargeClick" + "=" + rechargeClickEvent;
        }
        if (loginEvent != null && !loginEvent.isEmpty()) {
            currentUrl = currentUrl + "&" + "login" + "=" + loginEvent;
        }
        if (logoutEvent != null && !logoutEvent.isEmpty()) {
            currentUrl = currentUrl + "&" + "logout" + "=" + logoutEvent;
        }
        if (withdrawClickEvent != null && !withdrawClickEvent.isEmpty()) {
            currentUrl = currentUrl + "&" + "withdrawClick" + "=" + withdrawClickEvent;
        }
        // Recharge and register codes go under fixed.adjust_ecode_* keys, while the other events
        // use their JSON key as the parameter name.
        if (rechargeEvent != null && !rechargeEvent.isEmpty()) {
            currentUrl = currentUrl + "&" + "fixed.adjust_ecode_recharge" + "=" + rechargeEvent;
        }
        if (withdrawOrderSuccessEvent != null && !withdrawOrderSuccessEvent.isEmpty()) {
            currentUrl = currentUrl + "&" + "withdrawOrderSuccess" + "=" + withdrawOrderSuccessEvent;
        }
        if (vipRewardEvent != null && !vipRewardEvent.isEmpty()) {
            currentUrl = currentUrl + "&" + "vipReward" + "=" + vipRewardEvent;
        }
        if (firstOpenAppEvent != null && !firstOpenAppEvent.isEmpty()) {
            currentUrl = currentUrl + "&" + "firstOpenApp" + "=" + firstOpenAppEvent;
        }
        if (registerClickEvent != null && !registerClickEvent.isEmpty()) {
            currentUrl = currentUrl + "&" + "registerClick" + "=" + registerClickEvent;
        }
        if (enterGameEvent != null && !enterGameEvent.isEmpty()) {
            currentUrl = currentUrl + "&" + "enterGame" + "=" + enterGameEvent;
        }
        if (registerEvent != null && !registerEvent.isEmpty()) {
            currentUrl = currentUrl + "&" + "fixed.adjust_ecode_reg" + "=" + registerEvent;
        }

        //添加userkey
        String userKey = "";
        SessionManager.getInstance();
        try {
            // The stored user info is JSON; userkey is read from its userInfos object only when
            // both keys exist, and any parse failure leaves userKey empty.
            String userStr = PreferenceStore.getPreferences().getString("key_userInfo", "");
            if (!TextUtils.isEmpty(userStr)) {
                JSONObject userInfo = JSON.parseObject(userStr);
                if (userInfo.containsKey("userInfos") && userInfo.getJSONObject("userInfos").containsKey("userkey")) {
                    userKey = userInfo.getJSONObject("userInfos").getString("userkey");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(userKey)) {
            currentUrl = currentUrl + "&&userkey=" + userKey;
        }

        webView.loadUrl(currentUrl);

        // Logs the milliseconds from AppClient.onCreate to this loadUrl call.
        Logger.e("launcheTime", "webStart: "+(System.currentTimeMillis() - AppClient.launchTime));
    }

    @Override
    public final void onBackPressed() {
        // When rootLayout has more than one child and its last child is a WebView, back moves
        // through that WebView's history, or removes it when it has none. Only otherwise does the
        // main webView go back or the default back handling run.
        if (rootLayout.getChildCount() > 1) {
            View childAt = rootLayout.getChildAt(rootLayout.getChildCount() - 1);
            if (childAt instanceof WebView) {
                WebView controller = ((WebView) childAt);
                if (controller.canGoBack()) controller.goBack();
                else rootLayout.removeViewAt(rootLayout.getChildCount() - 1);
                return;
            }
        }

        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns the manifest versionName, or "" when the package lookup fails; versionName can also
     * be null if the manifest sets none.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MainActivity", e.getMessage());
        }
        return versionName;
    }

    public final void checkVersion() {
        String url = null;
        // The URL is built from the first entry of AppConfig.domains. It stays null when that list
        // is empty, and the request is sent only if UrlUtils.isValidUrl accepts it.
        if (!AppConfig.domains.isEmpty()) {
            url = AppConfig.domains.get(0) + "/speedpackage/version.json";
        }
        if (!UrlUtils.isValidUrl(url)) {
            return;
        }

        Request request = new Request.Builder().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new VersionCheckCallback(this, 2));
    }


    public final void showUpdateDialog(Integer type) {
        // Dismisses any earlier dialog first so two update dialogs are not stacked; a failure in
        // dismiss is only printed.
        try {
            if (updateDialog != null) {
                updateDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateDialog = new UpdateDialog(this, type);
        // Confirm and cancel each get their own UpdateDialogCallbacks bound to this activity.
        updateDialog.confirmCallback = new UpdateDialogCallbacks(this);
        updateDialog.cancelCallback = new UpdateDialogCallbacks(this);
        updateDialog.show();

    }

    public final void startDownload() {
        if (updateDialog != null) {
            updateDialog.dismiss();
        }

        String language = AppConfig.getString(AppClient.appContext, "language");
        String appName = "";
        try {
            appName = AppClient.appContext.getApplicationInfo().loadLabel(AppClient.appContext.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: app label "Game" and language "en" give "Game_en_speed_versionName.apk".
        String apkName = appName + "_" + language + "_speed_versionName" + ".apk";

        if (!TextUtils.isEmpty(downloadUrl)) {
            // The earlier task's receiver is unregistered before the task is replaced, so only the
            // newest download keeps a registered receiver.
            if (downloadTask != null && downloadTask.receiver != null) {
                unregisterReceiver(downloadTask.receiver);
            }
            downloadTask = new DownloadTask();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setVisibleInDownloadsUi(true);
            request.setTitle(apkName);
            request.setDescription(downloadDescription);
            // Saved in the app-specific external Downloads directory, which needs no storage
            // permission from API 19 on.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName);
            request.setDestinationUri(Uri.fromFile(file));
            downloadTask.downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // The id returned by enqueue identifies this download and is kept on downloadTask next
            // to the manager.
            downloadTask.downloadId = downloadTask.downloadManager.enqueue(request);
            // The filter matches every DOWNLOAD_COMPLETE broadcast; the receiver gets downloadTask
            // to work with.
            IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
            downloadTask.receiver = new DownloadCompleteReceiver(3, downloadTask);
            registerReceiver(downloadTask.receiver, filter);
        }
    }

    /**
     * Compares dot-separated numeric versions part by part and returns 1, 0 or -1. Parts missing
     * from the shorter version count as zero, so "1.2" equals "1.2.0" and "1.2.1" beats "1.2".
     * Example: for "1.10" against "1.9" the first parts match, then 10 - 9 = 1, so the result is
     * 1. A non-numeric part makes Integer.parseInt throw NumberFormatException.
     */
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        // Stops at the first differing part with diff nonzero, or after the shorter array with
        // diff 0.
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }

        // The shared parts are equal, so the first positive leftover part on either side decides
        // the result.
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }
            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    //回传
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Logger.e("MainActivity", "---------requestCode = " + requestCode + "      resultCode = " + resultCode);
        // 10001 is Google sign-in: on success the ID token goes to GoogleSignInHandler on the UI
        // thread. An unsuccessful task does nothing, and exceptions are only logged.
        if (requestCode == 10001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            Log.d("MainActivity","handleGoogleSignInResult:" + task.isSuccessful());
            try {
                if(task.isSuccessful()){
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    String token = account.getIdToken();

                    Log.e("MainActivity","handleGoogleSignInResult: token received");

                    this.runOnUiThread(new GoogleSignInHandler(this,token,0));
                }
            } catch (Exception e) {
                Logger.e("MainActivity","handleGoogleSignInResult:error" + e.getMessage());
            }
        }
        else if (requestCode == 10002) {
            // Nothing to do for this request code
        }
        else if(requestCode == 10003){
            // 10003 is LINE login: a null intent or a missing authentication_result becomes an
            // INTERNAL_ERROR result, so the switch below always has a value.
            LineLoginResult loginResult;
            if (intent == null) {
                LineApiError lineApiError = new LineApiError(-1, "Callback intent is null");
                loginResult = LineLoginResult.a(LineResponseCode.INTERNAL_ERROR, lineApiError);
            } else {
                loginResult = intent.getParcelableExtra("authentication_result");
                if (loginResult == null) {
                    LineApiError lineApiError = new LineApiError(-1, "Authentication result is not found.");
                    loginResult = LineLoginResult.a(LineResponseCode.INTERNAL_ERROR, lineApiError);
                }
            }
            // Ordinal 0 is a successful login, 1 a login canceled by the user
            switch (loginResult.a.ordinal()) {
                case 0: {
                    // The access token is placed between single quotes inside the JavaScript call,
                    // and the page receives it as login type 6.
                    String jsScript =  "javascript:window.SpeedPackageThirdLoginCallback({type:6,payload:{access_token:'"+loginResult.d.a+"'}})";
                    webView.evaluateJavascript(jsScript, new JsCallback(1));
                    break;
                }
                case 1:
                	Logger.e("LINE_ERROR", "LINE Login Canceled by user.");
                    break;
                default:
                	Logger.e("LINE_ERROR", "Login FAILED!");
                	Logger.e("LINE_ERROR",loginResult.I.toString());
            }
        }
        else if(requestCode == 888) {
            // 888 is the file chooser: only an OK result with a data URI passes the parsed result
            // on. Every other outcome sends null, which the WebView needs before it can open
            // another chooser.
            if (intent != null && resultCode == RESULT_OK) {
                Uri selectedPhotoUri = intent.getData();
                if (selectedPhotoUri != null) {
                    if (fileChooserCallback != null) {
                        fileChooserCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                        fileChooserCallback = null;
                        return;
                    }
                }
            }
            if (fileChooserCallback != null){
                fileChooserCallback.onReceiveValue(null);
                fileChooserCallback = null;
            }
        }
        else if (resultCode == RESULT_OK && requestCode == 1) {//下分成功
            // Request 1 with RESULT_OK calls window.closeGame in the page; it is skipped when the
            // WebView is gone.
            if (webView == null) {
                return;
            }
            Log.e("MainActivity", "---------下分成功-----");
            webView.evaluateJavascript("javascript:window.closeGame()", new JsCallback(0));
        }
        else if (requestCode == 10086) {
            // Returning from 10086 with any result code starts the download again.
            startDownload();
        }
        else{
            // Other codes go to the shared ActivityResultRegistry: a per-instance handler comes
            // first, then a static one read under the registry lock. With no registry or no
            // handler the result is dropped.
            ActivityResultRegistry registry = ActivityResultRouter.loginCallback;
            if (registry != null) {
                ActivityResultHandler handler = registry.handlers.get(requestCode);
                if (handler == null) {
                    ActivityResultHandler staticHandler;
                    synchronized (ActivityResultRegistry.lock) {
                        staticHandler = ActivityResultRegistry.staticHandlers.get(requestCode);
                    }
                    if (staticHandler != null) {
                        staticHandler.handleResult(resultCode, intent);
                    }
                } else {
                    handler.handleResult(resultCode, intent);
                }
            }
        }
    }

    @Override
    public final void onPermissionResult(String permission, boolean isOk) {
        // Only the read and write storage results are logged; other permissions fall through with
        // no action.
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                Logger.e("rzMao", "READ_EXTERNAL_STORAGE授权结果：" + isOk);
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                Logger.e("rzMao", "WRITE_EXTERNAL_STORAGE授权结果：" + isOk);
                break;

        }
    }

}
