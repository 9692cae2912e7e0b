package data.store;

import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;

import pt.l_2;

import qt.t_2;

public final class CacheConfig {

    public final int version;
    public final l_2<SQLiteDatabase, Unit> upgrade;

    /**
     * upgrade is checked for null here, at construction. version is stored without any range
     * check.
     */
    public CacheConfig(int version, l_2<? super SQLiteDatabase, Unit> upgrade) {
        t_2.checkNotNullParameter(upgrade, "upgrade");
        this.version = version;
        // Narrows the wildcard type so getUpgrade can return the exact function type.
        this.upgrade = (l_2<SQLiteDatabase, Unit>) upgrade;
    }

    public final l_2<SQLiteDatabase, Unit> getUpgrade() {
        return upgrade;
    }

    public final int getVersion() {
        return version;
    }
}
