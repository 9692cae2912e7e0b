/*
 * Shows the orders screen by setting a Compose view whose content is OrdersScreen, bound to this
 * activity's OrdersViewModel, and then reports the orders long-press shortcut.
 */
package com.norralix.android.orders

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import app.longpress.LongPressShortcuts
import app.longpress.LongPressShortcut as ShortcutTarget
import app.orders.OrdersViewModel
import com.norralix.android.base.SFBridgeActivity

class OrdersActivity : SFBridgeActivity() {

    /**
     * Created lazily by viewModels() when the composition first reads it, and kept across
     * configuration changes.
     */
    private val viewModel: OrdersViewModel by viewModels()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ComposeView(this).apply {
            setContent {
                OrdersScreen(
                    viewModel = viewModel
                )
            }
        })
        // Runs on every onCreate, including recreation after rotation.
        LongPressShortcuts.reportShortcut(ShortcutTarget.ORDERS)
    }
}
