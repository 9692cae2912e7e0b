/*
 * Holds the profile screen's sections as parsed from JSON and flattens them into one list in which
 * each section is followed by the rows it shows. Rows not marked for logged-in users are dropped,
 * and touchID rows are kept only when the device can use biometrics and credentials are stored.
 */
package com.norralix.android.profile.model

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.os.Parcelable
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import app.shared.core.helpers.AppHelper
import com.fasterxml.jackson.annotation.JsonProperty

data class MyProfile (
    @JsonProperty("Sections") val sections: List<Section>
) {

    /**
     * Rebuilt on every read, so the biometric checks run again on each access; a section whose
     * rows are A (logged in) and B (not) yields [section, A], and a section is added even with no
     * rows.
     */
    val flatList: List<Parcelable> get() {
        val tempList = arrayListOf<Parcelable>()

        sections.forEach { section: Section ->
            tempList.add(section)

            section.rows?.forEach { row ->

                if (row.showForLoggedIn) {

                    // Touch ID rows are only shown when biometrics can be used and credentials are stored
                    if ("touchID" == row.cellType) {
                        // Below API 23 this is always false, so touchID rows never appear there.
                        val biometricsAvailable = if (Build.VERSION.SDK_INT >= 23) {
                            val context: Context = AppHelper.appContext()
                            val result = if (Build.VERSION.SDK_INT >= 29) {
                                context.getSystemService(BiometricManager::class.java)!!.canAuthenticate()
                            } else {
                                val fingerprintManager = FingerprintManagerCompat.from(context)
                                // Both failure branches give nonzero codes, so only 0 counts as
                                // usable, matching the success value of the API 29 call.
                                when {
                                    !fingerprintManager.isHardwareDetected -> 12
                                    !fingerprintManager.hasEnrolledFingerprints() -> 11
                                    else -> 0
                                }
                            }
                            result == 0
                        } else {
                            false
                        }
                        // return@forEach skips only this row; the loop carries on with the next
                        // one.
                        if (!biometricsAvailable || !AppHelper.hasCredentials()) return@forEach
                    }

                    tempList.add(row)

                }

            }

        }

        return tempList
    }
}
