/*
 * Converts a value from a UI callback into what the wrapped callback expects and forwards it, with
 * $caseIndex choosing the conversion. Most branches wrap a string or login event into a screen
 * event, pass a string through, or extract one 32-bit half of a packed Compose value. One branch
 * stores a membership response and reports whether it was present. Another builds and returns a
 * configured WebView instead of Unit.
 */
package profile.ui;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutCoordinatesKt;

import com.newrelic.agent.android.webView.WebViewInstrumentationCallbacks;
import com.norralix.android.account.membership.model.MembershipResponseParent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import loading.LoadingState;

import membership.MembershipManager;

import app.webview3.CheckoutWebViewClient;

import views.composable.CheckoutCallbacks;

import com.norralix.android.webview.WebViewTrackingBridge;

import com.norralix.android.account.login.LoginEvent;
import com.norralix.android.onboarding.OnboardingAction;
import com.norralix.android.profile.ProfileFeedbackEvent;
import com.norralix.android.settings.SettingsEvent;

public final class ResultMappingLambda implements Function1 {
    public final int $caseIndex;
    /**
     * Receives the converted value. Only cases 1 and 6 check it for null before calling it.
     */
    public final Function1 callback;

    public ResultMappingLambda(Function1 function1, int i) {
        this.$caseIndex = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        long position;
        switch (this.$caseIndex) {
            case 0:
                String str = (String) obj;
                // A null string is rejected with an exception before any event is built. The same
                // guard opens cases 3, 4, 7, 9, 11 and the default.
                Intrinsics.checkNotNullParameter(str, "it");
                ProfileFeedbackEvent.EmailTextChanged emailTextChanged = new ProfileFeedbackEvent.EmailTextChanged(str);
                this.callback.invoke(emailTextChanged);
                return Unit.INSTANCE;
            case 1:
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) obj;
                Intrinsics.checkNotNullParameter(layoutCoordinates, "it");
                Function1 function1 = this.callback;
                // With no callback the position is not computed at all.
                if (function1 != null) {
                    position = LayoutCoordinatesKt.positionInParent(layoutCoordinates);
                    // The lower 32 bits of the packed offset hold the y coordinate.
                    function1.invoke(Float.valueOf(Float.intBitsToFloat((int) (position & 4294967295L))));
                }
                return Unit.INSTANCE;
            case 2:
                // Passes on the lower 32 bits of the packed value.
                this.callback.invoke(Integer.valueOf((int) (((androidx.compose.ui.unit.IntSize) obj).unbox_impl() & 4294967295L)));
                return Unit.INSTANCE;
            case 3:
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(str2, "it");
                SettingsEvent.ProfileFormEvent.UpdatePhoneNumber updatePhoneNumber = new SettingsEvent.ProfileFormEvent.UpdatePhoneNumber(str2);
                this.callback.invoke(updatePhoneNumber);
                return Unit.INSTANCE;
            case 4:
                String str3 = (String) obj;
                Intrinsics.checkNotNullParameter(str3, "it");
                LoginEvent.EmailEntered emailEntered = new LoginEvent.EmailEntered(str3);
                this.callback.invoke(emailEntered);
                return Unit.INSTANCE;
            case 5:
                androidx.compose.ui.geometry.Offset shadowOffset = (androidx.compose.ui.geometry.Offset) obj;
                // Whatever Offset arrives, the callback receives a new LoadingState.Loading built
                // with true.
                LoadingState.Loading loading = new LoadingState.Loading(true);
                this.callback.invoke(loading);
                return Unit.INSTANCE;
            case 6:
                MembershipResponseParent membershipResponseParent = (MembershipResponseParent) obj;
                MembershipManager.instance.getClass();
                // The membership state is updated first, even for a null response, so it changes
                // whether or not a callback was supplied.
                MembershipManager.updateState(membershipResponseParent);
                Function1 function12 = this.callback;
                if (function12 != null) {
                    // The callback gets true for any non-null response and false for null.
                    boolean z = true;
                    if (membershipResponseParent == null) {
                        z = false;
                    }
                    function12.invoke(Boolean.valueOf(z));
                }
                return Unit.INSTANCE;
            case 7:
                String str4 = (String) obj;
                Intrinsics.checkNotNullParameter(str4, "it");
                this.callback.invoke(str4);
                return Unit.INSTANCE;
            case 8:
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "context");
                // This branch returns the new WebView itself rather than Unit. The callback is not
                // called here; it is handed to CheckoutCallbacks.Callback for the
                // CheckoutWebViewClient.
                WebView webView = new WebView(context);
                final Function1 function13 = this.callback;
                WebSettings settings = webView.getSettings();
                // JavaScript is switched on before the tracking interface is added through
                // WebViewTrackingBridge.
                settings.setJavaScriptEnabled(true);
                WebViewTrackingBridge.Companion.addTealiumTrackingWebViewInterface(webView);
                final CheckoutCallbacks.Callback callback = new CheckoutCallbacks.Callback(function13);
                // The client goes through WebViewInstrumentationCallbacks.setWebViewClientCalled,
                // and the client installed is whatever that call returns.
                webView.setWebViewClient(WebViewInstrumentationCallbacks.setWebViewClientCalled(webView, new CheckoutWebViewClient(callback)));
                // With wide viewport off, the page lays out at the WebView's own width, and zoom
                // support is also off.
                webView.getSettings().setLoadWithOverviewMode(false);
                webView.getSettings().setUseWideViewPort(false);
                webView.getSettings().setSupportZoom(false);
                return webView;
            case 9:
                String str5 = (String) obj;
                Intrinsics.checkNotNullParameter(str5, "it");
                this.callback.invoke(str5);
                return Unit.INSTANCE;
            case 10:
                // Same extraction as case 2: the lower half of an IntSize is its height. A size of
                // width 300 and height 120 packs as (300 << 32) | 120, and the callback gets 120.
                this.callback.invoke(Integer.valueOf((int) (((androidx.compose.ui.unit.IntSize) obj).unbox_impl() & 4294967295L)));
                return Unit.INSTANCE;
            case 11:
                LoginEvent loginEvent = (LoginEvent) obj;
                Intrinsics.checkNotNullParameter(loginEvent, "it");
                // The incoming LoginEvent is wrapped in OnboardingAction.LoginEvent before being
                // forwarded.
                OnboardingAction.LoginEvent loginEvent2 = new OnboardingAction.LoginEvent(loginEvent);
                this.callback.invoke(loginEvent2);
                return Unit.INSTANCE;
            default:
                String str6 = (String) obj;
                Intrinsics.checkNotNullParameter(str6, "it");
                this.callback.invoke(str6);
                return Unit.INSTANCE;
        }
    }
}
