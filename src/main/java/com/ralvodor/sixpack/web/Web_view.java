/*
 * Activity that shows a single fixed web page in a WebView with image loading and JavaScript
 * enabled, and closes itself when the back layout is tapped.
 */
package com.ralvodor.sixpack.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ralvodor.sixpack.R;

/**
 * Webview
 */

public
class Web_view extends Activity {

    RelativeLayout back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_web);

        WebView browser = (WebView) findViewById(R.id.webview);
        browser.getSettings().setLoadsImagesAutomatically(true);
        browser.getSettings().setJavaScriptEnabled(true);
        // Overlay scrollbars are drawn inside the content area, so they take no layout width from
        // the page.
        browser.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        browser.buildDrawingCache();

        browser.loadUrl("http://fitnessapp.example/home");

        back = (RelativeLayout) findViewById(R.id.back_lay);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing removes this activity from the back stack and returns to the screen
                // beneath it.
                finish();

            }
        });


    }
}
