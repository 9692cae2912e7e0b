/*
 * Orders notifications by expiry, lowest first, with a null expiry before any value.
 */
package app.push2

import com.cyrolor.framework.nnnotifications.notifications.database.model.Notification

class ExpiryAscComparator : Comparator<Notification> {

    override fun compare(p0: Notification, p1: Notification): Int {
        return compareValues(p0.expiry, p1.expiry)
    }
}
