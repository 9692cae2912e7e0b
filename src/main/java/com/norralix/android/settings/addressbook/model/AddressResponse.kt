package com.norralix.android.settings.addressbook.model

import com.fasterxml.jackson.annotation.JsonProperty

/** Response generated from a server request for the current users address(es)  */
data class AddressResponse(@JsonProperty("contact") val addresses: List<Address>?)
