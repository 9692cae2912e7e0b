package com.norralix.android.push.inbox

import app.push2.MessageRepository
import app.telnora.BasePresenterImpl

/** Presenter of [InboxActivity]: reloads the messages from the backend. */
class InboxPresenter : BasePresenterImpl<InboxContract.View>(), InboxContract.Presenter {

    override fun refreshInbox() {
        MessageRepository.instance.retrieveRemoteMessages()
    }
}
