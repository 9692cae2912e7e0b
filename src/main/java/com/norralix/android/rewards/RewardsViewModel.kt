/*
 * Drives the rewards screen: it loads page content and customer data through MembershipManager,
 * turns them into one immutable RewardsUiState held in a state flow, and sends one-off events
 * (toasts, tracking, errors) through an unbounded channel read as a flow. Screen actions come in
 * through onUIEvent, which can reload the page, switch screens, open a web proxy or start and
 * release the spotlight banner ExoPlayer, whose instance and last position also live in the state.
 * Through its AddressFormViewModel parent it runs the complete-profile form. Fields the profile
 * already has are filtered out, the rest are validated and then submitted as one request. The
 * profile flags are recomputed from the server reply. Check-in needs a logged-in user with a
 * membership tier, and init sets the form type before any form is started.
 */
package com.norralix.android.rewards

import addressform.AddressFormType
import addressform.AddressFormViewModel
import addressform.AddressRestClient
import addressform.FormsRepository
import account.login.AccountRestClient
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.cyrolor.framework.nnforms.form.model.Option
import com.cyrolor.framework.nnforms.form.model.Section
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.rewards.model.RewardsCustomerData
import com.norralix.android.rewards.model.RewardsCustomerUpdateData
import com.norralix.android.rewards.model.RewardsPageContentData
import com.norralix.android.settings.addressbook.model.Address
import app.util2.orFalse
import app.util2.orTrue
import app.util2.orZero
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import membership.MembershipManager
import settings.NNSettingsInt
import settings.NNSettingsString
import richcontent.RewardsRichContentUseCase
import app.rewards.CurrentScreen
import app.rewards.NfcStatus
import app.rewards.RewardsCompleteProfileAddressData
import app.rewards.RewardsCompleteProfileBirthdayData
import app.rewards.RewardsCompleteProfileData
import app.rewards.RewardsPageRenewalMainContent
import app.rewards.RewardsPageRenewalSubContent
import app.rewards.RewardsSection
import app.rewards.RewardsStatus
import app.rewards.RewardsUiState
import app.rewards.TrackNameProvider
import video.player.VideoCacheProvider
import webproxy.RewardsTracker
import java.security.SecureRandom
import java.time.YearMonth

class RewardsViewModel(addressFormRestClient: AddressRestClient, private val richContentUseCase: RewardsRichContentUseCase, val webProxyUseCase: RewardsTracker, formsRepository: FormsRepository) : AddressFormViewModel(addressFormRestClient,formsRepository) {
    /**
     * Every change goes through update with copy, so each writer works from the latest state and
     * concurrent updates do not overwrite one another.
     */
    private val uiStateFlow: MutableStateFlow<RewardsUiState> = MutableStateFlow(RewardsUiState())
    val rewardsUIState: StateFlow<RewardsUiState> = uiStateFlow.asStateFlow()

    /**
     * With unlimited capacity, trySend never fails for lack of room. Because receiveAsFlow is
     * used, each event reaches only one collector.
     */
    internal val eventChannel = Channel<RewardsEvent>(Channel.UNLIMITED)
    val actions: Flow<RewardsEvent> = eventChannel.receiveAsFlow()

    // 16 random hexadecimal digits
    private val sessionNonce = buildString {
        val random = SecureRandom()
        // nextInt(16) yields 0 to 15, and toString(16) renders each as a single character from 0
        // to f. The value is fixed for the life of this view model and is passed with every
        // check-in.
        repeat(16) { append(random.nextInt(16).toString(16)) }
    }
    /**
     * Upper bound of the accepted birth-year range in preSubmissionChecksSuccess.
     */
    private val maxDobYear = NNSettingsInt("RewardsCompleteProfileMaxDOBYear")
    /**
     * Set by handleCountrySelection and populateSection. While it is blank, processForm sends no
     * address.
     */
    private var countryLabel = ""

    /**
     * The spinner shown here is not cleared directly. initApplyState sets isLoading to true only
     * when a check-in token is present, and otherwise clears it. This also runs again after
     * joining a membership and on a benefits-layout refetch.
     */
    fun init(checkInToken: String? = null, section: RewardsSection? = null) {
        toggleSpinner(true)
        setAddressFormType(AddressFormType.REWARDS_COMPLETE_PROFILE)

        viewModelScope.launch {
            MembershipManager.getRewardsPageContent { content, customerData ->
                viewModelScope.launch { initApplyState(checkInToken, content!!, customerData, section) }
            }
        }
    }

