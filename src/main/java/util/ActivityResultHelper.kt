/*
 * The launcher is registered inside the constructor, so the helper must be created before the
 * activity is started; AndroidX rejects later registrations. The registered lambda reads onResult
 * only when a result arrives, so whichever callback was assigned last receives it.
 */
package util

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * An activity-result launcher registered at construction; each result goes to the current
 * [onResult], which the caller sets before launching.
 */
class ActivityResultHelper<I, O>(activity: ComponentActivity, contract: ActivityResultContract<I, O>) {

    /**
     * By default results are ignored.
     */
    var onResult: (O) -> Unit = {}

    val launcher: ActivityResultLauncher<I> = activity.registerForActivityResult(contract) { onResult(it) }

    companion object {
        fun registerActivityForResult(activity: ComponentActivity): ActivityResultHelper<Intent, ActivityResult> =
            ActivityResultHelper(activity, ActivityResultContracts.StartActivityForResult())

        /**
         * The result maps each requested permission to whether it was granted.
         */
        fun registerPermissionsForResult(activity: ComponentActivity): ActivityResultHelper<Array<String>, Map<String, Boolean>> =
            ActivityResultHelper(activity, ActivityResultContracts.RequestMultiplePermissions())
    }
}
