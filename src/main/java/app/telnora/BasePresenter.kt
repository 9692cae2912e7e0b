/*
 * Lifecycle contract a presenter follows for its attached LoadingView.
 */
package app.telnora

import com.norralix.android.base.model.ViewSettings

interface BasePresenter<T : LoadingView?> {
    fun initialiseViewSettings(settings: ViewSettings)
    fun onAttach(view: T)
    fun onDetach()
    fun onResume()
}
