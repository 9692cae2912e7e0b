/*
 * Supplies one value chosen by the index fixed at construction, so a single class can stand in for
 * many different no-argument functions. Each call runs its branch again: most return a constant or
 * a string, one builds a new object, one posts an event and one throws.
 */
package app.bootstrap

import app.compose.extensions.postEvent
import app.push2.MessageRepository
import com.cyrolor.framework.nnnotifications.notifications.database.PushDatabase
import com.norralix.android.R
import com.norralix.android.account.password.ResetPasswordActivity
import com.norralix.android.onboarding.model.OnboardingScreen
import com.norralix.android.views.atoms.SFCtaButton
import productlist.ui.WishlistBoardsSection
import androidx.compose.ui.unit.Dp
import sessionreset.LoginSuccessEvent
import t1.j_2
import u0.l_2
import v0.d4_2
import v0.m0_2
import v0.v_2

// Shared function object; the index picks which value is supplied.
class IndexedSupplier(@JvmField val index: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Any index not listed, including negatives, goes to the last branch, which returns the
        // count of WishlistBoardsSection entries.
        when (index) {
            0 -> {
                SFCtaButton.stable
                return "Normal"
            }
            1 -> {
                j_2.a
                return null
            }
            // Builds a new repository on every call, over the DAO from PushDatabase.getInstance().
            2 -> return MessageRepository(PushDatabase.getInstance().messageDao())
            3 -> {
                ResetPasswordActivity.Companion
                // Posts a login-success event each time, so invoking this twice posts twice.
                LoginSuccessEvent().postEvent()
                return Unit
            }
            4 -> return l_2.getDefaultTextSelectionColors()
            5 -> return Unit
            6 -> return R.drawable.icn_info_arrow_clicked
            7 -> return Unit
            8 -> {
                m0_2.a
                return v_2.a
            }
            9 -> return d4_2.getDefaultTextStyle()
            10 -> return 0
            11 -> return OnboardingScreen.Push
            12 -> return "Failed saving bundled settings to internal storage from assets"
            13 -> return "Failed reading bundled settings from internal storage"
            14 -> return "Loading settings from assets folder was successful."
            // This index never returns a value.
            15 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
            16 -> return Dp(32)
            else -> return WishlistBoardsSection.entries.size
        }
    }
}
