/*
 * Captures every argument of one AddressFormCTA call, namely the submission status, four texts,
 * padding, click handler and both flag words. It repeats that call with whatever composer invoke
 * receives and returns Unit.
 */
package settings.composable;

import androidx.compose.foundation.layout.PaddingValues;

import app.telnora.SubmissionStatus;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AddressCtaLambda implements Function2 {
    public final SubmissionStatus submissionStatus;
    public final String text;
    public final String loadingText;
    public final String successText;
    public final String errorText;
    public final PaddingValues contentPadding;
    public final Function0 onClick;
    public final int changed;
    /**
     * Passed to AddressFormCTA as captured, unlike changed, which is rewritten on each invoke.
     */
    public final int defaults;

    public AddressCtaLambda(SubmissionStatus submissionStatus, String text, String loadingText, String successText, String errorText, PaddingValues contentPadding, Function0 onClick, int changed, int defaults) {
        this.submissionStatus = submissionStatus;
        this.text = text;
        this.loadingText = loadingText;
        this.successText = successText;
        this.errorText = errorText;
        this.contentPadding = contentPadding;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The lowest bit is set on the captured flags before they go through updateChangedFlags.
        // Because changed is final, every invoke computes the same value.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        AddressFormCTAKt.AddressFormCTA(submissionStatus, text, loadingText, successText, errorText, contentPadding, onClick, composer, updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
