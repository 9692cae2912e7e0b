/*
 * Drives a login and registration screen: UI events pass through onEvent, which updates one
 * immutable LoginViewModelState held in a StateFlow and starts account requests whose callbacks
 * write back into that state. One-off results such as toasts and the register-success signal go
 * out on an unbounded channel read as a flow, kept apart from the state. A sign-in moves from the
 * primary stage (email entry) to a secondary stage chosen by whether the email already exists,
 * then to login or registration. Analytics fire only when the view type is a bottom sheet, using
 * an event label that setViewType must set before those events are sent.
 */
package com.norralix.android.account.login

import account.login.AccountRestClient
import account.login.BackClicked
import account.BottomSheetType
import account.login.LoginError
import account.LoginStage
import account.SecondaryLoginType
import android.content.Context
import android.util.Patterns
import com.cyrolor.morelyticssdk.Morelytics
import com.cyrolor.morelyticssdk.model.Options
import com.norralix.android.tracking.trackers.TealiumTracker
import addressform.FormsRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import membership.MembershipManager
import registration.form.RegistrationFormViewModel
import app.session.CredentialsStore
import settings.NNSettingsString
import app.util2.toSHA256
import app.core.AppPreferences
import com.norralix.android.wishlist.WishlistManager
import app.settings.EmailValidator

/**
 * Extends the registration form model, so registration results arrive through the overridden
 * handleResponse, showToast and toggleSpinner.
 */
