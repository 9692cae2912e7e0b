/*
 * Holds a user's profile fields; saveUserDetails sends four of them.
 */
package settings.ui

data class UserDetails(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
    val phonePrefix: String?,
    val salutation: String,
    val username: String
)
