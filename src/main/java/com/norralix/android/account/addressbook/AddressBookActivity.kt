package com.norralix.android.account.addressbook

import addressbook.AddressBookListener
import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.norralix.android.ApiRequest
import com.norralix.android.R
import com.norralix.android.account.addressbook.model.Address
import com.norralix.android.account.addressbook.model.AddressBookEditResponse
import com.norralix.android.account.addressbook.model.AddressResponse
import com.norralix.android.account.addressbook.model.SavedAddress
import com.norralix.android.base.SFBridgeActivity
import databinding.ActivityAddressBookBinding
import dialog.AlertDialogBuilder
import app.util2.gone
import app.util2.hideKeyboard
import app.util2.show
import app.util2.then
import settings.NNSettingsString

/**
 * The Address Book feature Activity
 */
class AddressBookActivity : SFBridgeActivity(), AddressBookListener {

    private val binding by lazy { ActivityAddressBookBinding.inflate(layoutInflater) }
    private var adapter: AddressBookAdapter? = null
    internal var isEditing: Boolean = false
    /**
     * One callback instance is reused by every touch helper that setAddresses creates.
     */
    private val swipeCallback = SwipeCallback()
    private var touchHelper: ItemTouchHelper? = null

    private val displayList = arrayListOf<Address>()
    private var originalAddresses = listOf<Address>()

