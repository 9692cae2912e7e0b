/*
 * Maps one untyped argument to a result, choosing among thirty behaviours by the integer passed at
 * construction, so one class can stand in for many different single-argument callbacks. The
 * behaviours include pruning map entries, rebuilding text-style objects from lists of saved
 * values, configuring date-time format builders, setting semantics flags, moving a text cursor,
 * and registering a remote command. Each branch first casts the argument to the type it expects,
 * so a mismatched argument throws ClassCastException before any work is done. The only shared
 * state touched is the global `BasketConfig.plusEuPrice` in kind 1; every other branch depends
 * only on its argument.
 */
package app.dispatch

import app.ui.lambdas.BasketConfig
import b2.a2_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.norralix.android.tracking.trackers.Ga4SessionIdHandler
import com.tealium.core.Tealium as u_2
import f3.Saver
import f3.d0_2
import f3.f0_2
import f3.f_2
import f3.h0_2
import f3.u0_2
import f3.v0_2
import f3.v_2
import fx.alternativeParsing
import fx.char
import fx.optional
import fx.p_2
import j3.y_2
import com.tealium.remotecommanddispatcher.remoteCommands
import q3.k_2
import q3.o_2
import settings.NNSettingsString
import u0.b1_2
import unnamed.SegmentNames

