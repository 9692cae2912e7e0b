/*
 * Runs a postcode lookup in up to three steps: load address book information for the view model's
 * country code unless already cached, resolve an ISO code, then fetch matching addresses into
 * formState. Each failing step shows the same toast.
 */
package addressform

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import kotlinx.coroutines.flow.update
import settings.NNSettingsString

suspend fun performPostcodeLookup(viewModel: AddressFormViewModel, postcode: String) {

    //The address book information is fetched once and then kept on the view model.
    if(viewModel.addressBookInfo == null) {

        val addressInformationResponse =
            viewModel.addressFormRestClient.fetchAddressInformation(viewModel.countryCode)

        when (addressInformationResponse) {
            is SyncResponse.Success -> {
                viewModel.addressBookInfo = addressInformationResponse.response
            }

            is SyncResponse.Failure -> {
                viewModel.showToast(NNSettingsString("PostcodeLookupNoAddressesAlertErrorMessage"))
                // Returning here leaves addressBookInfo null, so the next call retries the fetch.
                return
            }
        }
    }

    //Resolve the ISO code for the postcode.
    val isoCode = viewModel.getIsoCode(postcode)

    // An empty ISO code ends the lookup before any postcode request is sent.
    if (isoCode.isEmpty()) {
        viewModel.showToast(NNSettingsString("PostcodeLookupNoAddressesAlertErrorMessage"))
        return
    }

    // Fetch items and update state
    val addressResponse = viewModel.addressFormRestClient.fetchPostcodeLookup(postcode, isoCode)

    when (addressResponse) {
        is SyncResponse.Success -> {
            // update applies the copy against the latest state, keeping every other field
            // unchanged.
            viewModel.formState.update { prev ->
                prev.copy(
                    addressLookupResponse = addressResponse.response
                )
            }
        }

        is SyncResponse.Failure -> {
            // On failure the earlier addressLookupResponse stays in place.
            viewModel.showToast(NNSettingsString("PostcodeLookupNoAddressesAlertErrorMessage"))
        }
    }
}
