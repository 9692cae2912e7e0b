/*
 * Declares the Room queries on the messages table: inserting messages, watching visible unexpired
 * ones and their unread count, and changing the read, visible and payload columns by push_id.
 * Expiry is compared with now as epoch seconds, and an expiry of 0 means the message never
 * expires.
 */
package app.notifications2

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyrolor.framework.nnnotifications.notifications.database.model.Message
import java.util.concurrent.TimeUnit

@Dao
interface MessageDao {

    /**
     * A row that conflicts is skipped and does not replace the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(messages: List<Message>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(message: Message)

    /**
     * The default now is computed once per call, so the LiveData this returns keeps that cutoff on
     * every later re-run.
     */
    @Query("SELECT * FROM messages WHERE (:now < expiry OR expiry = 0) AND visible = 1 ORDER BY expiry DESC")
    fun visibleMessages(now: Long = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())): LiveData<List<Message>>

    @Query("SELECT COUNT(*) FROM messages WHERE (:now < expiry OR expiry = 0) AND visible = 1 AND `read` = 0")
    fun unreadCount(now: Long = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())): LiveData<Int>

    @Query("UPDATE messages SET `read` = 1 WHERE push_id = :pushId")
    fun markAsRead(pushId: String)

    @Query("UPDATE messages SET payload=:payload WHERE push_id = :pushId")
    fun updatePayload(pushId: String, payload: String)

    /**
     * Only rows whose push_id is in pushIds are kept, and every other row is deleted whatever its
     * flags.
     */
    @Query("DELETE FROM messages WHERE `push_id` NOT IN (:pushIds)")
    fun deleteRemovedMessages(pushIds: List<String>)

    /**
     * Unlike the two watched queries, this one does not check expiry.
     */
    @Query("SELECT push_id from messages where `read` = 0 AND visible = 1")
    fun newMessages(): List<String>

    /**
     * This is the exact complement of the expiry test in visibleMessages: a message with expiry
     * 100 is shown at now 99 and deleted at now 100.
     */
    @Query("DELETE FROM MESSAGES WHERE (:now >= expiry AND expiry <> 0)")
    fun deleteExpiredMessages(now: Long = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()))

    @Query("UPDATE MESSAGES SET visible = 0 WHERE `push_id` = :pushId")
    fun hideMessage(pushId: String)
}
