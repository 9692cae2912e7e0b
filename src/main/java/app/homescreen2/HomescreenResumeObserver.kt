/*
 * Lifecycle callback that calls refresh on the view model with its fixed definition on each
 * ON_RESUME and ignores every other event. refresh itself skips the work when the module is
 * unchanged and shouldRefresh returns false.
 */
package app.homescreen2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition

class HomescreenResumeObserver(
    private val viewModel: HomescreenModuleViewModel<Any>,
    private val definition: HomescreenModuleDefinition,
) : (LifecycleOwner, Lifecycle.Event) -> Unit {

    override fun invoke(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            viewModel.refresh(definition)
        }
    }
}
