/*
 * A single one-argument function whose fixed selector chooses one of many unrelated actions. Each
 * action casts the argument to the type it expects, so a wrong argument type throws
 * ClassCastException. The actions include building date and time format pieces, turning string
 * segments into names, restoring objects from saved lists, reading SQLite rows and setting
 * semantics. Some selectors build further dispatch objects, such as selector 8 wrapping selector
 * 7. The only state is the selector, and any value above 28 acts like 28.
 */
package app.dispatch

import android.content.res.Resources
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.sqlite.SQLiteStatement
import c3.v_2
import cd.NamedFunction
import app.compose.a1_2
import ex.x_2
import androidx.compose.ui.text.SaversKt
import f3.d0_2
import androidx.compose.ui.text.AnnotatedString
import f3.e0_2
import f3.i_2
import f3.q_2
import f3.v0_2
import fx.char_
import fx.optional
import fx.p_2
import androidx.compose.ui.text.style.LineHeightStyle
import q3.k_2
import q3.s_2
import androidx.compose.ui.layout.Placeable
import unnamed.SegmentNames

class DispatchFunction2(@JvmField val selector: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Selectors 2, 3, 5, 26 and 27 only check the argument's type and return Unit. Selector 19
        // returns the Int unchanged, and selector 9 reads a1_2.a and then always returns -1.
        return when (selector) {
            0 -> (p1 as NamedFunction).getFunctionName()
            1 -> (p1 as ContentDrawScope).drawContent()
            2 -> {
                p1 as Placeable.a_2
                Unit
            }
            3 -> {
                p1 as Placeable.a_2
                Unit
            }
            // True when the configuration is in night mode
            4 -> ((p1 as Resources).configuration.uiMode and 0x30) == 32
            5 -> {
                p1 as Placeable.a_2
                Unit
            }
            6 -> (p1 as p_2.c_2).char_(
                ' ',
            )
            7 -> (p1 as p_2.c_2).offset(x_2.b_2.FOUR_DIGITS)
            // The nested selector 7 writes a four-digit offset. Together they add an optional
            // block that starts with "GMT" followed by that offset.
            8 -> (p1 as p_2.c_2).optional(
                "GMT",
                DispatchFunction2(
                    7,
                ),
            )
            9 -> {
                p1 as Int
                a1_2.a
                -1
            }
            10 -> {
                // Drops the bracketed suffix and anything after '-' from the name part
                val segment = p1 as String
                // The dash search looks only at the part before the first '['. For "ab-c[x-1]" the
                // name is "ab", the suffix "[x-1]" stays whole, and both go to join. With no '['
                // the suffix is empty.
                val bracketIndex = segment.indexOf('[')
                var name = if (bracketIndex >= 0) segment.substring(0, bracketIndex) else segment
                val suffix = if (bracketIndex >= 0) segment.substring(bracketIndex) else ""
                val dashIndex = name.indexOf('-')
                if (dashIndex >= 0) {
                    name = name.substring(0, dashIndex)
                }
                SegmentNames.join(name, suffix)
            }
            11 -> (p1 as v_2).semanticsConfiguration[SemanticsProperties.Role].toString()
            12 -> ((p1 as AnnotatedString.a_2) !is f3.v_2)
            13 -> {
                // The range is written as half-open, so start 2 and end 5 give "[2, 5)".
                val range = p1 as q_2
                "[" + range.startIndex + ", " + range.endIndex + ")"
            }
            14 -> k_2(p1 as Int)
            15 -> {
                // Restores the saved url and optional styles
                val list = p1 as List<Any?>
                val url = (list[0] as String?)!!
                val stylesValue = list[1]
                val saver = SaversKt.j
                // A null saved value, or false when the saver is not a d0_2, means no styles.
                // Otherwise the saver restores them. A null url at index 0 throws.
                val styles = if ((stylesValue == false && saver !is d0_2) || stylesValue == null) {
                    null
                } else {
                    saver.restore(stylesValue)
                }
                i_2.a_2(url, styles, null)
            }
            16 -> LineHeightStyle.d_2(p1 as Int)
            17 -> v0_2((p1 as String?)!!)
            18 -> {
                val list = p1 as List<Any>
                s_2.c
                val linearityValue = list[0]
                s_2.b_2.b
                val saver = e0_2.e
                // The same rule for null or false applies here. A null linearity, or a null
                // Boolean at index 1, makes the !! throw.
                val linearity = if ((linearityValue == false && saver !is d0_2) || linearityValue == null) {
                    null
                } else {
                    saver.restore(linearityValue)
                }
                val subpixel = (list[1] as Boolean?)!!
                s_2(linearity!!, subpixel)
            }
            19 -> p1 as Int
            20 -> (p1 as SemanticsPropertyReceiver).heading()
            21 -> {
                // Writes year, month number and day in that order, with '-' between them.
                val builder = p1 as p_2.a_2
                builder.year()
                builder.char_('-')
                builder.monthNumber()
                builder.char_('-')
                builder.day()
                Unit
            }
            22 -> {
                val builder = p1 as p_2.d_2
                builder.char_('.')
                // Adds a '.' and then a fraction of one to nine digits.
                builder.secondFraction(1, 9)
                Unit
            }
            23 -> {
                val builder = p1 as p_2.e_2
                builder.offsetHours()
                builder.char_(':')
                builder.offsetMinutesOfHour()
                // After hours ':' minutes comes an optional part built by l_2(25).
                builder.optional(format = androidx.compose.foundation.layout.l_2(25))
                Unit
            }
            24 -> (p1 as p_2.e_2).optional("Z", DispatchFunction3(19))
            25 -> {
                val statement = p1 as SQLiteStatement
                // Steps through every row and keeps column 0 narrowed to Int. Duplicate values
                // collapse, and no rows gives an empty set.
                buildSet {
                    while (statement.step()) {
                        add(statement.getLong(0).toInt())
                    }
                }
            }
            26 -> {
                p1 as SemanticsPropertyReceiver
                Unit
            }
            27 -> {
                p1 as SemanticsPropertyReceiver
                Unit
            }
            // Selector 28 and every unmatched selector mark the node with the Button role.
            28 -> {
                (p1 as SemanticsPropertyReceiver).role = Role.Button
                Unit
            }
            else -> {
                (p1 as SemanticsPropertyReceiver).role = Role.Button
                Unit
            }
        }
    }
}
