package com.norralix.android

import app.env.EnvironmentSettings
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import settings.NNSettingsString

/**
 * Answers an HTTP auth challenge from a test environment's host with the environment login
 * ("EnvironmentLoginUserName" / "EnvironmentLoginPassword"). Registered on the shared client by
 * SFApplication.init through HttpClientHolder.addAuthenticator.
 */
class AuthenticationInterceptor : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        val isLive = NNSettingsString("LiveEnvironmentName", "Live") == EnvironmentSettings.getEnvironmentName()

        val domain = NNSettingsString("EnvironmentDomain").trimStart('.')
        val host = response.request.url.host
        val isValidEnvironment = domain.isNotEmpty() &&
            (host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true))

        // Returning null tells OkHttp to stop retrying: on the live environment, on hosts outside
        // the configured domain, and when the request already sent Authorization, so rejected
        // credentials are never resent in a loop.
        if (isLive || !isValidEnvironment || response.request.header("Authorization") != null) {
            return null
        }

        // Credentials are attached only when both the user name and the password settings are
        // non-empty.
        val userName = NNSettingsString("EnvironmentLoginUserName")
        if (userName.isEmpty()) return null

        val password = NNSettingsString("EnvironmentLoginPassword")
        if (password.isEmpty()) return null

        return response.request.newBuilder()
            .header("Authorization", Credentials.basic(userName, password))
            .build()
    }
}
