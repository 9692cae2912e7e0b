/*
 * Routes one response to one of three branches, chosen by the kind fixed at construction. The
 * primary and secondary values are untyped and are only cast when a response arrives, so each kind
 * must be paired with matching objects. Kinds 0 and 1 treat them as a no-argument success callback
 * and a failure callback that takes a message. Any other kind treats them as the brands view model
 * and a category seo key.
 */
package account.login

import app.network3.ResponseCallback
import brands.atoz.BrandsAToZAction
import brands.atoz.BrandsAToZViewModel
import com.cyrolor.framework.nnnetwork.network.model.GenericBackendScrapeResponse
import com.norralix.android.shop.brands.model.BrandsAToZCategories
import kotlinx.coroutines.flow.update
import org.json.JSONObject

/**
 * Response callback that dispatches on [kind]: login verification, backend scrape result
 * or brands A-Z categories, delegating to the stored callbacks
 */
class CallbackHandler(
    private val kind: Int,
    private val primary: Any,
    private val secondary: Any,
) : ResponseCallback {

    override fun onResponse(resp: Any?) {
        when (kind) {
            0 -> {
                val onSuccess = primary as (() -> Unit)
                val onFailure = secondary as ((String?) -> Unit)
                val json = resp as JSONObject
                // A login is verified if "success" is true or "logonPasswordVerify" is non-empty,
                // so a payload with success false but a filled verify field still calls onSuccess.
                val loginVerified =
                    json.optBoolean("success") || json.optString("logonPasswordVerify")
                        ?.isNotEmpty() == true

                if (loginVerified) {
                    onSuccess()
                } else {
                    onFailure(json.optString("errorMessage"))
                }
            }

            1 -> {
                val onSuccess = primary as (() -> Unit)
                val onFailure = secondary as ((String?) -> Unit)
                // A null or differently typed response throws ClassCastException here instead of
                // reaching onFailure.
                val scrape = resp as GenericBackendScrapeResponse
                if (scrape.success) {
                    onSuccess()
                } else {
                    onFailure(scrape.errorMessage)
                }
            }

            else -> {
                val viewModel = primary as BrandsAToZViewModel
                val preselectedCategorySeoKey = secondary as String
                val categories = resp as BrandsAToZCategories
                val categoriesList = categories.categories
                // A missing category list sends an error action and leaves the state as it is.
                if (categoriesList == null) {
                    viewModel.channel.trySend(BrandsAToZAction.ErrorAction)
                } else {
                    // The preselected category is chosen in order: a category matching the seo
                    // key, then the selection already in state, then the first in the list. An
                    // empty list with no selection yields null.
                    val preselectedCategory =
                        categoriesList.firstOrNull { it.seoKey == preselectedCategorySeoKey }
                            ?: viewModel.mutableState.value.selectedCategory
                            ?: categoriesList.firstOrNull()

                    if (preselectedCategory == null) {
                        viewModel.channel.trySend(BrandsAToZAction.ErrorAction)
                    } else {
                        viewModel.mutableState.update {
                            it.copy(
                                categories = categories.categories,
                                selectedCategory = preselectedCategory,
                            )
                        }
                        viewModel.loadBrands(preselectedCategory)
                    }
                }
            }
        }
    }
}
