/*
 * Hosts a full-screen WebView that loads a public speed-test page with JavaScript enabled. Each
 * time a page finishes loading, an injected script hides the header, the footer and the listed
 * classes, then clicks the first button on the page. Long presses are swallowed, and Back reopens
 * MainActivity with "key12" set to 3.
 */
package com.norranix.mydevicesetting.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norranix.mydevicesetting.R;

import jc.BaseActivity;

@SuppressLint("SetJavaScriptEnabled")
public class SpeedTestActivity extends BaseActivity {

    private WebView webView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("key12", 3);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_speed_test);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        webView = findViewById(R.id.speed_web_view);
        WebSettings webSettings = webView.getSettings();
        // The script injected in onPageFinished needs JavaScript, so this setting is required for
        // the hiding and auto-click to work.
        webSettings.setJavaScriptEnabled(true);

        WebView.setWebContentsDebuggingEnabled(true);
        webView.loadUrl("https://openspeedtest.com/");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {


                // The script is an immediately invoked function. It adds a style rule marked
                // !important so the page's own CSS cannot show the hidden parts again, then clicks
                // the first element that querySelector('button') finds. onPageFinished can fire
                // more than once, and the script runs again each time.
                String js = "(function() {" +
                        "var style = document.createElement('style');" +
                        "style.innerHTML = 'header, footer, .other-unwanted-classes { display: none !important; }';" +
                        "document.head.appendChild(style);" +
                        "document.querySelector('button').click();" +
                        "})();";
                webView.evaluateJavascript(js, null);
            }
        });


        // Consume long presses so the page shows no selection or context menu
        webView.setOnLongClickListener(view -> true);
        webView.setHapticFeedbackEnabled(false);


        // This override only calls super, so progress has no visible effect on the screen.
        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }
        });

    }
}
