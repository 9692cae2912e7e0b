/*
 * Builds the JSON body for registering the current user and device. Each property defaults to a
 * value read from the credentials store, analytics SDK, preferences or country manager when the
 * instance is created, so a no-argument instance captures the state at that moment.
 */
package com.norralix.android.account.login.model

import app.core.AppPreferences
import app.currency.CountryManager
import app.session.CredentialsStore
import com.cyrolor.morelyticssdk.Morelytics
import com.fasterxml.jackson.annotation.JsonProperty

data class RegisterInformationModel (
	@JsonProperty("email") val email: String = CredentialsStore.loadHashedUsername(),
	@JsonProperty("deviceId") val deviceId: String = Morelytics.getDeviceId(),
	@JsonProperty("pushToken") val pushToken: String = AppPreferences.getString("REGISTRATION_ID", ""),
	@JsonProperty("currency") val currency: String = CountryManager.currency,
	@JsonProperty("country") val country: String = CountryManager.countryCode,
	@JsonProperty("firstName") val firstName: String = CredentialsStore.loadFirstName(),
	@JsonProperty("lastName") val lastName: String = CredentialsStore.loadLastName(),
	@JsonProperty("salutation") val salutation: String = CredentialsStore.loadSalutation(),
	@JsonProperty("gender") val gender: String = CredentialsStore.loadGender(),
)
