/*
 * Coroutine body that reports a failed local save by showing the exception's message as a short
 * toast on the activity. Its debug metadata ties it to the saveFileLocal suspend lambda of
 * UseWallpaperActivity. create builds a fresh copy for each coroutine start, and invoke runs the
 * body at once without suspending.
 */
package dorvevik;

import android.widget.Toast;

import com.pribefen.lionwallpapers.ui.usewallpaper.UseWallpaperActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c="com.pribefen.lionwallpapers.ui.usewallpaper.UseWallpaperActivity$saveFileLocal$2", f="UseWallpaperActivity.kt", l={}, m="invokeSuspend")
public final class SaveErrorToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UseWallpaperActivity activity;
    public final Exception error;

    public SaveErrorToastCoroutine(UseWallpaperActivity useWallpaperActivity, Exception exc, Continuation<? super SaveErrorToastCoroutine> continuation) {
        super(2, (Continuation)continuation);
        this.activity = useWallpaperActivity;
        this.error = exc;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Continuation continuation = (Continuation)object2;
        // The new instance carries the caller's continuation. The first argument, the coroutine
        // scope, is not used.
        SaveErrorToastCoroutine saveErrorToastCoroutine = new SaveErrorToastCoroutine(this.activity, this.error, continuation);
        Unit unit = Unit.INSTANCE;
        saveErrorToastCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        return (Continuation<Unit>)(Continuation)new SaveErrorToastCoroutine(this.activity, this.error, (Continuation)continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows if the resumed result is a failure, so the toast appears only on a normal
        // resume.
        ResultKt.throwOnFailure(object);
        Toast.makeText(this.activity, this.error.getMessage(), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
