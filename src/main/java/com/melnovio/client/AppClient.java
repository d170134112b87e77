/*
 * Runs once per process start, before any activity, to set up the AppsFlyer, Adjust,
 * install-referrer and EngageLab push SDKs, record the launch time, reload saved domain lists and
 * switch logging on or off. It publishes the application context, a main-thread Handler and
 * launchTime as static fields that other classes such as MainActivity read. Order matters where a
 * later step reads an earlier one: appContext must be set before AppConfig reads it, and
 * launchTime before MainActivity measures page-start time against it.
 */
package com.melnovio.client;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.AppsFlyerLib;
import com.engagelab.privates.common.global.MTGlobal;
import com.engagelab.privates.core.api.MTCorePrivatesApi;
import com.engagelab.privates.push.api.MTPushPrivatesApi;

import tracking.ActivityLifecycleTracker;
import tracking.AppsFlyerInitListener;

import java.util.concurrent.Executors;

import app.AppConfig;

import domain.DomainManager;

import callback.InstallReferrerCallback;

import data.AppDataManager;
import data.PreferenceStore;

import log.Logger;

import util.TaskRunnable;

public class AppClient extends Application {

    public static Context appContext;
    /**
     * Built with the no-argument constructor while the Application class loads on the main thread,
     * so runnables posted here run on the UI thread.
     */
    public final static Handler mainHandler = new Handler();
    /**
     * Epoch milliseconds set near the end of onCreate and zero before that; MainActivity subtracts
     * it to log how long the page took to start loading.
     */
    public static Long launchTime = 0L;

    @Override
    public final void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        String appsFlyerKey = AppConfig.getString(this, "appsFlyerKey");//appsflyer

        AppsFlyerLib.getInstance().init(appsFlyerKey, new AppsFlyerInitListener(), this);
        AppsFlyerLib.getInstance().start(this);
        AppsFlyerLib.getInstance().setDebugLog(true);

        String adjustId = AppConfig.getString(appContext, "adjustId");
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(this, adjustId, environment);
        config.setLogLevel(LogLevel.VERBOSE);
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        Adjust.onCreate(config);

        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        // The connection is asynchronous, so the callback gets the referrer result after onCreate
        // has returned.
        referrerClient.startConnection(new InstallReferrerCallback(this,this));

        MTCorePrivatesApi.configDebugMode(this,false);

        MTPushPrivatesApi.init(this);

        MTGlobal.setCountryCode("US");

        launchTime = System.currentTimeMillis();
        Logger.e("launcheTime", "start: "+launchTime);

        AppDataManager.getInstance();
        // Restore saved domains, stored as one string joined by "#@#"
        DomainManager domainManager = new DomainManager();
        String webDomains = PreferenceStore.getPreferences().getString("web_domain", "");
        if (!TextUtils.isEmpty(webDomains)) {
            for (String host : webDomains.split("#@#")) {
                if (!TextUtils.isEmpty(host)) {
                    domainManager.addWebDomain(host);
                }
            }
        }
        String hotfixDomains = PreferenceStore.getPreferences().getString("hotfix_domain", "");
        if (!TextUtils.isEmpty(hotfixDomains)) {
            for (String host : hotfixDomains.split("#@#")) {
                if (!TextUtils.isEmpty(host)) {
                    domainManager.addHotfixDomain(host);
                }
            }
        }
        new DomainManager().refresh();

        // Logging stays on unless the event type is 4 and the site code is neither 105 nor 5001
        // once every lowercase 's' is removed. Example: type 4 with "s105" becomes "105" and keeps
        // logging on, while type 4 with "s200" turns it off.
        int eventType = AppConfig.getInt(appContext,"evntype");
        String siteCode = AppConfig.getString(appContext, "siteCode").replace("s", "");
        if (!(eventType == 4 && !("105".equals(siteCode) || "5001".equals(siteCode)))) {
            Logger.enabled = true;
        }else{
            Logger.enabled = false;
        }

        Executors.newCachedThreadPool().execute(new TaskRunnable(17));
    }

}
