package app.settings

/**
 * The Norralix Plus subscription tiers; NorralixPlusManager stores the tier by its enum name.
 */
enum class NorralixPlusTier {
    UK_EU,
    INTERNATIONAL
}
