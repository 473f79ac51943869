/*
 * Scales each carousel page by its distance from the centre using scale = (1 - |position|) * 0.14
 * + 0.85, so position 0 gives 0.99, ±0.5 gives 0.92 and ±1 gives 0.85.
 */
package dorvevik;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

public final class CarouselPageTransformer
        implements ViewPager2.PageTransformer {
    public static final CarouselPageTransformer INSTANCE = new CarouselPageTransformer();

    @Override
    public final void transformPage(View view, float position) {
        Intrinsics.checkNotNullParameter(view, "page");
        float scale = (1.0f - Math.abs(position)) * 0.14f + 0.85f;
        // The same factor on both axes keeps the page's aspect ratio.
        view.setScaleY(scale);
        view.setScaleX(scale);
    }
}
