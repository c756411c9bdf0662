/*
 * Sets up app-wide state at process start: a preferences store, Firebase Remote Config, and a
 * manager for a single app open ad. A successful remote fetch parses one JSON string into
 * preferences and, shortly after, configures the Facebook SDK from those stored values. Activity
 * callbacks track the latest started activity, and process lifecycle events drive the ad: going to
 * the background preloads one, and coming to the foreground shows it on most screens.
 * AppOpenAdManager holds the loaded ad, its load time, and the loading and showing flags that keep
 * loads and shows from overlapping.
 */
package com.norranix.mydevicesetting.ADStrucher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import cc.RemoteDefaults;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.norranix.mydevicesetting.ActivitySplash;
import com.norranix.mydevicesetting.SettingActivity;
import com.norranix.mydevicesetting.activity.PrivacyPolicyActivity;

import java.util.Date;

import org.json.JSONObject;

import w3.o_2;

public class MyApplication extends Application implements
      Application.ActivityLifecycleCallbacks,  LifecycleObserver {

   public static AppOpenAdManager appOpenAdManager;

   public  Activity currentActivity;
   /**
    * Keys under which remote values are stored in the adsConfig preferences; each one except
    * adsConfigKey matches the JSON field name it copies.
    */
   public static String adsConfigKey = "adsConfig",
         fbAppIdKey = "fb_appid",
         fbTokenKey = "fb_token",apiKey ="API",uploadApiKey="UploadAPI",inAppKeyName = "InAppKey",weeklyKey = "Weekly";


   public static MyApplication instance;
   /**
    * When true, onMoveToForeground shows no app open ad.
    */
   public static boolean needToShow = false;
   private AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback;
   public static MyApplication mainInstance;


    public static SharedPreferences prefs;

    /**
     * Editor shared with the remote-config callback, which fills it and applies it only after all
     * six values are read.
     */
    public SharedPreferences.Editor prefsEditor;


   public void showAppOpenAd(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
      appOpenAdManager.showAdIfAvailable(activity,onShowAdCompleteListener);
   }

   public void onActivityCreated(Activity p1, Bundle p2) {}

   public void onActivityDestroyed(Activity p1) {}

   public void onActivityPaused(Activity p1) {}

   public void onActivityResumed(Activity p1) {}

   public void onActivitySaveInstanceState(Activity p1, Bundle p2) {}

   /**
    * Activities started while the ad is showing are not recorded, so currentActivity keeps the
    * last screen that the foreground check and showAdIfAvailable use.
    */
   public void onActivityStarted(Activity activity) {

      if (!appOpenAdManager.isShowingAd)
         currentActivity = activity;
   }

   public void onActivityStopped(Activity p1) {}

   public interface OnShowAdCompleteListener {
      void onShowAdComplete();
   }


   @Override
   public void onCreate() {
      super.onCreate();
      instance = this;
      mainInstance = this;
      MyApplication.prefs = getSharedPreferences(adsConfigKey, MODE_PRIVATE);
      prefsEditor = prefs.edit();

      FirebaseApp.initializeApp(this);

       FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

       // Fetches within 100 seconds of the previous one are served from cached values instead of
       // the server.
       FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(100)
               .build();

       firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
       // Defaults apply until a fetch activates server values; if the task fails nothing below
       // runs, so prefs keep whatever earlier runs stored.
       firebaseRemoteConfig.setDefaultsAsync(RemoteDefaults.defaults);
       firebaseRemoteConfig.fetchAndActivate()
               .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                  @Override
                  public void onComplete(@NonNull Task<Boolean> task) {
                     if (task.isSuccessful()) {
                        try {
                           // The key is the package name with dots turned to underscores plus
                           // AdConfig.remoteConfigSuffix; for a package a.b.c it is a_b_c followed
                           // by the suffix.
                           JSONObject mainObject = new JSONObject(FirebaseRemoteConfig.getInstance().getString(getPackageName().replace(".", "_") + AdConfig.remoteConfigSuffix));

                           // getString throws on a missing field, which jumps to the catch before
                           // apply() and before the Facebook setup is posted.
                           prefsEditor.putString(fbAppIdKey, mainObject.getString("fb_appid"));
                           prefsEditor.putString(fbTokenKey, mainObject.getString("fb_token"));

                           prefsEditor.putString(apiKey,mainObject.getString("API"));
                           prefsEditor.putString(uploadApiKey,mainObject.getString("UploadAPI"));
                           prefsEditor.putString(inAppKeyName,mainObject.getString("InAppKey"));
                           prefsEditor.putString(weeklyKey,mainObject.getString("Weekly"));

                           prefsEditor.apply();


                           // Runs on the main thread 400 ms later and configures Facebook from the
                           // values just stored in prefs, not from the parsed JSON.
                           new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                              @Override
                              public void run() {

                                 Log.e("===", "fb_appid:= " + MyApplication.prefs.getString(fbAppIdKey, ""));

                                 Log.e("===", "API:= " + MyApplication.prefs.getString(apiKey, ""));
                                 Log.e("===", "API:= " + MyApplication.prefs.getString(uploadApiKey, ""));
                                 Log.e("===", "API:= " + MyApplication.prefs.getString(weeklyKey, ""));

                                 FacebookSdk.setApplicationId(prefs.getString(fbAppIdKey, ""));
                                 FacebookSdk.setClientToken(prefs.getString(fbTokenKey, ""));
                                 FacebookSdk.sdkInitialize((mainInstance));
                                 FacebookSdk.setAutoLogAppEventsEnabled(true);
                                 FacebookSdk.k();
                                 FacebookSdk.setAdvertiserIDCollectionEnabled(true);
                                 FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
                                 o_2.d(mainInstance).b();
                              }
                           }, 400);

                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     }
                  }
               });

      // Activity callbacks feed currentActivity, while the process observer receives ON_START and
      // ON_PAUSE for the app as a whole rather than for a single activity.
      registerActivityLifecycleCallbacks(this);
      ProcessLifecycleOwner.get().getLifecycle().addObserver(this);


      appOpenAdManager = new AppOpenAdManager();

   }


   /**
    * Preloads an ad when the app leaves the foreground, using the last started activity as the
    * load context; loadAd also returns early if a load is running or a fresh ad exists.
    */
   @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
   protected void onMoveToBackground() {
      if (!appOpenAdManager.isAdAvailable())
         appOpenAdManager.loadAd(currentActivity);

   }

   /**
    * Shows the ad on return to the foreground unless the last started activity is the splash,
    * privacy policy or settings screen, needToShow is set, or ActivitySplash.appopen equals "11"
    * ignoring case; that same string is the ad unit id that loadAd requests.
    */
   @OnLifecycleEvent(Lifecycle.Event.ON_START)
   protected void onMoveToForeground() {
      if (!(currentActivity instanceof ActivitySplash) &&
            !(currentActivity instanceof PrivacyPolicyActivity)
            && !(currentActivity instanceof SettingActivity)) {
         if (!needToShow && !ActivitySplash.appopen.equalsIgnoreCase("11")) {
            appOpenAdManager.showAd(this.currentActivity);
         }
      }
   }

   /**
    * Keeps at most one loaded app open ad: isLoading blocks overlapping loads, isShowingAd blocks
    * a second show, and loadTime lets isAdAvailable drop ads older than four hours.
    */
   public class AppOpenAdManager {
      private AppOpenAd appOpenAd = null;
      private boolean isLoading = false;
      public boolean loadFailed = false;
      private boolean isShowingAd = false;

      private long loadTime = 0;

      /**
       * Shows the ad with a listener that does nothing, for callers that need no completion
       * signal.
       */
      private void showAd(Activity activity) {
         showAdIfAvailable(activity, new OnShowAdCompleteListener() {
            @Override
            public void onShowAdComplete() {
            }
         });
      }

      /**
       * When no usable ad exists, the listener fires at once and a load starts; otherwise it fires
       * only after the ad is dismissed or fails to show, and each of those clears the ad and loads
       * the next. The ad is shown on currentActivity, while the activity argument only serves as
       * the load context.
       */
      private void showAdIfAvailable(final Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
         // If the app open ad is already showing, do not show the ad again.
         if (isShowingAd) {
            Log.d(LOG_TAG, "The app open ad is already showing.");
            return;
         }

         // If the app open ad is not available yet, invoke the callback then load the ad.
         if (!isAdAvailable()) {
            Log.d(LOG_TAG, "The app open ad is not ready yet.");
            onShowAdCompleteListener.onShowAdComplete();
            loadAd(activity);
            return;
         }

         Log.d(LOG_TAG, "Will show ad.");

         FullScreenContentCallback fullScreenContentCallback =
               new FullScreenContentCallback() {
                  @Override
                  public void onAdDismissedFullScreenContent() {
                     // Called when fullscreen content is dismissed.
                     // Set the reference to null so isAdAvailable() returns false.
                     AppOpenAdManager.this.appOpenAd = null;
                     isShowingAd = false;

                     Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");

                     onShowAdCompleteListener.onShowAdComplete();
                     loadAd(activity);
                  }

                  @Override
                  public void onAdFailedToShowFullScreenContent(AdError adError) {
                     // Called when fullscreen content failed to show.
                     // Set the reference to null so isAdAvailable() returns false.
                     AppOpenAdManager.this.appOpenAd = null;
                     isShowingAd = false;

                     Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());

                     onShowAdCompleteListener.onShowAdComplete();
                     loadAd(activity);
                  }

                  @Override
                  public void onAdShowedFullScreenContent() {
                     // Called when fullscreen content is shown.
                     isShowingAd = true;
                     Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                  }
               };

         appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
         appOpenAd.show(currentActivity);
      }

      /**
       * Compares the milliseconds since the last load with numHours hours. With numHours 4 the
       * limit is 14,400,000 ms, so an ad loaded 3 h 59 min ago (14,340,000 ms) still counts, and
       * one loaded exactly 4 h ago does not.
       */
      private boolean wasLoadedWithin(long numHours) {
         long dateDifference = (new Date()).getTime() - this.loadTime;
         long numMilliSecondsPerHour = 3600000;
         return (dateDifference < (numMilliSecondsPerHour * numHours));
      }

      public boolean isAdAvailable() {
         return (appOpenAd != null) && wasLoadedWithin(4);
      }

      public boolean hasLoadFailed() {
         return loadFailed;
      }

      /**
       * Clears loadFailed and sets isLoading before the request, so a second call during the load
       * returns early; both callbacks reset isLoading, and only success stores the ad and stamps
       * loadTime.
       */
      public void loadAd(final Context context) {
         // Do not load ad if there is an unused ad or one is already loading.
         if (isLoading || isAdAvailable()) {
            return;
         }

         loadFailed = false;

         isLoading = true;
         appOpenAdLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
               super.onAdFailedToLoad(loadAdError);
               isLoading = false;
               loadFailed = true;
               Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
               super.onAdLoaded(appOpenAd);
               appOpenAd = ad;
               isLoading = false;
               loadTime = (new Date()).getTime();

               Log.d(LOG_TAG, "onAdLoaded.");
            }
         };

         AppOpenAd.load(context, ActivitySplash.appopen, new AdRequest.Builder().build(),
               appOpenAdLoadCallback);
      }
   }

   private static final String LOG_TAG = "AppOpenAdManager";
}
