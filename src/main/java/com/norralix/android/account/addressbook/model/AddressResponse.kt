/*
 * Binds the JSON contact array to a list of Address objects.
 */
package com.norralix.android.account.addressbook.model

import com.fasterxml.jackson.annotation.JsonProperty

internal data class AddressResponse(@JsonProperty("contact") val addresses: List<Address>?)
