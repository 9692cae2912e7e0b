package start

import app.session.CredentialsStore
import stub.backend.Store
import stub.backend.StubServer

/**
 * A returning user who signed in earlier with "remember me": the credentials sign-in stores
 * (CredentialsStore.setUserPrefs), of the stand-in's first seed user. At start the app finds the
 * backend session a guest's and signs in again with them. Call after StubServer.start().
 */
object SignedInUser {
    fun seed(): Store.User {
        StartHarness.seedReturningUser()
        val user = StubServer.store().user("u1")
        CredentialsStore.setUserPrefs(
            mapOf("{TITLE}" to user.title, "{FIRSTNAME}" to user.firstName, "{LASTNAME}" to user.lastName),
            true, user.email, user.password,
        )
        return user
    }
}
