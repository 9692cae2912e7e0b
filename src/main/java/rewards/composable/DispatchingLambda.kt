/*
 * Implements many unrelated single-argument lambdas behind one Function1 class, where the
 * caseIndex fixed at construction picks the branch that every invoke runs. Each branch first casts
 * the argument to the type it expects, so an argument of another type makes the cast throw. The
 * branches set semantics properties, convert between geometry values and animation vectors,
 * compute text-selection offsets, look up serializers, find a navigation parent and choose a
 * bring-into-view spec.
 */
package rewards.composable

import android.content.Context
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.isContainer
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.DpOffset
import androidx.navigation.NavDestination
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.serializerOrNull
import kotlin.reflect.KClass

// Shared implementation of many small single-argument lambdas, chosen by caseIndex.
class DispatchingLambda(@JvmField val caseIndex: Int) : Function1<Any?, Any?> {

    /**
     * Branches that only configure or check their argument return Unit, and the others return a
     * computed value or null.
     */
    @OptIn(InternalSerializationApi::class)
    override fun invoke(p1: Any?): Any? {
        val arg = p1
        // Cases 0 to 28 each have their own branch, and any other index, negative ones included,
        // takes the else branch.
        when (caseIndex) {
            0 -> {
                val semanticsPropertyReceiver = arg as SemanticsPropertyReceiver
                semanticsPropertyReceiver.role = Role.Button
                return Unit
            }

            // Has the same effect as case 0, and cases 15 and 25 also do the same.
            1 -> {
                val semanticsPropertyReceiver = arg as SemanticsPropertyReceiver
                semanticsPropertyReceiver.role = Role.Button
                return Unit
            }

            2 -> {
                // The context is never read, so every Context gives the constant 1.0f.
                val context: Context = arg as Context
                return 1.0f
            }

            3 -> {
                // Turns memory caching off on the given builder and returns the result of that
                // call.
                val builder = arg as gb.f_2.a_2
                return builder.memoryCachePolicy(gb.c_2.DISABLED)
            }

            4 -> {
                // Does nothing past the cast, so it only checks the argument's type; cases 12, 14,
                // 16 and 27 do the same for their own types.
                arg as f3.m0_2
                return Unit
            }

            5 -> {
                val preparedSelection = arg as u0.b1_2
                // A result of -1 means there is no earlier position, and null is returned;
                // otherwise, with selection end 10 and start index 8 the result is k3.h_2(2, 0).
                val precedingCodePointOrEmojiStartIndex = preparedSelection.getPrecedingCodePointOrEmojiStartIndex()
                return if (precedingCodePointOrEmojiStartIndex != -1) {
                    k3.h_2(preparedSelection.selection.end - precedingCodePointOrEmojiStartIndex, 0)
                } else {
                    null
                }
            }

            6 -> {
                val preparedSelection = arg as u0.b1_2
                // A null line end gives null; with selection end 10 and line end 15 the result is
                // k3.h_2(0, 5).
                val lineEndByOffset = preparedSelection.getLineEndByOffset()
                return if (lineEndByOffset != null) {
                    k3.h_2(0, lineEndByOffset - preparedSelection.selection.end)
                } else {
                    null
                }
            }

            7 -> {
                val it = arg as jw.h_2<*>
                return it.iterator()
            }

            8 -> {
                val builder = arg as ClassSerialDescriptorBuilder
                // Adds one required element named "months" with no annotations.
                builder.element("months", px.w0_2.a.descriptor, emptyList(), false)
                return Unit
            }

            9 -> {
                val it = arg as kw.l_2
                return it.value
            }

            10 -> {
                // Gives true only for a colon, and false for every other character.
                return (arg as Char) == ':'
            }

            11 -> {
                val kClass = arg as KClass<Any>
                // Falls back only when no serializer is found: interfaces then get a
                // PolymorphicSerializer, and any other class gets null.
                val serializer = kClass.serializerOrNull()
                return if (serializer == null) {
                    if (px.w1_2.isInterface(kClass)) PolymorphicSerializer(kClass) else null
                } else {
                    serializer
                }
            }

            12 -> {
                arg as String
                return Unit
            }

            13 -> {
                return arg as pa.d_2.c_2
            }

            14 -> {
                arg as String
                return Unit
            }

            15 -> {
                val semanticsPropertyReceiver = arg as SemanticsPropertyReceiver
                semanticsPropertyReceiver.role = Role.Button
                return Unit
            }

            16 -> {
                arg as r1.n_2
                return Unit
            }

            17 -> {
                arg as t.f_2<*>
                // The argument is ignored, and each call returns a 700 ms fade-out.
                return fadeOut(tween(700))
            }

            18 -> {
                return AnimationVector1D(arg as Float)
            }

            19 -> {
                val dpOffset = arg as DpOffset
                // Uses the raw float values of the Dp components.
                return AnimationVector2D(dpOffset.x.value, dpOffset.y.value)
            }

            20 -> {
                val vector = arg as AnimationVector2D
                return Offset(vector.v1, vector.v2)
            }

            21 -> {
                val rect = arg as Rect
                // Components go in the order left, top, right, bottom, and any reverse conversion
                // must read them in the same order.
                return AnimationVector4D(rect.left, rect.top, rect.right, rect.bottom)
            }

            22 -> {
                val offset = arg as Offset
                // An unspecified offset has no usable coordinates, so u0.t0_2.a is returned in its
                // place.
                return if (offset.isSpecified) {
                    AnimationVector2D(offset.x, offset.y)
                } else {
                    u0.t0_2.a
                }
            }

            23 -> {
                val destination = arg as NavDestination
                val parent = destination.parent
                // With a parent whose start destination id is 5, destination id 5 returns the
                // parent, while id 6, or no parent at all, returns null.
                return if (parent != null && parent.startDestinationId == destination.id) {
                    destination.parent
                } else {
                    null
                }
            }

            24 -> {
                val semanticsPropertyReceiver = arg as SemanticsPropertyReceiver
                // A polite live region lets accessibility services announce changes without
                // cutting off current speech.
                semanticsPropertyReceiver.liveRegion = LiveRegionMode.Polite
                return Unit
            }

            25 -> {
                val semanticsPropertyReceiver = arg as SemanticsPropertyReceiver
                semanticsPropertyReceiver.role = Role.Button
                return Unit
            }

            26 -> {
                val semanticsPropertyReceiver = arg as SemanticsPropertyReceiver
                semanticsPropertyReceiver.hideFromAccessibility()
                return Unit
            }

            27 -> {
                arg as SemanticsPropertyReceiver
                return Unit
            }

            28 -> {
                (arg as SemanticsPropertyReceiver).isContainer = true
                return Unit
            }

            else -> {
                // Reads the context through the accessor scope. Leanback (TV) devices get x.f_2.b,
                // and all other devices get the foundation default bring-into-view spec.
                val scope = arg as CompositionLocalAccessorScope
                val context = with(scope) { LocalContext.currentValue }
                val isLeanback = context.packageManager.hasSystemFeature("android.software.leanback")
                return if (!isLeanback) {
                    x.e_2.a.`getDefaultBringIntoViewSpec$foundation`()
                } else {
                    x.f_2.b
                }
            }
        }
    }
}
