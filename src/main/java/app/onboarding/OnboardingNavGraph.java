/*
 * Builds the onboarding navigation graph when NavHost calls it with its builder. It registers four
 * type-safe destinations keyed by the Start, Login, Register and Push classes of OnboardingScreen,
 * each with no argument types, no deep links and default transitions. The captured view models,
 * callbacks and int states go to each destination's content object. As a result, the Login,
 * Register and Push screens all share the same loginState and registerState instances.
 */
package app.onboarding;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavDeepLink;
import androidx.navigation.NavGraphBuilder;
import androidx.navigation.compose.NavGraphBuilderKt;

import app.functional.o_2;

import com.norralix.android.account.login.LoginViewModelState;
import com.norralix.android.onboarding.model.OnboardingScreen;

import androidx.compose.runtime.MutableState;

import app.factories.OnboardingViewModelState;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.banners.ScreenContentLambda;

import androidx.compose.ui.platform.SoftwareKeyboardController;

public final class OnboardingNavGraph implements Function1 {

    public final OnboardingViewModelState viewModel;
    public final LoginViewModelState accountViewModel;
    public final Function1 onNavigate;
    /**
     * Passed only to the Login destination's content.
     */
    public final SoftwareKeyboardController navigation;
    public final MutableIntState loginState;
    public final MutableIntState registerState;
    /**
     * Reaches only the Register destination, as its content argument.
     */
    public final Function2 pushContent;
    public final Context context;
    /**
     * Used only by the Push destination, together with context, onFinish and stateHolder.
     */
    public final o_2 launcher;
    public final Function0 onFinish;
    public final MutableState stateHolder;

    public OnboardingNavGraph(OnboardingViewModelState viewModel, LoginViewModelState accountViewModel, Function1 onNavigate, SoftwareKeyboardController navigation, MutableIntState loginState, MutableIntState registerState, Function2 pushContent, Context context, o_2 launcher, Function0 onFinish, MutableState stateHolder) {
        this.viewModel = viewModel;
        this.accountViewModel = accountViewModel;
        this.onNavigate = onNavigate;
        this.navigation = navigation;
        this.loginState = loginState;
        this.registerState = registerState;
        this.pushContent = pushContent;
        this.context = context;
        this.launcher = launcher;
        this.onFinish = onFinish;
        this.stateHolder = stateHolder;
    }

    @Override
    public Object invoke(Object o) {
        NavGraphBuilder $this$NavHost = (NavGraphBuilder) o;
        // Throws if NavHost passes a null builder.
        Intrinsics.checkNotNullParameter($this$NavHost, "$this$NavHost");
        // Each content object is wrapped with its own fixed key and with tracking enabled, so
        // Compose can match the lambda's group across recompositions.
        ComposableLambda startContent = ComposableLambdaKt.composableLambdaInstance(1065869903, true, new ScreenContentLambda(this.viewModel, this.accountViewModel, this.onNavigate, 1));
        Map startTypeMap = MapsKt.emptyMap();
        List<NavDeepLink> startDeepLinks = CollectionsKt.emptyList();
        // The five null arguments leave the enter, exit, pop-enter, pop-exit and size transitions
        // to the NavHost defaults.
        NavGraphBuilderKt.composable($this$NavHost, Reflection.getOrCreateKotlinClass(OnboardingScreen.Start.class), startTypeMap, startDeepLinks, null, null, null, null, null, (Function4) startContent);
        ComposableLambda loginContent = ComposableLambdaKt.composableLambdaInstance(-2051870408, true, new LoginRouteContent(this.onNavigate, this.accountViewModel, this.navigation, this.loginState, this.registerState));
        Map loginTypeMap = MapsKt.emptyMap();
        List<NavDeepLink> loginDeepLinks = CollectionsKt.emptyList();
        NavGraphBuilderKt.composable($this$NavHost, Reflection.getOrCreateKotlinClass(OnboardingScreen.Login.class), loginTypeMap, loginDeepLinks, null, null, null, null, null, (Function4) loginContent);
        // The Register content receives loginState in its uiState slot and registerState for its
        // launched effect.
        ComposableLambda registerContent = ComposableLambdaKt.composableLambdaInstance(-374847081, true, new OnboardingComposable(this.pushContent, this.accountViewModel, this.onNavigate, this.loginState, this.registerState));
        Map registerTypeMap = MapsKt.emptyMap();
        List<NavDeepLink> registerDeepLinks = CollectionsKt.emptyList();
        NavGraphBuilderKt.composable($this$NavHost, Reflection.getOrCreateKotlinClass(OnboardingScreen.Register.class), registerTypeMap, registerDeepLinks, null, null, null, null, null, (Function4) registerContent);
        // The Push content gets both int states, along with the onboarding view model, context,
        // launcher, finish callback and state holder.
        ComposableLambda pushScreenContent = ComposableLambdaKt.composableLambdaInstance(1302176246, true, new OnboardingUIContent(this.viewModel, this.context, this.launcher, this.onFinish, this.onNavigate, this.stateHolder, this.loginState, this.registerState));
        Map pushTypeMap = MapsKt.emptyMap();
        List<NavDeepLink> pushDeepLinks = CollectionsKt.emptyList();
        NavGraphBuilderKt.composable($this$NavHost, Reflection.getOrCreateKotlinClass(OnboardingScreen.Push.class), pushTypeMap, pushDeepLinks, null, null, null, null, null, (Function4) pushScreenContent);
        // The order of registration only builds the graph; the NavHost's start route decides which
        // destination opens first.
        return Unit.INSTANCE;
    }
}
