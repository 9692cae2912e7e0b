package account.login

/**
 * The state shown under the password field and in the sign-in notification: nothing entered, a
 * refused password, or the outcome of a forgotten-password request.
 */
enum class LoginError {
    EMPTY,
    INCORRECT,
    FORGOTTEN_PASSWORD_SUCCESS,
    FORGOTTEN_PASSWORD_ERROR
}
