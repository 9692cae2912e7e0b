package account

/**
 * What the secondary sign-in stage shows once the email is checked: the password of a known
 * account (LOGIN) or the registration form for a new one (REGISTER).
 */
enum class SecondaryLoginType {
    LOGIN,
    REGISTER
}
