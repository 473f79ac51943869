// Stand-in for Audience Network (com.facebook.ads; the served SDK never answers a load under
// Robolectric): only what the app calls. Every load answers on the main looper with a loaded
// blank ad; nothing goes to the network.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain view that layouts can hold. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
