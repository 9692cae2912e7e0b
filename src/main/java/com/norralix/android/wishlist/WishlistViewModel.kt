/*
 * Backs the wishlist screens by holding one immutable WishlistUIState in a state flow and sending
 * one-off events (toasts, navigation, tracking maps) through an unbounded channel, which the UI
 * reads as the actions flow. UI input arrives through onWishlistEvent, which picks an action from
 * the event and from the status stored on the product row or the bottom sheet. It then launches
 * coroutines in viewModelScope that call WishlistManager, LantaTecManager and BasketService2 and
 * write their results back with update. Wishlist products load page by page through loadWishlist,
 * while boards come from WishlistManager.boardsFlow, collected once from init. Product deletions
 * are delayed jobs kept in the state's productDeletionJobMapping, so an undo, a tab or page
 * change, or a new deletion can cancel or force them.
 */
package com.norralix.android.wishlist

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder

import com.norralix.android.account.login.LoginViewModel2
import com.norralix.android.account.login.LoginViewType
import com.norralix.android.wishlist.BottomSheetCallback.CreateRenameWishlistBoardBottomSheetCallback
import com.norralix.android.wishlist.BottomSheetCallback.WishlistProductBottomSheetCallback
import com.norralix.android.wishlist.BottomSheetCallback.WishlistLantaTecBottomSheetCallback
import com.norralix.android.wishlist.SheetType.SingleSkuProduct
import com.norralix.android.wishlist.model.WishlistBaseProduct
import com.norralix.android.wishlist.model.WishlistProduct
import com.norralix.android.wishlist.model.WishlistResponseVariant

import app.session.CredentialsStore
import addressform.FormsRepository
import addressform.RestFormsRepository
import app.caldatra.CaldaTraManager
import app.lantatec.LantaTecManager
import app.productdetails.ProductDetailsRestApi
import account.login.AccountRestClient
import app.ui.lambdas.BasketService2
import settings.NNSettingsLong
import settings.NNSettingsString
import app.settings.EmailValidator as ValidateEmailUseCase
import app.wishlist.BottomSheetPage
import app.wishlist.EntryEnum
import app.wishlist.NotificationAction
import app.wishlist.NotificationUpdate
import app.wishlist.WishlistStockStatus
import app.wishlist.WishlistTab
import app.wishlist.WishlistUiBoard

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

import kotlin.time.Duration.Companion.milliseconds
import app.wishlist.setVariantBottomSheetSelectedPage

/**
 * The context argument reaches LoginViewModel2 only when it is an Android Context; any other
 * value, or null, is passed on as null.
 */
