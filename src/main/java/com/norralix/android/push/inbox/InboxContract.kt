package com.norralix.android.push.inbox

import app.telnora.BasePresenter
import app.telnora.LoadingView

/** What the inbox screen and its presenter offer each other. */
interface InboxContract {

    interface View : LoadingView

    interface Presenter : BasePresenter<View> {
        /** Fetches the inbox messages again; [app.push2.MessageRepository] publishes the result. */
        fun refreshInbox()
    }
}
