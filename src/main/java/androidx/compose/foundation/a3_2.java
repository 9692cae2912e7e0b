/*
 * Implements many unrelated two-argument lambdas in one class, with the `kind` field picking which
 * one `invoke` runs. The kinds fall into five groups: savers that turn state into lists or
 * primitives, composable bodies that draw setting-backed text, coroutine-context folding steps,
 * intrinsic-width queries, and a counter step. Apart from `kind`, fixed at construction, there is
 * no shared state. Each branch casts its two arguments to its own types, so a caller must pass
 * arguments that match the kind it built the instance with.
 */
package androidx.compose.foundation;

import app.compose2.ComposerHelper;

import androidx.compose.material.TextKt;

public final class a3_2 implements kotlin.jvm.functions.Function2 {
    /**
     * Values 0 to 17 each select a case below, and any other value runs the `default`
     * thread-context branch.
     */
    public final int kind;

    public a3_2(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A mismatch between `kind` and the real argument types ends in a `ClassCastException` at
        // the first cast of the chosen branch.
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.saveable.SaverScope Saver = (androidx.compose.runtime.saveable.SaverScope) obj;
                // The saver scope is not used here; the saved form is just the wrapped value.
                return ((b3_2) obj2).getValue();
            case 1:
                androidx.compose.runtime.saveable.SaverScope listSaver = (androidx.compose.runtime.saveable.SaverScope) obj;
                app.ui.lambda.LazyListLayoutInfo it = (app.ui.lambda.LazyListLayoutInfo) obj2;
                // Saves scroll position as a two-element list in fixed order, e.g. index 5 with
                // offset 120 becomes [5, 120]; whatever restores it must read the same order.
                return kotlin.collections.CollectionsKt.listOf(Integer.valueOf(it.getFirstVisibleItemIndex()), Integer.valueOf(it.getFirstVisibleItemScrollOffset()));
            case 2:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = (Integer) obj2;
                // `intValue` is the composer's changed-flags mask. For example 2 gives `(2 & 3) ==
                // 2`, meaning no input changed, so the composer may skip. Otherwise the body runs,
                // and a skipped call must still reach `skipToGroupEnd` to keep the group structure
                // balanced.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Trace start and end are both guarded by the same check so that every started
                    // event is ended.
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(1913231250, intValue, -1, "com.norralix.android.basket.composable.ComposableSingletons$BasketOrderSummaryUIKt.lambda$1913231250.<anonymous> (BasketOrderSummaryUI.kt:204)");
                    }
                    // The trailing 65534 is 0xFFFE: bit 0 clear marks the text as supplied and the
                    // set bits leave the other leading parameters at their defaults. The style is
                    // passed explicitly as well.
                    TextKt.Text__4IGK_g(settings.compose.SettingsComposeKt.rememberSettingString("BasketLocaleSwitchSalesTaxMessage", null, null, null, composer, 6, 14), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, app.theme.AppTypography.getXsDisplay16(app.theme.AppTypography.getTypography(), composer, 6), composer, 0, 0, 65534);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                int intValue2 = (Integer) obj2;
                // Same skip rule as the other composable branches.
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-121055052, intValue2, -1, "com.norralix.android.basket.composable.ComposableSingletons$BasketProductCardMessagesKt.lambda$-121055052.<anonymous> (BasketProductCardMessages.kt:99)");
                    }
                    // Builds a full-width column with 4 dp spacing and start alignment holding an
                    // optional title and an optional body.
                    androidx.compose.ui.Modifier.ModifierCompanion modifierCompanionStartRestartGroup = androidx.compose.ui.Modifier.ModifierCompanion.INSTANCE;
                    androidx.compose.ui.Modifier modifierFillMaxWidthWithTag = app.device.DeviceTypeExtractor.fillMaxWidthWithTag("lambda__121055052$lambda$0", modifierCompanionStartRestartGroup, 0.0f, 1, null);
                    androidx.compose.ui.layout.MeasurePolicy measurePolicyColumnMeasurePolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.spacedBy_0680j_4(androidx.compose.ui.unit.Dp.constructor_impl(4)), androidx.compose.ui.Alignment.Companion.getStart(), composer2, 6);
                    // The composite key hash is later passed into `updateComposeNode` together
                    // with the node being set up.
                    int iHashCode = Long.hashCode(androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHashCode(composer2, 0));
                    androidx.compose.runtime.CompositionLocalMap currentCompositionLocalMap = composer2.getCurrentCompositionLocalMap();
                    androidx.compose.ui.Modifier modifierMaterializeModifier = u1.ModifierKt.materializeModifier(composer2, modifierFillMaxWidthWithTag);
                    androidx.compose.ui.node.ComposeUiNode.ComposeUiNodeCompanion composeUiNodeCompanion = androidx.compose.ui.node.ComposeUiNode.INSTANCE;
                    kotlin.jvm.functions.Function0<androidx.compose.ui.node.ComposeUiNode> constructor = composeUiNodeCompanion.getConstructor();
                    // Emitting a layout node needs an applier, so a missing one is reported before
                    // any node work starts.
                    if (composer2.getApplier() == null) {
                        androidx.compose.runtime.ComposablesKt.invalidApplier();
                    }
                    // Reusable node: on first composition a new node is created from the
                    // constructor, otherwise the existing node is reused; the matching `endNode`
                    // comes after both texts.
                    composer2.startReusableNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(constructor);
                    } else {
                        composer2.useNode();
                    }
                    androidx.compose.runtime.Composer composerImplConstructor_impl = ComposerHelper.constructor_impl(composer2);
                    // The node gets its measure policy and composition locals first, then the
                    // materialized modifier is set on it.
                    pm.BooleanStringBuilder.initializeNode(composeUiNodeCompanion, composerImplConstructor_impl, measurePolicyColumnMeasurePolicy, composerImplConstructor_impl, currentCompositionLocalMap);
                    ComposerHelper.set_impl(composerImplConstructor_impl, modifierMaterializeModifier, app.ui.MultiPurposeDispatcher.updateComposeNode(composeUiNodeCompanion, composerImplConstructor_impl, iHashCode, composerImplConstructor_impl));
                    String strRememberSettingString = settings.compose.SettingsComposeKt.rememberSettingString("GwPBasketMessageTitle", null, null, null, composer2, 6, 14);
                    // A blank setting is treated like a missing one, so no empty title line takes
                    // up space in the column.
                    if (app.ui.actions.CharSequenceKt.isBlank(strRememberSettingString)) {
                        strRememberSettingString = null;
                    }
                    if (strRememberSettingString == null) {
                        // An empty replace group keeps the group layout balanced when the title is
                        // absent. The present branch uses a different key, which is given to
                        // `withTestTag`, and it closes its group after the `Text`.
                        composer2.startReplaceGroup(-1727410925);
                        composer2.endReplaceGroup();
                    } else {
                        // Mask 65532 is 0xFFFC: bits 0 and 1 are clear because both the text and
                        // the test-tagged modifier are supplied.
                        TextKt.Text__4IGK_g(strRememberSettingString, app.device.DeviceTypeExtractor.withTestTag(composer2, -1727410924, "lambda__121055052$lambda$0", modifierCompanionStartRestartGroup, "BAG_GIFT_WITH_PURCHASE_MESSAGE_TITLE_TAG"), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, app.theme.AppTypography.getXsDisplay16(app.theme.AppTypography.getTypography(), composer2, 6), composer2, 0, 0, 65532);
                        composer2.endReplaceGroup();
                    }
                    // The body follows the same blank-means-absent rule as the title, with its own
                    // group keys and test tag.
                    String strRememberSettingString2 = settings.compose.SettingsComposeKt.rememberSettingString("GwPBasketMessageBody", null, null, null, composer2, 6, 14);
                    if (app.ui.actions.CharSequenceKt.isBlank(strRememberSettingString2)) {
                        strRememberSettingString2 = null;
                    }
                    if (strRememberSettingString2 == null) {
                        composer2.startReplaceGroup(-1727085704);
                        composer2.endReplaceGroup();
                    } else {
                        TextKt.Text__4IGK_g(strRememberSettingString2, app.device.DeviceTypeExtractor.withTestTag(composer2, -1727085703, "lambda__121055052$lambda$0", modifierCompanionStartRestartGroup, "BAG_GIFT_WITH_PURCHASE_MESSAGE_BODY_TAG"), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, app.theme.AppTypography.getSText14(app.theme.AppTypography.getTypography(), composer2, 6), composer2, 0, 0, 65532);
                        composer2.endReplaceGroup();
                    }
                    // Closes the node started by `startReusableNode`; the two text groups inside
                    // it are already closed by this point.
                    composer2.endNode();
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                ct.CoroutineContext acc = (ct.CoroutineContext) obj;
                ct.CoroutineContext.CoroutineContextElement element = (ct.CoroutineContext.CoroutineContextElement) obj2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(acc, "acc");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(element, "element");
                ct.CoroutineContext coroutineContextMinusKey = acc.minusKey(element.getKey());
                ct.EmptyCoroutineContext emptyCoroutineContext = ct.EmptyCoroutineContext.INSTANCE;
                if (coroutineContextMinusKey == emptyCoroutineContext) {
                    return element;
                }
                ct.ContinuationInterceptor.ContinuationInterceptorKey continuationInterceptorKey = ct.ContinuationInterceptor.ContinuationInterceptorKey.INSTANCE;
                ct.ContinuationInterceptor continuationInterceptor = coroutineContextMinusKey.get(continuationInterceptorKey);
                if (continuationInterceptor == null) {
                    // With no interceptor present, the element is simply appended after the rest.
                    return new ct.CombinedContext(coroutineContextMinusKey, element);
                }
                ct.CoroutineContext coroutineContextMinusKey2 = coroutineContextMinusKey.minusKey(continuationInterceptorKey);
                // When nothing but the interceptor was left, the result is (element, interceptor)
                // rather than nesting an empty context.
                return coroutineContextMinusKey2 == emptyCoroutineContext ? new ct.CombinedContext(element, continuationInterceptor) : new ct.CombinedContext(new ct.CombinedContext(coroutineContextMinusKey2, element), continuationInterceptor);
            case 5:
                androidx.compose.runtime.saveable.SaverScope listSaver2 = (androidx.compose.runtime.saveable.SaverScope) obj;
                app.compose.LazyGridLayoutInfo it2 = (app.compose.LazyGridLayoutInfo) obj2;
                // Same [index, offset] layout as the list saver above, for grid state.
                return kotlin.collections.CollectionsKt.listOf(Integer.valueOf(it2.getFirstVisibleItemIndex()), Integer.valueOf(it2.getFirstVisibleItemScrollOffset()));
            case 6:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                int intValue3 = (Integer) obj2;
                if (composer3.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(58130140, intValue3, -1, "com.norralix.android.profile.composable.ComposableSingletons$ProfileFeedbackUIKt.lambda$58130140.<anonymous> (ProfileFeedbackUI.kt:217)");
                    }
                    // Mask 65530 is 0xFFFA: bits 0 and 2 are clear because the text and the
                    // placeholder colour taken from resources are supplied.
                    TextKt.Text__4IGK_g(settings.compose.SettingsComposeKt.rememberSettingString("AppFeedbackTellUsMoreEmailTextFieldPlaceholder", null, null, null, composer3, 6, 14), null, a3.ResourcesKt.colorResource(com.norralix.android.R.color.text_field_placeholder_colour, composer3, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, app.theme.AppTypography.getDinNextRegular16(app.theme.AppTypography.getTypography(), composer3, 6), composer3, 0, 0, 65530);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 7:
                androidx.compose.runtime.saveable.SaverScope listSaver3 = (androidx.compose.runtime.saveable.SaverScope) obj;
                q3.TextLayoutResultState it3 = (q3.TextLayoutResultState) obj2;
                Object[] objArr = new Object[2];
                // Saves the first-line and rest-line values in that order, each boxed and passed
                // through the same text-unit saver with this scope.
                r3.TextUnitBox textUnitBoxBox_impl = r3.TextUnitBox.box_impl(it3.getFirstLine_XSAIIZE());
                r3.TextUnitBox.TextUnitBoxSaver textUnitBoxSaver = r3.TextUnitBox.INSTANCE;
                objArr[0] = f3.SaverKt.save(textUnitBoxBox_impl, f3.SaverKt.getSaver(textUnitBoxSaver), listSaver3);
                objArr[1] = f3.SaverKt.save(r3.TextUnitBox.box_impl(it3.getRestLine_XSAIIZE()), f3.SaverKt.getSaver(textUnitBoxSaver), listSaver3);
                return kotlin.collections.CollectionsKt.arrayListOf(objArr);
            case 8:
                androidx.compose.runtime.saveable.SaverScope listSaver4 = (androidx.compose.runtime.saveable.SaverScope) obj;
                return ((q3.TextUnit) obj2).unbox_impl();
            case 9:
                androidx.compose.runtime.saveable.SaverScope listSaver5 = (androidx.compose.runtime.saveable.SaverScope) obj;
                b2.Shadow it4 = (b2.Shadow) obj2;
                Object[] objArr2 = new Object[3];
                // Shadow becomes [colour, offset, blur radius]. Colour and offset go through their
                // own savers, and the blur radius is saved as a plain `Float` without the scope.
                objArr2[0] = f3.SaverKt.save(b2.ColorCompanion.box_impl(it4.getColor_0d7_KjU()), f3.SaverKt.getSaver(b2.ColorCompanion.INSTANCE), listSaver5);
                objArr2[1] = f3.SaverKt.save(a2.ShadowOffset.box_impl(it4.getOffset_F1C5BW0()), f3.SaverKt.getSaver(a2.ShadowOffset.INSTANCE), listSaver5);
                objArr2[2] = f3.SaverKt.save(Float.valueOf(it4.getBlurRadius()));
                return kotlin.collections.CollectionsKt.arrayListOf(objArr2);
            case 10:
                androidx.compose.runtime.saveable.SaverScope listSaver6 = (androidx.compose.runtime.saveable.SaverScope) obj;
                // The decoration is stored as its unboxed `int` value.
                return f3.SaverKt.save(Integer.valueOf(((j3.TextDecoration) obj2).unbox_impl()));
            case 11:
                androidx.compose.runtime.saveable.SaverScope listSaver7 = (androidx.compose.runtime.saveable.SaverScope) obj;
                f3.TextStyle2 it5 = (f3.TextStyle2) obj2;
                Object[] objArr3 = new Object[2];
                // Saves [includeFontPadding, emoji support match], the second through its
                // dedicated saver.
                objArr3[0] = f3.SaverKt.save(Boolean.valueOf(it5.getIncludeFontPadding()));
                objArr3[1] = f3.SaverKt.save(f3.EmojiSupportMatch.box_impl(it5.getEmojiSupportMatch__3YsG6Y()), f3.EmojiSupportMatchSaver.getSaver(f3.EmojiSupportMatch.INSTANCE), listSaver7);
                return kotlin.collections.CollectionsKt.arrayListOf(objArr3);
            case 12:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                int intValue4 = (Integer) obj2;
                if (composer4.shouldExecute((intValue4 & 3) != 2, intValue4 & 1)) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(-1285476170, intValue4, -1, "com.norralix.android.search.composable.ComposableSingletons$SearchBarKt.lambda$-1285476170.<anonymous> (SearchBar.kt:117)");
                    }
                    TextKt.Text__4IGK_g(settings.compose.SettingsComposeKt.rememberSettingString("SearchEditTextHint", null, null, null, composer4, 6, 14), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, app.theme.AppTypography.getMText16(app.theme.AppTypography.getTypography(), composer4, 6), composer4, 0, 0, 65534);
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 13:
                androidx.compose.runtime.saveable.SaverScope listSaver8 = (androidx.compose.runtime.saveable.SaverScope) obj;
                k3.AnnotatedString it6 = (k3.AnnotatedString) obj2;
                Object[] objArr4 = new Object[2];
                // The `text` field is saved through the annotated-string saver and `unboxedValue`
                // through the `Currency` saver, giving a two-element list in that order.
                objArr4[0] = f3.SaverKt.save(it6.text, f3.SaverKt.getAnnotatedStringSaver(), listSaver8);
                objArr4[1] = f3.SaverKt.save(f3.Currency.box_impl(it6.unboxedValue), f3.SaverKt.getSaver(f3.Currency.INSTANCE), listSaver8);
                return kotlin.collections.CollectionsKt.arrayListOf(objArr4);
            case 14:
                ct.CoroutineContext context = (ct.CoroutineContext) obj;
                ct.CoroutineContext.CoroutineContextElement element3 = (ct.CoroutineContext.CoroutineContextElement) obj2;
                // Thread context elements are copied for the child before being added; every other
                // element is added to the context unchanged.
                if (element3 instanceof tw.ThreadContextElement) {
                    return context.plus(((tw.ThreadContextElement) element3).copyForChild());
                }
                return context.plus(element3);
            case 15:
                s2.IntrinsicMeasurable intrinsicMeasurable = (s2.IntrinsicMeasurable) obj;
                // Returns the minimum intrinsic width for the given height argument; case 16 below
                // performs the same query.
                return intrinsicMeasurable.minIntrinsicWidth((Integer) obj2);
            case 16:
                s2.IntrinsicMeasurable intrinsicMeasurable2 = (s2.IntrinsicMeasurable) obj;
                return intrinsicMeasurable2.minIntrinsicWidth((Integer) obj2);
            case 17:
                int iIntValue = (Integer) obj;
                // Ignores `obj2` and returns the successor, e.g. 3 gives 4; `Integer.MAX_VALUE`
                // wraps to `Integer.MIN_VALUE`.
                return Integer.valueOf(iIntValue + 1);
            default:
                yw.ThreadContextHolder threadContextHolder = (yw.ThreadContextHolder) obj;
                ct.CoroutineContext.CoroutineContextElement it7 = (ct.CoroutineContext.CoroutineContextElement) obj2;
                // Only `ThreadContextElement2` entries change thread state. Each one is updated
                // using the holder's `state`, and the value it returns is recorded with it in the
                // holder; other elements pass through untouched.
                if (it7 instanceof tw.ThreadContextElement2) {
                    tw.ThreadContextElement2 threadContextElement = (tw.ThreadContextElement2) it7;
                    threadContextHolder.append(threadContextElement, threadContextElement.updateThreadContext(threadContextHolder.state));
                }
                // The same holder is returned so it can act as the accumulator of a fold over a
                // coroutine context.
                return threadContextHolder;
        }
    }
}
