/*
 * Supplies a value from a list on demand: caseId 0 returns its size, any other value the
 * classifier of its first element, which must be a KType; an empty list then throws
 * IndexOutOfBoundsException.
 */
package rewards.composable;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

import java.util.List;

public final class SizeOrClassifierSupplier implements Function0 {
    public final int caseId;
    public final List list;

    public SizeOrClassifierSupplier(final List list, final int caseId) {
        this.caseId = caseId;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return this.list.size();
            default:
                return ((KType) this.list.get(0)).getClassifier();
        }
    }

}