open class LoginViewModel2(
    private val context: Context?,
    formsRepository: FormsRepository,
    private val validateEmailUseCase: EmailValidator
) : RegistrationFormViewModel(formsRepository) {
    /**
     * Every change goes through state.update with copy, so each field not named in a copy keeps
     * its previous value.
     */
    private val state: MutableStateFlow<LoginViewModelState> = MutableStateFlow(LoginViewModelState())
    val loginViewModelState: StateFlow<LoginViewModelState> = state.asStateFlow()

    /**
     * With unlimited capacity, trySend does not fail for lack of room, so actions are buffered
     * until the screen collects them; receiveAsFlow hands each action to only one collector.
     */
    private val loginActionsChannel = Channel<LoginAction>(Channel.UNLIMITED)
    val loginActions = loginActionsChannel.receiveAsFlow()

    /**
     * Empty until setViewType receives a bottom sheet, and kept unchanged if the view type later
     * becomes non-bottom-sheet.
     */
    private var eventLabel: String = ""

    override val email: String
        get() = state.value.email

    /**
     * Runs the caller's block before resetting state, so the block still sees the password and
     * stage as they were.
     */
    suspend fun handleBackClicked(action: BackClicked) {
        action.block.invoke(action.coroutineScope)
        onEvent(LoginEvent.BackPressed)
    }

    /**
     * Only success sends the tracking event and flags membership; the RegisterSuccess action, the
     * logged-in flag, the bottom-sheet event and the session update follow for both values of
     * success.
     */
    override fun handleResponse(success: Boolean) {
        if (success) {
            // A rewards bottom sheet gets the rewards settings keys; standard, onboarding and
            // wishlist views all get the standard registration keys.
            if ((state.value.viewType as? LoginViewType.BottomSheet)?.bottomSheetType == BottomSheetType.REWARDS) {
                TealiumTracker.trackUnlockedSignUp(
                    NNSettingsString("TealiumUnlockedSuccessEventActionRewardsRegistration"),
                    NNSettingsString("TealiumUnlockedSuccessEventLabelRewardsRegistration"),
                    NNSettingsString("TealiumUnlockedSuccessEventOriginRewards"),
                    NNSettingsString("TealiumUnlockedSuccessPageNameRewardsRegistration"),
                    NNSettingsString("TealiumUnlockedSuccessPageTypeRewardsRegistration"),
                    false
                )
            } else {
                TealiumTracker.trackUnlockedSignUp(
                    NNSettingsString("TealiumUnlockedSuccessEventActionStandardRegistration"),
                    NNSettingsString("TealiumUnlockedSuccessEventLabelStandardRegistration"),
                    NNSettingsString("TealiumUnlockedSuccessEventOriginProfile"),
                    NNSettingsString("TealiumUnlockedSuccessPageNameStandardRegistration"),
                    NNSettingsString("TealiumUnlockedSuccessPageTypeStandardRegistration"),
                    false
                )
            }

            MembershipManager.setGetMembershipRequired()
        }
        loginActionsChannel.trySend(LoginAction.RegisterSuccess)
        setLoggedIn()

        (state.value.viewType as? LoginViewType.BottomSheet)?.let {
            TealiumTracker.trackLoginBottomSheet(
                context,
                eventLabel,
                NNSettingsString("TealiumBottomSheetRegisterSuccess"),
                NNSettingsString("LoginBottomSheetRegisterTitle")
            )
        }

        // Sends a SHA-256 hash of the stored username as the session user id; if this throws
        // IllegalStateException, only the session update is skipped.
        try { Morelytics.updateSession(Options.Builder().userId(toSHA256(CredentialsStore.loadUsername())).build()) } catch (e: IllegalStateException) { }
    }

    fun onEvent(event: LoginEvent) = when (event) {
        is LoginEvent.BackPressed -> {
            // Going back keeps the typed email but drops the password and its error, and returns
            // to the primary stage with login as the secondary type.
            toggleSpinner(false)
            state.update {
                it.copy(
                    password = "",
                    passwordState = null,
                    loginStage = LoginStage.PRIMARY,
                    secondaryLoginType = SecondaryLoginType.LOGIN,
                )
            }
        }

        is LoginEvent.PasswordEntered -> state.update {
            // Typing clears any earlier password error, so an old EMPTY or INCORRECT message does
            // not stay up while the user edits.
            it.copy(
                password = event.password,
                passwordState = null
            )
        }

        is LoginEvent.EmailEntered -> state.update {
            // Likewise clears emailError so the format error disappears as soon as the user types
            // again.
            it.copy(
                email = event.email,
                emailError = false
            )
        }

        is LoginEvent.ForgotPassword -> {
            toggleSpinner(true)
            // Uses the trimmed email from state; on failure handleError receives the failure's
            // message or the generic error.
            AccountRestClient.forgottenPassword(
                username = email.trim(),
                success = {
                    toggleSpinner(false)
                    (state.value.viewType as? LoginViewType.BottomSheet)?.let {
                        TealiumTracker.trackLoginBottomSheet(context, eventLabel, NNSettingsString("TealiumBottomSheetRegisterPasswordResetSuccess"), NNSettingsString("LoginBottomSheetCheckEmailTitle"))
                    }
                }, failure = this::handleError
            )
        }

        is LoginEvent.Login -> {
            toggleSpinner(true)
            val email = this.email.trim()
            // Trimming means a password of only spaces, such as "   ", counts as empty and is
            // never sent.
            val password = state.value.password.trim()

            if (password.isNotEmpty()) {
                AccountRestClient.login(username = email, password = password, rememberMe = true, success = { response ->
                    // A response without success is a rejected login: the password shows as
                    // incorrect.
                    if (response?.success == true) {
                        // Passes the trimmed email, which onLoginSuccess compares against the
                        // stored username.
                        onLoginSuccess(email)
                    } else {
                        toggleSpinner(false)
                        setPasswordState(LoginError.INCORRECT)
                    }
                }, failure = { handleError(it.message) })
            } else {
                // The spinner is turned on first and must be turned off here, since no request
                // runs on this branch.
                toggleSpinner(false)
                state.update {
                    it.copy(
                        passwordState = LoginError.EMPTY
                    )
                }
            }
        }

        is LoginEvent.ToggleSpinner -> toggleSpinner(loading = event.show)

        is LoginEvent.ValidateEmailRequest -> {
            val emailEntered = email

            // Checked locally before any request: for example "name@" fails the pattern, sets
            // emailError and leaves the spinner off.
            if (emailEntered.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(emailEntered).matches()) {
                state.update {
                    it.copy(
                        emailError = true
                    )
                }
            } else {
                toggleSpinner(true)
                // On a result, validateEmailSuccess picks the secondary stage; any failure shows
                // the generic message, since null is passed.
                validateEmailUseCase(
                    email = emailEntered,
                    success = this::validateEmailSuccess,
                    failure = { handleError(null) }
                )
            }
        }
    }

    /**
     * Unlike BackPressed, this also clears the email and its error, but leaves secondaryLoginType
     * as it was.
     */
    fun resetLoginStage() = state.update {
        it.copy(
            email = "",
            emailError = false,
            password = "",
            passwordState = null,
            loginStage = LoginStage.PRIMARY
        )
    }

    fun setLoggedIn() = state.update {
        it.copy(
            userLoggedIn = true
        )
    }

    /**
     * Called with no argument, the default null clears the password error.
     */
    fun setPasswordState(passwordState: LoginError? = null) = state.update {
        it.copy(
            passwordState = passwordState
        )
    }

    /**
     * A failed request hides the spinner and shows the message, or the generic error when there
     * is none.
     */
    private fun handleError(message: String?) {
        toggleSpinner(false)
        // A blank message such as "  " also falls back to the generic text.
        showToast(message?.takeIf { it.isNotBlank() } ?: NNSettingsString("GenericErrorMessage"))
    }

    override fun showToast(message: String) {
        loginActionsChannel.trySend(LoginAction.ShowToast(message))
    }

    /** TOGGLERS **/
    override fun toggleSpinner(loading: Boolean) = state.update {
        it.copy(
            isLoading = loading
        )
    }

    /** UTILS **/
    private fun onLoginSuccess(email: String) {
        // Runs the shared response handling first, so a login also sends RegisterSuccess and sets
        // userLoggedIn.
        handleResponse(true)

        // Read after handleResponse(true), which has already used the stored username for the
        // session update.
        val currentLoggedInUser = CredentialsStore.loadUsername()
        AccountRestClient.getNumberOfAddresses(::getNumberOfAddressesCompletion)
        if (email.lowercase() != currentLoggedInUser.lowercase()) {
            WishlistManager.WishlistRepositoryCompanion.reset()
            AccountRestClient.getLoggedInUser()
        }

        (state.value.viewType as? LoginViewType.BottomSheet)?.let {
            TealiumTracker.trackLoginBottomSheet(
                context,
                eventLabel,
                NNSettingsString("TealiumBottomSheetLoginSuccess"),
                NNSettingsString("LoginBottomSheetCheckEmailTitle")
            )
        }
    }

    /** Keeps the signed-in user's address count for later checkout and account screens. */
    private fun getNumberOfAddressesCompletion(count: Int) {
        AppPreferences.putInt("numberOfAddresses", count)
    }

    /**
     * Must be called before bottom-sheet events are tracked, because it is the only place
     * eventLabel is set.
     */
    internal fun setViewType(viewType: LoginViewType) {
        state.update {
            it.copy(
                viewType = viewType
            )
        }

        (viewType as? LoginViewType.BottomSheet)?.let {
            // The when covers REWARDS and WISHLIST with no else branch.
            eventLabel = when (it.bottomSheetType) {
                BottomSheetType.REWARDS -> NNSettingsString("TealiumBottomSheetLoginRewardsEventLabel")
                BottomSheetType.WISHLIST -> NNSettingsString("TealiumBottomSheetLoginWishlistEventLabel")
            }
        }
    }

    fun trackOpenBottomSheet() {
        // Unlike other tracking calls, this is not gated on a bottom-sheet view type and sends
        // whatever eventLabel holds, empty if none was set.
        TealiumTracker.trackLoginBottomSheet(context, eventLabel, NNSettingsString("TealiumBottomSheetOpened"), NNSettingsString("LoginBottomSheetCheckEmailTitle"))
    }

    open fun validateEmailSuccess(emailExists: Boolean) {
        state.update {
            // An existing email hides the spinner for the password step; a new email leaves it on,
            // set to true.
            toggleSpinner(!emailExists)
            it.copy(
                loginStage = LoginStage.SECONDARY,
                secondaryLoginType = when (emailExists) {
                    // Existing accounts go to login, new emails to registration; both move to the
                    // secondary stage.
                    true -> SecondaryLoginType.LOGIN
                    false -> SecondaryLoginType.REGISTER
                }
            )
        }
        // Reads the state after the update, so the view type checked here is the current one.
        state.value.viewType.takeIf { it is LoginViewType.BottomSheet }?.let {
            TealiumTracker.trackLoginBottomSheet(
                context,
                eventLabel,
                if (emailExists) NNSettingsString("TealiumBottomSheetExistingEmail") else NNSettingsString("TealiumBottomSheetNewEmail"),
                NNSettingsString("LoginBottomSheetCheckEmailTitle")
            )
        }
    }

}
