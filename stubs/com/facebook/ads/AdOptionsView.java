// Stand-in for Audience Network (com.facebook.ads; the served SDK never answers a load under
// Robolectric): only what the app calls. Every load answers on the main looper with a loaded
// blank ad; nothing goes to the network.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** The ad choices corner: an empty view. */
public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
