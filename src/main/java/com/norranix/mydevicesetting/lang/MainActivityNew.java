/*
 * Runs the language picker screen. It builds a fixed list of seventeen languages, pre-marks the
 * one matching LocaleHelper's current language, and shows them through LanguageAdapter, which
 * reports taps back through onLanguageSelected. While the screen is set up, an interstitial ad and
 * a banner ad also start loading. The Done button saves the chosen language both to the "language"
 * SharedPreferences and to LocaleHelper. It then opens InfoActivity on first launch,
 * SettingActivity when the screen was opened with the "isSetting" extra, or otherwise the main
 * screen or the subscription screen depending on a stored subscription flag.
 */
package com.norranix.mydevicesetting.lang;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norranix.mydevicesetting.ADStrucher.AdConfig;
import com.norranix.mydevicesetting.ADStrucher.AdHelper;
import com.norranix.mydevicesetting.ADStrucher.InterstitialAds;
import com.norranix.mydevicesetting.InfoActivity;
import com.norranix.mydevicesetting.R;
import com.norranix.mydevicesetting.SettingActivity;
import com.norranix.mydevicesetting.activity.MainActivity;
import com.norranix.mydevicesetting.inAppSubscription.AppSubscriptionActivity;

import databinding.MainActivityNewBinding;
import hc.SubscriptionPrefs;
import jc.BaseActivity;
import locale.Language;
import locale.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's selection listener, so each row tap lands in onLanguageSelected with
 * the tapped Language.
 */
public class MainActivityNew extends BaseActivity implements LanguageAdapter.LanguageSelectionListener {

   Context context=this;

