/*
 * Takes the token the use case yields and hands it to the pay client to save, or reports an error.
 */
package app.telnora

import android.app.Activity

import settings.NNSettings

class SavePassesCallback(
    private val viewModel: WalletViewModel,
    private val activity: Activity,
    private val requestCode: Int
) : Function1<String?, kotlin.Unit> {

    override operator fun invoke(
        jsonToken: String?
    ) {
        // A null token skips saving and emits the wallet error event instead.
        jsonToken?.let {
            viewModel.walletClient.savePassesJwt(
                jsonToken,
                activity,
                requestCode
            )
        } ?: viewModel.setError(
            NNSettings.NNSettingsString("ProfileQRGoogleWalletError")
        )
    }
}
