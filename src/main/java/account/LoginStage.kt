package account

/**
 * PRIMARY asks for the email; SECONDARY shows the password or the registration form, chosen by
 * [SecondaryLoginType].
 */
enum class LoginStage {
    PRIMARY,
    SECONDARY
}
