/*
 * Handles OkHttp responses for three server calls, with the call picked by kind. Kind 0 stores a
 * version description and a download path of type 1 or 2 in the activity's fields. Kind 1 reads a
 * check response that may be encrypted; when its code is 1 it posts an UpdateRunnable in mode 0,
 * and other codes, parse errors and network failures call checkVersion instead. Any other kind
 * reads a force-update block and posts an UpdateRunnable in mode 1. Both UpdateRunnable posts go
 * through runOnUiThread, because OkHttp delivers these callbacks off the UI thread.
 */
package app.webview;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnovio.client.MainActivity;

import log.Logger;
import util.UrlUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class VersionCheckCallback implements Callback {
    public final MainActivity activity;
    /**
     * onFailure and onResponse both switch on this value, and it also decides which URL onFailure
     * names in its log line.
     */
    public final int kind;

    public VersionCheckCallback(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        String tag = "MainActivity";
        StringBuilder stringBuilder;
        switch (this.kind) {
            case 0:
                stringBuilder = new StringBuilder();
                stringBuilder.append("onFailure = ");
                stringBuilder.append(AppConstants.getVersionUrl());
                stringBuilder.append(iOException.getMessage());
                Logger.e(tag, stringBuilder.toString());
                return;
            case 1:
                stringBuilder = new StringBuilder();
                stringBuilder.append("onFailure = ");
                stringBuilder.append(AppConstants.getCheckUrl());
                stringBuilder.append(iOException.getMessage());
                Logger.e(tag, stringBuilder.toString());
                this.activity.checkVersion();
                return;
            default:
                stringBuilder = new StringBuilder();
                stringBuilder.append("onFailure = ");
                stringBuilder.append(AppConstants.getCheckUrl());
                stringBuilder.append(iOException.getMessage());
                Logger.e(tag, stringBuilder.toString());
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        MainActivity mainActivity;
        JSONArray androidList;
        String body = "";
        String tag = "MainActivity";
        StringBuilder stringBuilder;
        StringBuilder messageBuilder;
        String statusPrefix;
        String responsePrefix;
        switch (this.kind) {
            case 0:
                // The body is read before success is checked, so error bodies get logged too; an
                // OkHttp body can be read only once, so this string is reused below.
                body = response.body().string();
                boolean isSuccessful = response.isSuccessful();
                stringBuilder = new StringBuilder();
                stringBuilder.append("onResponse ");
                stringBuilder.append(call.request().url());
                Logger.e(tag, stringBuilder.toString());
                stringBuilder = new StringBuilder();
                statusPrefix = "onResponse : ";
                stringBuilder.append(statusPrefix);
                stringBuilder.append(isSuccessful);
                Logger.e(tag, stringBuilder.toString());
                if (isSuccessful) {
                    mainActivity = this.activity;
                    try {
                        JSONObject json = JSON.parseObject(body);
                        // The version is stored before data is inspected, so it is set even when
                        // no download path is found; a missing key stores null.
                        mainActivity.downloadDescription = json.getString("version");
                        if (json.containsKey("data")) {
                            JSONObject data = json.getJSONObject("data");
                            if (data != null && data.containsKey("androidList")) {
                                androidList = data.getJSONArray("androidList");
                                if (!androidList.isEmpty()) {
                                    // Starting from an empty downloadUrl, the loop keeps the first
                                    // type 1 or 2 entry that has a non-empty downloadPath. For
                                    // entries of type 3, type 1 with "", and type 2 with "/a.apk",
                                    // downloadUrl ends as "/a.apk". If downloadUrl already holds a
                                    // value, the loop ends after its first entry. An entry with no
                                    // type throws and ends the scan through the catch below.
                                    for (int i = 0; i < androidList.size(); i++) {
                                        JSONObject item = androidList.getJSONObject(i);
                                        Integer type = item.getInteger("type");
                                        if (type.intValue() == 1 || type.intValue() == 2) {
                                            mainActivity.downloadUrl = item.getString("downloadPath");
                                        }
                                        if (!TextUtils.isEmpty(mainActivity.downloadUrl)) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The raw body is logged whether or not the request succeeded.
                messageBuilder = new StringBuilder();
                messageBuilder.append(statusPrefix);
                messageBuilder.append(body);
                Logger.e(tag, messageBuilder.toString());
                return;
            case 1:
                // Errors while reading or logging the body end the call with no retry; only errors
                // inside the inner try, after a successful status, fall back to checkVersion.
                try {
                    boolean isCheckSuccessful = response.isSuccessful();
                    body = response.body().string();
                    responsePrefix = "onResponse ";
                    messageBuilder = new StringBuilder();
                    messageBuilder.append(responsePrefix);
                    messageBuilder.append(call.request().url());
                    Logger.e(tag, messageBuilder.toString());
                    statusPrefix = "onResponse: ";
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(statusPrefix);
                    stringBuilder.append(isCheckSuccessful);
                    Logger.e(tag, stringBuilder.toString());
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(responsePrefix);
                    stringBuilder.append(body);
                    Logger.e(tag, stringBuilder.toString());
                    // A status other than success is logged but neither parsed nor retried.
                    if (isCheckSuccessful) {
                        try {
                            String decrypted;
                            // a body without a "code" field is encrypted
                            if (!body.contains("code")) {
                                try {
                                    String key = AppConstants.appKey;
                                    // The key is characters 2 through 17, sixteen in all, of
                                    // hash(appKey + hash(appKey)). A failed decryption leaves an
                                    // empty string, which cannot give code 1 and so ends in
                                    // checkVersion by one of the paths below.
                                    decrypted = UrlUtils.decrypt(UrlUtils.hash(key + UrlUtils.hash(key)).substring(2, 18), body);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    decrypted = "";
                                }
                                stringBuilder = new StringBuilder();
                                stringBuilder.append(responsePrefix);
                                stringBuilder.append(decrypted);
                                Logger.e(tag, stringBuilder.toString());
                            } else {
                                // null marks a plain body, so the parse below reads body directly.
                                decrypted = null;
                            }
                            JSONObject json = decrypted == null ? JSON.parseObject(body) : JSON.parseObject(decrypted);
                            // Code 1 with a data object posts the update decision; code 1 without
                            // data does nothing, and any other code retries with checkVersion.
                            if (json.getIntValue("code") == 1) {
                                JSONObject data = json.getJSONObject("data");
                                if (data != null) {
                                    mainActivity = this.activity;
                                    // body is reused here to hold the server's version string.
                                    body = data.getString("androidPkgSpeedVersion");
                                    mainActivity.runOnUiThread(new UpdateRunnable(this, data.getIntValue("androidSpeedPkgForceUpdate"), body));
                                }
                            } else {
                                this.activity.checkVersion();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            this.activity.checkVersion();
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                try {
                    boolean isForceSuccessful = response.isSuccessful();
                    // A status other than success is logged and then ignored, and nothing retries.
                    body = response.body().string();
                    messageBuilder = new StringBuilder();
                    statusPrefix = "onResponse : ";
                    messageBuilder.append(statusPrefix);
                    messageBuilder.append(call.request().url());
                    Logger.e(tag, messageBuilder.toString());
                    messageBuilder = new StringBuilder();
                    messageBuilder.append(statusPrefix);
                    messageBuilder.append(isForceSuccessful);
                    Logger.e(tag, messageBuilder.toString());
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("onResponse ");
                    stringBuilder.append(body);
                    Logger.e(tag, stringBuilder.toString());
                    if (isForceSuccessful) {
                        JSONObject json = JSON.parseObject(body);
                        if (json.containsKey("androidForceUpdateVersion")) {
                            json = json.getJSONObject("androidForceUpdateVersion");
                            body = json.getString("version");
                            // A missing force field throws when it is unboxed; the outer catch
                            // prints the error, and nothing retries.
                            int force = json.getInteger("force");
                            mainActivity = this.activity;
                            stringBuilder = new StringBuilder();
                            stringBuilder.append("JSONObject ");
                            stringBuilder.append(body);
                            stringBuilder.append("---");
                            stringBuilder.append(force);
                            Logger.e(tag, stringBuilder.toString());
                            // The (String, int) constructor selects mode 1, which only shows the
                            // dialog when the installed version is older.
                            mainActivity.runOnUiThread(new UpdateRunnable(this, body, force));
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
