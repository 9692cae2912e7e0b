/*
 * Jackson model for the add-address reply. The constructor defaults are empty strings and an empty
 * errorList, but every field is nullable, so readers still handle null.
 */
package com.norralix.android.account.addressbook.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AddAddressResponse(
    @JsonProperty("successMessage")     val successMessage: String? =        "",
    @JsonProperty("ajaxSuccessCloseUrl") val ajaxSuccessCloseUrl: String? =    "",
    @JsonProperty("pageHeading")        val pageHeading: String? =           "",
    @JsonProperty("addressId")          val addressId: String? =             "",
    @JsonProperty("errorList")          val errorList: List<AddAddressError>? = listOf()
)
