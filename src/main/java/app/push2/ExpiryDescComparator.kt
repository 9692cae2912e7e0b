/*
 * Orders notifications by expiry, highest first, with a null expiry after any value.
 */
package app.push2

import com.cyrolor.framework.nnnotifications.notifications.database.model.Notification

class ExpiryDescComparator : Comparator<Notification> {

    override fun compare(p0: Notification, p1: Notification): Int {
        return compareValues(p1.expiry, p0.expiry)
    }
}
