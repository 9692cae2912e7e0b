/*
 * Provides two response callbacks. One loads the returned HTML into the policy web view; the other
 * turns a brand list into an A-to-Z list of headers and brands and clears the loading flag.
 */
package app.ui.dialogs

import brands.atoz.BrandsAToZItem
import brands.atoz.BrandsAToZViewModel
import app.network3.ResponseCallback
import settings.NNSettingsString
import com.cyrolor.framework.nnviews.activity.NNGooglePolicyActivity
import com.norralix.android.shop.brands.model.BrandsAToZBrands
import kotlinx.coroutines.flow.update

fun NNGooglePolicyActivity.HtmlResponseHandler() =
    ResponseCallback<String> { response ->
        with(binding) {
            // The base URL points at the app's resource folder, so relative references in the HTML
            // resolve there.
            policyWebview.loadDataWithBaseURL(
                "file:///android_res/",
                response,
                "text/html",
                "base64",
                null
            )
        }
    }

fun BrandsAToZViewModel.OnBrandsSuccess() =
    ResponseCallback<BrandsAToZBrands> { brandsAToZBrands ->
        mutableState.update {
            val items = buildList {
                val validChars = NNSettingsString("BrandsValidChars")
                var lastIndex: String? = null

                brandsAToZBrands.brands.forEach {
                    // Names with no first character, or one not contained in BrandsValidChars,
                    // share the BrandsNotValidLabel header.
                    val firstChar = it.name.firstOrNull()?.toString().orEmpty()
                    val letter = if (firstChar.isNotEmpty() && firstChar in validChars) firstChar
                    else NNSettingsString("BrandsNotValidLabel")

                    // A header is added only when the letter differs from the previous brand's.
                    // Brands must therefore arrive grouped by letter, or a letter gets several
                    // headers.
                    if (letter != lastIndex) {
                        add(BrandsAToZItem.HeaderItem(letter))
                        lastIndex = letter
                    }
                    add(BrandsAToZItem.BrandItem(it))
                }
            }

            it.copy(
                loading = false,
                items = items,
            )
        }
    }
