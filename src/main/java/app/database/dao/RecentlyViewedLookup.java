/*
 * Runs one of three small callbacks chosen by kind, each using the captured object and the stored
 * number. Kind 0 takes a database connection and returns recently viewed rows, newest id first,
 * skipping any row whose product id or part number equals the captured string. Kind 1 forwards a
 * shop category to TreeManager.findCategory together with the captured string and the number plus
 * one. Every other kind, including the 2 set by the adapter constructor, takes a view and reports
 * whether the stored position differs from the adapter's current selection.
 */
package app.database.dao;

import android.view.View;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.norralix.android.database.models.RecentlyViewedDatabaseItem;
import com.norralix.android.shop.categories.model.ShopCategory;

import java.util.ArrayList;

import app.categories.TreeManager;
import app.languages.LanguageAdapter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RecentlyViewedLookup implements Function1 {
    /**
     * Holds a String for kinds 0 and 1 and a LanguageAdapter for the view path; invoke casts it to
     * whatever its kind expects.
     */
    public final Object captured;
    public final int kind;
    public final int value;

    public RecentlyViewedLookup(String partNumber, int limit, int kind) {
        this.kind = kind;
        this.captured = partNumber;
        this.value = limit;
    }

    public RecentlyViewedLookup(LanguageAdapter adapter, int position) {
        this.kind = 2;
        this.value = position;
        this.captured = adapter;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0: {
                String partNumber = (String)this.captured;
                int limit = this.value;
                SQLiteConnection connection = (SQLiteConnection)object;
                Intrinsics.checkNotNullParameter(connection, "_connection");
                // IS NOT is the null-safe inequality, so a row with a NULL product_id still
                // passes: with the captured string X, a row holding NULL and Y passes both tests,
                // while a row whose part number is X is dropped.
                SQLiteStatement statement = connection.prepare("SELECT * FROM `recently_viewed` WHERE `product_id` IS NOT ? AND `part_number` IS NOT ? ORDER BY `id` DESC LIMIT ?");
                ArrayList arrayList;
                try {
                    statement.bindText(1, partNumber);
                    statement.bindText(2, partNumber);
                    // The same string is bound to both comparisons; the limit caps the row count,
                    // and in SQLite a negative limit removes the cap.
                    statement.bindLong(3, limit);
                    // Column positions are looked up once, before stepping, and the lookup throws
                    // if the result lacks a named column.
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
                        // Nullable columns are checked with isNull first; more_colours becomes
                        // true for any non-zero value.
                        RecentlyViewedDatabaseItem recentlyViewedDatabaseItem = new RecentlyViewedDatabaseItem(id, statement.isNull(productIdIndex) ? null : statement.getText(productIdIndex), statement.getText(partNumberIndex), statement.getText(brandIndex), statement.isNull(subBrandIndex) ? null : statement.getText(subBrandIndex), statement.getText(priceIndex), statement.isNull(wasPriceIndex) ? null : statement.getText(wasPriceIndex), statement.isNull(wasWasPriceIndex) ? null : statement.getText(wasWasPriceIndex), statement.getText(nameIndex), (int)statement.getLong(moreColoursIndex) != 0, statement.isNull(flagIndex) ? null : statement.getText(flagIndex), statement.isNull(projectEarthFlagIndex) ? null : statement.getText(projectEarthFlagIndex), statement.getText(imageIdIndex));
                        arrayList.add(recentlyViewedDatabaseItem);
                    }
                }
                finally {
                    // Closes the statement even when binding or reading throws, in which case no
                    // list is returned.
                    statement.close();
                }
                return arrayList;
            }
            case 1: {
                // The stored number is passed on incremented, so a value of 2 reaches findCategory
                // as 3.
                return TreeManager.INSTANCE.findCategory((String)this.captured, (ShopCategory)object, this.value + 1);
            }
            default:
                break;
        }
        View view = (View)object;
        Intrinsics.checkNotNullParameter(view, "it");
        // The view is only checked for null; with stored position 3 and selection 3 this returns
        // false.
        return this.value != ((LanguageAdapter)this.captured).getSelectedPosition();
    }
}
