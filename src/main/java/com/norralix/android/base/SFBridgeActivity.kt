/*
 * Abstract TelnoRa activity base whose createPresenter supplies a plain BasePresenterImpl typed
 * for LoadingView.
 */
package com.norralix.android.base

import app.telnora.BasePresenter
import app.telnora.BasePresenterImpl
import app.telnora.LoadingView

abstract class SFBridgeActivity : TelnoRa<LoadingView, BasePresenter<LoadingView>>() {

    override fun createPresenter(): BasePresenter<LoadingView> {
        return BasePresenterImpl<LoadingView>()
    }
}
