// Stand-in for Audience Network (com.facebook.ads; the served SDK never answers a load under
// Robolectric): only what the app calls. Every load answers on the main looper with a loaded
// blank ad; nothing goes to the network.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A blank banner: an empty view. */
public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** A banner has no listener here, so its blank load has nobody to tell. */
    public void loadAd() {
    }

    public void destroy() {
    }
}