    private fun initApplyState(checkInToken: String?, pageContent: RewardsPageContentData, customerData: RewardsCustomerData?, section: RewardsSection?) {
        val notificationContent = pageContent.notificationBottomSheetContent
        // An entry is kept only if it has JSON and the rich content use case returns text for it.
        // For example, with two entries of which one lacks JSON, one sub-content remains. If none
        // remain, renewalContent is null.
        val renewalContent = notificationContent?.mainContent?.let { content ->
            val mainContent = content.mapNotNull { mainContent ->
                mainContent.content?.json?.let { json ->
                    richContentUseCase.invoke(json)?.let { richText -> RewardsPageRenewalSubContent(mainContent.title, richText) }
                }
            }

            if (mainContent.isEmpty()) return@let null
            RewardsPageRenewalMainContent(subtitle = notificationContent.subtitle?.json?.let { richContentUseCase.invoke(it) }, mainContent = mainContent)
        }
        val showHoldingPage = pageContent.showHoldingPage.orFalse()

        val membershipResponse = MembershipManager.membershipState.response
        val loggedIn = AccountRestClient.userLoggedIn
        // Being signed out takes precedence over the tier, and a logged-in user with no tier
        // counts as NON_MEMBER.
        val status = when {
            !loggedIn -> RewardsStatus.SIGNED_OUT
            MembershipManager.membershipTier == null -> RewardsStatus.NON_MEMBER
            else -> RewardsStatus.MEMBER
        }
        val renewalDate = MembershipManager.getRenewalDate()

        // With no customer data, every flag is true, so the complete-profile form filters out all
        // three fields. A birthday counts only when day, month and year are all present.
        val profileDetailsState = uiStateFlow.value.profileDetailsState.copy(
            hasBirthday = customerData == null || customerData.birthday?.date != null && customerData.birthday?.month != null && customerData.birthday?.year != null,
            hasPhoneNumber = customerData == null || customerData.phone != null,
            hasAddress = customerData == null || customerData.addresses?.nodesList?.isNotEmpty().orFalse()
        )

        // Picks the complete-profile entry whose isExistingCustomer equals the awarded flag. The
        // result is null when the response or the flag is missing.
        val completeProfileData = membershipResponse?.hasProfileUpdateKeyBeenAwarded?.let { awarded ->
            pageContent.completeProfile?.find { it.isExistingCustomer == awarded }
        }
        uiStateFlow.update {
            // isLoading stays true when a check-in token is present, because checkIn then manages
            // the spinner.
            it.copy(pageContent = pageContent, membershipResponseParent = membershipResponse, rewardsStatus = status, renewalDate = renewalDate, profileDetailsState = profileDetailsState, completeProfileData = completeProfileData, renewalContent = renewalContent, isLoading = checkInToken != null, scrollToSection = section, showHoldingPage = showHoldingPage)
        }

        // A deep-linked check-in replaces the on-load bottom sheet, which is shown only if
        // MembershipManager returns a type.
        if (checkInToken != null) checkIn(checkInToken) else {
            MembershipManager.getOnLoadBottomSheetType()?.let {
                updateBottomSheetState(RewardsBottomSheet.OnLoadBottomSheet(it))
            }
        }
    }

