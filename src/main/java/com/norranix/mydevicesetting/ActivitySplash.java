/*
 * Runs the launch screen: it restores cached ad unit ids from the "bdcPref" preferences, then,
 * when a network is up, downloads a '#'-separated list of "key$value" pairs for this package,
 * overwrites the matching public static fields and caches the set again. Each normal outcome of
 * that download calls next(), which may show the EEA consent form using the loaded pubid and then
 * calls goToMain(). goToMain() requests an app-open ad and starts a 300-second countdown that
 * checks once a second for lost network, a failed load or a ready ad, and opens MainActivity once
 * the ad closes or a shortcut condition is met.
 */
package com.norranix.mydevicesetting;

import com.norranix.mydevicesetting.ADStrucher.MyApplication;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.norranix.mydevicesetting.utils.HelperResizer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ActivitySplash extends AppCompatActivity {
    /**
     * Logo, title and progress bar, each sized through HelperResizer in onCreate.
     */
    ImageView logo,title;
    ProgressBar mProgress;
    Handler handler;

    /**
     * Ad settings that other classes read through these public static fields; getOnlineIds()
     * replaces each one with its cached value (default "11") and then with any downloaded value,
     * so these initial values only hold until onCreate runs.
     */
    public static String ads_loading_flg = "1";
    public static String ads_loading_flg_all = "0";
    public static String banner_main = "11";
    public static String banner_deviceinfo = "11";
    public static String banner_networkdetail = "11";
    public static String banner_cpu = "11";
    public static String banner_ram = "11";
    public static String banner_storage = "11";
    public static String banner_display = "11";
    public static String banner_model = "11";
    public static String banner_compass = "11";
    public static String banner_battery = "11";
    public static String banner_metaldetector = "11";
    public static String fullscreen_preload = "11";
    public static String full_screen_exit = "11";
    public static String fullscreen_splash = "11";
    public static String full_screen_start = "11";
    public static String full_screen_modeldisplay = "11";
    public static String full_screen_deviceinfo = "11";
    public static String full_screen_networkdetail = "11";
    public static String full_screen_storageinfo = "11";
    public static String full_screen_tools = "11";
    public static String full_screen_shortcuts = "11";
    public static String start_native = "11";
    public static String modeldisplay_native = "11";
    public static String storageinfo_native = "11";
    public static String tools_native = "11";
    public static String appopen = "11";
    public static String pubid = "11";
    /** Where the ad ids are fetched from: the address, then "<package>.txt". */
    public static String adsConfigAddress = "https://ads-config.example/AdsID/";

    /**
     * Opened in getOnlineIds() and kept as fields so the network callback can write the downloaded
     * values through the same editor.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor myEdit;

    /**
     * Built anew in next() each time it runs, after pubid has been loaded.
     */
    private ConsentSDK consentSDK;
    /**
     * Seconds left on the countdown, rounded up; set to 0 in goToMain() and again in onFinish().
     */
    private long secondsRemaining;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Hides the status bar while the splash is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        logo = (ImageView) findViewById(R.id.logo_id);
        title = (ImageView) findViewById(R.id.title);
        mProgress = (ProgressBar) findViewById(R.id.splash_screen_progress_bar);

        HelperResizer.getheightandwidth(ActivitySplash.this);
        HelperResizer.setSize(logo, 1080, 1232, true);
        HelperResizer.setSize(title, 952, 215, true);
        HelperResizer.setSize(mProgress, 780, 15, true);
        // Starts the id load, whose normal paths all end by calling next().
        getOnlineIds();

    }

    /**
     * Loads cached ids synchronously, then refreshes them from the network in the background; the
     * activity does not move on until next() is called.
     */
    private void getOnlineIds() {
        sharedPreferences = getSharedPreferences("bdcPref", 0);
        myEdit = sharedPreferences.edit();
        // The cached default here is "11", not the "1" of the field initializer, so a first launch
        // with nothing cached gets "11".
        ads_loading_flg = sharedPreferences.getString("ads_loading_flg", "11");
        ads_loading_flg_all = sharedPreferences.getString("ads_loading_flg_all", "11");
        banner_main = sharedPreferences.getString("banner_main", "11");
        banner_deviceinfo = sharedPreferences.getString("banner_deviceinfo", "11");
        banner_networkdetail = sharedPreferences.getString("banner_networkdetail", "11");
        banner_cpu = sharedPreferences.getString("banner_cpu", "11");
        banner_ram = sharedPreferences.getString("banner_ram", "11");
        banner_storage = sharedPreferences.getString("banner_storage", "11");
        banner_display = sharedPreferences.getString("banner_display", "11");
        banner_model = sharedPreferences.getString("banner_model", "11");
        banner_compass = sharedPreferences.getString("banner_compass", "11");
        banner_battery = sharedPreferences.getString("banner_battery", "11");
        banner_metaldetector = sharedPreferences.getString("banner_metaldetector", "11");
        fullscreen_preload = sharedPreferences.getString("fullscreen_preload", "11");
        full_screen_exit = sharedPreferences.getString("full_screen_exit", "11");
        full_screen_start = sharedPreferences.getString("full_screen_start", "11");
        full_screen_modeldisplay = sharedPreferences.getString("full_screen_modeldisplay", "11");
        full_screen_deviceinfo = sharedPreferences.getString("full_screen_deviceinfo", "11");
        full_screen_networkdetail = sharedPreferences.getString("full_screen_networkdetail", "11");
        full_screen_storageinfo = sharedPreferences.getString("full_screen_storageinfo", "11");
        full_screen_tools = sharedPreferences.getString("full_screen_tools", "11");
        full_screen_shortcuts = sharedPreferences.getString("full_screen_shortcuts", "11");
        fullscreen_splash = sharedPreferences.getString("fullscreen_splash", "11");
        start_native = sharedPreferences.getString("start_native", "11");
        modeldisplay_native = sharedPreferences.getString("modeldisplay_native", "11");
        storageinfo_native = sharedPreferences.getString("storageinfo_native", "11");
        tools_native = sharedPreferences.getString("tools_native", "11");
        appopen = sharedPreferences.getString("appopen", "11");
        pubid = sharedPreferences.getString("pubid", "11");

        // Without a connection the cached ids are used as they are and the splash moves on at
        // once.
        if (isNetworkAvailable()) {
            // The try covers only building and queueing the request; the callbacks run later on an
            // OkHttp worker thread, outside it.
            try {
                OkHttpClient client = new OkHttpClient();
                // Example: for this app the file is
                // ".../AdsID/com.norranix.mydevicesetting.txt".
                String site = adsConfigAddress + getPackageName() + ".txt";
                Request request = new Request.Builder()
                        .url(site)
                        .build();
                // enqueue() returns at once, so onCreate finishes and the splash stays on screen
                // while the file downloads.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Callbacks run off the main thread, so next(), which may show the consent
                        // dialog, is posted to the UI thread.
                        ActivitySplash.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                next();

                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Any status outside the 2xx range lands here and leaves the cached ids
                        // untouched.
                        if (!response.isSuccessful()) {
                            // continue with the cached ids, otherwise the splash never leaves
                            ActivitySplash.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    next();
                                }
                            });
                            // Thrown only after next() has been posted, so the splash moves on
                            // whatever becomes of the exception.
                            throw new IOException("Unexpected code " + response);
                        } else {
                            Headers responseHeaders = response.headers();
                            // Prints each response header to standard output.
                            for (int i = 0; i < responseHeaders.size(); i++) {
                                System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                            }
                            // The whole body is read as text and trimmed, so a trailing newline
                            // does not end up inside the last value.
                            String yourResponse = response.body().string();
                            yourResponse = yourResponse.trim();
                            yourResponse = yourResponse.trim();
                            // entries are "key$value" separated by '#'
                            String[] ar = yourResponse.split("#");
                            // For example "banner_main$X1#appopen$X2" splits into "banner_main$X1"
                            // and "appopen$X2"; the first gives key "banner_main" and value "X1",
                            // which replaces banner_main.
                            for (int il = 0; il < ar.length; il++) {
                                String ad = ar[il].split("\\$")[0].trim();
                                // Keys without a case are ignored, and ads_loading_flg_all has no
                                // case, so it keeps its cached value. A key sent twice keeps its
                                // later value.
                                switch (ad) {
                                    case "ads_loading_flg":
                                        ads_loading_flg = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "banner_main":
                                        banner_main = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "banner_deviceinfo":
                                        banner_deviceinfo = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "banner_networkdetail":
                                        banner_networkdetail = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "banner_cpu":
                                        banner_cpu = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "banner_ram":
                                        banner_ram = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "banner_storage":
                                        banner_storage = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "banner_display":
                                        banner_display = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "banner_model":
                                        banner_model = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "banner_compass":
                                        banner_compass = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "banner_battery":
                                        banner_battery = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "banner_metaldetector":
                                        banner_metaldetector = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "full_screen_start":
                                        full_screen_start = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "full_screen_exit":
                                        full_screen_exit = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "full_screen_modeldisplay":
                                        full_screen_modeldisplay = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "full_screen_deviceinfo":
                                        full_screen_deviceinfo = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "full_screen_networkdetail":
                                        full_screen_networkdetail = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "full_screen_storageinfo":
                                        full_screen_storageinfo = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "full_screen_tools":
                                        full_screen_tools = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "full_screen_shortcuts":
                                        full_screen_shortcuts = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "fullscreen_preload":
                                        fullscreen_preload = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "fullscreen_splash":
                                        fullscreen_splash = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "storageinfo_native":
                                        storageinfo_native = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "modeldisplay_native":
                                        modeldisplay_native = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "start_native":
                                        start_native = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "tools_native":
                                        tools_native = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "appopen":
                                        appopen = ar[il].split("\\$")[1].trim();
                                        break;
                                    case "pubid":
                                        pubid = ar[il].split("\\$")[1].trim();
                                        break;
                                }
                            }
                            // Every field is written back, downloaded or not, so the cache holds
                            // the full current set for the next launch.
                            myEdit.putString("ads_loading_flg", ads_loading_flg);
                            myEdit.putString("ads_loading_flg_all", ads_loading_flg_all);
                            myEdit.putString("banner_main", banner_main);
                            myEdit.putString("banner_deviceinfo", banner_deviceinfo);
                            myEdit.putString("banner_networkdetail", banner_networkdetail);
                            myEdit.putString("banner_cpu", banner_cpu);
                            myEdit.putString("banner_ram", banner_ram);
                            myEdit.putString("banner_storage", banner_storage);
                            myEdit.putString("banner_display", banner_display);
                            myEdit.putString("banner_model", banner_model);
                            myEdit.putString("banner_compass", banner_compass);
                            myEdit.putString("banner_battery", banner_battery);
                            myEdit.putString("banner_metaldetector", banner_metaldetector);
                            myEdit.putString("fullscreen_preload", fullscreen_preload);
                            myEdit.putString("full_screen_exit", full_screen_exit);
                            myEdit.putString("fullscreen_splash", fullscreen_splash);
                            myEdit.putString("full_screen_start", full_screen_start);
                            myEdit.putString("full_screen_modeldisplay", full_screen_modeldisplay);
                            myEdit.putString("full_screen_deviceinfo", full_screen_deviceinfo);
                            myEdit.putString("full_screen_networkdetail", full_screen_networkdetail);
                            myEdit.putString("full_screen_storageinfo", full_screen_storageinfo);
                            myEdit.putString("full_screen_tools", full_screen_tools);
                            myEdit.putString("full_screen_shortcuts", full_screen_shortcuts);
                            myEdit.putString("start_native", start_native);
                            myEdit.putString("modeldisplay_native", modeldisplay_native);
                            myEdit.putString("storageinfo_native", storageinfo_native);
                            myEdit.putString("tools_native", tools_native);
                            myEdit.putString("appopen", appopen);
                            myEdit.putString("pubid", pubid);
                            // commit() writes synchronously on this worker thread, so the values
                            // are stored before next() is posted.
                            myEdit.commit();
                            ActivitySplash.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    next();
                                }
                            });
                        }
                    }
                });
            } catch (Exception e) {
                // Reached only if building or queueing the request throws; the splash then moves
                // on with the cached ids.
                next();
            }
        } else {
            next();
        }
    }

    /**
     * Rebuilds the consent helper with the current pubid, then asks for consent only when it has
     * not been given yet, a network is up and the user is located in the EEA; otherwise it goes
     * straight to goToMain().
     */
    void next(){
        initConsentSDK(getApplicationContext());
        // The stored flag is tested first, so a user who has already answered skips the network
        // and location checks.
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(getApplicationContext())) {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                        // Whatever the result, the answer is recorded as done so the form is not
                        // shown on later launches; the static dialog is then closed before moving
                        // on.
                        setPref();
                        ConsentSDK.Builder.dialog.dismiss();
                        goToMain();
                }
            });
        } else {
            goToMain();
        }
    }
    /**
     * Requests an app-open ad unless one is already loaded, then waits for it with a countdown.
     */
    public void goToMain() {
        secondsRemaining=0;
        MyApplication I = (MyApplication) getApplication();
         if(!I.appOpenAdManager.isAdAvailable()){
            I.appOpenAdManager.loadAd(this);
        }
        // 300 seconds ticking once a second is an upper bound on the wait, since onTick leaves
        // early once an outcome is known.
        createTimer(300);
    }

    /**
     * Countdown of the given seconds whose ticks test, in order, for lost network, a failed ad
     * load and a ready ad; the first match ends the splash and cancels the timer.
     */
    private void createTimer(long seconds) {
        CountDownTimer countDownTimer =
                new CountDownTimer(seconds * 1000,  1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Rounds up: 298400 ms left gives 298 + 1 = 299 seconds. The first tick
                        // comes right at start with about 300000 ms left, giving 300 or 301, which
                        // fails the "< seconds" tests, so checking begins on the second tick.
                        secondsRemaining = millisUntilFinished / 1000 + 1;
                        if (secondsRemaining <seconds && !isNetworkAvailable()) {
                            // Clears the MyApplication needToShow flag before leaving, as each
                            // exit in this timer does.
                            MyApplication.needToShow = false;
                            nextActivity();
                            cancel();
                        } else if(secondsRemaining <seconds && ((MyApplication)getApplication()).appOpenAdManager.hasLoadFailed())
                        {
                            MyApplication.needToShow = false;
                            ((MyApplication)getApplication()).appOpenAdManager.loadFailed=false;
                            nextActivity();
                            cancel();
                        }
                        else if(secondsRemaining <seconds && ((MyApplication)getApplication()).appOpenAdManager.isAdAvailable()){
                            Application ap = getApplication();
                            // Falls back to leaving directly if the application object is not a
                            // MyApplication.
                            if (!(ap instanceof MyApplication)) {
                                MyApplication.needToShow = false;
                                nextActivity();

                                cancel();
                            }else {
                                ((MyApplication) ap)
                                        .showAppOpenAd(
                                                ActivitySplash.this,
                                                new MyApplication.OnShowAdCompleteListener() {
                                                    @Override
                                                    public void onShowAdComplete() {
                                                        MyApplication.needToShow = false;
                                                        nextActivity();
                                                    }
                                                });


                                // The timer stops once the ad is asked to show; leaving then waits
                                // for onShowAdComplete instead of the clock.
                                cancel();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        secondsRemaining = 0;
                        Application ap = getApplication();
                        if (!(ap instanceof MyApplication)) {
                            MyApplication.needToShow = false;
                            nextActivity();
                            return;
                        }
                        ((MyApplication) ap).showAppOpenAd(
                                ActivitySplash.this,
                                new MyApplication.OnShowAdCompleteListener() {
                                    @Override
                                    public void onShowAdComplete() {
                                        MyApplication.needToShow = false;
                                        nextActivity();

                                    }
                                });

                    }
                };
        // Starting here makes the first onTick fire right away, before any second has passed.
        countDownTimer.start();
    }


    /**
     * Asks HelperResizer to load an interstitial, then opens MainActivity; finish() removes the
     * splash from the back stack so Back does not return to it.
     */
    private void nextActivity() {
        HelperResizer.loadInterstitial(getApplicationContext());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * getActiveNetworkInfo() gives null when no network is active, which counts as unavailable, as
     * does a network that is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (networkInfo != null && networkInfo.isConnected()) {
            isAvailable = true;
        }
        return isAvailable;
    }

    private void initConsentSDK(Context context) {

        // Uses pubid, so it must run after getOnlineIds() has set it, which next() ensures by
        // being called only from that load.
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG")
                .addPublisherId(pubid)
                .build();
    }

    /**
     * Stores "isDone" in "consentpreff", the same flag isConsentDone() reads; apply() writes it in
     * the background.
     */
    void setPref(){
        SharedPreferences preferences = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("isDone",true);
        edit.apply();
    }

    /**
     * False until setPref() has run on this install.
     */
    boolean isConsentDone(){
        SharedPreferences preferences = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        return preferences.getBoolean("isDone",false);
    }
}
