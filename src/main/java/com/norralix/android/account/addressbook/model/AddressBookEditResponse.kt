/*
 * Wraps the savedAddress JSON field; @Parcelize generates Parcelable code so it can pass through
 * Android Bundles.
 */
package com.norralix.android.account.addressbook.model

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

@Parcelize
internal data class AddressBookEditResponse(@JsonProperty("savedAddress") val savedAddress: SavedAddress?): Parcelable
