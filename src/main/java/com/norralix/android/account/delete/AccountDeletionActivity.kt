/*
 * Builds the account deletion screen from strings returned by NNSettingsString, then lets the user
 * request deletion through a confirmation dialog. onCreate inflates the layout, pads the delete
 * button for the system bars, and fills in the icon, text and title. It then sets the button state
 * from the "account_delete_requested" preference. When no request is recorded, tapping the button
 * opens showDeleteConfirmation, whose positive button calls the presenter's deleteAccount.
 */
package com.norralix.android.account.delete

import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.norralix.android.R
import com.norralix.android.base.TelnoRa
import databinding.AccountDeletionActivityBinding
import dialog.DialogBuilder
import app.util2.drawable
import app.util2.gone
import prefs.Prefs
import presentation.AccountDeletionPresenter
import settings.NNSettingsString
import text.StyledText
import app.session.getTypeface
/**
 * Account deletion
 */
class AccountDeletionActivity : TelnoRa<AccountDeletionPresenter>() {

    /**
     * The layout is inflated on first access, which happens in onCreate, so no views are built
     * while the activity is constructed.
     */
    private val binding by lazy {
        AccountDeletionActivityBinding.inflate(layoutInflater)
    }

    override fun createPresenter() = AccountDeletionPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.deleteBtn) { view, insets ->
            view.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            // The insets are returned unconsumed, so other views still receive them.
            insets
        }

        // Account deletion icon
        binding.icon.setImageDrawable(drawable(this, R.drawable.icn_account_delete))

        // Account deletion email and text
        StyledText.fromSetting("AccountDeletionText")
            .with("{ACCOUNT_DELETION_EMAIL}", NNSettingsString("AccountDeletionEmailAddress"))
            .typeface(getTypeface(this, 0, 1))
            .into(binding.accountDeletionText)

        // Account deletion title
        NNSettingsString("AccountDeletionTitle").takeIf { it.isNotEmpty() }?.let {
            binding.accountDeletionTitle.text = it
        } ?: run {
            // An empty title hides the view instead of leaving a blank line.
            binding.accountDeletionTitle.gone()
        }

        // Update button appropriately
        if (Prefs.getBoolean("account_delete_requested", false)) {
            binding.deleteBtn.text = NNSettingsString("AccountDeletionConfirmedMessage")
            // Once a request is recorded, the button gets no click listener, so another request
            // cannot be started from here.
            binding.deleteBtn.disable()
        } else {
            binding.deleteBtn.text = NNSettingsString("AccountDeletionButtonText")
            binding.deleteBtn.setOnClickListener { showDeleteConfirmation(this) }
        }
    }

    companion object {

        /**
         * The companion object has no activity instance, so the activity is passed in to reach its
         * presenter and to serve as the dialog context.
         */
        fun showDeleteConfirmation(activity: AccountDeletionActivity) {
            with(activity) {
                DialogBuilder(this).setTitle(NNSettingsString("AccountDeletionAlertTitle"))
                    .setMessage(NNSettingsString("AccountDeletionAlertMessage"))
                    .setPositiveButton(NNSettingsString("AccountDeletionAlertPositiveButton")) { _, _ ->
                        presenter.deleteAccount()
                    }
                    .setNegativeButton(NNSettingsString("AccountDeletionAlertNegativeButton"))
                    .show()
            }
        }

    }

}
