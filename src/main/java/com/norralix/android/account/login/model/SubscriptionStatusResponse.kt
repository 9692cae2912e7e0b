/*
 * Wraps a backend reply whose payload holds one subscription flag.
 */
package com.norralix.android.account.login.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.utils.model.BackendResponse

/**
 * The payload is the nested SubscriptionStatus, read from the subscriptionStatus JSON key.
 */
class SubscriptionStatusResponse : BackendResponse<SubscriptionStatusResponse.SubscriptionStatus>() {

    /**
     * @property isSubscribed By default this value is false.
     */
    data class SubscriptionStatus(@JsonProperty("subscriptionStatus") val isSubscribed: Boolean = false)
}
