/*
 * Empty vertical LinearLayout that fills its parent's width and wraps its height.
 */
package com.norralix.android.orders

import android.content.Context
import android.widget.LinearLayout

class ToolbarOrderDetailsView(context: Context) : LinearLayout(context) {
    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
    }
}
