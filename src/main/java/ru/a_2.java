/*
 * Declares one method, enhance, whose result has this interface's own type.
 */
package ru;

import java.util.List;

import kotlin.Pair;

import xv.t0_2;

public interface a_2 extends gu.b_2 {
    a_2 enhance(t0_2 type, List<t0_2> valueTypes, t0_2 resultType, Pair<gu.a_2.a_3<?>, ?> data);
}
