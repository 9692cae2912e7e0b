package com.norralix.android.push.inbox

import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.cyrolor.framework.nnnotifications.notifications.database.model.Notification
import com.norralix.android.base.TelnoRa
import databinding.InboxActivityBinding
import app.push2.MessageRepository
import settings.NNSettings

class InboxActivity: TelnoRa<InboxContract.View, InboxPresenter>(), InboxContract.View, InboxAdapter.InboxActionListener {

    private val bindingLazy = lazy { InboxActivityBinding.inflate(layoutInflater) }
    val binding by bindingLazy

    private val adapterLazy = lazy { InboxAdapter(this) }
    private val adapter by adapterLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Pads the list by the system bar insets so rows are not drawn under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.inboxRecyclerView) { v, insets ->

            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            v
                .updatePadding(
                    left = systemBars.left,
                    top = systemBars.top,
                    bottom = systemBars.bottom,
                    right = systemBars.right
                )

            // Returned unconsumed, so child views still receive the insets.
            insets
        }

        // The spinner stays up until the repository reports a successful state.
        showSpinner()
        binding.emptyText.text = NNSettings.NNSettingsString("NewInboxNoMessagesText")
        binding.inboxRecyclerView.adapter = adapter

        MessageRepository.instance.notifications.observe(
            this@InboxActivity) {
            showNotifications(it)
        }

        MessageRepository.instance.state.observe(this@InboxActivity) {
            // Only a successful state hides the spinner and stops the pull-to-refresh indicator.
            if(it.success){
                hideSpinner()
                binding.swipeRefresh.isRefreshing = false
            }
        }

        with(binding.swipeRefresh) {
            setOnRefreshListener {
                loadNotifications()
            }
        }
    }

    /**
     * Marks every unread notification as read when the inbox is left while it is shown
     */
    override fun onPause() {
        super.onPause()
        // The list is only visible once notifications have been emitted at least once. Before
        // that, nothing is marked as read.
        if (binding.inboxRecyclerView.isVisible) {
            MessageRepository.instance.notifications.value?.apply {
                // Only unread items are sent. If all are read, an empty id list is passed.
                val notificationsToMarkAsRead = filter { !it.read }
                MessageRepository.instance.markNotificationsAsRead(notificationsToMarkAsRead.map { it.id })
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, so returning to the inbox refreshes it.
        loadNotifications()
    }

    private fun showNotifications(items: List<Notification>?) {

        // Every emission, including null or an empty list, shows the list and hides the empty
        // layout. Null is bound as an empty list.
        binding.inboxRecyclerView.isVisible = true
        binding.emptyLayout.isGone = true
        adapter.notifications = items ?: emptyList()
    }

    private fun loadNotifications() {
        presenter.refreshInbox()
    }

    override fun createPresenter() = InboxPresenter()
    override fun performAction(action: String?) {
    }
}
