/*
 * Implements several one-argument callbacks over a single text value, chosen by kind. They prefix
 * input, delete a search history entry, hide messages by push id, load HTML into a WebView, or set
 * a content description, with an image or button role in two of the kinds.
 */
package app.ui.actions;

import android.webkit.WebView;

import actions2.FilePaths;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import sqlite.SQLiteConnection;
import sqlite.SQLiteStatement;

import unnamed.Strings;

public final class TextActionCallback implements functions.Function1 {
    public final int kind;
    public final String text;

    public TextActionCallback(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                String it = (String) arg;
                Intrinsics.checkNotNullParameter(it, "it");
                // Non-blank input gets text as a prefix, so text "+" and input "44" give "+44".
                // Blank input shorter than text becomes text, so "" gives "+". Longer blank input
                // such as "   " is returned as is.
                if (!StringsKt.isBlank(it)) {
                    it = Strings.concat(this.text, it);
                } else if (it.length() < this.text.length()) {
                    it = this.text;
                }
                return it;
            case 1:
                SQLiteConnection _connection = (SQLiteConnection) arg;
                Intrinsics.checkNotNullParameter(_connection, "_connection");
                // Deletes every search_history row whose search_term equals text; the finally
                // closes the statement even when binding or stepping throws.
                SQLiteStatement _stmt = _connection.prepare("DELETE FROM `search_history` WHERE `search_term` = ?");
                try {
                    _stmt.bindText(1, this.text);
                    _stmt.step();
                    return Unit.INSTANCE;
                } finally {
                    _stmt.close();
                }
            case 2:
                SQLiteConnection _connection2 = (SQLiteConnection) arg;
                Intrinsics.checkNotNullParameter(_connection2, "_connection");
                // Sets visible to 0 on messages rows whose push_id equals text, leaving the rows
                // in place.
                SQLiteStatement _stmt2 = _connection2.prepare("UPDATE messages SET `visible` = 0 WHERE `push_id` = ?");
                try {
                    _stmt2.bindText(1, this.text);
                    _stmt2.step();
                    return Unit.INSTANCE;
                } finally {
                    _stmt2.close();
                }
            case 3:
                WebView wv = (WebView) arg;
                Intrinsics.checkNotNullParameter(wv, "it");
                String encoding = FilePaths.INSTANCE.getUTF_8();
                // Loads text as HTML with the asset folder as the base URL, so relative references
                // resolve against app assets; the history URL is null.
                wv.loadDataWithBaseURL("file:///android_asset/", this.text, "text/html", encoding, (String) null);
                return Unit.INSTANCE;
            case 4:
                SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) arg;
                Intrinsics.checkNotNullParameter(semantics, "$this$semantics");
                SemanticsPropertiesKt.setContentDescription(semantics, this.text);
                return Unit.INSTANCE;
            case 5:
                SemanticsPropertyReceiver semantics2 = (SemanticsPropertyReceiver) arg;
                SemanticsPropertiesKt.setContentDescription(semantics2, this.text);
                // Adds the image role alongside the description.
                SemanticsPropertiesKt.setRole_kuIjeqM(semantics2, Role.Companion.getImage_o7Vup1c());
                return Unit.INSTANCE;
            case 6:
                SemanticsPropertyReceiver semantics3 = (SemanticsPropertyReceiver) arg;
                Intrinsics.checkNotNullParameter(semantics3, "$this$clearAndSetSemantics");
                SemanticsPropertiesKt.setContentDescription(semantics3, this.text);
                // For the clearAndSetSemantics receiver, sets the description plus the button
                // role.
                SemanticsPropertiesKt.setRole_kuIjeqM(semantics3, Role.Companion.getButton_o7Vup1c());
                return Unit.INSTANCE;
            // Any other kind only sets the content description.
            default:
                SemanticsPropertyReceiver semantics4 = (SemanticsPropertyReceiver) arg;
                Intrinsics.checkNotNullParameter(semantics4, "$this$semantics");
                SemanticsPropertiesKt.setContentDescription(semantics4, this.text);
                return Unit.INSTANCE;
        }
    }
}
