/*
 * Reads the most recent rows of the recently_viewed table as RecentlyViewedDatabaseItem objects,
 * newest id first and capped at the limit given to the constructor. The instance is invoked with
 * an open SQLite connection; it prepares one statement, binds the limit, resolves every column
 * position by name, builds one item per row and closes the statement before returning the list.
 * Unlike kind 0 of RecentlyViewedLookup, it applies no filter.
 */
package app.database.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.norralix.android.database.models.RecentlyViewedDatabaseItem;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RecentlyViewedQuery implements Function1 {
    public final int limit;

    public RecentlyViewedQuery(int limit) {
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object object) {
        int limit = this.limit;
        SQLiteConnection connection = (SQLiteConnection)object;
        Intrinsics.checkNotNullParameter(connection, "_connection");
        // Rows come back in descending id order, so with ids 4, 7 and 9 and a limit of 2 the list
        // holds 9 then 7.
        SQLiteStatement statement = connection.prepare("SELECT * FROM `recently_viewed` ORDER BY `id` DESC LIMIT ?");
        ArrayList arrayList;
        try {
            // A limit of 0 yields an empty list; a negative one lets SQLite return every row.
            statement.bindLong(1, limit);
            // getColumnIndexOrThrow fails before any row is read if a named column is absent from
            // the result.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int productIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "product_id");
            int partNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "part_number");
            int brandIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "product_brand");
            int subBrandIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "product_sub_brand");
            int priceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "product_price");
            int wasPriceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "product_was_price");
            int wasWasPriceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "product_was_was_price");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "product_name");
            int moreColoursIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "more_colours");
            int flagIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "product_flag");
            int projectEarthFlagIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "product_project_earth_flag");
            int imageIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "image_id");
            arrayList = new ArrayList();
            while (statement.step()) {
                int id = (int)statement.getLong(idIndex);
                // product_id, sub-brand, both earlier prices, flag and project earth flag may be
                // NULL and are read through isNull; the remaining text columns are read directly.
                String productId = statement.isNull(productIdIndex) ? null : statement.getText(productIdIndex);
                String partNumber = statement.getText(partNumberIndex);
                String brand = statement.getText(brandIndex);
                String subBrand = statement.isNull(subBrandIndex) ? null : statement.getText(subBrandIndex);
                String price = statement.getText(priceIndex);
                String wasPrice = statement.isNull(wasPriceIndex) ? null : statement.getText(wasPriceIndex);
                String wasWasPrice = statement.isNull(wasWasPriceIndex) ? null : statement.getText(wasWasPriceIndex);
                // The id is narrowed from long to int, and more_colours maps to true for any
                // non-zero stored value.
                RecentlyViewedDatabaseItem recentlyViewedDatabaseItem = new RecentlyViewedDatabaseItem(id, productId, partNumber, brand, subBrand, price, wasPrice, wasWasPrice, statement.getText(nameIndex), (int)statement.getLong(moreColoursIndex) != 0, statement.isNull(flagIndex) ? null : statement.getText(flagIndex), statement.isNull(projectEarthFlagIndex) ? null : statement.getText(projectEarthFlagIndex), statement.getText(imageIdIndex));
                arrayList.add(recentlyViewedDatabaseItem);
            }
        }
        finally {
            // Runs whether or not reading fails, so the prepared statement is closed on both
            // paths.
            statement.close();
        }
        return arrayList;
    }
}