    /**
     * A raw list that only ever holds Language objects; it is cast to List<Language> or ArrayList
     * where typed access is needed.
     */
    List languages = new ArrayList<>();
    MainActivityNewBinding binding;
    LanguageAdapter languageAdapter;
    /**
     * Display name and native name shown in the header, for example "Spanish" and "Española";
     * selectedLanguageName is also handed to the adapter.
     */
    String selectedLanguageName,selectedLanguageNativeName;
    String defaultLanguageCode;
    /**
     * Both flags come from intent extras in onCreate and default to false.
     */
    boolean exitOnBack,openSettings;
    @Override
    public void onBackPressed() {
        // Because super is not called, back presses do nothing unless the screen was started with
        // "exit" set to true, in which case the activity finishes.
        if(exitOnBack){
            finish();
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding= MainActivityNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        exitOnBack = getIntent().getBooleanExtra("exit", false);
        openSettings = getIntent().getBooleanExtra("isSetting", false);

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(context);
        binding.languageRecyclerView.setLayoutManager(gridLayoutManager);
        binding.languageRecyclerView.setItemAnimator(new DefaultItemAnimator());



        // Keeps the interstitial in the static AdConfig field and starts loading it with the
        // configured ad ID.
        AdConfig.interstitialAd = new InterstitialAds(this);
        AdConfig.interstitialAd.load(AdConfig.interstitialAdId);

        AdHelper bannerAdController = new AdHelper(MainActivityNew.this);
        binding.bannerAdLayout.adFrame.setBackground(bannerAdController.getAdBackground());
        binding.bannerAdLayout.getRoot().setVisibility(View.VISIBLE);
        // The shimmer placeholder stays until the callback fires: on load the ad container is
        // shown and the placeholder hidden, and on failure the whole banner block is hidden.
        binding.bannerAdLayout.loadingPlaceholder.startShimmer();
        bannerAdController.loadAd(
                AdConfig.bannerAdId,
                binding.bannerAdLayout.bannerContent.adContainer,
                AdConfig.bannerAdType,
                MainActivityNew.this,
                new AdHelper.AdCallback() {
                    @Override
                    public void onAdLoaded() {
                        binding.bannerAdLayout.bannerContent.adContainer.setVisibility(View.VISIBLE);
                        binding.bannerAdLayout.loadingPlaceholder.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdFailed() {
                        binding.bannerAdLayout.getRoot().setVisibility(View.GONE);
                    }
                }
        );


        languages=new ArrayList<>();

        SharedPreferences sharedPreferences = getSharedPreferences("language", Context.MODE_PRIVATE);
        // This editor is shared with the Done lambda, so the counter values put just below are
        // only committed when Done runs one of its apply calls.
        SharedPreferences.Editor editor = sharedPreferences.edit();


        // When the launch extra "count_main" equals 100, "lan_count2" is reset to 0 and
        // "lan_count" to 1.
        if (getIntent().getIntExtra("count_main",0)==100){
            editor.putInt("lan_count2", 0);
            editor.putInt("lan_count", 1);
        }

        // Captured once at creation and used by Done as the fallback when no language object was
        // chosen.
        defaultLanguageCode = LocaleHelper.getLanguage();

        // With nothing saved yet the header reads "English (Default)".
        selectedLanguageName=sharedPreferences.getString("lan_select_name","English");
        selectedLanguageNativeName=sharedPreferences.getString("lan_select_name2","Default");
        binding.selectedLanguageText.setText(""+selectedLanguageName);
        binding.selectedLanguageText.setText(selectedLanguageName + " (" + selectedLanguageNativeName + ")");



        // Each entry holds the code passed to LocaleHelper, the English name, the native name, an
        // unselected flag and a flag drawable.
        languages.add(new Language("en", "English","Default", false, R.drawable.usa));
        languages.add(new Language("es", "Spanish", "Española", false, R.drawable.spain));
        languages.add(new Language("pt", "Portuguese",  "Português", false, R.drawable.portugal));
        languages.add(new Language("hi", "Hindi", "हिंदी", false, R.drawable.india));
        languages.add(new Language("fr", "French", "Français", false, R.drawable.france));
        languages.add(new Language("de", "German","Deutsch",  false, R.drawable.germany));
        languages.add(new Language("pa", "Punjabi",  "ਪੰਜਾਬੀ", false, R.drawable.punjabi));
        languages.add(new Language("ru", "Russian",  "Русский",false, R.drawable.russia));
        languages.add(new Language("in", "Indonesian",  "Indonesia", false, R.drawable.indonesia));
        languages.add(new Language("ja", "Japanese",  "日本語", false, R.drawable.jp));
        languages.add(new Language("zh", "Chinese",  "中国人", false, R.drawable.chinese));
        languages.add(new Language("nl", "Dutch",  "Nederlands", false, R.drawable.dutch));
        languages.add(new Language("it", "Italian",  "Italiano", false, R.drawable.italy));
        languages.add(new Language("ko", "Korean",  "한국인", false, R.drawable.korea));
        languages.add(new Language("th", "Thai",  "แบบไทย", false, R.drawable.thailand));
        languages.add(new Language("tr", "Turkish",  "Türkçe", false, R.drawable.turkey));
        languages.add(new Language("vi", "Vietnamese",  "Tiếng Việt", false, R.drawable.vietnum));

        // Mark the language matching the current locale as selected
        for (Language language : (List<Language>) languages) {
            // If LocaleHelper currently reports "es", the Spanish entry is marked selected and
            // stored in selectedLanguage, so Done saves it even without a tap; with no match
            // selectedLanguage stays null.
            if (language.code.equals(LocaleHelper.getLanguage())) {
                language.selected = true;
                selectedLanguage =language;
            }
        }

        if (languages != null){
            binding.languageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            languageAdapter = new LanguageAdapter(this,(ArrayList) languages,selectedLanguageName,this);
            binding.languageRecyclerView.setAdapter(languageAdapter);
        }

        binding.doneButton.setOnClickListener(view ->
        {
            // Choice order: the tapped or pre-marked language, then the locale captured at
            // startup, then English. Every branch sets "lan_count" to 1 and marks the language as
            // selected in LocaleHelper.
            if (selectedLanguage != null) {
                editor.putString("lan_select", selectedLanguage.code);
                editor.putString("lan_select_name", selectedLanguage.name);
                editor.putString("lan_select_name2", selectedLanguage.nativeName);
                editor.putInt("lan_count", 1);
                editor.apply();

                LocaleHelper.setLanguageSelected(true);
                LocaleHelper.setLanguage(selectedLanguage.code);
                LocaleHelper.setLanguageName(selectedLanguage.name);

            }
            else if(defaultLanguageCode!=null){
                LocaleHelper.setLanguageSelected(true);
                String langCode = defaultLanguageCode;
                LocaleHelper.setLanguage(langCode);
                editor.putString("lan_select", defaultLanguageCode);
                // Reuses the names read from preferences at startup rather than names looked up
                // from defaultLanguageCode.
                editor.putString("lan_select_name", selectedLanguageName);
                editor.putString("lan_select_name2",selectedLanguageNativeName);
                editor.putInt("lan_count", 1);
                editor.apply();
            }
            else{
                // Reached only when LocaleHelper returned null at startup, so English is both
                // applied and saved.
                LocaleHelper.setLanguageSelected(true);
                String langCode = "en";
                LocaleHelper.setLanguage(langCode);
                editor.putString("lan_select", "en");
                editor.putString("lan_select_name", "English");
                editor.putString("lan_select_name2","Default");
                editor.putInt("lan_count", 1);
                editor.apply();
            }
            SharedPreferences sharedPreferences1 = getSharedPreferences("MyPrefs", MODE_PRIVATE);
            // A missing "isFirstLaunch" key counts as true, so the first Done opens InfoActivity
            // and then clears the flag, and later taps take the other branch.
            boolean isFirstLaunch = sharedPreferences1.getBoolean("isFirstLaunch", true);

            if (isFirstLaunch) {
                startActivity(new Intent(MainActivityNew.this, InfoActivity.class));
                sharedPreferences1.edit().putBoolean("isFirstLaunch", false).apply();
            }
            else {
                if (openSettings) {
                    startActivity(new Intent(MainActivityNew.this, SettingActivity.class));
                } else {
                    // A missing "subscriptionkey" counts as not subscribed, which routes to
                    // AppSubscriptionActivity with the "exitt" extra.
                    if(SubscriptionPrefs.getInstance(MainActivityNew.this).getBoolean("subscriptionkey", Boolean.FALSE)) {
                        startActivity(new Intent(MainActivityNew.this,  MainActivity.class));
                    }else {
                        startActivity(new Intent(MainActivityNew.this, AppSubscriptionActivity.class).putExtra("exitt", true));
                    }
                }
            }

        });


    }

    /**
     * Declared after onCreate but used by it; it stays null until the locale match in onCreate or
     * a row tap sets it.
     */
    private Language selectedLanguage=null;
    @Override
    public void onLanguageSelected(String position, String DefaultNative, Language language) {
        selectedLanguage=language;
        selectedLanguageName=position;

        binding.selectedLanguageText.setText(position + " (" + DefaultNative + ")");
        binding.flagImage.setImageResource(language.flagResId);
        languageAdapter = new LanguageAdapter(this,(ArrayList) languages, selectedLanguageName,MainActivityNew.this);
        binding.languageRecyclerView.setAdapter(languageAdapter);
    }
}
