/*
 * Runs one of three callbacks chosen by kind, each driven by the single stored number. Kind 0
 * deletes all but the newest limit search_history rows by id; kind 1 sets Compose collection
 * semantics; any other kind returns a grid item span.
 */
package app.database.dao;

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.ui.semantics.CollectionInfo;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryCleanup implements Function1 {
    public final int kind;
    public final int limit;

    public SearchHistoryCleanup(int limit, int kind) {
        this.kind = kind;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object object) {
        // The stored number serves as a row cap for kind 0, a row count for kind 1 and a column
        // span otherwise.
        switch (this.kind) {
            case 0: {
                int limit = this.limit;
                SQLiteConnection connection = (SQLiteConnection)object;
                Intrinsics.checkNotNullParameter(connection, "_connection");
                SQLiteStatement statement = connection.prepare("DELETE FROM `search_history` WHERE `id` NOT IN (SELECT `id` FROM `search_history` ORDER BY `id` DESC LIMIT ?)");
                try {
                    // With 12 entries and a limit of 10, the two lowest ids are removed; the
                    // statement is closed even if the delete throws.
                    statement.bindLong(1, limit);
                    statement.step();
                }
                finally {
                    statement.close();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Intrinsics.checkNotNullParameter((SemanticsPropertyReceiver)object, "$this$semantics");
                // Reports the collection to accessibility services as limit rows in a single
                // column.
                SemanticsPropertiesKt.setCollectionInfo((SemanticsPropertyReceiver)object, new CollectionInfo(this.limit, 1));
                return Unit.INSTANCE;
            }
        }
        Intrinsics.checkNotNullParameter((LazyGridItemSpanScope)object, "$this$item");
        // Makes the item span limit columns, boxed so it can be returned as an Object.
        return GridItemSpans.boxedGridItemSpan(this.limit);
    }
}
