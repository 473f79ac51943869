/*
 * RecyclerView adapter for the wallpaper carousel, mixing wallpaper images and native ad cards in
 * one list. Each item's viewType picks the row: 0 inflates an image row and any other value an ad
 * row. onBindViewHolder repeats the same test, so its holder cast matches. Image rows show a
 * blurred placeholder decoded from the item's base64 field while Glide loads the larger preview.
 * Ad rows start a new ad request on every bind and are filled by NativeAdLoadListener. The click
 * callback reaches image rows through their ripple overlay.
 */
package dorvevik;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.pribefen.lionwallpapers.R;

import app.ui.listener.ReportClickListener;

import wallpaper.model.Wallpaper;

import java.util.List;

import app.function.Function2;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import imaging.BitmapsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperCarouselAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read on every count, type and bind call. The adapter holds the caller's list reference, so
     * changes to that list need a matching notify call before they show.
     */
    public final List<Wallpaper> items;
    /**
     * Two-int click callback handed to every holder. The unchecked cast from the wildcard
     * parameter type only narrows generics and does not change the object.
     */
    public final Function2<Integer, Integer, Unit> onItemClick;

    public WallpaperCarouselAdapter(List<Wallpaper> list, Function2<? super Integer, ? super Integer, Unit> onClick) {
        this.items = list;
        this.onItemClick = (Function2<Integer, Integer, Unit>) onClick;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own viewType becomes the RecyclerView type, so 0 means image and anything
        // else means ad, in both create and bind.
        return this.items.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Only 0 selects the image layout; for example, types 1 and 2 both get the ad layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_carousel_item, parent, false);
            return new ImageViewHolder(view, this.onItemClick);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_carousel_item, parent, false);
        return new NativeAdViewHolder(view, this.onItemClick);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Wallpaper wallpaper = this.items.get(position);
        // Branches on the item rather than the holder. A holder created for type 0 meets a type-0
        // item here because RecyclerView reuses holders by the type from getItemViewType.
        if (wallpaper.viewType == 0) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            // The small base64 blur is decoded synchronously on each bind and serves as the
            // placeholder until the preview arrives.
            BitmapDrawable bitmapDrawable = new BitmapDrawable(holder.itemView.getResources(), BitmapsKt.decodeBase64Bitmap(wallpaper.blurBase64));
            // IMMEDIATE priority puts this preview ahead of other queued loads, and the cross-fade
            // blends it over the blur placeholder. Glide.with(view) ties the request to the view's
            // lifecycle.
            RequestBuilder<Drawable> request = Glide.with(imageHolder.imageView).load(wallpaper.urlPreviewBig).placeholder(bitmapDrawable).transition(DrawableTransitionOptions.withCrossFade()).priority(Priority.IMMEDIATE);
            // Loading into the ImageView replaces any earlier request on it, so a recycled holder
            // does not end up showing the previous wallpaper.
            request.into(imageHolder.imageView);
        } else {
            NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
            // A new ad object and request are made on each bind, so scrolling back to an ad
            // position loads another ad instead of reusing the first one.
            NativeAd nativeAd = new NativeAd(holder.itemView.getContext(), "YOUR_PLACEMENT_ID");
            // The listener keeps both the ad and the holder, and fills the holder only when the
            // load succeeds.
            NativeAdListener nativeAdListener = new NativeAdLoadListener(nativeAd, adHolder);
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        }
    }

    /**
     * Holds the views of the ad card layout, looked up once when the holder is created.
     * NativeAdLoadListener writes into them after each load.
     */
    public static final class NativeAdViewHolder
            extends RecyclerView.ViewHolder {
        public final CardView adUnitCard;
        public final ViewGroup adChoicesContainer;
        public final MediaView iconView;
        public final MediaView mediaView;
        public final TextView sponsoredView;
        public final TextView titleView;
        public final TextView socialContextView;
        public final RelativeLayout callToActionLayout;
        public final TextView bodyView;
        public final TextView callToActionButton;

        public NativeAdViewHolder(View view, final Function2<? super Integer, ? super Integer, Unit> onClick) {
            super(view);
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            // Each lookup is checked right away, so a layout missing one of these ids fails at
            // creation with the id in the message, not later during binding.
            View found = view.findViewById(R.id.ad_unit);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.ad_unit");
            this.adUnitCard = (CardView)found;
            found = view.findViewById(R.id.native_ad_icon);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.native_ad_icon");
            this.iconView = (MediaView)found;
            found = view.findViewById(R.id.native_ad_title);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.native_ad_title");
            this.titleView = (TextView)found;
            found = view.findViewById(R.id.native_ad_sponsored_label);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.native_ad_sponsored_label");
            this.sponsoredView = (TextView)found;
            found = view.findViewById(R.id.ad_choices_container);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.ad_choices_container");
            // The container is cast to LinearLayout, so the layout must declare this id with that
            // class; the field keeps only the ViewGroup type.
            this.adChoicesContainer = (LinearLayout)found;
            found = view.findViewById(R.id.native_ad_media);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.native_ad_media");
            this.mediaView = (MediaView)found;
            found = view.findViewById(R.id.native_ad_social_context);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.native_ad_social_context");
            this.socialContextView = (TextView)found;
            found = view.findViewById(R.id.native_ad_body);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.native_ad_body");
            this.bodyView = (TextView)found;
            found = view.findViewById(R.id.native_ad_call_to_action);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.native_ad_call_to_action");
            this.callToActionLayout = (RelativeLayout)found;
            found = view.findViewById(R.id.native_ad_btn_text);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.native_ad_btn_text");
            this.callToActionButton = (TextView)found;
        }
    }

    /**
     * Holder for a wallpaper image row. IMAGE_TYPE equals the viewType 0 that the adapter checks.
     */
    public static final class ImageViewHolder
            extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public static final int IMAGE_TYPE;

        static  {
            IMAGE_TYPE = 0;
        }

        public ImageViewHolder(View view, final Function2<? super Integer, ? super Integer, Unit> onClick) {
            super(view);
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            View found = view.findViewById(R.id.wallpaper_carousel_item_image);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.wallpaper_carousel_item_image");
            this.imageView = (ImageView)found;
            // Clicks are taken on the ripple overlay view rather than on the image itself.
            // ReportClickListener receives the callback and this holder.
            found = view.findViewById(R.id.wallpaper_carousel_item_clickable_ripple);
            Intrinsics.checkNotNullExpressionValue(found, "itemView.wallpaper_carousel_item_clickable_ripple");
            found.setOnClickListener(new ReportClickListener(onClick, this));
        }
    }
}
