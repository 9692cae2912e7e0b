/*
 * Sends the captured url string to callback in one of three shapes chosen by $caseIndex:
 * unchanged, as a rewards action callback, or as a search recent-suggestion click event.
 */
package profile.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.norralix.android.rewards.RewardsSideEffect;
import com.norralix.android.search.SearchEvent;

import actions2.ActionManager;

public final class UrlActionLambda implements Function0 {
    public final int $caseIndex;
    public final Function1 callback;
    public final String url;

    public UrlActionLambda(Function1 function1, String str, int i) {
        this.$caseIndex = i;
        this.callback = function1;
        this.url = str;
    }

    @Override
    public final Object invoke() {
        switch (this.$caseIndex) {
            case 0:
                this.callback.invoke(this.url);
                return Unit.INSTANCE;
            case 1:
                // ActionManager.instance.buildAction turns the url into a GOTO_URL action, which
                // is then carried inside RewardsSideEffect.ActionCallback.
                RewardsSideEffect.ActionCallback actionCallback = new RewardsSideEffect.ActionCallback(ActionManager.instance.buildAction("GOTO_URL", this.url), null, null, 6, null);
                this.callback.invoke(actionCallback);
                return Unit.INSTANCE;
            default:
                // Any $caseIndex other than 0 or 1 lands here, which treats url as the text of a
                // clicked recent search suggestion.
                SearchEvent.SearchEventAction.SearchEventRecentSuggestionClicked searchEventRecentSuggestionClicked = new SearchEvent.SearchEventAction.SearchEventRecentSuggestionClicked(this.url);
                this.callback.invoke(searchEventRecentSuggestionClicked);
                return Unit.INSTANCE;
        }
    }
}
