/*
 * Orders notifications by received value, lowest first, with null values first.
 */
package app.push2

import com.cyrolor.framework.nnnotifications.notifications.database.model.Notification

class ReceivedAscComparator() : Comparator<Notification> {

    override fun compare(p0: Notification, p1: Notification): Int {
        return compareValues(p0.received, p1.received)
    }
}
