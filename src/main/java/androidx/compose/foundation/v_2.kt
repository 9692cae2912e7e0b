/*
 * Implements a single-argument function whose behaviour is fixed at construction: invoke switches
 * on kind, casts target to the type that branch expects and treats p1 as that branch's argument.
 * The largest branch builds border drawing for a node. It turns the node's outline into either a
 * cached offscreen bitmap, a rounded-rect stroke or a rect stroke, and hands a draw lambda to the
 * draw scope. The other branches forward events to activities and view models, set semantics
 * properties, update text-field and text-substitution state, clamp scroll deltas or format values.
 * No state is kept in this object beyond target, so any sharing between calls happens through the
 * target itself. A kind paired with a target or argument of the wrong type fails with a
 * ClassCastException at the cast.
 */
@file:Suppress("UNCHECKED_CAST")

package androidx.compose.foundation

import a2.isSimple
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import com.cyrolor.framework.nnforms.form.model.FullForm
import com.norralix.android.account.login.LoginViewModel
import com.norralix.android.account.password.ResetPasswordViewModel
import com.norralix.android.homescreen.HomescreenActivity
import com.norralix.android.homescreen.models.FeatureLink
import com.norralix.android.profile.ProfileFeedbackActivity
import com.norralix.android.rewards.RewardsActivity
import com.norralix.android.rewards.RewardsEvent
import com.norralix.android.rewards.model.RewardsPageContentData
import com.norralix.android.settings.SettingsActivity
import com.norralix.android.settings.SettingsEvent
import com.norralix.android.settings.model.PaymentCard
import com.norralix.android.shop.brands.BrandsAToZActivity
import com.norralix.android.video.VideoPlayerActivity
import com.norralix.android.video.VideoPlayerEvent
import content.ContentItem
import forms.FormController
import login.PasswordState
import androidx.compose.ui.unit.toSize
import settings.NNSettingsString
import views.ViewCallback
import kotlin.math.ceil
import kotlin.math.min

/**
 * One function object shared by several lambda bodies; [kind] selects the body and [target] is the
 * value that body works on.
 */
