package com.norralix.android.account.login.model

import com.app.base.auth.Credentials
import com.app.base.region.RegionSettings
import com.lib.analytics.Morelytics
import com.lib.android.app.preferences.Prefs
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each default is read when the model is constructed, so values reflect the current stored
 * credentials and region; pushToken is empty if none is saved.
 */
data class RegisterInformationModel (
	@JsonProperty("email") val email: String = Credentials.loadHashedUsername(),
	@JsonProperty("deviceId") val deviceId: String = Morelytics.getDeviceId(),
	@JsonProperty("pushToken") val pushToken: String = Prefs.getString("REGISTRATION_ID", ""),
	@JsonProperty("currency") val currency: String = RegionSettings.current.currency,
	@JsonProperty("country") val country: String = RegionSettings.current.countryCode,
	@JsonProperty("firstName") val firstName: String = Credentials.loadFirstName(),
	@JsonProperty("lastName") val lastName: String = Credentials.loadLastName(),
	@JsonProperty("salutation") val salutation: String = Credentials.loadSalutation(),
	@JsonProperty("gender") val gender: String = Credentials.loadGender(),
)
