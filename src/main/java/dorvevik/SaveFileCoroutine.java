/*
 * Runs a resumable save as a small state machine. On the first run (label 0) it calls
 * saveWallpaper with itself as the continuation and returns the suspended marker if that call
 * suspends. On resume (label 1) it only checks the result it was given. Any Exception in either
 * state is caught and starts SaveErrorToastCoroutine on the main dispatcher in the activity's
 * lifecycle scope. It then completes with Unit, so a failure never reaches whoever launched it.
 */
package dorvevik;

import androidx.lifecycle.LifecycleOwnerKt;

import com.pribefen.lionwallpapers.ui.usewallpaper.UseWallpaperActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Coroutine body of the sheet's save row: it runs saveWallpaper, which calls onDone on
 * the main thread once the file is saved. A failure, thrown at once or on resuming, is shown by
 * SaveErrorToastCoroutine on the main thread.
 */
@DebugMetadata(c="com.pribefen.lionwallpapers.ui.usewallpaper.UseWallpaperActivity$saveFileLocal$1", f="UseWallpaperActivity.kt", l={0}, m="invokeSuspend")
public final class SaveFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // 0 before the first run and 1 once saveWallpaper has been called; any other value reaches the
    // default branch.
    public int label;
    public final UseWallpaperActivity activity;
    public final Function0 onDone;

    public SaveFileCoroutine(UseWallpaperActivity useWallpaperActivity, Function0 onDone, Continuation<? super SaveFileCoroutine> continuation) {
        super(2, (Continuation)continuation);
        this.activity = useWallpaperActivity;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each invoke builds a fresh instance through create and runs it immediately with Unit.
        return ((SaveFileCoroutine)(Continuation)this.create(object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        // The new instance shares the activity and onDone, and its label starts at 0.
        return (Continuation<Unit>)(Continuation)new SaveFileCoroutine(this.activity, this.onDone, (Continuation)continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        try {
            switch (this.label) {
                case 0: {
                    ResultKt.throwOnFailure(object);
                    // The label is set before the call, so a later resume lands in case 1 instead
                    // of calling saveWallpaper again.
                    this.label = 1;
                    if (SaveWallpaperCoroutineKt.saveWallpaper(this.activity, this.onDone, this) == suspended) {
                        return suspended;
                    }
                    break;
                }
                case 1: {
                    // A failure carried in the resumed result is thrown here and handled by the
                    // catch below.
                    ResultKt.throwOnFailure(object);
                    break;
                }
                default: {
                    // This is an Exception too, so the catch below also turns it into the error
                    // toast.
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                }
            }
        } catch (Exception exception) {
            // The toast coroutine is cancelled together with the activity's lifecycle scope.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new SaveErrorToastCoroutine(this.activity, exception, null));
        }
        // Unit is returned even after a failure, so the coroutine finishes normally.
        return Unit.INSTANCE;
    }
}
