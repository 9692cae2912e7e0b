package app.startup

/**
 * Stores a persistent flag telling whether the user is new.
 */
interface NewUserChecker {

    /**
     * Returns true if the user is considered new, i.e. the new-user flag
     * has not been marked as sent yet.
     */
    fun isNewUser(): Boolean

    /**
     * Marks the new-user flag as sent. Subsequent
     * [isNewUser] calls will return false even after app restarts.
     */
    fun markSent()
}
