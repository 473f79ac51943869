/*
 * Binds a freshly loaded native ad into a carousel ad holder. The adapter creates one listener per
 * ad request and passes it in through the load config. When the ad SDK reports a load, the text
 * fields, the options view and the click registration are all filled from that ad. Clicks, errors,
 * impressions and media downloads are received but do nothing here.
 */
package dorvevik;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

import dorvevik.WallpaperCarouselAdapter.NativeAdViewHolder;

/**
 * Fills a NativeAdViewHolder once its ad has loaded; the holder's itemView must be a
 * NativeAdLayout, or the cast throws.
 */
public final class NativeAdLoadListener
        implements NativeAdListener {
    public final NativeAd ad;
    public final NativeAdViewHolder holder;

    @Override
    public void onAdLoaded(Ad ad) {
        // Clears any earlier view registration of this ad before the registration at the end, so a
        // repeated load does not leave two sets of views bound.
        this.ad.unregisterView();
        AdOptionsView adOptionsView = new AdOptionsView(this.holder.itemView.getContext(), this.ad, (NativeAdLayout)this.holder.itemView);
        // Empties the container first, so a rebound holder ends up with a single options view
        // rather than one per load.
        this.holder.adChoicesContainer.removeAllViews();
        this.holder.adChoicesContainer.addView(adOptionsView, 0);
        this.holder.titleView.setText(this.ad.getAdvertiserName());
        this.holder.bodyView.setText(this.ad.getAdBodyText());
        this.holder.socialContextView.setText(this.ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the call-to-action's space in the layout when the ad
        // has no call to action.
        this.holder.callToActionLayout.setVisibility(this.ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        this.holder.callToActionButton.setText(this.ad.getAdCallToAction());
        this.holder.sponsoredView.setText(this.ad.getSponsoredTranslation());
        // Only these four views are registered as clickable; the body, social-context and
        // sponsored text are left out of the list.
        ArrayList<View> arrayList = new ArrayList<View>();
        arrayList.add(this.holder.iconView);
        arrayList.add(this.holder.callToActionLayout);
        arrayList.add(this.holder.titleView);
        arrayList.add(this.holder.callToActionButton);
        this.ad.registerViewForInteraction(this.holder.adUnitCard, this.holder.mediaView, this.holder.iconView, arrayList);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    public NativeAdLoadListener(NativeAd nativeAd, NativeAdViewHolder viewHolder) {
        this.ad = nativeAd;
        this.holder = viewHolder;
    }
}
