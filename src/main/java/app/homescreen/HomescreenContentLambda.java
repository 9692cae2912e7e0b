/*
 * Implements a six-argument composable callback whose behaviour is picked by variant: 0 uses one
 * replace-group key and trace label, and any other value uses a second pair. Each call casts its
 * arguments to a page scope, a module definition, a function, a modifier, a composer and an
 * Integer change mask. It then rejects nulls, opens and closes a replace group with optional
 * tracing around it, and returns Boolean.FALSE. No UI is emitted inside the group.
 */
package app.homescreen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.Intrinsics;

import lazy.PageScope;
import app.ui.ModifierTag;
public final class HomescreenContentLambda implements Function6 {
    /**
     * Selects the branch in invoke. Only 0 is matched explicitly, so every other value, negative
     * ones included, runs the default branch.
     */
    public final int variant;

    public HomescreenContentLambda(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        int i = this.variant;
        PageScope pageScope = (PageScope) obj;
        HomescreenModuleDefinition homescreenModuleDefinition = (HomescreenModuleDefinition) obj2;
        Function1 function1 = (Function1) obj3;
        Modifier modifier = (Modifier) obj4;
        Composer composer = (Composer) obj5;
        // Unboxing here means a null sixth argument throws before either branch runs. The value is
        // only forwarded to traceEventStart as the change mask.
        int intValue = ((Integer) obj6).intValue();
        switch(i) {
            case 0:
                // Tag the modifier for instrumentation before the parameter checks
                Modifier modifier2 = modifier != null ? modifier.then(ModifierTag.of("HomescreenPage$lambda$0")) : modifier;
                // A null modifier skips the tagging above and is then rejected here along with the
                // other arguments, before any group is opened.
                Intrinsics.checkNotNullParameter(pageScope, "<this>");
                Intrinsics.checkNotNullParameter(homescreenModuleDefinition, "$unused$var$");
                Intrinsics.checkNotNullParameter(function1, "$unused$var$");
                Intrinsics.checkNotNullParameter(modifier2, "$unused$var$");
                // Paired with endReplaceGroup below on the same path. The key and trace label are
                // what tell this branch's group apart from the default branch's.
                composer.startReplaceGroup(-105132235);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-105132235, intValue, -1, "com.cyrolor.framework.nnhomescreens.compose.HomescreenPage.<anonymous> (Homescreen.kt:75)");
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                composer.endReplaceGroup();
                break;
            default:
                Modifier modifier3 = modifier != null ? modifier.then(ModifierTag.of("Homescreen_1Ya8aks$lambda$7")) : modifier;
                Intrinsics.checkNotNullParameter(pageScope, "<this>");
                Intrinsics.checkNotNullParameter(homescreenModuleDefinition, "$unused$var$");
                Intrinsics.checkNotNullParameter(function1, "$unused$var$");
                Intrinsics.checkNotNullParameter(modifier3, "$unused$var$");
                composer.startReplaceGroup(-1668210070);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1668210070, intValue, -1, "com.cyrolor.framework.nnhomescreens.compose.Homescreen.<anonymous> (Homescreen.kt:196)");
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                composer.endReplaceGroup();
                break;
        }
        // Both branches reach this point, so callers get false whatever the variant.
        Boolean bool = Boolean.FALSE;
        return bool;
    }
}
