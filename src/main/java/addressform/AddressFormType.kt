package addressform

/**
 * Where an address form is shown: the settings address book (the default) or the rewards
 * complete-profile form, whose postcode field takes a different hint.
 */
enum class AddressFormType {
    SETTINGS,
    REWARDS_COMPLETE_PROFILE
}
