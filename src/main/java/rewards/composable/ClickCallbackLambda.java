/*
 * Defers a click: invoke takes no arguments, hands the stored string to the stored one-argument
 * callback, either as is or wrapped in a HomescreenEvent.ProductCarouselCtaClicked, and returns
 * Unit.
 */
package rewards.composable;

import com.norralix.android.homescreen.HomescreenEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickCallbackLambda implements Function0 {

    /**
     * Only 1 wraps message in the carousel CTA event; 0 and every other value pass the raw string,
     * so the callback must accept whichever type the chosen case sends.
     */
    public final int caseId;
    public final Function1 callback;
    public final String message;

    public ClickCallbackLambda(final Function1 action, final String displayText, final int caseId) {
        this.caseId = caseId;
        this.callback = action;
        this.message = displayText;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                this.callback.invoke(this.message);
                return Unit.INSTANCE;
            case 1: {
                final HomescreenEvent.ProductCarouselCtaClicked event = new HomescreenEvent.ProductCarouselCtaClicked(this.message);
                this.callback.invoke(event);
                return Unit.INSTANCE;
            }
            default:
                this.callback.invoke(this.message);
                return Unit.INSTANCE;
        }
    }
}
