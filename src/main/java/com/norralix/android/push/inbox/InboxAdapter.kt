/*
 * Shows inbox notifications in a RecyclerView. Assigning a different list replaces it and redraws
 * every row. Each row binds the title, message, a dated label, an optional image, up to two action
 * buttons, a new marker and a bottom shadow. Tapping a button only passes that button's type to
 * the listener, which decides what to do.
 */
package com.norralix.android.push.inbox

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnnotifications.notifications.database.model.Notification
import com.norralix.android.R
import ui.binding.InboxItemBinding
import app.util2.gone
import app.util2.hide
import app.util2.hideIf
import app.util2.layoutInflater
import app.util2.orZero
import app.util2.show
import app.util2.showIf
import app.util2.then
import app.imageloader.load
import settings.NNSettings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The listener gets the type string of the tapped button, which may be null.
 */
class InboxAdapter(private val inboxAdapterInterface: InboxActionListener): RecyclerView.Adapter<InboxAdapter.NotificationViewHolder>() {

    interface InboxActionListener {
        fun performAction(action: String?)
    }

    var notifications: List<Notification> = emptyList()
    @SuppressLint("NotifyDataSetChanged")
    set(value) {
        // The list is compared by equality, so assigning an equal list causes no redraw. Any
        // difference refreshes all rows, not just the changed ones.
        if(field != value) {
            field = value
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = notifications.size

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) = holder.bind(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val binding = InboxItemBinding.inflate(parent.layoutInflater(), parent, false)
        return NotificationViewHolder(binding)
    }

    inner class NotificationViewHolder(private val binding: InboxItemBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val item = notifications[position]
            with(binding) {

                //title and message
                notificationTitle.apply {
                    text = item.title
                    // A title that is null or empty hides the view. The message below is hidden
                    // only when empty.
                    showIf { !item.title.isNullOrEmpty() }
                }
                notificationMessage.apply {
                    text = item.message
                    showIf { item.message.isNotEmpty() }
                }

                //date of message
                val showReceivedDate = NNSettings.NNSettingsBool("ShowMessageReceivedDate")
                // One setting picks both the label and the timestamp. When ShowMessageReceivedDate
                // is true, the InboxRecieved label pairs with item.received. Otherwise the
                // InboxExpiresLabel label pairs with item.expiry.
                val dateLabelKey = showReceivedDate.then { "InboxRecieved" } ?: "InboxExpiresLabel"
                // Timestamps are in seconds and are turned into milliseconds, so 1700000000
                // becomes 1700000000000. The pattern comes from settings, and Locale.ENGLISH keeps
                // month and day names in English whatever the device language.
                notificationExpiry.text = root.context.resources.getString(
                    R.string.inbox_date_label,
                    NNSettings.NNSettingsString(dateLabelKey),
                    SimpleDateFormat(NNSettings.NNSettingsString("InboxDateFormat"), Locale.ENGLISH).format(
                        Date(TimeUnit.SECONDS.toMillis(
                            NNSettings.NNSettingsBool("ShowMessageReceivedDate").then { item.received } ?: item.expiry)))
                )

                //image
                notificationImage.apply {
                    // The image shows only after a successful load. An empty URL or a failed load
                    // leaves it gone.
                    if (item.imageUrl.isNotEmpty()) {
                        load(item.imageUrl, onSuccess = { show() }, onError = { gone() })
                    } else {
                        gone()
                    }
                }

                // Only the first two buttons appear; any further buttons are ignored.
                if (item.buttons.isNotEmpty()){
                    val primaryButton = item.buttons.first()

                    val leftButton = binding.notificationLeftButton
                    val rightButton = binding.notificationRightButton

                    leftButton.text = primaryButton.label
                    leftButton.setOnClickListener { inboxAdapterInterface.performAction(primaryButton.type) }

                    if (item.buttons.size.orZero() > 1) {
                        val secondaryButton = item.buttons[1]
                        rightButton.text = secondaryButton.label
                        rightButton.setOnClickListener { inboxAdapterInterface.performAction(secondaryButton.type) }
                        rightButton.show()
                    } else {
                        // Rows are recycled, so the right button must be hidden explicitly for
                        // single-button items. Otherwise an earlier row's second button would stay
                        // visible.
                        rightButton.hide()
                    }
                    binding.notificationButtonsContainer.show()
                } else {
                    binding.notificationButtonsContainer.gone()
                }

                newIndicator.apply {
                    hideIf { item.read }
                }

                // Only the last row drops its shadow. Both branches set visibility because holders
                // are reused for other positions.
                if (position == notifications.lastIndex) {
                    binding.bottomShadow.gone()
                } else {
                    binding.bottomShadow.show()
                }
            }
        }
    }
}
