/*
 * Runs one of several bodies on a single argument, chosen by arity, each using one captured
 * string. Most arities treat the argument as a Compose semantics receiver and set its content
 * description to the string, some also marking it as a polite live region or as a button. Arity 3
 * returns the string with the argument appended. Arity 6 treats the argument as a SQLite
 * connection and runs an update bound to the string.
 */
package profile.ui;

import androidx.compose.ui.semantics.LiveRegionMode;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Single-argument lambdas that capture one string; {@code arity} selects which body runs
 * (semantics setup, prefixing a line, or marking a message as read).
 */
public final class DescriptionSemanticsLambda implements Function1 {

    /**
     * For arity 6 this holds a push id, for arity 3 a prefix, and for every other arity the
     * accessibility description text.
     */
    public final String description;
    /**
     * Fixed at construction. Values 0 to 10 have their own case, and any other value, negative
     * ones included, runs the default body.
     */
    public final int arity;

    public DescriptionSemanticsLambda(String description, int arity) {
        this.description = description;
        this.arity = arity;
    }

    @Override
    public Object invoke(Object o) {
        // Each case casts the argument to the type its body expects, so a mismatched argument
        // throws ClassCastException before anything is set.
        switch (arity) {
            case 0:
                SemanticsPropertyReceiver f0 = (SemanticsPropertyReceiver) o;
                Intrinsics.checkNotNullParameter(f0, "$this$semantics");
                // A polite live region lets accessibility services announce the description when
                // it changes without cutting off current speech.
                SemanticsPropertiesKt.setLiveRegion_hR3wRGc(f0, LiveRegionMode.Companion.getPolite_0phEisY());
                SemanticsPropertiesKt.setContentDescription(f0, description);
                return Unit.INSTANCE;
            case 1:
                SemanticsPropertyReceiver f1 = (SemanticsPropertyReceiver) o;
                Intrinsics.checkNotNullParameter(f1, "$this$semantics");
                // Arities 1 and 8 mark the node as a button and then set the description. Arities
                // 2 and 9 do the same two steps in the opposite order.
                SemanticsPropertiesKt.setRole_kuIjeqM(f1, Role.Companion.getButton_o7Vup1c());
                SemanticsPropertiesKt.setContentDescription(f1, description);
                return Unit.INSTANCE;
            case 2:
                SemanticsPropertyReceiver f2 = (SemanticsPropertyReceiver) o;
                Intrinsics.checkNotNullParameter(f2, "$this$semantics");
                SemanticsPropertiesKt.setContentDescription(f2, description);
                SemanticsPropertiesKt.setRole_kuIjeqM(f2, Role.Companion.getButton_o7Vup1c());
                return Unit.INSTANCE;
            case 3:
                String line = (String) o;
                Intrinsics.checkNotNullParameter(line, "line");
                // Plain concatenation: a description of "Size: " and a line of "M" give "Size: M".
                // A null line fails the check above first.
                return description + line;
            case 4:
                SemanticsPropertyReceiver f4 = (SemanticsPropertyReceiver) o;
                Intrinsics.checkNotNullParameter(f4, "$this$semantics");
                // Arities 4, 5 and 10 only set the description, with no role or live region.
                SemanticsPropertiesKt.setContentDescription(f4, description);
                return Unit.INSTANCE;
            case 5:
                SemanticsPropertyReceiver f5 = (SemanticsPropertyReceiver) o;
                Intrinsics.checkNotNullParameter(f5, "$this$semantics");
                SemanticsPropertiesKt.setContentDescription(f5, description);
                return Unit.INSTANCE;
            case 6:
                // Marks the message with the captured push id as read.
                final String pushId = description;
                SQLiteConnection _connection = (SQLiteConnection) o;
                Intrinsics.checkNotNullParameter(_connection, "_connection");
                // The statement has one placeholder, bound at index 1 because SQLite parameter
                // indexes start at 1.
                final String _sql = "UPDATE messages SET `read` = 1 WHERE `push_id` = ?";
                SQLiteStatement stmt = _connection.prepare(_sql);
                try {
                    int _argIndex = 1;
                    stmt.bindText(_argIndex, pushId);
                    // A single step executes the update. An update returns no rows, so the result
                    // of step is not read.
                    stmt.step();
                } finally {
                    // Closing in finally releases the prepared statement even when binding or
                    // stepping throws.
                    stmt.close();
                }
                return Unit.INSTANCE;
            case 7:
                SemanticsPropertyReceiver f7 = (SemanticsPropertyReceiver) o;
                Intrinsics.checkNotNullParameter(f7, "$this$semantics");
                SemanticsPropertiesKt.setLiveRegion_hR3wRGc(f7, LiveRegionMode.Companion.getPolite_0phEisY());
                SemanticsPropertiesKt.setContentDescription(f7, description);
                return Unit.INSTANCE;
            case 8:
                SemanticsPropertyReceiver f8 = (SemanticsPropertyReceiver) o;
                Intrinsics.checkNotNullParameter(f8, "$this$semantics");
                SemanticsPropertiesKt.setRole_kuIjeqM(f8, Role.Companion.getButton_o7Vup1c());
                SemanticsPropertiesKt.setContentDescription(f8, description);
                return Unit.INSTANCE;
            case 9:
                SemanticsPropertyReceiver f9 = (SemanticsPropertyReceiver) o;
                Intrinsics.checkNotNullParameter(f9, "$this$semantics");
                SemanticsPropertiesKt.setContentDescription(f9, description);
                SemanticsPropertiesKt.setRole_kuIjeqM(f9, Role.Companion.getButton_o7Vup1c());
                return Unit.INSTANCE;
            case 10:
                SemanticsPropertyReceiver f10 = (SemanticsPropertyReceiver) o;
                Intrinsics.checkNotNullParameter(f10, "$this$semantics");
                SemanticsPropertiesKt.setContentDescription(f10, description);
                return Unit.INSTANCE;
            default:
                SemanticsPropertyReceiver f11 = (SemanticsPropertyReceiver) o;
                Intrinsics.checkNotNullParameter(f11, "$this$semantics");
                // Same body as arities 0 and 7: a polite live region plus the description.
                SemanticsPropertiesKt.setLiveRegion_hR3wRGc(f11, LiveRegionMode.Companion.getPolite_0phEisY());
                SemanticsPropertiesKt.setContentDescription(f11, description);
                return Unit.INSTANCE;
        }
    }
}
