package app.telnora

import account.login.AccountRestClient
import com.norralix.android.base.model.ViewSettings

/**
 * Presenter lifecycle; onAttach and onDetach bracket the time a view is bound.
 */
interface BasePresenter<T : LoadingView?> {
    fun initialiseViewSettings(settings: ViewSettings)
    fun onAttach(view: T)
    fun onDetach()
    fun onResume()

    /** Logs the user out; TelnoRa calls it from the log-out confirmation. */
    fun logOut() = AccountRestClient.logOut()
}