    // Spotlight banner video player
    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            // The loading flag is the inverse of isPlaying, so it is also set during buffering or
            // pause.
            uiStateFlow.update { it.copy(spotlightBannerPlayerLoading = !isPlaying) }
        }

        override fun onPlayerError(error: PlaybackException) {
            uiStateFlow.update { it.copy(spotlightBannerPlayerLoading = false) }
            // A playback error releases the player and clears it from the state.
            stopSpotlightPlayer()
        }
    }

    fun stopSpotlightPlayer() {
        uiStateFlow.value.spotlightBannerPlayer?.release()

        // Inside update, it.spotlightBannerPlayer is still the old instance, so its position is
        // saved before the field is nulled. The next initialisation seeks to that position, which
        // is 0 when there was no player.
        uiStateFlow.update {
            it.copy(
                spotlightBannerPlayer = null,
                spotlightBannerPlaybackPosition = it.spotlightBannerPlayer?.currentPosition.orZero(),
                spotlightBannerPlayerLoading = false
            )
        }
    }

    fun checkIn(checkInToken: String) {
        // If the user is not logged in or has no tier, any bottom sheet is closed and the spinner
        // is hidden. Otherwise the spinner stays up until MembershipManager's callback runs.
        AccountRestClient.userLoggedIn.let { isLoggedIn ->
            MembershipManager.membershipTier.let { membership ->
                if (!isLoggedIn || membership == null) {
                    updateBottomSheetState(null)
                    toggleSpinner(false)
                } else {
                    toggleSpinner(true)
                    MembershipManager.checkIn(checkInToken, sessionNonce) { toggleSpinner(false) }
                }
            }
        }
    }

    // Complete profile
    override fun processForm() {
        if (!preSubmissionChecksSuccess()) return

        toggleSpinner(true)

        val addressData = run {
            val address1 = formData["{ADDRESS1}"]?.value
            val city = formData["{CITY}"]?.value

            RewardsCompleteProfileAddressData(
                addressLine1 = address1,
                addressLine2 = formData["{ADDRESS2}"]?.value?.ifBlank { null },
                addressType = NNSettingsString("RewardsCompleteProfileAddressType","MEMBERSHIP"),
                city = city,
                country = countryLabel,
                isPrimaryAddress = true,
                province = formData["{COUNTY}"]?.value?.ifBlank { null },
                postCode = formData["{POSTCODE}"]?.value?.ifBlank { null }
            ).takeIf { !address1.isNullOrBlank() && !city.isNullOrBlank() && countryLabel.isNotBlank() }
        }

        val birthdayData = formData["{DOB}"]?.value?.ifBlank { null }?.let { parseBirthDate(it) }

        // The number is inserted with the current dialing code into a settings template, and a
        // blank result is sent as no phone.
        val phoneNumber = formData["{PHONE}"]?.value?.ifBlank { null }?.let { NNSettingsString("CompleteProfilePhoneNumberFormat", persistentMapOf("{DIALCODE}" to dialingCode, "{NUMBER}" to it)) }?.ifBlank { null }

        val requestData = RewardsCompleteProfileData(address = addressData, birthday = birthdayData, phone = phoneNumber)

        viewModelScope.launch {
            // Each branch turns the spinner off, and each error path reports through
            // ShowCompleteProfileError. Only a Failure carries a message.
            when (val response = MembershipManager.completeProfile(requestData)) {
                is SyncResponse.Success -> {
                    val customerData: RewardsCustomerUpdateData? = response.response.data?.customerData?.firstOrNull()
                    if (customerData != null) {
                        // Profile flags are recomputed from the server reply, not from the data
                        // that was submitted, and the page goes back to the rewards page.
                        val completedBirthday = customerData.birthday != null && customerData.birthday?.date != null && customerData.birthday?.month != null && customerData.birthday?.year != null
                        val completedPhoneNumber = !customerData.phone.isNullOrBlank()
                        val completedAddress = !customerData.addresses?.nodesList.isNullOrEmpty()
                        viewModelScope.launch {
                            uiStateFlow.update {
                                it.copy(currentScreen = CurrentScreen.MAIN, profileDetailsState = it.profileDetailsState.copy(hasBirthday = completedBirthday, hasPhoneNumber = completedPhoneNumber, hasAddress = completedAddress))
                            }
                            toggleSpinner(false)
                        }
                    } else {
                        // A success reply without customer data is treated as an error with no
                        // message.
                        eventChannel.trySend(RewardsEvent.ShowCompleteProfileError(null))
                        toggleSpinner(false)
                    }
                }
                is SyncResponse.Failure -> {
                    eventChannel.trySend(RewardsEvent.ShowCompleteProfileError(response.exception.message))
                    toggleSpinner(false)
                }
                else -> {
                    eventChannel.trySend(RewardsEvent.ShowCompleteProfileError(null))
                    toggleSpinner(false)
                }
            }
        }
    }

    fun onUIEvent(event: RewardsSideEffect.UiEffect) {
        when (event) {
            is RewardsSideEffect.UiEffect.DismissErrorDialog -> uiStateFlow.update { it.copy(hasJoinApiError = false) }
            is RewardsSideEffect.UiEffect.GotoScreen -> {
                uiStateFlow.update { it.copy(currentScreen = event.screen) }
                // The complete-profile page loads its form (filtered by the details the profile already has).
                if (event.screen == CurrentScreen.COMPLETE_PROFILE) {
                    // The filters must be set up before startForm builds the form, so that fields
                    // the profile already has are left out.
                    initAddressForm(null)
                    startForm("RewardsCompleteProfileForm", true)
                }
            }
            is RewardsSideEffect.UiEffect.InitialiseSpotlightVideoPlayer -> {
                // Repeated initialise effects reuse the existing player rather than building
                // another one.
                if (uiStateFlow.value.spotlightBannerPlayer == null) {
                    val player = ExoPlayer.Builder(event.context)
                        .setMediaSourceFactory(DefaultMediaSourceFactory(VideoCacheProvider.buildOkHttpDataSourceFactory(event.context)))
                        .build().apply {
                            setMediaItem(MediaItem.fromUri(event.videoUrl))
                            // A missing loopVideo value counts as true, so the video loops unless
                            // the content turns looping off.
                            repeatMode = if (uiStateFlow.value.pageContent?.spotlightBanner?.loopVideo.orTrue()) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
                            // The banner always plays muted.
                            volume = 0F
                            seekTo(uiStateFlow.value.spotlightBannerPlaybackPosition.orZero())
                            prepare()
                            playWhenReady = true
                            addListener(playerListener)
                        }
                    uiStateFlow.update { it.copy(spotlightBannerPlayer = player) }
                }
            }
            is RewardsSideEffect.UiEffect.JoinMembership ->  MembershipManager.joinMembership { init() }
            is RewardsSideEffect.UiEffect.OpenWebProxy ->  {
                val url = event.url
                viewModelScope.launch {
                    // The call is suspending, so it runs in viewModelScope.
                    webProxyUseCase.invoke(url)
                }
            }
            is RewardsSideEffect.UiEffect.RefetchBenefitsLayout -> init()
            is RewardsSideEffect.UiEffect.ReleaseSpotlightVideoPlayer -> stopSpotlightPlayer()
        }
    }

    // Update states
    fun updateNfcStatus(nfcStatus: NfcStatus) {
        uiStateFlow.update { it.copy(nfcStatus = nfcStatus) }
    }

    fun updateBottomSheetState(bottomSheet: RewardsBottomSheet?) {
        // Setting the sheet already shown does nothing, so no duplicate tracking event is sent.
        // Any other change also resets checkInFailed.
        if (bottomSheet != uiStateFlow.value.bottomSheetType) {
            if (bottomSheet is TrackNameProvider) {
                // The TrackNameProvider check runs before the QR check. Closing the sheet with
                // null sends DisableNfcScanning instead of a tracking event.
                eventChannel.trySend(RewardsEvent.TrackBottomSheet(bottomSheet.trackName))
            } else if (bottomSheet is RewardsBottomSheet.QRBottomSheet) {
                eventChannel.trySend(RewardsEvent.TrackQrBottomSheet)
            } else if (bottomSheet == null) eventChannel.trySend(RewardsEvent.DisableNfcScanning)
            uiStateFlow.update { it.copy(bottomSheetType = bottomSheet, checkInFailed = false) }
        }
    }

    fun setScrollToSection(section: RewardsSection?) {
        // Scrolling to a section also closes any open bottom sheet.
        uiStateFlow.update { it.copy(scrollToSection = section, bottomSheetType = null) }
    }

    fun checkInFromNfcAdapterFailed() {
        uiStateFlow.update { it.copy(checkInFailed = true) }
    }

    // Address form
    override fun clearRequiredFields() {
        // Passes the DOB, phone and country field keys to filterFormData.
        filterFormData(listOf("{DOB}", "{PHONE}", "{COUNTRY}"))
    }

    override fun initAddressForm(address: Address?) {
        // These filters are added after the parent's setup, so they apply on top of it.
        super.initAddressForm(address)

        with(uiStateFlow.value.profileDetailsState) {
            if (hasBirthday) contentFilterManager.addFilter("{SHOW_DATE}", "false")
            if (hasPhoneNumber) contentFilterManager.addFilter("{SHOW_PHONE}", "false")
            if (hasAddress == true) {
                contentFilterManager.addFilter("{SHOW_COUNTRY}", "false")
                // The existing MANUAL filter is removed and added again with an empty value, which
                // replaces whatever the parent set.
                contentFilterManager.removeFilter("{MANUAL}")
                contentFilterManager.addFilter("{MANUAL}", "")
            }
        }
    }

    override fun postcodeFieldClicked() {
        super.postcodeFieldClicked()
        // In addition to the parent's handling, the postcode picker sheet is opened.
        updateBottomSheetState(RewardsBottomSheet.SelectPostcodeBottomSheet)
    }

    override fun formatDisplayCode(option: Option): String {
        // A missing label is treated as an empty dial code in the template.
        return NNSettingsString("AddEditAddressDialCodePickerFormat", persistentMapOf("{COUNTRYCODE}" to option.value, "{DIALCODE}" to (option.label ?: "")))
    }

    override fun preSubmissionChecksSuccess(): Boolean {
        val addressFields = listOf("{ADDRESS1}", "{ADDRESS2}", "{CITY}", "{COUNTY}", "{POSTCODE}")
        // If no address field has a value, then don't perform checks on any of the address fields.
        val skipAddressFormValidation = formData.filterKeys { it in addressFields }.values.any { !it.value.isNullOrBlank() }.not()

        // Starts from the existing field errors, so new results are added to those already shown.
        val fieldErrors = formsViewModelState.value.formErrors.toMutableMap()
        var validationRequired = false
        var message = ""
        currentForm.flatMap { formSection -> formSection.rows }.forEach { formRow ->
            val fieldValue = formData[formRow.formField]?.value?.trim().orEmpty()
            validationClass.passesValidation(formRow, fieldValue, true)?.takeIf { it.isNotBlank() }?.let { result ->
                if (!addressFields.contains(formRow.formField) || !skipAddressFormValidation) {
                    validationRequired = true
                    // With layout validation, errors go on the fields. Otherwise they are joined,
                    // one per line, into a single toast.
                    if (usesLayoutValidation) fieldErrors[formRow.formField] = result
                    else message += "$result\n"
                }
            }
        }
        if (usesLayoutValidation) updateErrors(fieldErrors)
        if (message.isNotBlank()) showToast(message.trim())

        (formData["{DOB}"]?.value?.trim())?.ifEmpty { null }?.let {
            val birthdayData = parseBirthDate(it)

            val day = birthdayData.date
            val month = birthdayData.month
            val year = birthdayData.year
            // The order matters: the month is range-checked before YearMonth.of, which would throw
            // on a month outside 1 to 12. For example, 31022000 gives day 31 of February 2000,
            // which has only 29 days, so it fails. The length and digit checks reject input such
            // as 1/2/1990.
            if (day == null || month == null || year == null ||
                year !in 1900..maxDobYear ||
                month !in 1..12 ||
                !YearMonth.of(year, month).isValidDay(day) ||
                it.length != 8 || !it.all(Char::isDigit)) {
                val errorMessage = NNSettingsString("CompleteProfileBirthdayError")
                if (usesLayoutValidation) updateFormError("{DOB}", errorMessage)
                else showToast(errorMessage)
                // A bad DOB returns false even when every other field passed.
                return false
            }
        }
        return !validationRequired
    }

    // FormViewModel Overrides

    override fun handleCountrySelection(country: String, countryLabel: String) {
        // The label is stored before the parent runs, so processForm can send it as the address
        // country.
        this.countryLabel = countryLabel
        super.handleCountrySelection(country, countryLabel)
    }

    override fun toggleSpinner(show: Boolean) {
        // The spinner is only the isLoading flag in the UI state.
        uiStateFlow.update { it.copy(isLoading = show) }
    }

    override fun showToast(message: String) {
        // Toasts are routed to the UI as events, not shown here.
        eventChannel.trySend(RewardsEvent.ShowToast(message))
    }

    override fun populateSection(list: List<Section>?) {
        // The country field is seeded with the current country code before the parent fills in the
        // sections.
        updateMappedFields(mapOf("{COUNTRY}" to countryCode))
        super.populateSection(list)

        val currentlySelectedRegion = formData["{COUNTRY}"]?.value.orEmpty()

        if (currentlySelectedRegion.isNotEmpty()) {
            // Restores the label by finding the selected option on the full form's country row. It
            // becomes empty if that row or option is not found.
            countryLabel = fullForm.form.flatMap { formSection -> formSection.rows }.firstOrNull { it.formField == "{COUNTRY}" }?.options?.firstOrNull { it.value == currentlySelectedRegion }?.label ?: ""
        }
    }

    companion object {
        /**
         * Gives ViewModelProvider a factory that passes in the four dependencies.
         */
        fun createRewardsViewModelFactory(addressFormRestClient: AddressRestClient, richContentUseCase: RewardsRichContentUseCase, webProxyUseCase: RewardsTracker, formsRepository: FormsRepository): ViewModelProvider.Factory = viewModelFactory {
            initializer { RewardsViewModel(addressFormRestClient, richContentUseCase, webProxyUseCase, formsRepository) }
        }

        /**
         * Reads DDMMYYYY, so 07031985 gives day 7, month 3 and year 1985. Parts that are not
         * digits become null. Length is not checked here: for 0703, takeLast(4) is 0703, so the
         * year is 703, which preSubmissionChecksSuccess then rejects.
         */
        fun parseBirthDate(birthday: String): RewardsCompleteProfileBirthdayData {
            val date = birthday.take(2).toIntOrNull()
            val month = birthday.drop(2).take(2).toIntOrNull()
            val year = birthday.takeLast(4).toIntOrNull()
            return RewardsCompleteProfileBirthdayData(date = date, month = month, year = year)
        }
    }
}