    // load the activity layout and the list of addresses when the activity starts
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        showSpinner()
        loadAddresses()
    }

    // when the back button is pressed, either close the add/edit address screen or close the activity
    override fun backPressed() {
        // Any attached fragment is treated as the add/edit form being open.
        val isEditFragment = supportFragmentManager.fragments.isNotEmpty()

        // if the edit/add address form is displayed, hide the form
        if (isEditFragment) {
            hideAddressForm()
            hideSpinner()
            hideSpinner()
            setToolbarTitle(NNSettingsString("AddressBookViewTitle"))
        }
        // else close the activity
        else super.backPressed()
    }

    /**
     * Called when the user clicks the "add address" button
     */
    override fun addAddressClicked() {
        // if for some reason this button is shown while editing an address, do nothing
        if (isEditing) return
        setToolbarTitle(NNSettingsString("AddressBookAddAddressTitle"))
        isEditing = true
        showSpinner()
        binding.fragmentContainer.show()
        // show the new address fragment
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, AddEditAddressFragment.newInstance(), "addressFragment").commitAllowingStateLoss()
    }

    /**
     * Request the list of addresses from the API
     */
    private fun loadAddresses() {
        ApiRequest(AddressResponse::class.java)
            .apiKey("APIAddressBook")
            .listener { onAddressesResult(it) }
            .errorListener { onAddressesError() }
            .go()
    }

    /****************************
     * Success Callbacks
     ****************************/

    /**
     * Response callback for the request to get addresses
     */
    private fun onAddressesResult(response: AddressResponse) {

        hideSpinner()

        // A blank or missing resultMessage means success. Otherwise an alert is shown and the
        // activity closes when it is dismissed.
        if (response.resultMessage.isNullOrBlank()) {
            // A null address list is treated as empty, so the screen shows no saved addresses
            // instead of failing.
            originalAddresses = response.addresses ?: listOf()
            setAddresses(response.addresses ?: listOf())

        } else {
            makeOkAlert(
                title = NNSettingsString("AlertTitleSorry"),
                message = NNSettingsString("RequestFailedAlertMessage"),
                onDissmiss = { finish() }
            )
        }
    }

    /**
     * Error callback for the request to get addresses
     */
    private fun onAddressesError() {
        hideSpinner()
        makeOkAlert(
            title = NNSettingsString("AlertTitleSorry"),
            message = NNSettingsString("RequestFailedAlertMessage"),
            onDissmiss = { finish() }
        )
    }

    /**
     * Callback for when the call to delete an address succeeds, reloads the address list
     */
    private fun onDeleteAddressSuccess() {
        // No hideSpinner here; the reload's result or error callback hides it.
        loadAddresses()
    }

    /**
     * Callback for when the call to delete an address fails
     */
    private fun onDeleteAddressError() {
        hideSpinner()
        showDeleteFailedAlert()
    }

    /**
     * Callback for when the call to save/update the address succeeds
     */
    private fun onSubmitAddressSuccess() {
        // Clears isEditing and removes the form before reloading, so the new list shows without
        // the form on top.
        hideAddressForm()
        loadAddresses()
    }

    /**
     * Callback for when the call to save/update the address fails
     */
    private fun onSubmitAddressError() {
        hideSpinner()
    }

    /****************************
     * Swipe Support
     ****************************/

    /**
     * The swipe support callback for when the user swipes one of the items in the list
     */
    inner class SwipeCallback : swipe.SwipeCallback(ItemTouchHelper.START or ItemTouchHelper.END) {

        override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Returning 0 turns off swiping for any holder that is not an address row.
            if (viewHolder !is AddressBookAdapter.ViewHolder) return 0              // don't swipe the "Add an Address" item
            return super.getSwipeDirs(recyclerView, viewHolder)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            super.onSwiped(viewHolder, direction)
            if (viewHolder !is AddressBookAdapter.ViewHolder) return

            // if this swipe was a delete swipe
            if (direction == ItemTouchHelper.START) {
                this@AddressBookActivity.showSpinner(false)
                // bindingAdapterPosition indexes displayList directly, because the adapter is
                // built over that same list.
                val addressId = displayList[viewHolder.bindingAdapterPosition].addressId
                // if the address id was valid, ask the api to delete the address with that id
                if (addressId != null) {
                    ApiRequest.init(Unit::class.java)
                        .apiKey("APIAddressBookRemove")
                        .replacement("{ADDRESSID}", addressId)
                        .listener { onDeleteAddressSuccess() }
                        .errorListener { onDeleteAddressError() }
                        .go()
                }
                // else show the failed alert
                else {
                    hideSpinner()
                    showDeleteFailedAlert()
                }
            }
            // if this was an edit swipe
            else if (direction == ItemTouchHelper.END) {
                this@AddressBookActivity.showSpinner()
                // if we aren't currently editing an address, load the selected address into the edit form
                if (!isEditing) {
                    setToolbarTitle(NNSettingsString("AddressBookEditAddressTitle"))
                    isEditing = true
                    val clickedAddress = displayList[viewHolder.bindingAdapterPosition]
                    // Indexes originalAddresses by the same position as displayList. Both are
                    // filled from the same response in onAddressesResult, so positions line up
                    // only while neither list is reordered separately.
                    val selectedOriginalAddress = originalAddresses[viewHolder.bindingAdapterPosition]
                    binding.fragmentContainer.show()
                    // Rebinds the swiped row so it slides back into place while the form is shown.
                    adapter?.notifyItemChanged(viewHolder.bindingAdapterPosition)
                    // Only the first two entries of addressLine are carried into the form; any
                    // further lines are dropped.
                    val savedAddress = SavedAddress("", selectedOriginalAddress.personTitle, selectedOriginalAddress.firstName, selectedOriginalAddress.lastName, selectedOriginalAddress.addressLine?.firstOrNull(), selectedOriginalAddress.addressLine?.getOrNull(1), "", selectedOriginalAddress.city, selectedOriginalAddress.postcode, selectedOriginalAddress.country, selectedOriginalAddress.mobilePhone1, selectedOriginalAddress.mobilePhone1Country)
                    val selectedAddress = AddressBookEditResponse(savedAddress)
                    supportFragmentManager.beginTransaction().replace(R.id.fragment_container, AddEditAddressFragment.newInstance(selectedAddress, clickedAddress.addressId), "addressFragment").commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Hide the address form and return to showing the address list
     */
    internal fun hideAddressForm() {
        isEditing = false
        // The tag must match the one used when the form is added, in addAddressClicked and the
        // edit swipe; otherwise the fragment is not found and stays attached.
        supportFragmentManager.findFragmentByTag("addressFragment")?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        binding.fragmentContainer.gone()
        setToolbarTitle(NNSettingsString("AddressBookViewTitle"))
    }

    /**
     * Set the addresses that should be shown in the list
     */
    internal fun setAddresses(addresses: List<Address>) {
        // displayList is the same list instance the adapter reads, so it is cleared and refilled
        // in place rather than replaced.
        val existingAddressList = displayList
        existingAddressList.clear()
        existingAddressList.addAll(addresses)
        // A fresh adapter and touch helper are attached on every call. Rebuilding the adapter
        // redraws every row, which closes any row left half-swiped.
        touchHelper?.attachToRecyclerView(null)
        touchHelper = ItemTouchHelper(swipeCallback)
        adapter = AddressBookAdapter(existingAddressList, this@AddressBookActivity)
        touchHelper?.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Shows an alert with a message that we failed to delete an address. Before the alert is shown,
     * the swipe is reset by resetting the current address list
     */
    internal fun showDeleteFailedAlert() {
        // go through and restore each existing address (without this, when one of the "swipe to delete"
        // gesturs fail, the swipe will be left with the swipe open, so this function is called to undo that
        // swipe)
        val addressListRestore = arrayListOf<Address>()
        // Copy first, because setAddresses clears displayList before refilling it; passing
        // displayList itself would leave the list empty.
        addressListRestore.addAll(displayList)
        setAddresses(addressListRestore)

        AlertDialogBuilder(this)
            .setTitle(NNSettingsString("AddressBookFailedToDeleteAlertTitle"))
            .setMessage(NNSettingsString("AddressBookFailedToDeleteAlertMessage"))
            .setPositiveButton(NNSettingsString("DialogDefaultConfirmationButton"))
            .show()
    }

    /**
     * Request the API to add a new address or, if [isEdit] is set, to update an existing one
     */
    fun submitAddress(isEdit: Boolean, subs: Map<String, String>) {
        hideKeyboard()
        showSpinner()
        val request = ApiRequest.init(Unit::class.java)
        // A null result falls back to the add endpoint key, so isEdit picks between editing and
        // adding.
        val apiKey = isEdit.then { "APIAddressBookEdit" }
        request.apiKey(apiKey ?: "APIAddressBookAdd")
            .replacements(subs)
            .listener { onSubmitAddressSuccess() }
            .errorListener { onSubmitAddressError() }
            .go()
    }
}
