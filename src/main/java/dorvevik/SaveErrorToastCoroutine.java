package dorvevik;

import android.content.Context;
import android.widget.Toast;

import com.pribefen.lionwallpapers.ui.usewallpaper.UseWallpaperActivity;

import p9.p_2;

import y9.x_2;

/**
 * Coroutine body that reports a save failure to the user by showing the exception message as a
 * short toast.
 */
@l9.e_2(c="com.pribefen.lionwallpapers.ui.usewallpaper.UseWallpaperActivity$saveFileLocal$2", f="UseWallpaperActivity.kt", l={}, m="invokeSuspend")
public final class SaveErrorToastCoroutine extends l9.h_2 implements p_2 {
    public final UseWallpaperActivity activity;
    public final Exception error;

    public SaveErrorToastCoroutine(UseWallpaperActivity useWallpaperActivity, Exception exc, j9.d_2<? super SaveErrorToastCoroutine> continuation) {
        super(2, (j9.d_2)continuation);
        this.activity = useWallpaperActivity;
        this.error = exc;
    }

    @Override
    public final Object j(Object object, Object object2) {
        x_2 scope = (x_2)object;
        j9.d_2 continuation = (j9.d_2)object2;
        // Each invocation runs on a new copy built with the supplied continuation, so this
        // instance is never resumed twice.
        SaveErrorToastCoroutine saveErrorToastCoroutine = new SaveErrorToastCoroutine(this.activity, this.error, continuation);
        g9.m_2 unit = g9.m_2.a;
        saveErrorToastCoroutine.m(unit);
        return unit;
    }

    @Override
    public final j9.d_2<g9.m_2> d(Object object, j9.d_2<?> continuation) {
        return (j9.d_2<g9.m_2>)(j9.d_2)new SaveErrorToastCoroutine(this.activity, this.error, (j9.d_2)continuation);
    }

    @Override
    public final Object m(Object object) {
        q7.d_2.y(object);
        // getMessage() may return null, in which case the toast text is empty.
        Toast.makeText((Context)this.activity, (CharSequence)this.error.getMessage(), (int)0).show();
        return g9.m_2.a;
    }
}
