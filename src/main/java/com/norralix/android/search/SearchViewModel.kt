/*
 * Drives the search screen: it loads a configurable layout, debounces typed text into suggestion
 * requests, runs keyword searches, and decides whether a search ends in a product list, a
 * redirect, an app action or the no-results view. UI state goes out through one StateFlow, and
 * one-off navigation and tracking requests go through an unbounded effect channel. Which layout
 * sections show depends on two content-filter keys set here, for no results and for predictive
 * results available. Each change to a key is followed by a rebuild of the sections from the layout
 * that init stores. The no-results modules record which sections and brand cards were shown, and
 * trackNoSearchViews later reports that record and clears it.
 */
package com.norralix.android.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.compose.extensions.secondsToLongMillis
import app.search.NoResultsSection
import app.search.SearchUiState
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.homescreen.models.QuickLink
import com.norralix.android.search.model.BrandCarousel
import com.norralix.android.search.model.SearchLayout
import com.norralix.android.search.model.SearchSuggestionType
import com.norralix.android.shop.productlist.model.ProductSearchResponseType
import com.norralix.android.shop.productlist.model.SearchData
import com.norralix.android.shop.productlist.model.SearchActionValue
import com.norralix.android.shop.productlist.model.ProductListFacetEntry
import com.norralix.android.tracking.trackers.TealiumTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import webproxy.RewardsTracker
import actions2.SFActionManager
import settings.NNSettingsFloat
import settings.NNSettingsInt
import settings.NNSettingsString
import app.mapping.RemoteConfig
import logging.Logger
import app.tracking.AnalyticsTrackingDelegate

/**
 * View model behind the search screen, built through createSearchViewModelFactory; the repository
 * supplies layout, history, suggestions and keyword results, and webProxyUseCase resolves redirect
 * URLs.
 */
