package com.norralix.android.utils

/**
 * Being sealed, its implementations must live in this module and package.
 */
sealed interface ViewType
