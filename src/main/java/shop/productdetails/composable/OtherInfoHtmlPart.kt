package shop.productdetails.composable

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.theme.dinNextRegular16
import app.theme.typography

/**
 * Shows [html] in a WebView; relative links resolve against the app's assets. A tapped link is
 * passed to [onAction] instead of being loaded.
 */
@Composable
fun ComposeWebView(html: String, onAction: (String) -> Unit) {
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        onAction(request.url.toString())
                        return true
                    }
                }
            }
        },
        update = { it.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null) },
    )
}

/**
 * The body of an other-info sheet: the entry's html and, when [productCode] is given (the
 * description entry), the product code line below it.
 */
@Composable
fun OtherInfoHtmlPart(html: String, productCode: String?, onAction: (String) -> Unit) {
    Column {
        ComposeWebView(html, onAction)

        productCode?.let {
            Text(
                text = it,
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                style = typography.dinNextRegular16,
            )
        }

        // bottom spacer
        Spacer(modifier = Modifier.height(24.dp))
    }
}
