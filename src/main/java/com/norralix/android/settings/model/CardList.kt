/*
 * A concrete ArrayList of PaymentCard, giving card lists a named type.
 */
package com.norralix.android.settings.model

class CardList : ArrayList<PaymentCard>()
