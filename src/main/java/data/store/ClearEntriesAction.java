/*
 * A Function1 over a SQLiteDatabase that deletes, from the owner's store, the key of every entry
 * in the captured list. Its type matches CacheConfig's upgrade callback, and invoke returns Unit.
 */
package data.store;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearEntriesAction extends Lambda implements Function1 {
        public final ArrayList<StoreEntry> list;
        public final ShadowElevation owner;

        public ClearEntriesAction(ArrayList<StoreEntry> arrayList, ShadowElevation shadowElevation) {
            super(1);
            this.list = arrayList;
            this.owner = shadowElevation;
        }

        public final void clearEntries(SQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "<anonymous parameter 0>");
            // An empty list deletes nothing, and a duplicated key triggers one delete call per
            // occurrence.
            for (StoreEntry entry : list) {
                // The store is fetched through the static accessor on each pass rather than held
                // in a field.
                ShadowElevation.getStore(this.owner).delete(entry.getKey());
            }
        }

        @Override
        public Object invoke(Object p1) {
            clearEntries((SQLiteDatabase) p1);
            return Unit.INSTANCE;
        }
    }
