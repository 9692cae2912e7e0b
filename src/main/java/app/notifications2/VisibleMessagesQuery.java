/*
 * Runs a Room query on a given connection and returns, as a list of Message objects, every row
 * that has a payload, is marked visible and expires after the captured threshold. The threshold is
 * fixed at construction and bound as the query's single parameter. Columns are looked up by name
 * once, then each row is read into a new Message.
 */
package app.notifications2;

import com.cyrolor.framework.nnnotifications.notifications.database.model.Message;

import java.util.ArrayList;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class VisibleMessagesQuery implements Function1 {
    public final long $expiryThreshold;

    public VisibleMessagesQuery(long expiryThreshold) {
        this.$expiryThreshold = expiryThreshold;
    }

    @Override
    public final Object invoke(Object obj) {
        long expiryThreshold = this.$expiryThreshold;
        SQLiteConnection sQLiteConnection = (SQLiteConnection) obj;
        Intrinsics.checkNotNullParameter(sQLiteConnection, "_connection");
        SQLiteStatement prepare = sQLiteConnection.prepare("SELECT * FROM messages WHERE `payload` IS NOT NULL AND `visible` = 1 AND `expiry` > ?");
        try {
            // The comparison is strict: with a threshold of 1000, a row whose expiry is 1000 is
            // excluded and one at 1001 is returned. If no rows match, an empty list comes back.
            prepare.bindLong(1, expiryThreshold);
            // Column positions are resolved by name because SELECT * does not fix their order. A
            // missing column throws before any row is read.
            int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "push_id");
            int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "expiry");
            int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "read");
            int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "visible");
            int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "payload");
            int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "custom_data");
            ArrayList arrayList = new ArrayList();
            while (prepare.step()) {
                String pushId = prepare.getText(columnIndexOrThrow);
                long expiry = prepare.getLong(columnIndexOrThrow2);
                boolean isVisible = true;
                // The flags are stored as integers: any non-zero value reads as true, and zero as
                // false.
                boolean isRead = ((int) prepare.getLong(columnIndexOrThrow3)) != 0;
                if (((int) prepare.getLong(columnIndexOrThrow4)) == 0) {
                    isVisible = false;
                }
                // payload is read null-safely, while custom_data is read with getText directly.
                String payload = prepare.isNull(columnIndexOrThrow5) ? null : prepare.getText(columnIndexOrThrow5);
                String customData = prepare.getText(columnIndexOrThrow6);
                arrayList.add(new Message(pushId, expiry, isRead, isVisible, payload, customData));
            }
            return arrayList;
        } finally {
            // The statement is closed whether every row was read or an exception was thrown
            // partway through.
            prepare.close();
        }
    }
}