class v_2(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * Kinds 0 to 28 each have their own branch, and any other value, including negatives, falls
     * through to the final else branch. Most branches that only cause side effects return Unit,
     * while the others return the value computed in that branch.
     */
    override fun invoke(p1: Any?): Any? {
        val c = target
        return when (kind) {
            0 -> {
                val node = c as a0_2
                val scope = p1 as y1.g_2
                // The border branch runs only when node.Y converts to a non-negative pixel value
                // and the smaller side of the draw area is above zero; otherwise the content is
                // drawn without a border.
                if (scope.toPx(node.Y) >= 0.0f && scope.size.minDimension > 0.0f) {
                    // A hairline width is drawn as exactly one pixel, and any other width is
                    // rounded up to whole pixels, so 2.4px becomes 3.
                    val strokeWidthPx = if (node.Y == androidx.compose.ui.unit.Dp.Hairline) 1.0f else ceil(scope.toPx(node.Y))
                    val minDimension = scope.size.minDimension
                    // The stroke is capped at half the smaller side, rounded up. For example, a
                    // 2.4px width on a 5px-tall area gives min(3, ceil(2.5)=3) = 3, so halfStroke
                    // is 1.5.
                    val strokeWidth = min(strokeWidthPx, ceil(minDimension / 2f))
                    val halfStroke = strokeWidth / 2f
                    // The same float bits are packed into both the high and low 32 bits, so the
                    // offset has x and y both equal to halfStroke and the stroke sits fully inside
                    // the bounds.
                    val topLeft = androidx.compose.ui.geometry.Offset(
                        (halfStroke.toRawBits().toLong() shl 32) or (halfStroke.toRawBits().toLong() and 0xffffffffL)
                    )
                    val borderWidth = scope.size.width - strokeWidth
                    val borderHeight = scope.size.height - strokeWidth
                    // Width goes in the high 32 bits and height in the low 32 bits, giving the
                    // area inset by one full stroke width in each dimension.
                    val borderSize = androidx.compose.ui.geometry.Size(
                        (borderHeight.toRawBits().toLong() and 0xffffffffL) or (borderWidth.toRawBits().toLong() shl 32)
                    )
                    val strokeWidthDoubled = strokeWidth * 2f
                    // With the example above, 3 * 2 = 6 exceeds 5, so the stroke would meet itself
                    // and the border is drawn as a filled area instead of a stroke.
                    val fillArea = strokeWidthDoubled > scope.size.minDimension
                    val outline = node.v0.createOutline(scope.size, scope.layoutDirection, scope)
                    when (outline) {
                        is b2.k1_2.a_2 -> {
                            val brush = node.Z
                            if (fillArea) {
                                // When the doubled stroke covers the whole area, the outline and
                                // brush go to y_2 and no offscreen bitmap is built.
                                scope.onDrawWithContent(y_2(0, outline, brush))
                            } else {
                                val config: b2.e1_2
                                val colorFilter: androidx.compose.ui.graphics.ColorFilter?
                                if (brush is b2.f2_2) {
                                    config = b2.e1_2.Alpha8
                                    colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(brush.value.copy(alpha = 1.0f))
                                } else {
                                    config = b2.e1_2.Argb8888
                                    colorFilter = null
                                }
                                val pathBounds = outline.path.getBounds()
                                // The cache object is created on first use and then kept on the
                                // node, so the path, bitmap, canvas and draw scope are reused on
                                // later draws.
                                if (node.X == null) {
                                    node.X = s_2()
                                }
                                // path covering the bounds minus the outline, used to clear the area outside the border
                                val maskPath = node.X!!.obtainPath()
                                maskPath.reset()
                                maskPath.addRect(pathBounds)
                                maskPath.op(maskPath, outline.path, b2.s1_2.Difference)
                                // The holder is filled with the finished bitmap only after drawing
                                // ends, and z_2 receives the holder rather than the bitmap.
                                val bitmapRef = qt.p0_2<b2.d1_2>()
                                // Bitmap dimensions are the path bounds rounded up to whole
                                // pixels, so bounds 10.2 wide by 6.5 tall give an 11 by 7 bitmap,
                                // packed with width high and height low.
                                val bitmapWidth = ceil(pathBounds.right - pathBounds.left).toInt()
                                val bitmapSize = androidx.compose.ui.unit.IntSize(
                                    (ceil(pathBounds.bottom - pathBounds.top).toInt().toLong() and 0xffffffffL) or
                                        (bitmapWidth.toLong() shl 32)
                                )
                                val borderCache = node.X!!
                                var imageBitmap = borderCache.a
                                var canvas = borderCache.b
                                val currentConfig = imageBitmap?.config
                                // a cached ARGB_8888 bitmap or one with the requested config can be reused
                                val configMatches = currentConfig == b2.e1_2.Argb8888 || config == imageBitmap?.config
                                // A new bitmap and canvas replace the cached pair when either is
                                // missing, when the draw area exceeds the cached bitmap in either
                                // dimension, or when the config check fails.
                                if (imageBitmap == null || canvas == null ||
                                    scope.size.width > imageBitmap.width ||
                                    scope.size.height > imageBitmap.height || !configMatches
                                ) {
                                    imageBitmap = b2.ImageBitmap(bitmapSize.width, bitmapSize.height, config)
                                    borderCache.a = imageBitmap
                                    canvas = b2.Canvas(imageBitmap)
                                    borderCache.b = canvas
                                }
                                var drawScope = borderCache.c
                                if (drawScope == null) {
                                    drawScope = d2.a_2()
                                    borderCache.c = drawScope
                                }
                                val drawSize = bitmapSize.toSize()
                                val layoutDirection = scope.layoutDirection
                                // The cached draw scope's parameters are saved here and pointed at
                                // the offscreen canvas. They are put back after drawing, so any
                                // later use of the same draw scope starts from its earlier
                                // density, direction, canvas and size.
                                val (previousDensity, previousLayoutDirection, previousCanvas, previousSize) =
                                    drawScope.drawParams
                                val drawParams = drawScope.drawParams
                                drawParams.density = scope
                                drawParams.layoutDirection = layoutDirection
                                drawParams.canvas = canvas
                                drawParams.size = drawSize
                                canvas.save()
                                // Clearing the whole bitmap first removes anything left from a
                                // previous draw into a reused bitmap.
                                drawScope.drawRect(color = androidx.compose.ui.graphics.Color.Black, size = drawSize, blendMode = androidx.compose.ui.graphics.BlendMode.Clear)
                                val translateX = -pathBounds.left
                                val translateY = -pathBounds.top
                                // Shifts drawing so the top-left of the path bounds lands at the
                                // bitmap origin. For example, bounds starting at (4, 2) translate
                                // by (-4, -2).
                                drawScope.drawContext.transform.translate(translateX, translateY)
                                try {
                                    // The stroke is centred on the path, so a doubled width leaves
                                    // exactly strokeWidth of paint inside the outline once the
                                    // outside is cleared by the mask below.
                                    drawScope.drawPath(outline.path, brush, style = d2.l_2(strokeWidthDoubled))
                                    // Scaling by (size+1)/size about the centre grows the mask by
                                    // one pixel per dimension, about half a pixel on each side. At
                                    // a width of 100 the factor is 1.01.
                                    val scaleX = (drawScope.size.width + 1f) / drawScope.size.width
                                    val scaleY = (drawScope.size.height + 1f) / drawScope.size.height
                                    val center = drawScope.center
                                    val drawContext = drawScope.drawContext
                                    val previousContextSize = drawContext.size
                                    drawContext.canvas.save()
                                    try {
                                        drawContext.transform.scale(scaleX, scaleY, center)
                                        // Clearing with the mask removes the half of the stroke
                                        // that falls outside the outline.
                                        drawScope.drawPath(maskPath, brush, blendMode = androidx.compose.ui.graphics.BlendMode.Clear)
                                    } finally {
                                        // The canvas transform and the context size are restored
                                        // in finally blocks, so a failure while drawing still
                                        // leaves the scale and translation undone.
                                        drawContext.canvas.restore()
                                        drawContext.size = previousContextSize
                                    }
                                } finally {
                                    drawScope.drawContext.transform.translate(-translateX, -translateY)
                                }
                                canvas.restore()
                                val restoredParams = drawScope.drawParams
                                restoredParams.density = previousDensity
                                restoredParams.layoutDirection = previousLayoutDirection
                                restoredParams.canvas = previousCanvas
                                restoredParams.size = previousSize
                                // The finished bitmap is prepared for drawing before it is handed
                                // to z_2 together with the bounds, size and optional tint.
                                imageBitmap.prepareToDraw()
                                bitmapRef.a = imageBitmap
                                scope.onDrawWithContent(z_2(pathBounds, bitmapRef, bitmapSize, colorFilter))
                            }
                        }
                        is b2.k1_2.c_2 -> {
                            val brush = node.Z
                            // When the round rect is simple, only its top-left corner radius is
                            // read, and the border is drawn by w_2 as a stroke with the
                            // precomputed inset and size.
                            if (outline.roundRect.isSimple) {
                                val cornerRadius = outline.roundRect.topLeftCornerRadius
                                val stroke = d2.l_2(strokeWidth)
                                scope.onDrawWithContent(
                                    w_2(fillArea, brush, cornerRadius, halfStroke, strokeWidth, topLeft, borderSize, stroke)
                                )
                            } else {
                                if (node.X == null) {
                                    node.X = s_2()
                                }
                                val roundRectPath =
                                    createRoundRectPath(node.X!!.obtainPath(), outline.roundRect, strokeWidth, fillArea)
                                scope.onDrawWithContent(x_2(0, roundRectPath, brush))
                            }
                        }
                        is b2.k1_2.b_2 -> drawRectBorder(scope, node.Z, topLeft, borderSize, fillArea, strokeWidth)
                    }
                } else {
                    drawContentWithoutBorder(scope)
                }
            }
            1 -> {
                (c as ProfileFeedbackActivity).performAction(p1 as String)
                Unit
            }
            2 -> {
                (c as c0.g0_2).getAndMeasure(p1 as Int)
            }
            3 -> {
                -(c as d0.w0_2).onScroll(-(p1 as Float))
            }
            4 -> {
                val list = p1 as List<*>
                // The argument list must hold at least two numbers. Its first two entries become
                // integer arguments for the new object, and extra entries are ignored.
                d0.w0_2(c as e0.u_2, (list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            5 -> {
                val ref = c as qt.p0_2<MutableList<e0.a1_2>?>
                val prefetchState = ((p1 as u2.n2_2) as e0.g2_2).prefetchState
                // The list in the holder is created on the first visit and appended to afterwards,
                // so it collects one prefetch state per visited node in traversal order.
                var states = ref.a
                if (states != null) {
                    states.add(prefetchState)
                } else {
                    states = mutableListOf(prefetchState)
                }
                ref.a = states
                // The returned action is the same for every node, and the caller's traversal uses
                // it to decide how to continue.
                u2.m2_2.SkipSubtreeAndContinueTraversal
            }
            6 -> {
                val placeables = c as ArrayList<f0.k_2>
                val placementScope = p1 as androidx.compose.ui.layout.Placeable.PlacementScope
                val size = placeables.size
                // Placement follows list order. An empty list places nothing.
                for (i in 0 until size) {
                    placeables[i].place(placementScope)
                }
                Unit
            }
            7 -> {
                (c as RewardsActivity).handleUiEvent(p1 as RewardsEvent)
                Unit
            }
            8 -> {
                val link = c as FeatureLink
                val semantics = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                // Marks the link as a button and uses its text as the spoken description.
                semantics.role = c3.l_2.Button
                semantics.contentDescription = link.text
                Unit
            }
            9 -> {
                val provider = c as u0.r_2
                (p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver).set(
                    u0.SelectionHandleInfoKey,
                    u0.n0_2(j0.q0_2.Cursor, provider.provide(), u0.m0_2.Middle, true)
                )
                Unit
            }
            10 -> {
                val state = c as j0.i1_2
                val newValue = p1 as androidx.compose.ui.text.input.TextFieldValue
                val text = newValue.text
                // A null state.j always counts as changed, because the new text is non-null.
                if (text != state.j?.text) {
                    state.handleState = j0.r0_2.None
                    // A change right after autofill only clears the justAutofilled flag, leaving
                    // the highlight on. Any later text change turns the highlight off.
                    if (state.justAutofilled) {
                        state.justAutofilled = false
                    } else {
                        state.autofillHighlightOn = false
                    }
                }
                // Both preview highlight ranges are reset on every value change, even when the
                // text is unchanged and only the selection moved.
                state.selectionPreviewHighlightRange = androidx.compose.ui.text.TextRange.Zero
                state.deletionPreviewHighlightRange = androidx.compose.ui.text.TextRange.Zero
                // The new value is forwarded to the callback in state.u before the invalidate
                // call, so the listener sees it first.
                state.u.invoke(newValue)
                state.b.invalidate()
                Unit
            }
            11 -> {
                val scroller = c as j0.p2_2
                var delta = p1 as Float
                val newOffset = scroller.offset + delta
                // The delta is clamped so the offset stays in 0..maximum, and the amount actually
                // applied is returned. For example, offset 90 with maximum 100 and delta 20 gives
                // 110, so the delta becomes 10, the offset becomes 100 and 10 is returned.
                if (newOffset > scroller.maximum) {
                    delta = scroller.maximum - scroller.offset
                } else if (newOffset < 0.0f) {
                    delta = -scroller.offset
                }
                scroller.offset = scroller.offset + delta
                delta
            }
            12 -> {
                val density = c as androidx.compose.ui.unit.Density
                val setting = p1 as j3.a0_2
                "'" + setting.axisName + "' " + setting.toVariationValue(density)
            }
            13 -> {
                val activity = c as SettingsActivity
                activity.settingsViewModel.onEvent(SettingsEvent.PaymentCardEvent(p1 as PaymentCard))
                Unit
            }
            14 -> {
                (c as FormController).handleFormResponse(p1 as FullForm)
                Unit
            }
            15 -> {
                val activity = c as VideoPlayerActivity
                activity.viewModel.value.onUiEvent(p1 as VideoPlayerEvent)
                Unit
            }
            16 -> {
                (p1 as (l0.a_2) -> Unit).invoke(c as l0.a_2)
                Unit
            }
            17 -> {
                val viewModel = c as LoginViewModel
                // The argument is ignored. Every call marks the password state as failed and hides
                // the spinner.
                viewModel.setPasswordState(PasswordState.FORGOTTEN_PASSWORD_FAIL)
                viewModel.toggleSpinner(false)
                Unit
            }
            18 -> {
                (c as BrandsAToZActivity).performAction(p1 as String)
                Unit
            }
            19 -> {
                val state = c as q8.a_2
                // Both flags are recomputed from state.a on each call and written into the two
                // observable values.
                val playPauseButtonEnabled = i6.k0_2.shouldEnablePlayPauseButton(state.a)
                state.b.value = playPauseButtonEnabled
                val showPlayButton = i6.k0_2.shouldShowPlayButton(state.a)
                state.c.value = showPlayButton
                Unit
            }
            20 -> {
                val activity = c as HomescreenActivity
                val action = p1 as String?
                if (action != null) {
                    activity.performAction(action)
                }
                Unit
            }
            21 -> {
                // When the argument is the target object itself, the text "(this)" is returned
                // instead of calling its toString.
                if (p1 === (c as r.c1_2)) "(this)" else p1.toString()
            }
            22 -> {
                (p1 as MutableList<Any?>).retainAll(c as Collection<Any?>)
            }
            23 -> {
                val image = c as ContentItem.Image
                val semantics = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                // A missing alt text yields an empty description rather than no description.
                semantics.contentDescription = image.altText ?: ""
                Unit
            }
            24 -> {
                (c as ViewCallback).result
            }
            25 -> {
                (c as (RewardsPageContentData, Boolean) -> Unit).invoke(p1 as RewardsPageContentData, false)
                Unit
            }
            26 -> {
                val node = c as t0.o_2
                val results = p1 as MutableList<f3.m0_2>
                val layout = node.b().layoutOrNull
                // Copies the current layout with its input rebuilt around a style merged with the
                // colour from node.B0, or Unspecified when B0 is null or absent. The copy is
                // appended to the results.
                val copied = layout?.copy(
                    f3.l0_2(
                        layout.layoutInput.text,
                        node.H.merge(color = node.B0?.invoke() ?: androidx.compose.ui.graphics.Color.Unspecified),
                        layout.layoutInput.placeholders,
                        layout.layoutInput.maxLines,
                        layout.layoutInput.softWrap,
                        layout.layoutInput.overflow,
                        layout.layoutInput.density,
                        layout.layoutInput.layoutDirection,
                        layout.layoutInput.fontFamilyResolver,
                        layout.layoutInput.constraints
                    )
                )?.also { results.add(it) }
                // Returns false and leaves the list untouched when no layout exists yet.
                copied != null
            }
            27 -> {
                val node = c as t0.r_2
                val text = (p1 as androidx.compose.ui.text.AnnotatedString).text
                val substitution = node.B0
                // An existing substitution has its text and layout cache updated only when the
                // text actually differs. Otherwise a new substitution is created with a fresh
                // layout cache using the node's current density.
                if (substitution != null) {
                    if (text != substitution.substitution) {
                        substitution.substitution = text
                        substitution.layoutCache?.update(text, node.H, node.X, node.Y, node.Z, node.v0, node.w0)
                    }
                } else {
                    val newSubstitution = t0.r_2.a_2(node.z, text)
                    val layoutCache = t0.g_2(text, node.H, node.X, node.Y, node.Z, node.v0, node.w0)
                    layoutCache.density = node.b().density
                    newSubstitution.layoutCache = layoutCache
                    node.B0 = newSubstitution
                }
                // Semantics, measurement and drawing are all invalidated on every call, even when
                // the substitution text was unchanged, and the branch always reports true.
                androidx.compose.ui.node.invalidateSemantics(node)
                androidx.compose.ui.node.invalidateMeasurement(node)
                androidx.compose.ui.node.invalidateDraw(node)
                true
            }
            28 -> {
                val viewModel = c as ResetPasswordViewModel
                val error = p1 as Throwable
                viewModel.toggleSpinner(false)
                // The error message is sent when present. Otherwise the fallback comes from the
                // settings string keyed AccountResetPasswordFailMessage. trySend does not suspend,
                // so the event is not delivered if the channel cannot accept it.
                viewModel.events.trySend(
                    ResetPasswordViewModel.UiEvent.ShowError(
                        error.message ?: NNSettingsString("AccountResetPasswordFailMessage")
                    )
                )
                Unit
            }
            else -> {
                // Returns true only when the given name is not among the target's argument names.
                !(c as r8.k0_2).argumentsNames.contains(p1 as String)
            }
        }
    }
}
