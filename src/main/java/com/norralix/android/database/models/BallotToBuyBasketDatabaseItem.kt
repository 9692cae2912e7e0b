/*
 * Room table of ballot-to-buy basket lines, one row per SKU as primary key, with every field
 * non-null.
 */
package com.norralix.android.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class BallotToBuyBasketDatabaseItem(
	@PrimaryKey val sku: String,
	val partNumber: String,
	val colour: String,
	val size: String,
	val quantity: Int,
	val personalisationText: String,
	val personalisationFont: String,
	val personalisationColour: String,
	val giftMessage: String
)
