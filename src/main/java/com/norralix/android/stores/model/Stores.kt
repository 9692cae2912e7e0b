/*
 * A named list of Store, so a JSON array can be read straight into it.
 */
package com.norralix.android.stores.model

class Stores : ArrayList<Store>()
