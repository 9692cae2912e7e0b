/*
 * Trims the recently_viewed table down to its newest limit rows by id, deleting the rest through
 * one prepared statement that is closed afterwards.
 */
package app.database.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RecentlyViewedTrim implements Function1 {
    public final int limit;

    public RecentlyViewedTrim(int limit) {
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object object) {
        int limit = this.limit;
        SQLiteConnection connection = (SQLiteConnection)object;
        Intrinsics.checkNotNullParameter(connection, "_connection");
        // With 25 rows and limit 20, the 5 lowest ids are deleted; limit 0 empties the table.
        SQLiteStatement statement = connection.prepare("DELETE FROM `recently_viewed` WHERE `id` NOT IN (SELECT `id` FROM `recently_viewed` ORDER BY `id` DESC LIMIT ?)");
        try {
            statement.bindLong(1, limit);
            statement.step();
        }
        finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }
}
