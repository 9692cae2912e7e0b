package settings.composable;

import androidx.compose.foundation.layout.l2_2;

import app.telnora.SubmissionStatus;

import app.compose2.o_2;
import app.compose2.w2_2;

import kotlin.Unit;

import pt.a_2;
import pt.p_2;

/**
 * Repeats one AddressFormCTA call with the captured status, the four texts, the padding and the
 * click handler.
 */
public final class AddressCtaLambda implements p_2 {
    public final SubmissionStatus submissionStatus;
    public final String text;
    public final String loadingText;
    public final String successText;
    public final String errorText;
    public final l2_2 contentPadding;
    public final a_2 onClick;
    public final int changed;
    public final int defaults;

    public AddressCtaLambda(SubmissionStatus submissionStatus, String text, String loadingText, String successText, String errorText, l2_2 contentPadding, a_2 onClick, int changed, int defaults) {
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
        o_2 composer = (o_2) obj;
        // Only changed gets bit 0 forced on. defaults is passed through unchanged, so every repeat
        // applies the same defaults bits.
        int updateChangedFlags = w2_2.updateChangedFlags(changed | 1);
        AddressFormCTAKt.AddressFormCTA(submissionStatus, text, loadingText, successText, errorText, contentPadding, onClick, composer, updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
