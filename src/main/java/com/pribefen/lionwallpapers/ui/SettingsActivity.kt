/*
 * Wires five settings controls to the same listener class. Each control is told apart only by the
 * integer kind it passes, from 0 for the toolbar's navigation icon up to 4 for contact.
 */
package com.pribefen.lionwallpapers.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.ui.listener.SettingsClickListener
import com.pribefen.lionwallpapers.R

/**
 * Settings rows: back, privacy policy, terms, DMCA and contact, each through SettingsClickListener
 * with its kind.
 */
class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come first, because every lookup below searches the inflated layout.
        setContentView(R.layout.activity_settings)
        // The toolbar gets a navigation click rather than a view click, so only its navigation
        // icon sends kind 0.
        findViewById<Toolbar>(R.id.settings_activity_toolbar).setNavigationOnClickListener(SettingsClickListener(this, 0))
        findViewById<View>(R.id.settings_activity_privacy_policy).setOnClickListener(SettingsClickListener(this, 1))
        findViewById<View>(R.id.settings_activity_terms).setOnClickListener(SettingsClickListener(this, 2))
        findViewById<View>(R.id.settings_activity_dmca).setOnClickListener(SettingsClickListener(this, 3))
        findViewById<View>(R.id.settings_activity_contact).setOnClickListener(SettingsClickListener(this, 4))
    }
}