class SearchViewModel(
  val searchRepository: SearchRepository,
  private val webProxyUseCase: RewardsTracker,
) : ViewModel() {

  /**
   * Single source of screen state; every change goes through update so concurrent coroutines (IO
   * debounce, main-scope fetches) do not overwrite each other's fields.
   */
  private val mutableUiState = MutableStateFlow(SearchUiState())
  val searchUIState = mutableUiState.asStateFlow()
  
  /**
   * UNLIMITED capacity means trySend never fails for lack of space, so effects sent from
   * non-suspending code are never dropped while the channel is open.
   */
  private val actionChannel = Channel<SearchEffect>(Channel.UNLIMITED)
  /**
   * receiveAsFlow delivers each effect to one collector only, so the screen should collect it from
   * a single place.
   */
  val actions: Flow<SearchEffect> = actionChannel.receiveAsFlow()

  /**
   * Debounce jobs run in this scope. It is cancelled in onCleared.
   */
  private val coroutineScope = CoroutineScope(Dispatchers.IO)

  /**
   * Holds the debounce job from handleTextUpdated; search() also cancels it so a pending
   * suggestion fetch cannot start after a search has begun.
   */
  private var searchJob: Job? = null
  /**
   * Holds the running suggestion fetch, cancelled on each new keystroke or search so a late
   * response cannot overwrite newer state.
   */
  private var suggestionsJob: Job? = null
  /**
   * Replaced by init on a successful fetch; buildSearchSections reads it each time the sections
   * are rebuilt.
   */
  private var searchLayout = SearchLayout()

  /**
   * Brand card indices reported as visible by the UI; trackNoSearchViews turns them into 1-based
   * positions.
   */
  private val brandCardTrackedIndices = mutableSetOf<Int>()
  /**
   * No-results modules that appeared in a built section list; being a set, each type is reported
   * at most once per trackNoSearchViews call.
   */
  private val viewedTypes = mutableSetOf<NoResultsSection>()

  /**
   * Initialises the Search screen. Fetches the layout and the search history from the repository.
   * Sends a [SearchEffect.VoiceSearch] effect if the voice search flag is set.
   *
   * @param voiceSearchFlag Set to true to send the voice search effect once the layout has loaded.
   */
  fun init(voiceSearchFlag: Boolean) {
    viewModelScope.launch {
      when (val response = searchRepository.fetchSearchLayout()) {
        is SyncResponse.Success -> {
          // Both keys start as false, so no-results and predictive sections stay hidden until a
          // search or a suggestion response turns them on.
          ContentFilterStore.instance.addFilter(NNSettingsString("SearchNoResultsFilterKey"), "false")
          ContentFilterStore.instance.addFilter(NNSettingsString("SearchPredictiveResultsAvailableFilterKey"), "false")

          // History and the no-results content from remote config are placed in state before the
          // sections are built, so the modules have data once they show.
          mutableUiState.update {
            it.copy(
              recentSuggestions = searchRepository.getSearchHistory(),
              brandCarousel = RemoteConfig.delegate.obj("SearchNoResultsBrandsCarousel", "", BrandCarousel::class.java),
              quickLinks = RemoteConfig.delegate.obj("SearchNoResultsQuickLinks", "", QuickLink::class.java),
            )
          }

          searchLayout = response.response

          // Built only after the layout is stored, since the sections come from searchLayout.
          buildSearchSections()

          if (voiceSearchFlag) {
            // Sent after the sections exist, so voice input opens on a fully built screen.
            actionChannel.trySend(SearchEffect.VoiceSearch)
          }
        }
        is SyncResponse.Failure -> {
          // The search layout could not be fetched, so finish the screen.
          actionChannel.trySend(SearchEffect.Finish(true))
        }
      }
    }
  }

  /**
   * Turns the filtered layout sections into SearchItem entries in layout order; unknown section
   * types are logged and skipped.
   */
  private fun buildSearchSections() {
    mutableUiState.update { state ->
      val sections = buildList {
        // The layout is filtered against the current content-filter keys on every rebuild, which
        // is why callers set a key first and rebuild afterwards.
        ContentFilterStore.instance.filterContent(searchLayout.sections).forEach { searchSection ->
          when (searchSection.sectionType) {
            "RecentSearches" -> add(SearchItem.RecentSearches)
            "PredictiveResults" -> add(SearchItem.PredictiveResults)
            "NoResultsText" -> add(SearchItem.NoResultsText)
            "QuickLinksModule" -> {
              add(SearchItem.QuickLinksModule)
              // Recording the module here is what later lets trackNoSearchViews report it as
              // viewed.
              viewedTypes.add(NoResultsSection.QUICK_LINKS)
            }
            "BrandsModule" -> {
              add(SearchItem.BrandsModule)
              viewedTypes.add(NoResultsSection.BRANDS)
            }
            else -> Logger.d(null, "Unrecognised Search View")
          }
        }
      }

      state.copy(searchLayoutSections = sections)
    }
  }

  /**
   * Handles the user's interactions with the Search screen.
   *
   * @param event The [SearchEvent.SearchEventAction] triggered by the user.
   */
  fun onUIEvent(event: SearchEvent.SearchEventAction) {
    // Dispatches each UI event; BrandsCarouselItemsViewed only accumulates indices, which are
    // reported later by trackNoSearchViews rather than right away.
    when (event) {
      is SearchEvent.SearchEventAction.UpdateSearchText -> handleTextUpdated(event.text)
      is SearchEvent.SearchEventAction.ClearSearchText -> handleTextUpdated("")
      is SearchEvent.SearchEventAction.TextSearch -> {
        // An empty search box does nothing: no search runs and no tracking effect is sent.
        mutableUiState.value.searchText.takeIf { it.isNotEmpty() }?.let {
          search(searchText = it)

          // Tracked as a free-text search, with the typed text as both the search term and the
          // suggestion term.
          actionChannel.trySend(
            SearchEffect.TrackSearchSuggestionClicked(
              searchTerm = mutableUiState.value.searchText,
              searchSuggestionType = NNSettingsString("TealiumSearchSuggestionTypeFreeText"),
              suggestionTerm = mutableUiState.value.searchText
            )
          )
        }
      }
      is SearchEvent.SearchEventAction.PredictiveSuggestionClicked -> {
        event.suggestion.let {
          // A suggestion with no type is ignored entirely (no search and no tracking); types are
          // assigned in getSuggestions from the remote mapping.
          val type = it.searchSuggestionType
            ?: return@let

          search(searchText = it.term)

          // The suggestion type identifier from the mapping is reported alongside the typed text
          // and the tapped term.
          actionChannel.trySend(
            SearchEffect.TrackSearchSuggestionClicked(
              searchTerm = mutableUiState.value.searchText,
              searchSuggestionType = type.identifier,
              suggestionTerm = it.term
            )
          )
        }
      }
      is SearchEvent.SearchEventAction.RecentSuggestionClicked -> {
        // A tapped recent term is searched and then tracked twice: once as a recents click and
        // once as a search-history suggestion click.
        event.recentSuggestion.let {
          search(searchText = it)

          actionChannel.trySend(
            SearchEffect.TrackSearchRecentsClicked(
              searchTerm = mutableUiState.value.searchText,
              suggestionTerm = it
            )
          )

          actionChannel.trySend(
            SearchEffect.TrackSearchSuggestionClicked(
              searchTerm = mutableUiState.value.searchText,
              searchSuggestionType = NNSettingsString("TealiumSearchSuggestionTypeSearchHistory"),
              suggestionTerm = it
            )
          )
        }
      }
      is SearchEvent.SearchEventAction.ClearRecents -> {
        // History is cleared on IO first; the list in state is emptied only after the repository
        // call returns.
        viewModelScope.launch(Dispatchers.IO) {
          searchRepository.clearSearchHistory()

          mutableUiState.update {
            it.copy(
              recentSuggestions = listOf()
            )
          }
        }
      }
      is SearchEvent.SearchEventAction.QuickLinkClicked -> {
        // The quick link's action is always performed; tracking below happens only when the link
        // carries a dataLayer value.
        actionChannel.trySend(
          SearchEffect.PerformAction(
            action = event.quickLink.action
          )
        )

        event.quickLink.dataLayer?.let {
          // Positions are 1-based, so the first link (position 0) is reported as "1"; the
          // dataLayer value fills the promotion ID template.
          trackNoSearchClick(
            mapOf(
              "{PROMOTION_CREATIVE}" to listOf(
                NNSettingsString(
                  "TealiumNoSearchQuickLinksPromotionCreative",
                  mapOf(
                    "{POSITION}" to (event.position + 1).toString(),
                    "{TITLE}" to event.quickLink.text,
                  )
                )
              ),
              "{PROMOTION_POSITION}" to listOf(
                NNSettingsString(
                  "TealiumNoSearchQuickLinksPromotionPosition",
                  mapOf(
                    "{POSITION}" to (event.position + 1).toString(),
                    "{TITLE}" to event.quickLink.text,
                  )
                )
              ),
              "{PROMOTION_ID}" to listOf(
                NNSettingsString(
                  "TealiumNoSearchQuickLinksPromotionId",
                  it
                )
              ),
              "{PROMOTION_NAME}" to listOf(
                NNSettingsString(
                  "TealiumNoSearchQuickLinksPromotionName",
                  mapOf(
                    "{POSITION}" to (event.position + 1).toString(),
                    "{TITLE}" to event.quickLink.text,
                  )
                )
              ),
            )
          )
        }
      }
      is SearchEvent.SearchEventAction.BrandsCarouselItemsViewed -> { brandCardTrackedIndices.addAll(event.indices) }
      is SearchEvent.SearchEventAction.BrandsCarouselItemClicked -> {
        // As with quick links, the action runs unconditionally and tracking depends on the card's
        // dataLayer.
        actionChannel.trySend(
          SearchEffect.PerformAction(
            action = event.card.action
          )
        )

        event.card.dataLayer?.let {
          // Unlike quick links, the brand promotion-position value takes no position or title
          // substitutions.
          trackNoSearchClick(
            mapOf(
              "{PROMOTION_CREATIVE}" to listOf(
                NNSettingsString(
                  "TealiumNoSearchBrandsCarouselPromotionCreative",
                  mapOf(
                    "{POSITION}" to (event.position + 1).toString(),
                    "{TITLE}" to event.card.title,
                  )
                )
              ),
              "{PROMOTION_POSITION}" to listOf(
                NNSettingsString("TealiumNoSearchBrandsCarouselPromotionPosition")
              ),
              "{PROMOTION_ID}" to listOf(
                NNSettingsString(
                  "TealiumNoSearchBrandsCarouselPromotionId",
                  it
                )
              ),
              "{PROMOTION_NAME}" to listOf(
                NNSettingsString(
                  "TealiumNoSearchBrandsCarouselPromotionName",
                  mapOf(
                    "{POSITION}" to (event.position + 1).toString(),
                    "{TITLE}" to event.card.title,
                  )
                )
              ),
            )
          )
        }
      }
      is SearchEvent.SearchEventAction.BrandsCarouselCtaClicked -> {
        // The carousel CTA only performs its action; no tracking is sent.
        actionChannel.trySend(
          SearchEffect.PerformAction(
            action = event.action
          )
        )
      }
    }
  }

  /**
   * Called when the user modifies the search box at the top of the Search screen.
   * Calls [getSuggestions] to get the suggested words.
   *
   * @param text The new search string.
   */
  private fun handleTextUpdated(text: String) {
    // Any edit takes the screen out of the no-results state, so the normal sections return on the
    // next rebuild.
    ContentFilterStore.instance.addFilter(NNSettingsString("SearchNoResultsFilterKey"), "false")

    // The text is stored before any early return, so the box always reflects the latest input.
    mutableUiState.update { it.copy(searchText = text) }

    // Cancelling both jobs makes only the most recent keystroke able to produce suggestions.
    searchJob?.cancel()
    suggestionsJob?.cancel()

    // A blank box (empty or whitespace only) drops all suggestions instead of fetching.
    if (text.isBlank()) {
      clearSuggestions()
      return
    }

    // Below the configured minimum length no request is made and existing suggestions are left as
    // they are; for example with a minimum of 3, "ab" only rebuilds the sections.
    if (text.length < NNSettingsInt("SearchGetSuggestionsAfterCount")) {
      buildSearchSections()
      mutableUiState.update {
        it.copy(
          isPredictiveLoading = false,
        )
      }
      return
    }

    // Debounce: the job waits the configured delay, read in seconds from settings, and is
    // cancelled by the next keystroke, so only a pause in typing reaches getSuggestions.
    searchJob = coroutineScope.launch {
      val delayMillis = NNSettingsFloat("SearchSuggestionsDelay").secondsToLongMillis()
      delay(delayMillis)

      getSuggestions(text)
    }
  }

  /**
   * Empties the suggestions and resets the predictive filter key before the sections are rebuilt,
   * so sections gated on that key are filtered out.
   */
  private fun clearSuggestions() {
    // Also used when a suggestion request fails, leaving the screen without predictive results.
    mutableUiState.update {
      it.copy(
        searchSuggestionSections = emptyList(),
        isPredictiveLoading = false,
      )
    }
    ContentFilterStore.instance.addFilter(NNSettingsString("SearchPredictiveResultsAvailableFilterKey"), "false")
    buildSearchSections()
  }

  /**
   * Calls the API to retrieve a list of suggestions based on a [query] and shows them.
   *
   * @param query The string to search for.
   */
  private fun getSuggestions(query: String) {
    // Loading is shown as soon as the request starts; every branch below clears it again.
    mutableUiState.update { it.copy(isPredictiveLoading = true) }

    suggestionsJob = viewModelScope.launch {
      when (val response = searchRepository.fetchSearchSuggestions(query)) {
        is SyncResponse.Success -> {
          // Only sections with a suggestion type (TealiumSearchSuggestionTypeMapping) are shown, and
          // each result takes its section's type, which a tap on it needs.
          val typeMapping = RemoteConfig.map<String, String>("TealiumSearchSuggestionTypeMapping")
          // A section whose nameSettingKey has no entry in the mapping is dropped, so it never
          // reaches the screen.
          val sections = response.response.sections.orEmpty().filter { typeMapping[it.nameSettingKey] != null }
          // Each result is given its section's mapped type; PredictiveSuggestionClicked relies on
          // this to search and track a tap.
          sections.forEach { section -> section.results.forEach { it.searchSuggestionType = SearchSuggestionType.getType(typeMapping[section.nameSettingKey].orEmpty()) } }

          // The predictive key is turned on only when a section survives; when none does the key
          // is left as it was.
          if (sections.isNotEmpty()) {
            ContentFilterStore.instance.addFilter(NNSettingsString("SearchPredictiveResultsAvailableFilterKey"), "true")
          }

          // The kept sections go through the content filter too, after the key is set, so the
          // filter sees the current value.
          val filteredSections = ContentFilterStore.instance.filterContent(sections)

          mutableUiState.update {
            it.copy(
              searchSuggestionSections = filteredSections,
              isPredictiveLoading = false,
            )
          }

          // Rebuilt last so layout sections gated on the predictive key reflect this response.
          buildSearchSections()
        }
        is SyncResponse.Failure -> clearSuggestions()
      }
    }
  }

  /**
   * Executes a search using the string entered in the search bar, or from clicking a predictive or recent suggestion item.
   * Checks if the search string is an action.
   * If it is, the action is handled or triggered using the [actionChannel].
   * If not, the string is optionally added to the search history list, and a search is performed using the string.
   *
   * @param searchText The string to search for.
   * @param addToHistory Set to `true` (default) if this search term needs to be added to the stored list of searches.
   */
  fun search(searchText: String, addToHistory: Boolean = true) {
    // Stops any pending or running suggestion work so it cannot change state during the search.
    searchJob?.cancel()
    suggestionsJob?.cancel()

    mutableUiState.update { it.copy(isLoading = true, isPredictiveLoading = false) }

    // Action strings use "::" as separator; actionParts drops trailing empty parts, so
    // "X::GOTO_SEARCH::FOO::" becomes ["X", "GOTO_SEARCH", "FOO"].
    val parts = searchText.split("::", ignoreCase = false)

    val actionParts: List<String> = if (parts.isNotEmpty()) {
      // When every part is empty (for example the text "::"), actionParts ends up empty.
      val lastIndex = parts.indexOfLast { it.isNotEmpty() }

      if (lastIndex == -1) {
        emptyList()
      } else {
        parts.take(lastIndex + 1)
      }
    } else {
      emptyList()
    }

    // Three outcomes: plain text gives a title and search-string pair, a GOTO_SEARCH action may
    // give a pair or be handled elsewhere, and any other action is sent out; null means nothing
    // more to do here.
    val searchPair = if (!SFActionManager.isAction(searchText)) {
      // A search term that is not an action is treated as a regular search term.
      if (addToHistory) {
        // History is written in the background and only for plain terms, never for actions.
        viewModelScope.launch(Dispatchers.IO) {
          searchRepository.addSearchHistoryTerm(searchText)
        }
      }

      // The title keeps the typed case and the search string is uppercased, e.g. "shoes" gives
      // ("shoes", "SHOES").
      searchText to searchText.uppercase()

    } else if (actionParts.getOrNull(1) == "GOTO_SEARCH" && actionParts.size > 2) {
      // For a GOTO_SEARCH action the third part is the term and the optional fourth part the logo,
      // e.g. "X::GOTO_SEARCH::FOO::BAR" produces "FOO" and "BAR".

      val term = actionParts[2]
      // Without a fourth part the logo defaults to the uppercased term, so "X::GOTO_SEARCH::foo"
      // gives "foo" and "FOO".
      val logo = actionParts.getOrNull(3) ?: term.uppercase()

      val handled = SFActionManager.handleSearchActionWithCategoriesOrBrand(
        searchTerm = term,
        title = logo,
        callback = { outcome ->
          if (outcome is SFActionManager.SearchOutcome.SearchResults) {
            // When the action manager handles the search itself, its results or lack of results
            // come back through this callback.
            handleSearchResponse(outcome.searchData)
          } else {
            trackSearchNoResultsView(term)
          }
        }
      )

      when {
        // An unhandled GOTO_SEARCH falls back to an ordinary keyword search using the term and
        // logo.
        !handled -> term to logo
        else -> null
      }
    } else {
      // Any other action is passed to the screen and loading is cleared, since no search follows.
      actionChannel.trySend(SearchEffect.PerformAction(searchText))
      mutableUiState.update { it.copy(isLoading = false) }

      null
    }

    if (searchPair == null) return

    val (searchTitle, searchString) = searchPair

    // An empty title cannot be searched, so loading is cleared and nothing is requested.
    if (searchTitle.isEmpty()) {
      mutableUiState.update { it.copy(isLoading = false) }
      return
    }

    AnalyticsTrackingDelegate.dropBreadCrumb("SearchActivity", "Search for term:", searchTitle)

    // The title may carry categories after single colons: "shoes:mens:boots" searches keyword
    // "shoes" with categories ["mens", "boots"].
    val searchArgs = searchTitle.split(":")
    val searchKeyword = searchArgs[0]

    // The page-exception lookup is done through a callback, so the keyword search starts only once
    // the action manager calls back.
    SFActionManager.handlePageExceptions(
      categories = searchArgs.drop(1),
      brand = null,
      callback = { actionValues, pageExceptionFacets ->
        searchFacets(
          keyword = searchKeyword,
          searchTitle = searchTitle,
          searchTerm = searchString,
          actionValues = actionValues,
          pageExceptionFacets = pageExceptionFacets
        )
      }
    )
  }

  /**
   * Runs the keyword query and converts a non-null result into SearchData for
   * handleSearchResponse.
   */
  private fun searchFacets(
    keyword: String,
    searchTitle: String,
    searchTerm: String,
    actionValues: List<SearchActionValue>,
    pageExceptionFacets: List<ProductListFacetEntry>
  ) {
    viewModelScope.launch {
      // Page exceptions are not part of the query.
      val categories = actionValues.filter { it !is SearchActionValue.PageException }.map { it.value }

      // A null result counts as a failure and closes the screen through Finish(true).
      when (val response = searchRepository.searchKeyword(keyword, categories, pageExceptionFacets)) {
        null -> {
          actionChannel.trySend(SearchEffect.Finish(true))
        }
        else -> {
          // The box is set to the search string (the uppercased or logo value), not the original
          // title.
          mutableUiState.update {
            it.copy(
              searchText = searchTerm,
              isLoading = false,
            )
          }

          // Note the crossover: SearchData.searchTerm gets the title and SearchData.title gets the
          // search string.
          handleSearchResponse(
            data = SearchData(
              keyword = keyword,
              searchTerm = searchTitle,
              title = searchTerm,
              searchActionValues = actionValues,
              standardFacetEntries = emptyList(),
              exceptionFacetEntries = pageExceptionFacets,
              searchResponse = response
            )
          )
        }
      }
    }
  }

  /**
   * Called from a variety of locations to show the No Results screen if no suggestions are found, after a search is triggered.
   *
   * @param searchTerm The string that is trying to be searched for.
   * This is shown in the title for the user, and used to map any Tealium variables to the server event.
   */
  private fun trackSearchNoResultsView(searchTerm: String?) {
    // Setting the key and then rebuilding shows the no-results sections in place of the normal
    // ones.
    ContentFilterStore.instance.addFilter(NNSettingsString("SearchNoResultsFilterKey"), "true")

    buildSearchSections()

    mutableUiState.update {
      it.copy(
        searchSuggestionSections = emptyList(),
        isLoading = false,
      )
    }

    // With a null term only the screen state changes; the page view is not tracked.
    if (searchTerm == null) return

    // Page name follows "search:<term>:_", with zero results on page 1 and the repository's page
    // size as the refine-results value.
    val tealiumData = mutableMapOf<String, Any>(
      "{PAGE_NAME}" to "search:$searchTerm:_",
      "{PAGE_CATEGORY_NAME}" to "",
      "{PAGE_CATEGORY_ID}" to "",
      "{PAGE_TYPE}" to "search",
      "{PAGE_SORT}" to "",
      "{PAGE_NUMBER}" to "1",
      "{PAGE_REFINE_RESULTS}" to SearchRepository.perPage.toString(),
      "{PAGE_REFINE_BRAND}" to "",
      "{PAGE_REFINE_COLOUR}" to "",
      "{PAGE_REFINE_SIZE}" to "",
      "{PAGE_REFINE_PRICE}" to "",
      "{SEARCH_PASS}" to "",
      "{SEARCH_KEYWORD}" to searchTerm,
      "{SEARCH_CORRECTION}" to "",
      "{SEARCH_RESULTS}" to "0",
      "{PAGE_PRODUCT_RESULTS}" to "0",
    )

    TealiumTracker.tealiumTrackView(
      name = NNSettingsString("TealiumNoSearchPageName"),
      trackingEntity = null,
      eventPairsToConcat = tealiumData,
      overridePageName = NNSettingsString(
        "TealiumNoSearchPageNameValue",
        mapOf("{SEARCH_KEYWORD}" to searchTerm)
      ),
      pageType = NNSettingsString("TealiumPageTypeCategoryValue")
    )
  }

  /**
   * Routes the response: a product list goes to the list screen, a redirect with a URL is
   * resolved, and everything else (including a redirect without a URL) shows no results.
   */
  private fun handleSearchResponse(data: SearchData) {
    val searchResponseType = data.searchResponse.responseType

    when (searchResponseType) {
      is ProductSearchResponseType.ProductList -> {
        actionChannel.trySend(
          SearchEffect.SendListToPlp(searchData = data)
        )
      }
      is ProductSearchResponseType.Redirect -> {
        val redirectUrl = searchResponseType.url

        if (redirectUrl != null) {
          viewModelScope.launch {
            handleSearchRedirect(redirectUrl = redirectUrl, searchData = data)
          }
        } else {
          trackSearchNoResultsView(data.keyword)
        }
      }
      else -> trackSearchNoResultsView(data.keyword)
    }
  }

  /**
   * Resolves a redirect URL: a valid action from the proxy wins, otherwise the URL itself is
   * opened, and a failure or null body shows no results.
   */
  private suspend fun handleSearchRedirect(redirectUrl: String, searchData: SearchData) {
    when (val response = webProxyUseCase(redirectUrl)) {
      is SyncResponse.Success -> {
        response.response?.let {
          val action = it.action

          // The action is used only when it is non-blank and recognised as an action.
          val processedAction = action
            ?.takeIf { it.isNotBlank() }
            ?.takeIf { SFActionManager.isAction(it) }

          processedAction?.let {
            if (processedAction.contains("GOTO_SEARCH")) {
              // GOTO_SEARCH actions run search again without adding to history, so a redirect
              // chain does not record intermediate terms.
              search(searchText = processedAction, addToHistory = false)
            } else {
              actionChannel.trySend(SearchEffect.PerformAction(action = processedAction))
            }

            // Returns from handleSearchRedirect itself, so the URL below is not also sent.
            return
          }

          // With no usable action the original redirect URL is opened, titled with the search's
          // title.
          actionChannel.trySend(
            SearchEffect.SendUrl(
              url = redirectUrl,
              title = searchData.title
            )
          )
        } ?: trackSearchNoResultsView(searchData.keyword)
      }
      else -> trackSearchNoResultsView(searchData.keyword)
    }
  }

  /**
   * Called from a variety of locations to track any clicks on the items on the No Search View lists.
   *
   * @param tealiumData The `Map` containing the properties needed for Tealium formatted from the user tap.
   */
  private fun trackNoSearchClick(tealiumData: Map<String, Any>?) {
    val eventNameValue = NNSettingsString("TealiumNoSearchClickEventName")

    // A null map ends the call before anything is tracked; otherwise a mutable copy is made so the
    // caller's map is unchanged.
    val data: MutableMap<String, Any> = tealiumData?.toMutableMap() ?: return

    // The same configured event name fills all three event keys.
    data["{EVENT_NAME}"] = eventNameValue
    data["{GA_EVENT_NAME}"] = eventNameValue
    data["{GA_EVENT_CATEGORY}"] = eventNameValue

    // The current box text is sent as the search term, so it reflects whatever the user last
    // searched or typed.
    TealiumTracker.trackTealiumSearchNoResults(
      searchTerm = mutableUiState.value.searchText,
      dataLayer = data
    )
  }

  /**
   * Reports each no-results module recorded in viewedTypes as one tracking event, then clears the
   * record; a module with no trackable entries sends nothing.
   */
  fun trackNoSearchViews() {
    val trackingData = buildList {
      viewedTypes.forEach { type ->
        val mappedData = when (type) {
          NoResultsSection.QUICK_LINKS -> {
            // Only quick links with a dataLayer value are included; positions are the 1-based
            // index in the full list, so a skipped link leaves a gap.
            mutableUiState.value.quickLinks?.let { quickLinks ->
              val promotionCreative = mutableListOf<String>()
              val promotionPosition = mutableListOf<String>()
              val promotionId = mutableListOf<String>()
              val promotionName = mutableListOf<String>()

              quickLinks.links
                ?.forEachIndexed { index, link ->
                  link.dataLayer?.let {
                    promotionCreative += NNSettingsString(
                      "TealiumNoSearchQuickLinksPromotionCreative",
                      mapOf(
                        "{POSITION}" to (index + 1).toString(),
                        "{TITLE}" to link.text,
                      )
                    )

                    promotionPosition += NNSettingsString(
                      "TealiumNoSearchQuickLinksPromotionPosition",
                      mapOf(
                        "{POSITION}" to (index + 1).toString(),
                        "{TITLE}" to link.text,
                      )
                    )

                    promotionId += NNSettingsString(
                      "TealiumNoSearchQuickLinksPromotionId",
                      it
                    )

                    promotionName += NNSettingsString(
                      "TealiumNoSearchQuickLinksPromotionName",
                      mapOf(
                        "{POSITION}" to (index + 1).toString(),
                        "{TITLE}" to link.text,
                      )
                    )
                  }
                }.also {
                  // With no trackable links the let returns null and this module is left out of
                  // trackingData.
                  if (
                    listOf(
                      promotionCreative,
                      promotionPosition,
                      promotionId,
                      promotionName
                    ).all { it.isEmpty() }
                  ) return@let null
                }

              mutableMapOf<String, Any>(
                "{PROMOTION_CREATIVE}" to promotionCreative,
                "{PROMOTION_POSITION}" to promotionPosition,
                "{PROMOTION_ID}" to promotionId,
                "{PROMOTION_NAME}" to promotionName,
              )
            }
          }
          NoResultsSection.BRANDS -> {
            // Only cards whose index was reported as viewed are included, and only those with a
            // dataLayer value.
            mutableUiState.value.brandCarousel?.let { carousel ->
              val promotionCreative = mutableListOf<String>()
              val promotionPosition = mutableListOf<String>()
              val promotionId = mutableListOf<String>()
              val promotionName = mutableListOf<String>()

              // Position numbers come from the index within the carousel. For example, viewed
              // indices {2, 5} are reported as positions "3" and
              // "6".
              carousel.cards?.withIndex()?.filter { it.index in brandCardTrackedIndices }
                ?.takeIf { it.isNotEmpty() }
                ?.forEach { (index, card) ->
                  card.dataLayer?.let {
                    promotionCreative += NNSettingsString(
                      "TealiumNoSearchBrandsCarouselPromotionCreative",
                      mapOf(
                        "{POSITION}" to (index + 1).toString(),
                        "{TITLE}" to card.title,
                      )
                    )

                    promotionPosition += NNSettingsString("TealiumNoSearchBrandsCarouselPromotionPosition")

                    promotionId += NNSettingsString(
                      "TealiumNoSearchBrandsCarouselPromotionId",
                      it
                    )

                    promotionName += NNSettingsString(
                      "TealiumNoSearchBrandsCarouselPromotionName",
                      mapOf(
                        "{POSITION}" to (index + 1).toString(),
                        "{TITLE}" to card.title,
                      )
                    )
                  }
                }.also {
                  // Because this check returns before the next also, the viewed indices are
                  // cleared only when at least one card entry was built.
                  if (
                    listOf(
                      promotionCreative,
                      promotionPosition,
                      promotionId,
                      promotionName
                    ).all { it.isEmpty() }
                  ) return@let null
                }.also { brandCardTrackedIndices.clear() }

              mutableMapOf<String, Any>(
                "{PROMOTION_CREATIVE}" to promotionCreative,
                "{PROMOTION_POSITION}" to promotionPosition,
                "{PROMOTION_ID}" to promotionId,
                "{PROMOTION_NAME}" to promotionName,
              )
            }
          }
        }

        // Null results (no data or nothing trackable) add nothing to the list.
        mappedData?.let { add(it) }
      }
    }

    val eventNameValue = NNSettingsString("TealiumNoSearchPageViewEventName")
    val searchText = mutableUiState.value.searchText

    trackingData.forEach {
      // Each map is given the page-view event name under all three event keys before it is sent.
      it["{EVENT_NAME}"] = eventNameValue
      it["{GA_EVENT_NAME}"] = eventNameValue
      it["{GA_EVENT_CATEGORY}"] = eventNameValue

      TealiumTracker.trackTealiumSearchNoResults(
        searchTerm = searchText,
        dataLayer = it
      )
    }

    // Cleared after reporting, so a module counts again only after buildSearchSections records it
    // anew.
    viewedTypes.clear()
  }

  override fun onCleared() {
    // Cancels the IO debounce scope, which viewModelScope does not cover.
    coroutineScope.cancel()
    super.onCleared()
  }

  companion object {
    /**
     * Supplies the repository and redirect resolver to the view model through a ViewModelProvider
     * factory.
     */
    fun createSearchViewModelFactory(
      searchRepository: SearchRepository,
      webProxyUseCase: RewardsTracker,
    ): ViewModelProvider.Factory = viewModelFactory {
      initializer {
        SearchViewModel(
          searchRepository = searchRepository,
          webProxyUseCase = webProxyUseCase,
        )
      }
    }
  }
}
