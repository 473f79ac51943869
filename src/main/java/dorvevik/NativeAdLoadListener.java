package dorvevik;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

import dorvevik.WallpaperCarouselAdapter.NativeAdViewHolder;

/**
 * Fills a NativeAdViewHolder once its ad has loaded; the holder passed in must be that type and
 * its itemView a NativeAdLayout, or the casts throw.
 */
public final class NativeAdLoadListener
        implements NativeAdListener {
    public final NativeAd ad;
    public final RecyclerView.ViewHolder holder;

    @Override
    public void onAdLoaded(Ad ad) {
        // Clears any earlier registration before binding the views again, so the ad never stays
        // attached to stale views.
        this.ad.unregisterView();
        AdOptionsView adOptionsView = new AdOptionsView(this.holder.itemView.getContext(), this.ad, (NativeAdLayout)this.holder.itemView);
        ((NativeAdViewHolder)this.holder).adChoicesContainer.removeAllViews();
        ((NativeAdViewHolder)this.holder).adChoicesContainer.addView(adOptionsView, 0);
        ((NativeAdViewHolder)this.holder).titleView.setText((CharSequence)this.ad.getAdvertiserName());
        ((NativeAdViewHolder)this.holder).bodyView.setText((CharSequence)this.ad.getAdBodyText());
        ((NativeAdViewHolder)this.holder).socialContextView.setText((CharSequence)this.ad.getAdSocialContext());
        ((NativeAdViewHolder)this.holder).callToActionLayout.setVisibility(this.ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        ((NativeAdViewHolder)this.holder).callToActionButton.setText((CharSequence)this.ad.getAdCallToAction());
        ((NativeAdViewHolder)this.holder).sponsoredView.setText((CharSequence)this.ad.getSponsoredTranslation());
        // Only these views are clickable; the body and social context text do not open the ad.
        ArrayList<View> arrayList = new ArrayList<View>();
        arrayList.add((View)((NativeAdViewHolder)this.holder).iconView);
        arrayList.add((View)((NativeAdViewHolder)this.holder).callToActionLayout);
        arrayList.add((View)((NativeAdViewHolder)this.holder).titleView);
        arrayList.add((View)((NativeAdViewHolder)this.holder).callToActionButton);
        NativeAd nativeAd = this.ad;
        NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder)this.holder;
        nativeAd.registerViewForInteraction(nativeAdViewHolder.adUnitCard, nativeAdViewHolder.mediaView, nativeAdViewHolder.iconView, arrayList);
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

    public NativeAdLoadListener(NativeAd nativeAd, RecyclerView.ViewHolder viewHolder) {
        this.ad = nativeAd;
        this.holder = viewHolder;
    }
}
