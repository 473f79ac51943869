/*
 * Loads a single page into a WebView from the launching intent. The toolbar's navigation icon goes
 * to ClickDispatcher.
 */
package com.pribefen.lionwallpapers.ui

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.ui.listener.ClickDispatcher
import com.pribefen.lionwallpapers.R

/**
 * Shows the page given in the "extra web page" extra.
 */
class WebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<Toolbar>(R.id.web_view_activity_toolbar).setNavigationOnClickListener(ClickDispatcher(this))
        // The !! throws a NullPointerException when the activity is started without the extra,
        // before anything loads.
        findViewById<WebView>(R.id.web_view_activity_web_view).loadUrl(intent.getStringExtra("extra web page")!!)
    }
}
