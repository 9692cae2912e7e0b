package app.telnora

import account.login.AccountRestClient
import com.norralix.android.base.model.ViewSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext

/**
 * The base implementation of a Presenter. Leaves the viewSettings setter as a no-op and permits
 * its implementation to be overridden on a per-Presenter basis.
 */
open class BasePresenterImpl<T : LoadingView> : BasePresenter<T>, CoroutineScope {

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others; work runs on the
     * main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    var view: T? = null

    /**
     * The base implementation does not use viewSettings, leaving its body empty.
     * If the ViewSettings are required, this implementation can be overridden to use them.
     */
    override fun initialiseViewSettings(settings: ViewSettings) {}

    override fun onAttach(view: T) {
        this.view = view
    }

    override fun onDetach() {
        // Clearing the view makes later callbacks reach null instead of a detached view.
        this.view = null
        scope.coroutineContext.cancelChildren()
    }

    override fun onResume() {
        // The callback goes through view?., so a result arriving after onDetach is dropped.
        AccountRestClient.isUserLoggedIn {
            this@BasePresenterImpl.view?.onLoggedInFetched()
        }
    }
}