class WishlistViewModel(
	context: Any?,
	validateEmailUseCase: ValidateEmailUseCase,
	productDetailsRestClient: ProductDetailsRestApi,
	formsRepository: FormsRepository,
) : LoginViewModel2(context as? Context, formsRepository, validateEmailUseCase) {

	/**
	 * Every change in this class goes through update with a copy of the previous state, so
	 * coroutines writing different fields do not overwrite each other.
	 */
	internal val _viewModelState = MutableStateFlow(WishlistUIState())

	val viewModelState: StateFlow<WishlistUIState> = _viewModelState.asStateFlow()

	/**
	 * With unlimited capacity, trySend does not fail for lack of room while the channel is open.
	 * Events wait until the UI collects actions, and receiveAsFlow hands each event to one
	 * collector only.
	 */
	private val actionsChannel = Channel<WishlistUiEvent>(Channel.UNLIMITED)

	val actions: Flow<WishlistUiEvent> = actionsChannel.receiveAsFlow()

	/**
	 * Read as milliseconds: how long the added or removed dialog status stays set before
	 * handleStockNotificationResult clears it, 4000 when the setting has no value.
	 */
	private val wishlistNotificationPersistDuration = NNSettingsLong("WishlistNotificationPersistDurationInMillis", 4000L)

	/**
	 * How long the delete snackbar stays before the remote delete, and how long showAddToBagToast
	 * waits before its message; also 4000 by default.
	 */
	private val snackbarPersistDuration = NNSettingsLong("WishlistSnackbarPersistDurationInMillis", 4000L)

	/**
	 * True until boardsCollector first receives a non-null board list; only that emission opens
	 * the starting board or tab.
	 */
	private var firstLoad = true

	/**
	 * Set by handlePaginatedProducts from the key the server returns with each page, and reset to
	 * empty by a forced refresh.
	 */
	private var paginationKey: String? = ""

	/**
	 * Part numbers from CaldaTraManager, fetched again before each wishlist page is mapped; a
	 * match makes getWishlistProductStatus return QUEUE_IT.
	 */
	private var caldaTraPartNumbers: List<String> = emptyList()

	/**
	 * Compared with the product's displayFlag ignoring case: a match on this flag gives
	 * PERSONALISE, and a match on the in-store-only flag below gives DISABLED.
	 */
	private val personaliseDisplayFlag = NNSettingsString("WishlistPersonaliseMe")

	private val inStoreOnlyDisplayFlag = NNSettingsString("ProductDetailsInStoreOnlyIdentifier")

	/**
	 * Holds the current page fetch, then the page-mapping job that replaces it; loadWishlist
	 * starts no new load while it is active.
	 */
	private var loadJob: Job? = null

	/**
	 * Only showAddToBagToast assigns this job. Cancelling it drops the delayed added-to-bag
	 * message, which deletions, undo, tab and page changes, init and new add-to-bag taps all do.
	 */
	private var addToBagJob: Job? = null

	/**
	 * The board collector started by init, kept so that repeated init calls do not start a second
	 * collector.
	 */
	private var initJob: Job? = null

	/**
	 * A product waiting for push permission. processPendingSettingsRequest acts on it once
	 * permission is granted, and addProductToBag clears it.
	 */
	private var pendingPushProduct: WishlistUIProduct? = null

	/**
	 * Set while a basket request runs. It blocks another row add-to-bag and DeleteProduct until a
	 * basket callback clears it.
	 */
	private var addingToBag = false

	/**
	 * Set when the user closes the sync snackbar, so init does not show it again for this view
	 * model.
	 */
	private var loginDismissed = false

	/**
	 * Allows one running page fetch per board id. fetchBoardProducts removes its own entry when it
	 * finishes, on success or failure, so the next LoadWishlistBoardProducts can fetch again.
	 */
	private val loadWishlistBoardProductsJobMapping: MutableMap<String, Job> = mutableMapOf()

	/**
	 * Products seen on the home list since the last fireImpressionTracking. It is a set, so a
	 * product seen twice is reported once.
	 */
	private val pendingImpressions: MutableSet<WishlistUIProduct> = mutableSetOf()

	/**
	 * The same for board detail screens, keyed by board id. Entries stay in the map, but their
	 * sets are emptied when fired.
	 */
	private val boardImpressions: MutableMap<String, MutableSet<WishlistUIProduct>> = mutableMapOf()

	/**
	 * Cancels the pending deletion jobs and deletes their products right away.
	 */
	internal suspend fun forcePendingDeletions() =
		with(_viewModelState) {
			// Every job is cancelled before any remote call, so a job still waiting in its
			// snackbar delay never reaches its own delete.
			val pendingProducts = mutableListOf<WishlistUIProduct>()

			value.productDeletionJobMapping.forEach { (uiProduct, job) ->
				pendingProducts.add(uiProduct)
				job.cancel()
			}

			// Deletions run one after another in this coroutine, and each mapping entry is dropped
			// only after its remote call returns.
			pendingProducts.forEach { uiProduct ->
				deleteRemoteProductAsync(uiProduct)
				update { it.copy(
                    productDeletionJobMapping = it.productDeletionJobMapping.minus(uiProduct),
                ) }
			}
		}

	/**
	 * Maps a page of fetched products and appends it to the wishlist; the first page replaces it.
	 */
	private fun handlePaginatedProducts(wishlistProducts: List<WishlistProduct>, nextPaginationKey: String?) {
		// Read before the launch: an empty or null key at call time means the mapped page replaces
		// the list instead of being appended.
		val isFirstPage = paginationKey.isNullOrEmpty()
		// Replaces the fetch job in loadJob, so loadWishlist keeps waiting until the mapping is
		// done too.
		loadJob = viewModelScope.launch {
			val uiProducts = mapToUIProducts(wishlistProducts, WishlistRoute.WishlistHomeRoute)
			// Stored before the state update; a null key from the server stops further loads until
			// a forced refresh.
			paginationKey = nextPaginationKey
			_viewModelState.update {
				it.copy(
					wishlistProducts = if (isFirstPage) uiProducts else it.wishlistProducts + uiProducts,
					isWishlistLoading = false,
				)
			}
		}
	}

	/**
	 * On failure, shows an add or remove error and restores the status: a variant product without
	 * a chosen sku gets OOS on the sheet, and any other product has its row status looked up
	 * again. On success, the row status is looked up again and the added or removed dialog status
	 * is set. The sheet then closes, and after the notification persist duration the dialog status
	 * is cleared.
	 */
	private suspend fun handleStockNotificationResult(wishlistUIProduct: WishlistUIProduct, isSuccess: Boolean, sku: String?, isAdding: Boolean) {
		if (!isSuccess) {
			showToast(
				NNSettingsString(
					if (isAdding) "WishlistAddStockNotificationError" else "WishlistRemoveStockNotificationError"
				)
			)
			// This is the same variant-without-sku test that getWishlistProductStatus uses for
			// VARIANT.
			if (wishlistUIProduct.product.variantsType != SingleSkuProduct && wishlistUIProduct.product.sku == null) {
				_viewModelState.update {
					it.copy(bottomSheetCTAStatus = NotificationUpdate.OOS)
				}
			} else {
				setProductStatus(wishlistUIProduct, null)
			}
		} else {
			setProductStatus(wishlistUIProduct, null)
			_viewModelState.update {
				val dialogStatus = if (isAdding) WishlistStockStatus.ADDED else WishlistStockStatus.REMOVED
				// Board products show the result on their row. Flat-list products show it on the
				// sheet's CTA, but only when a sheet sku was given; otherwise the CTA stays as it
				// was.
				if (wishlistUIProduct.boardId != null) {
					setProductStatus(wishlistUIProduct, if (isAdding) NotificationAction.ADDED_NOTIFICATION else NotificationAction.OOS)
					it.copy(
                        dialogStatus = dialogStatus,
                    )
				} else {
					val bottomSheetCTAStatus =
						if (sku != null) {
							if (isAdding) NotificationUpdate.ADDED_NOTIFICATION else NotificationUpdate.OOS
						} else {
							it.bottomSheetCTAStatus
						}
					it.copy(
                        bottomSheetCTAStatus = bottomSheetCTAStatus,
                        dialogStatus = dialogStatus,
                    )
				}
			}

			updateBottomSheetState(null)
			// Example: with the default 4000, the ADDED or REMOVED dialog status stays set for
			// about four seconds after the sheet closes.
			delay(wishlistNotificationPersistDuration.milliseconds)
			_viewModelState.update {
				it.copy(
                    dialogStatus = null,
                )
			}
		}
	}

	/**
	 * Computes each status through getWishlistProductStatus, which fetches the LantaTec list once
	 * per product.
	 */
	private suspend fun mapToUIProducts(
		wishlistProducts: List<WishlistProduct>,
		type: WishlistRoute
	): List<WishlistUIProduct> = wishlistProducts.map {
		WishlistUIProduct(
			product = it,
			status = getWishlistProductStatus(it),
			type = type,
		)
	}

	/**
	 * Cancels any earlier pending message, so only the latest add is announced. The message is the
	 * setting's format string filled with the colour name, which may be null.
	 */
	private fun showAddToBagToast(wishlistProduct: WishlistProduct) {
		addToBagJob?.cancel()
		addToBagJob =
			viewModelScope.launch {
				delay(snackbarPersistDuration.milliseconds)
				actionsChannel.trySend(
					WishlistUiEvent.AddToBag(
						String.format(
							NNSettingsString("WishlistProductAddedToBagMessage"),
							wishlistProduct.skuColour?.name,
						)
					)
				)
			}
	}

	/**
	 * Sends one add-to-bag tracking map built from this product alone, with board fields when the
	 * product came from a board detail route.
	 */
	private fun trackAddToBagTealium(wishlistUIProduct: WishlistUIProduct) {
		trackImpressions(
			mutableSetOf(wishlistUIProduct),
			wishlistUIProduct.type is WishlistRoute.WishlistBoardDetailRoute,
		) { trackMap ->
			actionsChannel.trySend(
				WishlistUiEvent.TrackingEvent.AddToBagEvent(trackMap)
			)
		}
	}

	/**
	 * An empty board id is treated like no board and takes the flat-list path.
	 */
	private suspend fun deleteRemoteProductAsync(wishlistUIProduct: WishlistUIProduct) {
		with(wishlistUIProduct) {
			if (boardId?.isNotEmpty() == true) {
				val addToBoardResult =
					WishlistManager.deleteProductFromWishlistBoard(boardId, product.partNumber, product.sku)
				when (addToBoardResult) {
					is WishlistManager.AddToBoardResult.WishlistBoardSuccess -> {}
					is WishlistManager.AddToBoardResult.WishlistBoardFailure -> {
						// Puts back the one that handleDeletionJob took off this board's count,
						// then reports the failure.
						_viewModelState.update { uiState ->
							val boards = uiState.wishlistBoards.map {
								if (it.id == boardId) {
									it.copy(count = it.count?.plus(1))
								} else {
									it
								}
							}
							uiState.copy(
                                wishlistBoards = boards,
                            )
						}
						showBoardError(addToBoardResult.error)
					}
				}
			} else {
				val addProductResult =
					WishlistManager.removeProduct(
						WishlistBaseProduct(
							product.partNumber,
							product.wishlistedSku,
						),
						WishlistManager.WishlistSource.WISHLIST,
					)
				when (addProductResult) {
					is WishlistManager.AddProductResult.Success -> {
						// Removes every product equal to the deleted one from the flat list.
						_viewModelState.update {
							it.copy(
								wishlistProducts =
								it.wishlistProducts.filter { it.product != product },
							)
						}
					}
					is WishlistManager.AddProductResult.Failure -> {
						// Puts back the one that handleDeletionJob took off the wishlist total.
						_viewModelState.update {
							it.copy(wishlistTotal = it.wishlistTotal?.plus(1))
						}

						// Generic errors and any other error share the edit error text; only
						// MaxItemsReached gets its own.
						val errorMessage =
							when (addProductResult.error) {
								WishlistManager.WishlistError.Generic -> "WishlistEditProductError"
								WishlistManager.WishlistError.MaxItemsReached -> "WishlistMaxAlert"
								else -> "WishlistEditProductError"
							}

						showToast(NNSettingsString(errorMessage))
					}
				}
			}
		}
	}

	/**
	 * Checked in order. An in-stock variant can go to the bag. An out-of-stock one shows
	 * ADDED_NOTIFICATION when its sku already has a LantaTec notification, and OOS otherwise. With
	 * no variant, or unknown stock, the sheet's entry page decides: SIZE or COLOUR gives the
	 * matching select status, and anything else gives DISABLED.
	 */
	internal suspend fun getBottomSheetCTAStatus(wishlistResponseVariant: WishlistResponseVariant?, entryEnum: EntryEnum): NotificationUpdate {
		return if (wishlistResponseVariant?.inStock == true) {
			NotificationUpdate.CAN_ADD_TO_BAG
		} else if (wishlistResponseVariant?.inStock == false) {
			if (LantaTecManager.isSkuInProductLantaTec(wishlistResponseVariant.sku)) {
				NotificationUpdate.ADDED_NOTIFICATION
			} else {
				NotificationUpdate.OOS
			}
		} else {
			when (entryEnum) {
				EntryEnum.SIZE -> NotificationUpdate.CAN_SELECT_SIZE
				EntryEnum.COLOUR -> NotificationUpdate.CAN_SELECT_COLOUR
				else -> NotificationUpdate.DISABLED
			}
		}
	}

	/**
	 * For a single-sku product, one variant with availableQuantity 0 means out of stock. No
	 * variant, or several (singleOrNull gives null), counts as in stock. Other products need
	 * skuAvailableQuantity above 0, with null counting as 0. Example: inStock true, multi-sku,
	 * skuAvailableQuantity null gives false.
	 */
	internal suspend fun getWishlistProductStatus(wishlistProduct: WishlistProduct): NotificationAction {
		val inStock =
			if (wishlistProduct.inStock) {
				if (wishlistProduct.variantsType == SingleSkuProduct) {
					val variant = wishlistProduct.variants.singleOrNull()
					variant?.availableQuantity != 0
				} else {
					(wishlistProduct.skuAvailableQuantity ?: 0) > 0
				}
			} else {
				false
			}

		// Matches a LantaTec entry on both the part number and the product's default sku.
		val inLantaTec =
			LantaTecManager.fetchLantaTec().any {
				it.partNumber == wishlistProduct.partNumber &&
					it.skus.contains(wishlistProduct.defaultSku)
			}

		// A product with variants but no chosen sku has to pick one in the sheet.
		val isVariant = wishlistProduct.variantsType != SingleSkuProduct && (wishlistProduct.sku.isNullOrEmpty())

		// The first matching case wins, so a disabled or personalised product never shows QUEUE_IT
		// or a variant status. Example: non-empty variants, no flags, part number not in the
		// CaldaTra list, a single sku, out of stock and no LantaTec entry gives OOS.
		return when {
			wishlistProduct.variants.isEmpty() || wishlistProduct.displayFlag.equals(
				inStoreOnlyDisplayFlag,
				true
			)
			-> NotificationAction.DISABLED
			personaliseDisplayFlag.equals(wishlistProduct.displayFlag, true)
			-> NotificationAction.PERSONALISE
			caldaTraPartNumbers.contains(wishlistProduct.partNumber) -> NotificationAction.QUEUE_IT
			isVariant && LantaTecManager.productInLantaTec(wishlistProduct.partNumber) -> NotificationAction.MANAGED_VARIANT
			isVariant -> NotificationAction.VARIANT
			!inStock && inLantaTec -> NotificationAction.ADDED_NOTIFICATION
			!inStock -> NotificationAction.OOS
			else -> NotificationAction.CAN_ADD_TO_BAG
		}
	}

	/**
	 * Cancels the pending added-to-bag message, then starts the delayed delete job and records it
	 * under the product in productDeletionJobMapping.
	 */
	private fun scheduleProductDeletion(wishlistUIProduct: WishlistUIProduct, onCompletion: (() -> Unit)?) {
		addToBagJob?.cancel()
		val job =
			viewModelScope.launch {
				// handleDeletionJob shows the undo snackbar and waits as long as it shows (4000 ms by
				// default) before the remote delete. During that time UndoDeleteProduct or
				// forcePendingDeletions can cancel this job through productDeletionJobMapping.
				handleDeletionJob(wishlistUIProduct, null)
				trackImpressions(mutableSetOf(wishlistUIProduct)) {
					actionsChannel.trySend(
						WishlistUiEvent.TrackingEvent.RemoveFromWishlist(it),
					)
				}
				onCompletion?.invoke()
			}

		// Recorded after launch. handleDeletionJob removes the entry as its last step, and undo
		// and forcePendingDeletions look the job up here.
		_viewModelState.update {
			it.copy(
                productDeletionJobMapping = it.productDeletionJobMapping.plus(wishlistUIProduct to job),
            )
		}
	}

	/**
	 * Fetches one wishlist page; the total is taken only from the first page's count.
	 */
	private suspend fun getWishlistJob(pagination: String) {
		val wishlist = WishlistManager.fetchWishlistPage(pagination)
		// A null page means the fetch failed: the spinner stops and a toast is sent. The key is
		// left as it was, so a later load asks for the same page.
		if (wishlist == null) {
			setWishlistLoading(false)
			showToast(NNSettingsString("WishlistFetchErrorMessage"))
		} else {
			if (pagination.isEmpty()) {
				_viewModelState.update {
					it.copy(
						wishlistTotal = wishlist.count
					)
				}
			}
			caldaTraPartNumbers = CaldaTraManager.getAllPartNumbers()
			handlePaginatedProducts(wishlist.products, wishlist.key)
		}
		// Cleared on the failure path; on success the mapping job takes its place.
		if (wishlist == null) loadJob = null
	}

	/**
	 * When there is no undo callback, as on the scheduleProductDeletion path, the product stays in
	 * the lists during the wait. Only the board count or the wishlist total drops, clamped at 0,
	 * and the delete snackbar is shown. Example: total 5 becomes 4, total 0 stays 0, and a null
	 * total stays null.
	 */
	private suspend fun handleDeletionJob(
		product: WishlistUIProduct,
		undoJob: (() -> Unit)?
	) {
		//delete locally first then update the wishlist after a certain delay.
		_viewModelState.update {
			val boardId = product.boardId
			var newState: WishlistUIState? = null

			// A product found in its board lowers that board's count. When the board or product is
			// not found, the boards are unchanged and the wishlist total is left alone, because
			// newState is already set.
			if (boardId != null) {
				val updatedBoards = it.wishlistBoards.map { board ->
					val deletedProduct = if (board.id == boardId) {
						board.uiProducts.firstOrNull { uiProduct -> uiProduct.product == product.product }
					} else null
					if (deletedProduct != null) {
						board.copy(
							count = board.count?.let { count -> (count - 1).coerceAtLeast(0) },
							uiProducts = if (undoJob != null) board.uiProducts - deletedProduct else board.uiProducts
						)
					} else board
				}

				newState = it.copy(wishlistBoards = updatedBoards)
			}

			if (newState == null) {
				newState = it.copy(
					wishlistTotal = it.wishlistTotal?.let { total -> (total - 1).coerceAtLeast(0) }
				)
			}

			if (undoJob == null) {
				newState = newState.copy(
					showDeleteBoardAlert = false,
					showSnackBar = true,
					snackBarType = WishlistAction.Delete(product),
				)
			}
			newState
		}

		// Cancelling the job during this delay, through undo or forcePendingDeletions, stops it
		// before the remote delete.
		if (undoJob == null) {
			delay(snackbarPersistDuration.milliseconds)
			resetBottomSheet()
		}

		// On success, deleteRemoteProductAsync removes the product from the flat list; on failure,
		// it restores the count.
		deleteRemoteProductAsync(product)

		undoJob?.invoke()

		// The last step drops this product's job from the mapping.
		_viewModelState.update {
			val mappedDeletionProducts = it.productDeletionJobMapping.toMutableMap()
			mappedDeletionProducts.remove(product)
			it.copy(productDeletionJobMapping = mappedDeletionProducts)
		}
	}

	/**
	 * notificationId is the sheet's selected variant sku. When it is present, progress shows on
	 * the sheet CTA; otherwise it shows on the product row.
	 */
	private suspend fun handleStockNotification(
		notificationId: String?,
		product: WishlistProduct,
		isAdding: Boolean,
		item: WishlistUIProduct
	) {
		// Set status
		if (notificationId != null) {
			_viewModelState.update {
				it.copy(
					bottomSheetCTAStatus =
						if (isAdding) NotificationUpdate.ADDING_NOTIFICATION
						else NotificationUpdate.REMOVING_NOTIFICATION
				)
			}
		} else {
			setProductStatus(item, if (isAdding) NotificationAction.ADDING_NOTIFICATION else NotificationAction.REMOVING_NOTIFICATION)
		}

		// Without a sheet sku the default sku is used, and an empty default sku becomes null.
		var sku = notificationId
		if (notificationId == null) {
			sku = product.defaultSku
			if (sku.isNullOrEmpty()) {
				sku = null
			}
		}

		// Run request
		val wasSuccessful = if (isAdding) {
			LantaTecManager.addWishlistStockNotification(product, sku)
		} else {
			LantaTecManager.deleteWishlistStockNotification(product, sku)
		}

		// The original notificationId, not the resolved sku, is passed on, so the sheet CTA
		// changes only when the request came from a sheet variant.
		handleStockNotificationResult(item, wasSuccessful, notificationId, isAdding)
	}

	/**
	 * Each emission updates the board loading flag, and emissions without boards stop there. Each
	 * board's products are mapped with a board detail route, so their statuses and impressions
	 * carry the board id.
	 */
	private suspend fun boardsCollector(boardInfo: WishlistManager.BoardsResult, initialBoardId: String?) {
		_viewModelState.update {
			it.copy(
				isBoardLoading = boardInfo.isBoardLoading,
			)
		}
		val boards = boardInfo.boards ?: return

		_viewModelState.update {
			it.copy(
				isBoardLoading = boardInfo.isBoardLoading,
				wishlistBoards = boards.map { board ->
					WishlistUiBoard(
						id = board.id,
						name = board.name,
						count = board.count,
						paginationKey = board.paginationKey,
						uiProducts = mapToUIProducts(board.products, WishlistRoute.WishlistBoardDetailRoute(board.id)),
						image = board.image
					)
				}
			)
		}

		// Only the first emission with boards picks the starting view: a non-empty initialBoardId
		// opens that board, an empty one opens the boards tab, and null opens the all items tab.
		if (!firstLoad) return

		// On the first load, open the requested board if one was given
		if (initialBoardId != null) {
			onWishlistEvent(
				initialBoardId.takeUnless { it.isEmpty() }?.let { WishlistEvent.GotoWishlistBoardProducts(it) }
					?: WishlistEvent.SetWishlistTab(WishlistTab.BOARDS)
			)
		} else {
			onWishlistEvent(WishlistEvent.SetWishlistTab(WishlistTab.ALL_ITEMS))
		}
		firstLoad = false
	}

	/**
	 * Sends one impression event for the home list and one for each board that has impressions.
	 * trackImpressions empties each set after sending, so the same views are not reported twice.
	 */
	fun fireImpressionTracking() {
		trackImpressions(
			impressions = pendingImpressions,
		) { track ->
			actionsChannel.trySend(
				WishlistUiEvent.TrackingEvent.WishlistProductImpression(track),
			)
		}

		boardImpressions.entries.forEach { (_, impressions) ->
			trackImpressions(
				impressions = impressions,
				isBoard = true,
			) { track ->
				actionsChannel.trySend(
					WishlistUiEvent.TrackingEvent.WishlistProductImpression(track),
				)
			}
		}
	}

	/**
	 * Clears the pending permission product and runs the stock notification request for the
	 * sheet's selected variant, if any. isNotifyMeTapped true adds the notification, and false
	 * removes it.
	 */
	private fun addProductToBag(
		wishlistUIProduct: WishlistUIProduct,
		isNotifyMeTapped: Boolean,
	) {
		pendingPushProduct = null
		val variantSku = (_viewModelState.value.selectedVariant)?.sku
		viewModelScope.launch {
			handleStockNotification(
				variantSku,
				wishlistUIProduct.product,
				isNotifyMeTapped,
				wishlistUIProduct,
			)
		}
	}

	/**
	 * Adds [sku] to the basket. On success the bag count and tracking are updated; either way the
	 * add-to-bag lock is released, the product's status is looked up again and [success] or
	 * [error] runs.
	 */
	private fun addToBagAction(sku: String, wishlistUIProduct: WishlistUIProduct, success: () -> Unit, error: (String) -> Unit) =
		BasketService2.addProductToBasket(sku, onSuccess = {
			addingToBag = false
			actionsChannel.trySend(WishlistUiEvent.AddToBagSuccess)
			trackAddToBagTealium(wishlistUIProduct)
			setProductStatus(wishlistUIProduct, null)
			success()
		}, onError = { message ->
			addingToBag = false
			setProductStatus(wishlistUIProduct, null)
			error(message.orEmpty())
		})

	/**
	 * Only hides the snackbar; the other sheet and dialog fields are kept.
	 */
	fun resetBottomSheet() {
		_viewModelState.update {
			it.copy(
                showSnackBar = false,
            )
		}
	}

	/**
	 * Ignored while a sheet add-to-bag is in progress. Otherwise it stores the variant together
	 * with its CTA status for the sheet's current entry page.
	 */
	private fun setSelectedVariant(wishlistResponseVariant: WishlistResponseVariant?) {
		if (_viewModelState.value.bottomSheetCTAStatus == NotificationUpdate.ADDING_TO_BAG) return

		viewModelScope.launch {
			_viewModelState.update {
				val result = getBottomSheetCTAStatus(wishlistResponseVariant, _viewModelState.value.bottomSheetVariantType)
				it.copy(
                    bottomSheetCTAStatus = result,
                    selectedVariant = wishlistResponseVariant,
                )
			}
		}
	}

	/**
	 * Operations without a message key show nothing.
	 */
	private fun showBoardError(operation: WishlistManager.BoardOperation) {
		val errorMessage =
			when (operation) {
				WishlistManager.BoardOperation.FETCH -> "WishlistOpenBoardErrorMessage"
				WishlistManager.BoardOperation.CREATE -> "WishlistCreateBoardErrorMessage"
				WishlistManager.BoardOperation.RENAME -> "WishlistRenameBoardErrorMessage"
				WishlistManager.BoardOperation.DELETE -> "WishlistDeleteBoardErrorMessage"
				else -> null
			}
		errorMessage?.let { showToast(NNSettingsString(it)) }
	}

	private fun setWishlistLoading(isLoading: Boolean) {
		_viewModelState.update { it.copy(isWishlistLoading = isLoading) }
	}

	/**
	 * MainRoute resends the view event for the current tab, and a board route sends the board
	 * products view event.
	 */
	private fun handleNavigation(route: WishlistBoardProductsRoute) {
		when (route) {
			WishlistBoardProductsRoute.MainRoute -> {
				emitTabEvent(_viewModelState.value.selectedTab)
			}

			is WishlistBoardProductsRoute.BoardProductsRoute -> {
				actionsChannel.trySend(
					WishlistUiEvent.TrackingEvent.TrackBoardProductsView,
				)
			}
		}
	}

	/**
	 * The boards view event carries the number of boards currently in state.
	 */
	private fun emitTabEvent(selectedTab: WishlistTab) {
		when (selectedTab) {
			WishlistTab.ALL_ITEMS -> {
				actionsChannel.trySend(
					WishlistUiEvent.TrackingEvent.TrackAllItemsView,
				)
			}

			WishlistTab.BOARDS -> {
				actionsChannel.trySend(
					WishlistUiEvent.TrackingEvent.TrackBoardsView(_viewModelState.value.wishlistBoards.size),
				)
			}
		}
	}

	private fun setProductStatus(product: WishlistUIProduct, status: NotificationAction?) {
		viewModelScope.launch {
			// Every equal product changes in place, in its board when it has one, else in the flat
			// list; without a status it is looked up again.
			val newStatus = status ?: getWishlistProductStatus(product.product)
			val update = { list: List<WishlistUIProduct> -> list.map { if (it.product == product.product) it.copy(status = newStatus) else it } }
			_viewModelState.update { state ->
				if (product.boardId != null) state.copy(wishlistBoards = state.wishlistBoards.map { if (it.id == product.boardId) it.copy(uiProducts = update(it.uiProducts)) else it })
				else state.copy(wishlistProducts = update(state.wishlistProducts))
			}
		}
	}

	/**
	 * Forces a fresh load of page one and the boards, hides the snackbar and closes the bottom
	 * sheet.
	 */
	fun onLoginSuccess() {
		_viewModelState.update {
			it.copy(
				isLoading = false,
				isLoggedIn = true,
				showSnackBar = false,
			)
		}
		loadWishlist(true)
		updateBottomSheetState(null)
		setPasswordState()
	}

	/**
	 * Most branches update state directly and start coroutines for network work, so this method
	 * returns at once.
	 */
	fun onWishlistEvent(wishlistEvent: WishlistEvent) {
		when (wishlistEvent) {
			is WishlistEvent.LoadWishlistProducts -> loadWishlist(false)

			is WishlistEvent.LoadWishlistBoardProducts -> {
				val board = wishlistEvent.board
				// A board with an empty id is rejected with the fetch error.
				if (board.id.isEmpty()) {
					showBoardError(WishlistManager.BoardOperation.FETCH)
					return
				}

				// A null pagination key means the board has no more pages, and an existing entry
				// means a fetch is already running; in either case nothing happens.
				board.paginationKey?.let {
					if (loadWishlistBoardProductsJobMapping[board.id] == null) {
						loadWishlistBoardProductsJobMapping[board.id] =
							viewModelScope.launch {
								fetchBoardProducts(board, this@WishlistViewModel)
							}
					}
				}
			}

			is WishlistEvent.WishlistItemEvent.WishlistItemViewed -> {
				val wishlistUIProduct = wishlistEvent.wishlistUIProduct

				// Home impressions go into one set, and board impressions into a set per board,
				// created on that board's first view.
				if (wishlistUIProduct.type == WishlistRoute.WishlistHomeRoute) {
					pendingImpressions.add(wishlistUIProduct)
				} else if (wishlistUIProduct.type is WishlistRoute.WishlistBoardDetailRoute) {
					with(wishlistUIProduct.type) {
						if (boardImpressions[boardId] == null) {
							boardImpressions[boardId] = mutableSetOf(wishlistUIProduct)
						} else {
							boardImpressions[boardId]?.add(wishlistUIProduct)
						}
					}
				}
			}

			is WishlistEvent.WishlistItemEvent.WishlistItemGotoPdpClicked -> {
				// Clicks are tracked at once rather than buffered like views.
				val wishlistUIProduct = wishlistEvent.wishlistUIProduct
				if (wishlistUIProduct.type == WishlistRoute.WishlistHomeRoute) {
					trackImpressions(mutableSetOf(wishlistUIProduct)) {
						actionsChannel.trySend(WishlistUiEvent.TrackingEvent.WishlistItemEvent.WishlistItemGotoPdpClicked(it))
					}
				} else if (wishlistUIProduct.type is WishlistRoute.WishlistBoardDetailRoute) {
					trackImpressions(
						mutableSetOf(wishlistUIProduct),
						isBoard = true
					) {
						actionsChannel.trySend(WishlistUiEvent.TrackingEvent.WishlistItemEvent.WishlistItemGotoPdpClicked(it))
					}
				}
			}

			is WishlistEvent.CloseSyncSnackBar -> {
				// Remembered so that init does not show the sync snackbar again.
				loginDismissed = true
				resetBottomSheet()
			}

			is WishlistEvent.UndoDeleteProduct -> {
				// Cancelling the job stops handleDeletionJob before its remote delete, so the
				// local decrement is reversed here: the board count or the wishlist total goes
				// back up by one. When no job exists for this product, only the mapping is
				// rewritten.
				val wishlistUIProduct = wishlistEvent.wishlistUIProduct
				addToBagJob?.cancel()
				val productDeletionJobMapping = _viewModelState.value.productDeletionJobMapping
				productDeletionJobMapping[wishlistUIProduct]?.apply {
					cancel()
					wishlistUIProduct.boardId?.apply {
						_viewModelState.update { uiState ->
							val boards = uiState.wishlistBoards.map {
								if (it.id == this) {
									it.copy(count = it.count?.plus(1))
								} else {
									it
								}
							}
							uiState.copy(
								wishlistBoards = boards,
							)
						}
						resetBottomSheet()
					} ?: _viewModelState.update {
						it.copy(
							wishlistTotal = it.wishlistTotal?.plus(1),
							showSnackBar = false,
						)
					}
				}
				// Uses the snapshot read before cancelling, and drops the product's entry whether
				// or not the job had already removed it.
				_viewModelState.update { uiState ->
					uiState.copy(
						productDeletionJobMapping = productDeletionJobMapping.toMutableMap().apply { remove(wishlistUIProduct) }
					)
				}
			}

			is WishlistEvent.BottomSheetCTAClicked -> {
				val wishlistUIProduct = wishlistEvent.wishlistUIProduct

				// Dispatches on the sheet's CTA status, not on the product's row status.
				when (_viewModelState.value.bottomSheetCTAStatus) {
					// A notification already exists for the variant, so the tap removes it.
					NotificationUpdate.ADDED_NOTIFICATION -> {
						addProductToBag(wishlistUIProduct, isNotifyMeTapped = false)
					}

					NotificationUpdate.DISABLED -> {
					}
					NotificationUpdate.CAN_SELECT_SIZE -> {
						viewModelScope.launch {
							setVariantBottomSheetSelectedPage(EntryEnum.SIZE)
						}
					}

					NotificationUpdate.CAN_ADD_TO_BAG -> {
						val variantSku = _viewModelState.value.selectedVariant?.sku

						// Adding needs a chosen variant sku; without one, only a failure event is
						// sent.
						if (variantSku.isNullOrBlank()) {
							actionsChannel.trySend(WishlistUiEvent.AddToBagFailure)
						} else {
							// While the sheet shows ADDING_TO_BAG, CTA taps, colour changes and
							// variant changes do nothing.
							_viewModelState.update { it.copy(bottomSheetCTAStatus = NotificationUpdate.ADDING_TO_BAG) }
							// Success shows the delayed added-to-bag toast; an error shows its message.
							val success = { showAddToBagToast(wishlistUIProduct.product) }
							val error = { message: String -> showToast(message) }
							addToBagJob?.cancel()
							addingToBag = true
							viewModelScope.launch {
								addToBagAction(
									variantSku,
									wishlistUIProduct,
									success,
									error
								)
							}
						}
					}

					NotificationUpdate.ADDING_TO_BAG -> {
					}

					// For an out-of-stock variant, the notification is added when push permission
					// is granted; otherwise the sheet switches to the permission page.
					NotificationUpdate.OOS -> if (LantaTecManager.getPushPermissionsGranted()) {
						addProductToBag(wishlistUIProduct, isNotifyMeTapped = true)
					} else {
						_viewModelState.update {
							it.copy(
                                bottomSheetPage = BottomSheetPage.STOCK_NOTIFICATION_PERMISSIONS,
                            )
						}
					}

					else -> {
					}
				}
			}

			is WishlistEvent.SelectColour -> {
				val selectedColour = wishlistEvent.selectedColour
				// A colour change clears the selected variant. Both are ignored while a sheet
				// add-to-bag runs.
				if (_viewModelState.value.bottomSheetCTAStatus != NotificationUpdate.ADDING_TO_BAG) {
					_viewModelState.update {
						it.copy(
                            selectedColour = selectedColour,
                            selectedVariant = null,
                        )
					}
				}
			}

			is WishlistEvent.SelectVariant -> setSelectedVariant(wishlistEvent.selectedVariant)

			is WishlistEvent.CancelStockNotification -> {
				_viewModelState.update {
					it.copy(
                        bottomSheetPage = BottomSheetPage.VARIANT_SELECTION,
                    )
				}
			}

			is WishlistEvent.GoToPDP -> {
				val selectedWishlistProduct = wishlistEvent.wishlistProduct

				val colour = selectedWishlistProduct.skuColour
				actionsChannel.trySend(
					WishlistUiEvent.GoToPDP(
						selectedWishlistProduct.partNumber,
						colour?.name ?: ""
					)
				)
			}

			is WishlistEvent.GoToBag -> {
				actionsChannel.trySend(WishlistUiEvent.GoToBag)
			}

			is WishlistEvent.PrimaryCTAClicked -> {
				val wishlistUIProduct = wishlistEvent.wishlistUIProduct
				val product = wishlistUIProduct.product
				// Dispatches on the row status stored by getWishlistProductStatus or by a later
				// setProductStatus.
				when (wishlistUIProduct.status) {
					// These products open the product details page, with an empty colour when none
					// is set.
					NotificationAction.PERSONALISE,
					NotificationAction.QUEUE_IT,
					-> {
						val colour = product.skuColour
						actionsChannel.trySend(
							WishlistUiEvent.GoToPDP(
								product.partNumber,
								colour?.name ?: ""
							)
						)
					}

					NotificationAction.OOS -> {
						if (LantaTecManager.getPushPermissionsGranted()) {
							addProductToBag(wishlistUIProduct, isNotifyMeTapped = true)
						} else {
							updateBottomSheetState(WishlistLantaTecBottomSheetCallback(wishlistUIProduct))
						}
					}

					NotificationAction.CAN_ADD_TO_BAG -> {
						// The addingToBag flag lets only one row add-to-bag run at a time, and the
						// default sku must not be blank.
						if (!addingToBag) {
							val wishlistDefaultSku = wishlistUIProduct.product.defaultSku

							if (wishlistDefaultSku.isNullOrBlank()) {
								actionsChannel.trySend(WishlistUiEvent.AddToBagFailure)
							} else {
								// The row shows ADDING_TO_BAG until a basket callback looks its
								// status up again.
								setProductStatus(
									wishlistUIProduct,
									NotificationAction.ADDING_TO_BAG
								)
								val success = { showAddToBagToast(product) }
								val error = { message: String -> showToast(message) }
								addToBagJob?.cancel()
								addingToBag = true
								viewModelScope.launch {
									addToBagAction(
										wishlistDefaultSku,
										wishlistUIProduct,
										success,
										error
									)
								}
							}
						}
					}

					NotificationAction.ADDING_TO_BAG -> {
					}

					// An existing notification is removed on tap.
					NotificationAction.ADDED_NOTIFICATION -> {
						addProductToBag(wishlistUIProduct, isNotifyMeTapped = false)
					}

					NotificationAction.DISABLED -> {
					}

					// Products that need a variant choice open the product sheet, which starts on
					// the colour page unless the variants type names a single entry page.
					NotificationAction.VARIANT, NotificationAction.MANAGED_VARIANT -> {
						updateBottomSheetState(
							WishlistProductBottomSheetCallback(product.variantsType, wishlistUIProduct)
						)
					}

					else -> {
					}
				}
			}

			WishlistEvent.ShowCreateRenameWishlistBottomSheet -> {
				updateBottomSheetState(CreateRenameWishlistBoardBottomSheetCallback)
			}

			is WishlistEvent.CreateBoard -> {
				val boardName = wishlistEvent.boardName
				viewModelScope.launch {
					createBoard(boardName)
				}
			}

			is WishlistEvent.RenameBoard -> {
				val boardId = wishlistEvent.boardId
				val boardName = wishlistEvent.boardName
				// A rename with an empty id is rejected up front; create and delete are passed on
				// without that check.
				if (boardId.isEmpty()) {
					showBoardError(WishlistManager.BoardOperation.RENAME)
					return
				}
				viewModelScope.launch {
					renameBoard(boardId, boardName)
				}
			}

			is WishlistEvent.DeleteBoard -> {
				val boardId = wishlistEvent.boardId
				viewModelScope.launch {
					deleteBoard(boardId)
				}
			}

			is WishlistEvent.GotoWishlistBoardProducts -> {
				val boardId = wishlistEvent.boardId
				// Only boards already in state can be opened.
				if (_viewModelState.value.wishlistBoards.none { it.id == boardId }) {
					showBoardError(WishlistManager.BoardOperation.FETCH)
					return
				}

				val route = WishlistBoardProductsRoute.BoardProductsRoute(boardId)
				// Pending deletions finish before the page type changes. The view event below is
				// sent without waiting for them.
				viewModelScope.launch {
					forcePendingDeletions()
					_viewModelState.update { it.copy(selectedPageType = route, showSnackBar = false) }
				}
				handleNavigation(route)
			}

			is WishlistEvent.ShowDeleteBoardAlert -> {
				_viewModelState.update {
					it.copy(
                        showDeleteBoardAlert = wishlistEvent.show,
                    )
				}
			}

			is WishlistEvent.SetWishlistPageType -> {
				// Cancels the pending added-to-bag message and forces pending deletions in the
				// background, while the page and the hidden snackbar are set at once.
				val page = wishlistEvent.page
				addToBagJob?.cancel()
				viewModelScope.launch {
					forcePendingDeletions()
				}
				_viewModelState.update {
					it.copy(
						selectedPageType = page,
						showSnackBar = false,
					)
				}
				handleNavigation(page)
			}

			is WishlistEvent.SetWishlistTab -> {
				// Same as a page change, but the tab view event follows instead.
				val tab = wishlistEvent.tab
				addToBagJob?.cancel()
				viewModelScope.launch {
					forcePendingDeletions()
				}
				_viewModelState.update {
					it.copy(
						selectedTab = tab,
						showSnackBar = false,
					)
				}
				emitTabEvent(tab)
			}

			is WishlistEvent.StockNotificationPermissionsCTAClicked -> {
				val wishlistUIProduct = wishlistEvent.wishlistUIProduct

				// Without permission the product is kept, so processPendingSettingsRequest can add
				// the notification later. The callback given to handlePushPermissions adds it
				// directly.
				if (!LantaTecManager.getPushPermissionsGranted()) {
					pendingPushProduct = wishlistUIProduct
				}

				LantaTecManager.handlePushPermissions {
					addProductToBag(
						wishlistUIProduct,
						isNotifyMeTapped = true,
					)
				}
			}

			is WishlistEvent.DeleteProduct -> {
				// Ignored while a row add-to-bag runs. Otherwise older pending deletions are
				// forced, and this one is scheduled with its own undo window.
				if (!addingToBag) {
					viewModelScope.launch {
						forcePendingDeletions()
					}
					scheduleProductDeletion(wishlistEvent.wishlistUIProduct, null)
				}
			}

			is WishlistEvent.SetSelectorPage -> {
				// Clears the selected variant, which also recomputes the CTA for no variant, then
				// moves the sheet to the requested page, or COLOUR when none is given.
				setSelectedVariant(null)
				val entryEnum = wishlistEvent.page
				viewModelScope.launch {
					setVariantBottomSheetSelectedPage(entryEnum ?: EntryEnum.COLOUR)
				}
			}
		}
	}

	fun processPendingSettingsRequest() {
		// Acts only once permission is granted. addProductToBag then clears the pending product,
		// so the request runs once.
		val pendingProduct = if (LantaTecManager.getPushPermissionsGranted()) pendingPushProduct else null

		pendingProduct?.let {
			addProductToBag(it, isNotifyMeTapped = true)
		}
	}

	/**
	 * Toasts from this class and from the base view model go out as one-off events.
	 */
	override fun showToast(message: String) {
		actionsChannel.trySend(WishlistUiEvent.ShowToast(message))
	}

	/**
	 * The base view model's spinner maps onto isLoading.
	 */
	override fun toggleSpinner(enabled: Boolean) {
		_viewModelState.update { it.copy(isLoading = enabled) }
	}

	/**
	 * If the new sheet type equals the current one, nothing changes. Null falls into the last
	 * branch, which closes the sheet by resetting its fields.
	 */
	fun updateBottomSheetState(bottomSheetType: BottomSheetCallback?) {
		if (bottomSheetType == _viewModelState.value.bottomSheetType) return

		viewModelScope.launch {
			_viewModelState.update {
				when (bottomSheetType) {
					is WishlistProductBottomSheetCallback -> {
						// A single variant type opens the sheet on its own entry page; any other
						// type starts on COLOUR.
						val entryEnum: EntryEnum =
							when (val type = bottomSheetType.wishlistVariantsType) {
								is SheetType.SingleVariantType -> type.singleVariantType
								else -> EntryEnum.COLOUR
							}
						val lantaTec = LantaTecManager.fetchLantaTec()
						val product =
							lantaTec.firstOrNull {
								it.partNumber == bottomSheetType.wishlistUIProduct.product.partNumber
							}
						// The skus of this product that already have LantaTec notifications, or
						// none.
						val notifiedVariants = product?.skus?.toSet() ?: setOf()

						// No variant is chosen yet, so the CTA comes from the entry page:
						// CAN_SELECT_SIZE, CAN_SELECT_COLOUR, or DISABLED for other pages.
						val result = getBottomSheetCTAStatus(null, entryEnum)
						it.copy(
							bottomSheetCTAStatus = result,
							bottomSheetType = bottomSheetType,
							bottomSheetVariantType = entryEnum,
							notifiedSkus = notifiedVariants,
							selectedColour = null,
							selectedVariant = null,
						)
					}

					is WishlistLantaTecBottomSheetCallback -> {
						// This branch keeps the selected colour and variant, unlike the other
						// sheets, and opens on the stock notification permissions page.
						it.copy(
							bottomSheetCTAStatus = NotificationUpdate.DISABLED,
							bottomSheetPage = BottomSheetPage.STOCK_NOTIFICATION_PERMISSIONS,
							bottomSheetType = bottomSheetType,
							bottomSheetVariantType = EntryEnum.COLOUR,
							notifiedSkus = setOf(),
						)
					}

					else -> {
						it.copy(
							bottomSheetCTAStatus = NotificationUpdate.DISABLED,
							bottomSheetPage = BottomSheetPage.VARIANT_SELECTION,
							bottomSheetType = bottomSheetType,
							bottomSheetVariantType = EntryEnum.COLOUR,
							notifiedSkus = setOf(),
							selectedColour = null,
							selectedVariant = null,
						)
					}
				}
			}
		}
	}

	/**
	 * Each call forces a fresh load and checks login again. Only the first call, or one made after
	 * the collector has stopped, starts collecting boards, and that collector keeps the
	 * initialBoardId it was started with.
	 */
	fun init(initialBoardId: String?) {
		loadWishlist(forceRefresh = true)

		// When login has never been checked (loginLastChecked is 0), stored credentials decide;
		// otherwise the client's last known login state does.
		val isUserLoggedIn =
			CredentialsStore.hasCredentials().takeIf { AccountRestClient.loginLastChecked == 0L }
				?: AccountRestClient.userLoggedIn

		if (isUserLoggedIn) {
			_viewModelState.update { it.copy(isLoggedIn = true) }
		} else if (!loginDismissed) {
			addToBagJob?.cancel()
			_viewModelState.update {
				it.copy(
                    showSnackBar = true,
                    snackBarType = WishlistAction.Sync,
                )
			}
		}

		if (initJob?.isActive == true) return

		initJob = viewModelScope.launch {
			// The boards (and their loading flag) come from the manager; board calls that fail are
			// reported by the calls below.
			WishlistManager.boardsFlow.collect { boardInfo ->
				boardsCollector(boardInfo, initialBoardId)
			}
		}
	}

	private fun setLoadingBoards(isLoading: Boolean) = _viewModelState.update { it.copy(isBoardLoading = isLoading) }

	fun loadWishlist(forceRefresh: Boolean) {
		// A forced refresh drops any running load, restarts at page one and asks the manager for
		// fresh boards.
		if (forceRefresh) {
			loadJob?.cancel()
			paginationKey = ""
			WishlistManager.refreshBoards()
		}

		// A load starts only when no load job is active and the key is not null. An empty key means
		// the first page, and null means there are no more pages.
		paginationKey?.takeIf {
			loadJob?.isActive != true
		}?.let { pagination ->
			setWishlistLoading(pagination.isEmpty())
			loadJob =
				viewModelScope.launch {
					getWishlistJob(pagination)
				}
		}
	}

	private suspend fun createBoard(boardName: String) {
		setLoadingBoards(true)
		// On success the manager fetches the boards again, and boardsCollector shows them.
		if (WishlistManager.addWishlistBoard(boardName) is WishlistManager.AddToBoardResult.WishlistBoardFailure) {
			// Only a failure ends the loading flag here; on success, the next boards emission
			// carries its own flag.
			showBoardError(WishlistManager.BoardOperation.CREATE)
			setLoadingBoards(false)
		}
	}

	private suspend fun renameBoard(boardId: String, boardName: String) {
		setLoadingBoards(true)
		if (WishlistManager.renameWishlistBoard(boardId, boardName) is WishlistManager.AddToBoardResult.WishlistBoardFailure) {
			showBoardError(WishlistManager.BoardOperation.RENAME)
			setLoadingBoards(false)
		}
	}

	// Delete errors show nothing; only the loading indicator ends.
	private suspend fun deleteBoard(boardId: String) {
		setLoadingBoards(true)
		if (WishlistManager.deleteWishlistBoard(boardId) is WishlistManager.AddToBoardResult.WishlistBoardFailure) {
			setLoadingBoards(false)
		}
	}

	/**
	 * Fetches the board's next page from its pagination key and adds it to the board; the key the
	 * server gives back (none on the last page) becomes the board's key.
	 */
	private suspend fun fetchBoardProducts(board: WishlistUiBoard, viewModel: WishlistViewModel) {
		val response = WishlistManager.remoteService.fetchWishlistBoardProducts(board.id, board.paginationKey.orEmpty())
		// Any non-success response, or a success without data, counts as a failure.
		val data = (response as? SyncResponse.Success)?.response?.data
		if (data == null) {
			viewModel.showBoardError(WishlistManager.BoardOperation.FETCH)
		} else {
			val uiProducts = viewModel.mapToUIProducts(
				WishlistManager.getWishlistFromResponseProducts(data.products),
				WishlistRoute.WishlistBoardDetailRoute(board.id)
			)
			// An empty last key becomes null, so later LoadWishlistBoardProducts events stop
			// fetching this board.
			val nextKey = data.parent?.wishlist?.wishlistItems?.pagination?.lastKey?.takeUnless { it.isEmpty() }
			viewModel._viewModelState.update { state ->
				state.copy(
					wishlistBoards = state.wishlistBoards.map {
						if (it.id == board.id) it.copy(uiProducts = it.uiProducts + uiProducts, paginationKey = nextKey) else it
					}
				)
			}
		}
		// Removed on both paths, so a failed fetch can be tried again.
		viewModel.loadWishlistBoardProductsJobMapping.remove(board.id)
	}

	companion object {
		/**
		 * Merges each product's impression map into lists per key. Example: two products giving a
		 * to 1 and a to 2 become a to [1, 2]. The callback runs, and the given set is cleared,
		 * only when something was collected.
		 */
		private fun trackImpressions(
			impressions: MutableSet<WishlistUIProduct>,
			isBoard: Boolean = false,
			onProductsReady: (Map<String, List<String>>) -> Unit,
		) {
			val result = mutableMapOf<String, MutableList<String>>()

			impressions.forEach { item ->
				WishlistManager.toImpressionMap(item.product, isBoard)
					.forEach { (key, value) ->
						if (result[key] == null) {
							result[key] = mutableListOf(value)
						} else {
							result[key]?.add(value)
						}
					}
			}

			if (result.isNotEmpty()) {
				onProductsReady.invoke(result)
				impressions.clear()
			}
		}

		/**
		 * Builds a factory that creates the view model and sets the login view type on it right
		 * after construction.
		 */
		fun createWishlistViewModelFactory(
			context: Any?,
			formsRepository: RestFormsRepository,
			validateEmailUseCase: ValidateEmailUseCase,
			productDetailsRestClient: ProductDetailsRestApi,
			viewType: LoginViewType,
		): ViewModelProvider.Factory {
			val builder = InitializerViewModelFactoryBuilder()
			builder.addInitializer(WishlistViewModel::class) {
				WishlistViewModel(
					context = context,
					productDetailsRestClient = productDetailsRestClient,
					validateEmailUseCase = validateEmailUseCase,
					formsRepository = formsRepository,
				).also { it.setViewType(viewType) }
			}
			return builder.build()
		}
	}
}
