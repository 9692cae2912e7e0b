package app.productdetails

/**
 * State of the primary call to action on the product details page. ProductDetailsPrimaryCta
 * switches on the ordinal, so the declaration order of the first twelve entries is fixed:
 * 0 and 4 yellow add to basket, 1 yellow loading, 2 added, 3 failed, 5/7/10 black button,
 * 6/9/11 black loading, 8 notify me. Later entries show the yellow add-to-basket button.
 * [settingKey] names the remote setting holding the button label.
 */
enum class PrimaryCtaState(val settingKey: String) {
    ADD_TO_BASKET("PDPAddToBagButtonLabel"),
    LOADING_ADD_TO_BASKET("PDPAddingToBagButtonLabel"),
    ADDED_TO_BASKET("AddedToBagButtonLabel"),
    ADD_TO_BASKET_FAILED("PDPAddToBagFailedButtonLabel"),
    ADD_TO_BASKET_DISABLED("PDPAddToBagButtonLabel"),
    CHANEL_ADD_TO_BASKET("PDPChanelAddToBagButtonLabel"),
    LOADING_CHANEL_ADD_TO_BASKET("PDPAddingToBagButtonLabel"),
    CHANEL_ADD_TO_BASKET_DISABLED("PDPChanelAddToBagButtonLabel"),
    NOTIFY_ME_ADD("PDPNotifyMeAddButtonLabel"),
    LOADING_NOTIFY_ME_ADD("PDPNotifyMeLoadingButtonLabel"),
    NOTIFY_ME_REMOVE("PDPNotifyMeRemoveButtonLabel"),
    LOADING_NOTIFY_ME_REMOVE("PDPNotifyMeLoadingButtonLabel"),
    CHANEL("PDPChanelAddToBagButtonLabel"),
    ADD_PERSONALISATION("PDPAddPersonalisationButtonLabel"),
    HIDDEN("PDPAddToBagButtonLabel"),
}
