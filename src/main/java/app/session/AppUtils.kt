package app.session

import actions2.FilePaths
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.provider.CalendarContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.core.graphics.set
import androidx.core.graphics.toColorInt
import app.util2.color
import app.util2.copyToClipboard
import app.util2.toast
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.norralix.android.R
import com.norralix.android.push.fcm.model.Event
import storage.JsonMapper
import settings.NNSettings
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Calendar
import java.util.LinkedHashMap

object AppUtils {

    /** conditionally checks whether Google Play Services is available  */
    fun isGooglePlayServicesAvailable(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    /** creates a calendar event using contents of event json  */
    fun createCalendarEvent(data: String): Intent? {
        // Data that does not map to an Event gives a null intent.
        val event = JsonMapper.`object`(data, Event::class.java) ?: return null

        val startTime = Calendar.getInstance().also {
            it.timeInMillis = event.startDate
        }
        val endTime = Calendar.getInstance().also {
            it.timeInMillis = event.endDate
        }

        return Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime.timeInMillis)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.timeInMillis)
            .putExtra(CalendarContract.Events.TITLE, event.title ?: "")
            .putExtra(CalendarContract.Events.EVENT_LOCATION, event.location ?: "")
            .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
            .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, event.allDay)
    }

    fun copyToClipboard(context: Context, data: String) {
        context.copyToClipboard(data, "From")

        // The confirmation toast is shown only below API 33 (TIRAMISU).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return

        val message = NNSettings.NNSettingsString("ClipboardCopyConfirmationMessage")
        toast(message)
    }

    @Composable
    fun dpToPx(dp: Int): Float {
        val density = LocalDensity.current
        return remember(dp, density) {
            with(density) { dp.dp.toPx() }
        }
    }

    /** splits the product name into the name and its sub-brand using the configured tags  */
    fun getProductNameSubBrand(productName: String?): Pair<String?, String?> {
        // With opening tag "<sb>" and closing tag "</sb>", "<sb>Lux</sb> Dress" splits into "Lux"
        // and " Dress", giving ("Dress", "Lux").
        val subBrand = productName?.removePrefix(NNSettings.NNSettingsString("ProductSubBrandOpeningTag"))
        val split = subBrand?.split(NNSettings.NNSettingsString("ProductSubBrandClosingTag"))

        val name = split?.lastOrNull()?.trim()
        val brand = when {
            // Without the closing tag the split has one part, so the brand is null and the whole
            // string becomes the name. A null productName gives (null, null).
            split?.firstOrNull() != null && split.count() > 1 -> split.first()
            else -> null
        }

        return name to brand
    }

    fun getWebViewUserAgent(defaultUserAgent: String): String {
        // If the setting is absent, the default agent is used. "{DEFAULT_USER_AGENT} Extra"
        // becomes the default agent followed by " Extra".
        val setting = NNSettings.NNSettingsString("WebviewUserAgent", defaultUserAgent)
        return setting.replace("{DEFAULT_USER_AGENT}", defaultUserAgent)
    }

    /**
     * Encodes the given string using URLEncoder with UTF-8 encoding.
     * This function adjusts the encoded string to replace "+" spaces with "%20" spaces.
     *
     * @param string The string to encode.
     * @return The encoded string with "%20" spaces instead of "+".
     */
    fun urlEncodeString(string: String): String {
        // Whitespace-only input returns "" rather than "%20%20".
        if (string.isBlank()) return ""

        return try {
             // URLEncoder writes spaces as "+" and a literal plus as "%2B", so only spaces are
             // rewritten: "a b+c" becomes "a%20b%2Bc".
             URLEncoder.encode(string, FilePaths.UTF_8).replace("+", "%20")
        }
        catch (e: UnsupportedEncodingException) {
            // This fallback escapes spaces only.
            string.replace(" ", "%20")
        }
    }

    /**
     * Composable function that converts a hex color string to a `Color` object.
     * Handles invalid hex strings by returning a default fallback color.
     *
     * @param string Hexadecimal color string (e.g., "#FF5733" or "FF5733"). Can be null or empty.
     * @param fallbackColor The color resource ID to use if the hex string is invalid or empty.
     * @param context The context used to resolve the color resource ID.
     * @return The `Color` object parsed from the hex string.
     */
    @Composable
    fun parseHexWithColorResDefault(
        string: String?,
        fallbackColor: Int,
        context: Context
    ): Color {
        // The result is cached per string and fallbackColor; context is not a key.
        return remember(string, fallbackColor) {
            try {
                val colorInt = when {
                    string.isNullOrEmpty() -> context.color(fallbackColor) // Use fallback color if string is empty
                    // toColorInt accepts "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException otherwise, which selects the fallback.
                    string.startsWith("#") -> string.toColorInt() // Handle hex with "#"
                    else -> "#${string}".toColorInt() // Handle hex without "#"
                }
                Color(colorInt)
            }
            catch (e: IllegalArgumentException) {
                // Handle invalid hex string by returning the fallback color
                Color(context.color(fallbackColor))
            }
        }
    }

    /**
     * Utility function to generate a QR code as an android.graphics.Bitmap from the provided [value].
     *
     * @param value The content (String) to encode into the QR code
     * @param width desired width in pixels for the generated QR
     * @param height desired height in pixels for the generated QR
     * @return A [android.graphics.Bitmap] containing the QR image, or null when [value] is blank
     */
    fun createQrCode(
        context: Context,
        value: String,
        width: Int = 250,
        height: Int = 250,
        margin: Int = 0
    ): Bitmap? {
        // Prevent attempting to create a QR for blank input
        if (value.isBlank()) {
            // Blank input returns null before any encoding is attempted.
            return null
        }

        // QR encoding hints (e.g., margin)
        val hints: MutableMap<EncodeHintType, Any> = LinkedHashMap()
        // The margin is the quiet-zone width in modules; 0 leaves no border.
        hints[EncodeHintType.MARGIN] = margin

        // Encode into a BitMatrix (1 = black, 0 = white)
        val bitMatrix = QRCodeWriter().encode(
            value,
            BarcodeFormat.QR_CODE,
            width,
            height,
            hints
        )

        // Create a bitmap and copy matrix to it
        val qrBitmap = Bitmap.createBitmap(
            bitMatrix.width,
            bitMatrix.height,
            Bitmap.Config.RGB_565
        )

        // Copy the bit matrix to the bitmap
        val color = context.color(R.color.background_white)
        // The bitmap takes its size from the matrix, not from width and height, and RGB_565 stores
        // no alpha.
        for (x in 0 until bitMatrix.width) {
            for (y in 0 until bitMatrix.height) {
                // Set modules are drawn black and clear ones in the background colour; at 250×250
                // this writes 62,500 pixels one by one.
                qrBitmap[x, y] = if (bitMatrix[x, y]) android.graphics.Color.BLACK else color
            }
        }
        return qrBitmap
    }
}
