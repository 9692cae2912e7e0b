/*
 * Bundles several unrelated one-argument actions into one function object, chosen by the integer
 * kind. Kind 0 tests a prefix, kind 1 sends an API call filled with user and device fields, kind 2
 * deletes a recently_viewed row, kinds 3 and 4 set accessibility semantics, and any other kind
 * constructs a messaging view model from the text. Each branch casts the input to the type it
 * expects, so the caller must pair kind and input correctly or get a ClassCastException.
 */
package app.attributes

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.stateDescription
import androidx.sqlite.SQLiteConnection
import app.push.PushNotifications
import app.session.CredentialsStore
import settings.NNSettingsString
import app.util2.then
import com.cyrolor.morelyticssdk.Morelytics
import com.norralix.android.base.AppWideMessagingViewModel
import com.norralix.android.tracking.trackers.SFSalesForceApiHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.CompositionDefaultsSupplier

/**
 * A function object whose behaviour is selected by [kind]; [text] is the value it works with.
 */
class ActionFunction(
    private val text: String?,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                // A null input or null text throws on the non-null assertions; for example, input
                // "abc" with text "ab" gives true.
                val value = input as String?
                value!!.startsWith(text!!)
            }
            1 -> {
                // A false input skips the call entirely and still returns Unit.
                if (input as Boolean) {
                    // Locale.ROOT keeps the formatted timestamp independent of the device's
                    // locale.
                    val timestamp = SimpleDateFormat(NNSettingsString("SalesForceDateFormat"), Locale.ROOT)
                        .format(Date(System.currentTimeMillis()))
                    val credentials = CredentialsStore
                    val orderNumber = text
                    // The location fields are always sent as fixed values, and a null order number
                    // becomes an empty string.
                    val replacements = mutableMapOf(
                        "{EMAIL}" to credentials.loadUsername(),
                        "{FIRSTNAME}" to credentials.loadFirstName(),
                        "{LASTNAME}" to credentials.loadLastName(),
                        "{PUSHON}" to (PushNotifications.pushStatus() == PushNotifications.PushStatus.ENABLED).toString(),
                        "{LOCATIONON}" to "false",
                        "{DEVICEID}" to Morelytics.getDeviceId(),
                        "{ORDERNUMBER}" to (orderNumber ?: ""),
                        "{TIMESTAMP}" to timestamp,
                        "{LOCATION}" to "",
                    )
                    // When the derived call type comes out null, the call falls back to the ORDER
                    // type.
                    val callType = orderNumber.isNullOrEmpty()
                        .then(CompositionDefaultsSupplier(17)) as SFSalesForceApiHelper.CallType?
                    SFSalesForceApiHelper.makeCall(callType ?: SFSalesForceApiHelper.CallType.ORDER, replacements)
                }
                Unit
            }
            2 -> {
                val productId = text
                val connection = input as SQLiteConnection
                val statement = connection.prepare("DELETE FROM `recently_viewed` WHERE `product_id` = ?")
                // The statement is closed in the finally block even if binding or stepping throws.
                try {
                    statement.bindText(1, productId!!)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            3 -> {
                (input as SemanticsPropertyReceiver).stateDescription = text!!
                Unit
            }
            4 -> {
                (input as SemanticsPropertyReceiver).error(text!!)
                Unit
            }
            else -> AppWideMessagingViewModel(text)
        }
    }
}
