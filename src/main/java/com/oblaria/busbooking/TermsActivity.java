/*
 * Shows a fixed terms page inside an in-app WebView with JavaScript turned on, keeping any links
 * the user follows inside that same view.
 */
package com.oblaria.busbooking;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class TermsActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        webView = findViewById(R.id.wV);

        // Installing a WebViewClient keeps followed links loading in this WebView; without a
        // client, the system would hand them to an external browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl("http://portal.example/Support/terms");



    }
}
