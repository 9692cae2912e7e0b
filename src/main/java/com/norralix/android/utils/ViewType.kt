package com.norralix.android.utils

/**
 * An item of a mixed list; [viewType] tells the adapter which row layout to use.
 */
interface ViewType {
    val viewType: Int
}
