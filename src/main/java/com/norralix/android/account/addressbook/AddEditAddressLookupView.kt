/*
 * Hosts the address lookup partial layout inside a FrameLayout that is created from code.
 */
package com.norralix.android.account.addressbook

import android.content.Context
import android.widget.FrameLayout
import app.util2.layoutInflater
import com.norralix.android.R

class AddEditAddressLookupView : FrameLayout {

    //region Constructors
    constructor(context: Context) : super(context) {
        // Passing true attaches the inflated layout directly as this view's child.
        layoutInflater().inflate(R.layout.partial_address_lookup, this, true)
    }
    //endregion
}
