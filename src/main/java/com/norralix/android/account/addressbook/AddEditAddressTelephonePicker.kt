/*
 * Hosts the telephone picker partial layout inside a FrameLayout, built only through its single
 * Context constructor.
 */
package com.norralix.android.account.addressbook

import android.content.Context
import android.widget.FrameLayout
import app.util2.layoutInflater
import com.norralix.android.R

class AddEditAddressTelephonePicker : FrameLayout {
    //region Constructors
    constructor(context: Context) : super(context) {
        layoutInflater().inflate(R.layout.partial_address_telephone_picker, this, true)
    }
    //endregion
}
