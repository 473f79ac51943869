package com.pribefen.lionwallpapers;

import android.app.Application;

import com.pribefen.lionwallpapers.data.model.AdsSettings;
import com.pribefen.lionwallpapers.data.model.AppItemChunk;
import com.pribefen.lionwallpapers.data.model.WallpaperChunk;

import app.connectivity.ConnectionLiveData;

/**
 * The application: holds the network state that every screen observes, and the data loaded from
 * Firestore at start. Each of the three values stays null until its load has answered.
 */
public class MyApp extends Application {
    /**
     * Set in onCreate, which runs before any activity starts, so screens can reach it from their
     * own onCreate.
     */
    public static MyApp instance;

    public AdsSettings adsSettings;
    public AppItemChunk appItemChunk;
    public WallpaperChunk lastChunk;

    private ConnectionLiveData appState;

    public static MyApp getInstance() {
        return instance;
    }

    public ConnectionLiveData getAppState() {
        return appState;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that everything started below can already reach the instance.
        instance = this;
        appState = new ConnectionLiveData(this);
        StartLoadKt.loadStartData(this);
    }
}
