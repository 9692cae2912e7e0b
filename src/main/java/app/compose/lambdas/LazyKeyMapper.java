/*
 * Records lazy-layout keys for the indices where one item interval overlaps the window
 * startIndex..endIndex. For each shared index it asks the interval's key function with the offset
 * inside the interval, and uses a default key when that gives null. It then stores the key in
 * keyIndexMap against the index and in keyHolder.b.
 */
package app.compose.lambdas;

import kotlin.Unit;

public final class LazyKeyMapper implements kotlin.jvm.functions.Function1 {
    public final int endIndex;
    public final r.q0_2 keyIndexMap;
    public final e0.s1_2 keyHolder;
    public final int startIndex;

    public LazyKeyMapper(int i, int i2, r.q0_2 keyIndexMap, e0.s1_2 keyHolder) {
        this.startIndex = i;
        this.endIndex = i2;
        this.keyIndexMap = keyIndexMap;
        this.keyHolder = keyHolder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        e0.j_2.a_2 itemInfo = (e0.j_2.a_2) obj;
        kotlin.jvm.functions.Function1<Integer, Object> key = ((e0.w_2.a_2) itemInfo.getValue()).getKey();
        int max = Math.max(this.startIndex, itemInfo.getStartIndex());
        // The interval end is inclusive: start 10 and size 5 end at 14, so endIndex 12 gives min
        // 12 and indices 10 to 12 are filled.
        int min = Math.min(this.endIndex, (itemInfo.getStartIndex() + itemInfo.getSize()) - 1);
        if (max <= min) {
            while (true) {
                Object invoke = key != null ? key.invoke(Integer.valueOf(max - itemInfo.getStartIndex())) : null;
                if (invoke == null) {
                    invoke = e0.p1_2.getDefaultLazyLayoutKey(max);
                }
                this.keyIndexMap.set(invoke, max);
                this.keyHolder.b[max - this.keyHolder.c] = invoke;
                if (max == min) {
                    break;
                }
                max++;
            }
        }
        return Unit.INSTANCE;
    }
}
