/*
 * Interstitial ad callback bound to a MainActivity. It requests a new ad through
 * MainActivity.loadInterstitialAd after the current ad is dismissed, fails or is clicked; display,
 * load and impression events do nothing.
 */
package app.ui.listener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.pribefen.lionwallpapers.ui.MainActivity;

public final class InterstitialListener implements InterstitialAdListener {

    public final MainActivity activity;

    public InterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        MainActivity.loadInterstitialAd(activity);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed request takes the same reload path as a dismissal, so another ad is requested
        // right away.
        MainActivity.loadInterstitialAd(activity);
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {
        MainActivity.loadInterstitialAd(activity);
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
