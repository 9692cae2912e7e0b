/*
 * Carries a ticket's expirationDate JSON field as a string, defaulting to empty.
 */
package com.norralix.android.orders.etickets.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TicketModel(
    @JsonProperty("expirationDate") val expirationDate: String = ""
)
