package com.norralix.android.waitingroom

/** Told when a page of the waiting room's web view starts and finishes loading. */
interface PageLoadListener {
    fun onPageStarted()

    fun onPageFinished()
}
