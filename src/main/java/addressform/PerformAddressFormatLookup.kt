/*
 * Fetches an address format for the given string and applies it to the form, or shows a toast when
 * the request fails.
 */
package addressform

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import settings.NNSettingsString

suspend fun performAddressFormatLookup(viewModel: AddressFormViewModel, postcode: String) {
    val addressResponse = viewModel.addressFormRestClient.fetchAddressFormat(postcode)

    when (addressResponse) {
        is SyncResponse.Success -> {
            viewModel.applyLookupToForm(addressResponse.response)
        }
        is SyncResponse.Failure -> {
            viewModel.showToast(NNSettingsString("PostcodeLookupNoAddressesAlertErrorMessage"))
        }
    }
    // This runs after both branches, so the spinner is turned off whether or not the request
    // succeeded.
    viewModel.toggleSpinner(false)
}
