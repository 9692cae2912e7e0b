package com.norralix.android.stores.models

/**
 * A list of stores.
 */
class Stores: ArrayList<Store>()