/** Single-argument function whose body is chosen by [kind]. */
class SwitchLambda(val kind: Int) : Function1<Any?, Any?> {
    /**
     * Branches that exist only for their side effect return Unit, so callers of any kind receive a
     * value. Kinds outside 0 to 28, including negative ones, fall through to the final else
     * branch.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Takes a map entry whose value is a mutable set, removes from it every element
            // matching the `DispatchLambda(0)` predicate, and returns true when nothing is left.
            // The set is changed in place, so the map sees the removal as well.
            0 -> {
                val (_, elements) = p1 as Map.Entry<*, *>
                (elements as MutableSet<Any?>).removeAll(DispatchLambda(0) as (Any?) -> Boolean)
                elements.isEmpty()
            }
            // Writes to a global, so the value stays visible to all readers of `BasketConfig`
            // after the call.
            1 -> {
                val value = p1 as String
                BasketConfig.plusEuPrice = value
                Unit
            }
            // Passes 1970 as the only argument to `yearTwoDigits` on the builder.
            2 -> {
                (p1 as p_2.c_2).yearTwoDigits(1970)
                Unit
            }
            // Checks the type only and does nothing else.
            3 -> {
                p1 as p_2.c_2
                Unit
            }
            // Adds a day-of-week step, then an alternative-parsing step whose two lambdas delegate
            // to `l_2(6)` and `a2_2(8)`.
            4 -> {
                val builder: p_2.a_2 = p1 as p_2.c_2
                builder.dayOfWeek(fx.t_2.ENGLISH_ABBREVIATED)
                builder.alternativeParsing({ androidx.compose.foundation.layout.l_2(6).invoke(this) }) {
                    androidx.compose.foundation.a2_2(8).invoke(this)
                }
                Unit
            }
            // Checks the type only and does nothing else.
            5 -> {
                p1 as androidx.compose.ui.layout.Placeable.PlacementScope
                Unit
            }
            // Splits a segment at its first '[' and removes any "$lambda" suffix from the part
            // before it. For example, "foo$lambda[2]" gives path "foo$lambda" and arrayPart "[2]",
            // which become name "foo" and then `combine("foo", "[2]")`. With no bracket, arrayPart
            // is the empty string.
            6 -> {
                val segment = p1 as String
                val bracket = segment.indexOf('[')
                val path = if (bracket >= 0) segment.substring(0, bracket) else segment
                val arrayPart = if (bracket >= 0) segment.substring(bracket) else ""
                // Drop any "$lambda" suffix from the path part
                val dollarSuffix = path.indexOf("\$lambda")
                val name = if (dollarSuffix >= 0) path.substring(0, dollarSuffix) else path
                SegmentNames.combine(name, arrayPart)
            }
            // Logs the exception as a warning and returns a default value instead of rethrowing,
            // so the failure never reaches the caller.
            7 -> {
                val ex = p1 as g5.d_2
                LogInstrumentation.w("FirebaseSessions", "CorruptionException in session configs DataStore", ex)
                hm.i_2.defaultValue
            }
            8 -> j3.c0_2(p1 as Int)
            9 -> q3.j_2(p1 as Int)
            10 -> q3.e_2(p1 as Int)
            11 -> y_2(p1 as Int)
            // Compares against Int literals. With p1 = 0 the result is Em, with 1 it is Sp, and
            // with 2, null or a non-Int it is Unspecified.
            12 -> when (p1) {
                0 -> androidx.compose.ui.unit.TextUnitType.Em
                1 -> androidx.compose.ui.unit.TextUnitType.Sp
                else -> androidx.compose.ui.unit.TextUnitType.Unspecified
            }
            // Restores each list item with the same saver into a list presized to the input
            // length. A null item, or a false item when the saver is not a `d0_2`, yields null,
            // and `!!` then throws, so every item must be restorable.
            13 -> {
                val list = p1 as List<Any>
                val locales = ArrayList<m3.c_2>(list.size)
                for (index in 0 until list.size) {
                    val item = list[index]
                    val saver = m3.c_2.Saver
                    val locale = if (item == false && saver !is d0_2 || item == null) null else saver.restore(item)
                    locales.add(locale!!)
                }
                m3.d_2(locales)
            }
            // Expects at least three saved values, in order alignment, trim and mode. Each one
            // goes through its own saver and is required by `!!`, so a null at any index throws
            // NullPointerException before `LineHeightStyle` is built.
            14 -> {
                val list = p1 as List<Any>
                val alignmentValue = list[0]
                val alignmentSaver = f3.D
                val alignment = (if (alignmentValue == false && alignmentSaver == null || alignmentValue == null) {
                    null
                } else {
                    alignmentSaver.restore(alignmentValue) as q3.h_2.a_2
                })!!
                val trimValue = list[1]
                val trimSaver = f3.E
                val trim = (if (trimValue == false && trimSaver == null || trimValue == null) {
                    null
                } else {
                    trimSaver.restore(trimValue) as q3.h_2.d_2
                })!!
                val modeValue = list[2]
                val modeSaver = f3.F
                val mode = (if (modeValue == false && modeSaver == null || modeValue == null) {
                    null
                } else {
                    modeSaver.restore(modeValue) as q3.h_2.c_2
                })!!
                androidx.compose.ui.text.style.LineHeightStyle(alignment, trim, mode)
            }
            // Expects the layout [type, value, start, end, tag]. The type's ordinal selects the
            // saver used for the value at index 1.
            15 -> {
                val list = p1 as List<Any>
                val type = list[0] as f_2
                val start = list[2] as Int
                val end = list[3] as Int
                val tag = list[4] as String
                when (type.ordinal) {
                    // Ordinals 0 to 5 share one pattern: a null value, or false with a saver that
                    // is not `d0_2`, becomes null and then fails at `!!`.
                    0 -> {
                        val value = list[1]
                        val saver = f3.h
                        val item = if ((value != false || saver is d0_2) && value != null) saver.restore(value) else null
                        androidx.compose.ui.text.AnnotatedString.d_3(item!!, start, end, tag)
                    }
                    1 -> {
                        val value = list[1]
                        val saver = f3.i
                        val item = if ((value != false || saver is d0_2) && value != null) saver.restore(value) else null
                        androidx.compose.ui.text.AnnotatedString.d_3(item!!, start, end, tag)
                    }
                    2 -> {
                        val value = list[1]
                        val saver = f3.d
                        val item = if ((value != false || saver is d0_2) && value != null) saver.restore(value) else null
                        androidx.compose.ui.text.AnnotatedString.d_3(item!!, start, end, tag)
                    }
                    3 -> {
                        val value = list[1]
                        val saver = f3.e
                        val item = if ((value != false || saver is d0_2) && value != null) saver.restore(value) else null
                        androidx.compose.ui.text.AnnotatedString.d_3(item!!, start, end, tag)
                    }
                    4 -> {
                        val value = list[1]
                        val saver = f3.f
                        val item = if ((value != false || saver is d0_2) && value != null) saver.restore(value) else null
                        androidx.compose.ui.text.AnnotatedString.d_3(item!!, start, end, tag)
                    }
                    5 -> {
                        val value = list[1]
                        val saver = f3.g
                        val item = if ((value != false || saver is d0_2) && value != null) saver.restore(value) else null
                        androidx.compose.ui.text.AnnotatedString.d_3(item!!, start, end, tag)
                    }
                    // Ordinal 6 uses no saver. The raw string is wrapped in `h0_2`, and a null
                    // string throws at `!!`.
                    6 -> {
                        val value = (list[1] as String?)!!
                        androidx.compose.ui.text.AnnotatedString.d_3(h0_2(value), start, end, tag)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Each entry of the list is decoded by the saver for its slot, and every value passes
            // through the same null or false check. Color, font size, letter spacing and
            // background are required by `!!`, while the other slots may come back null. Index 5
            // is not read, and null is passed as the sixth constructor argument. For example, a
            // list whose index 0 is null throws NullPointerException at once, before the later
            // entries are restored.
            16 -> {
                val list = p1 as List<Any?>
                val colorValue = list[0]
                val colorSaver = Color.Saver
                val color = (if (colorValue == false && colorSaver !is d0_2 || colorValue == null) null else colorSaver.restore(colorValue))!!
                val fontSizeValue = list[1]
                val fontSizeSaver = androidx.compose.ui.unit.TextUnit.Saver
                val fontSize = (if (fontSizeValue == false && fontSizeSaver !is d0_2 || fontSizeValue == null) null else fontSizeSaver.restore(fontSizeValue))!!
                val fontWeightValue = list[2]
                val fontWeightSaver = j3.c0_2.Saver
                val fontWeight = if (fontWeightValue == false && fontWeightSaver !is d0_2 || fontWeightValue == null) null else fontWeightSaver.restore(fontWeightValue)
                val fontStyleValue = list[3]
                val fontStyleSaver = j3.x_2.Saver
                val fontStyle = if (fontStyleValue == false && fontStyleSaver !is d0_2 || fontStyleValue == null) null else fontStyleSaver.restore(fontStyleValue)
                val fontSynthesisValue = list[4]
                val fontSynthesisSaver = y_2.Saver
                val fontSynthesis = if (fontSynthesisValue == false && fontSynthesisSaver !is d0_2 || fontSynthesisValue == null) null else fontSynthesisSaver.restore(fontSynthesisValue)
                // A plain cast with no saver, so a null here stays null.
                val fontFeatureSettings = list[6] as String?
                val letterSpacingValue = list[7]
                val letterSpacingSaver = androidx.compose.ui.unit.TextUnit.Saver
                val letterSpacing = (if (letterSpacingValue == false && letterSpacingSaver !is d0_2 || letterSpacingValue == null) null else letterSpacingSaver.restore(letterSpacingValue))!!
                val baselineShiftValue = list[8]
                val baselineShiftSaver = q3.a_2.Saver
                val baselineShift = if (baselineShiftValue == false && baselineShiftSaver !is d0_2 || baselineShiftValue == null) null else baselineShiftSaver.restore(baselineShiftValue)
                val geometricTransformValue = list[9]
                val geometricTransformSaver = o_2.Saver
                val geometricTransform = if (geometricTransformValue == false && geometricTransformSaver !is d0_2 || geometricTransformValue == null) null else geometricTransformSaver.restore(geometricTransformValue)
                val localeListValue = list[10]
                val localeListSaver = m3.d_2.Saver
                val localeList = if (localeListValue == false && localeListSaver !is d0_2 || localeListValue == null) null else localeListSaver.restore(localeListValue)
                val backgroundValue = list[11]
                val backgroundSaver = Color.Saver
                val background = (if (backgroundValue == false && backgroundSaver !is d0_2 || backgroundValue == null) null else backgroundSaver.restore(backgroundValue))!!
                val decorationValue = list[12]
                val decorationSaver = k_2.Saver
                val decoration = if (decorationValue == false && decorationSaver !is d0_2 || decorationValue == null) null else decorationSaver.restore(decorationValue)
                val shadowValue = list[13]
                val shadowSaver = a2_2.Saver
                // The condition is written the other way round from the lines above, but it gives
                // the same result: restore only when the value is non-null and is either not false
                // or the saver is a `d0_2`.
                val shadow = if ((shadowValue != false || shadowSaver is d0_2) && shadowValue != null) shadowSaver.restore(shadowValue) else null
                f0_2(
                    color,
                    fontSize,
                    fontWeight,
                    fontStyle,
                    fontSynthesis,
                    null,
                    fontFeatureSettings,
                    letterSpacing,
                    baselineShift,
                    geometricTransform,
                    localeList,
                    background,
                    decoration,
                    shadow
                )
            }
            17 -> f3.h_2(p1 as Int)
            // Registers an alternative-parsing step whose two lambdas delegate to `v0_2(0)` and
            // `DispatchFunction2(24)`.
            18 -> {
                val builder = p1 as p_2.e_2
                builder.alternativeParsing({ fx.v0_2(0).invoke(this) }) {
                    DispatchFunction2(24).invoke(this)
                }
                Unit
            }
            // Adds an hours-offset step, then an optional section that is filled in by
            // `DispatchLambda(24)`.
            19 -> {
                val builder = p1 as p_2.e_2
                builder.offsetHours()
                builder.optional { DispatchLambda(24).invoke(this) }
                Unit
            }
            // Appends a year, a literal hyphen and a month number, in that order, so the resulting
            // format expects exactly that sequence.
            20 -> {
                val builder = p1 as p_2.f_2
                builder.year()
                builder.char('-')
                builder.monthNumber()
                Unit
            }
            // Marks the node with the Button role.
            21 -> {
                val semanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
                semanticsPropertyReceiver.role = c3.l_2.Button
                Unit
            }
            // Marks the node as a heading.
            22 -> {
                val semanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
                semanticsPropertyReceiver.heading()
                Unit
            }
            // Checks the type only and does nothing else.
            23 -> {
                p1 as gb.f_2.a_2
                Unit
            }
            // Moves the cursor one step left in the given state.
            24 -> {
                (p1 as b1_2).moveCursorLeft()
                Unit
            }
            // Returns a range of length `nextWordOffset` minus the selection end, or null when
            // there is no next word. For example, an offset of 12 with selection end 7 gives
            // `k3.h_2(0, 5)`.
            25 -> {
                val state: u0.h_2 = p1 as b1_2
                val nextWordOffset = state.nextWordOffset
                if (nextWordOffset != null) {
                    val length = nextWordOffset - state.selection.end
                    k3.h_2(0, length)
                } else {
                    null
                }
            }
            // Sets the link test marker property to Unit on the receiver.
            26 -> {
                val semanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
                val linkTestMarker = c3.f0_2.LinkTestMarker
                semanticsPropertyReceiver.set(linkTestMarker, Unit)
                Unit
            }
            // Checks the type only, so the error is neither logged nor rethrown.
            27 -> {
                p1 as Throwable
                Unit
            }
            // Checks the type only and does nothing else.
            28 -> {
                p1 as gb.f_2.a_2
                Unit
            }
            else -> {
                // Adds the handler only when the Tealium object exposes a non-null remote-commands
                // collection. Otherwise nothing is registered and Unit is still returned. The
                // command id is built by `NNSettingsString` from the two strings passed to it.
                val tealium = p1 as u_2
                val commands = tealium.remoteCommands
                if (commands != null) {
                    val commandId = NNSettingsString("TealiumCommandIdKey", "syncSessionId")
                    commands.add(Ga4SessionIdHandler(commandId, "Syncs the Session ID"))
                }
                Unit
            }
        }
    }
}
