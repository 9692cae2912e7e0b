/*
 * Lists the ways the login screen can be shown; only BottomSheet carries data.
 */
package com.norralix.android.account.login

import account.BottomSheetType

sealed interface LoginViewType {
    data object Standard : LoginViewType

    data object Onboarding : LoginViewType

    /**
     * Its type picks both the analytics event label and the registration tracking keys.
     */
    data class BottomSheet(val bottomSheetType: BottomSheetType) : LoginViewType
}
