/*
 * Orders notifications by received value, highest first, with null values placed last.
 */
package app.push2

import com.cyrolor.framework.nnnotifications.notifications.database.model.Notification

class ReceivedDescComparator() : Comparator<Notification> {

    override fun compare(p0: Notification, p1: Notification): Int {
        return compareValues(p1.received, p0.received)
    }
}
