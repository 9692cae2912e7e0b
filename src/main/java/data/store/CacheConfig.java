/*
 * Holds a version number paired with a callback that receives a SQLiteDatabase, exposing both
 * unchanged through getters.
 */
package data.store;

import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class CacheConfig {

    public final int version;
    public final Function1<SQLiteDatabase, Unit> upgrade;

    public CacheConfig(int version, Function1<? super SQLiteDatabase, Unit> upgrade) {
        // A null upgrade fails here at construction, not when it is later invoked.
        Intrinsics.checkNotNullParameter(upgrade, "upgrade");
        this.version = version;
        // The wildcard parameter type is narrowed by an unchecked cast.
        this.upgrade = (Function1<SQLiteDatabase, Unit>) upgrade;
    }

    public final Function1<SQLiteDatabase, Unit> getUpgrade() {
        return upgrade;
    }

    public final int getVersion() {
        return version;
    }
}
