package app.ui.dialogs

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import com.cyrolor.framework.nnviews.activity.NNGooglePolicyActivity
import kotlinx.coroutines.CancellableContinuation

/**
 * Custom contract to retain a reference to the call site continuation so that it is returned
 * together with the activity result.
 */
class GooglePolicyContract : ActivityResultContract<CancellableContinuation<Unit>, Pair<CancellableContinuation<Unit>?, ActivityResult>>() {

    /**
     * Set by createIntent and handed back by parseResult together with the activity result.
     */
    @JvmField
    var pendingResult: CancellableContinuation<Unit>? = null

    /**
     * Overwrites any continuation still pending from an earlier launch.
     */
    override fun createIntent(context: Context, input: CancellableContinuation<Unit>): Intent {
        pendingResult = input
        return Intent(context, NNGooglePolicyActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<CancellableContinuation<Unit>?, ActivityResult> {
        return pendingResult to ActivityResult(resultCode, intent)
    }
}
