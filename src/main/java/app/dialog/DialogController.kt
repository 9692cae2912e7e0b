package app.dialog

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import views.composable.Alert

/**
 * Builder for the app's alerts. The same configuration is shown either as a view dialog (show) or
 * as a composable (showCompose / showComposeSpecial); the setters return the controller so calls
 * chain. Blank button texts hide their button.
 */
class DialogController(private val context: Context?) {

    class DialogConfig(val type: DialogType = DialogType.DEFAULT) {
        enum class DialogType { DEFAULT, SPECIAL }
    }

    /** The visible alert, as the composable renders it. */
    sealed class DialogState {
        data class Alert(
            val title: String,
            val largeTitle: Boolean,
            val message: String,
            val positiveButtonText: String,
            val negativeButtonText: String,
            val neutralButtonText: String,
            val dismissible: Boolean,
            val items: List<String>,
            val selectedIndex: Int,
        ) : DialogState()
    }

    /** One row of the list body. */
    sealed class Entry {
        data class Item(val index: Int, val text: String, val selected: Boolean) : Entry()
    }

    var title: String = ""
    var largeTitle: Boolean = false
    var message: String = ""
    var positiveButtonText: String = ""
    var negativeButtonText: String = ""
    var neutralButtonText: String = ""
    var onPositive: (() -> Unit)? = null
    var onNegative: (() -> Unit)? = null
    var onNeutral: (() -> Unit)? = null
    var canCancel: Boolean = true
    var onCancel: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    var items: List<String> = emptyList()
    var selectedIndex: Int = -1

    /** Called with the tapped row of the list body. */
    @JvmField
    var onItemClick: ((Int) -> Unit)? = null

    /** Called after a list selection has been handled. */
    @JvmField
    var onSelectionComplete: (() -> Unit)? = null

    /** Called by the single dialog button before the dialog closes. */
    @JvmField
    var onButtonClick: (() -> Unit)? = null

    /** Picker dialogs: called with the selected position when confirmed. */
    @JvmField
    var onSelected: ((Int) -> Unit)? = null

    /** Picker dialogs: called when confirmed. */
    @JvmField
    var onConfirm: (() -> Unit)? = null

    /** Whether confirming closes the dialog. */
    @JvmField
    var dismissOnConfirm: Boolean = true

    fun setTitle(title: String?): DialogController = apply { this.title = title.orEmpty() }

    fun setLargeTitle(): DialogController = apply { largeTitle = true }

    fun setMessage(message: String?): DialogController = apply { this.message = message.orEmpty() }

    fun setPositiveButton(text: String?, onTapped: (() -> Unit)? = null): DialogController = apply {
        positiveButtonText = text.orEmpty()
        onPositive = onTapped
    }

    /** Same as setPositiveButton, for callers written against DialogInterface.OnClickListener. */
    fun setPositiveButton(text: String?, onTapped: (android.content.DialogInterface?, Int) -> Unit): DialogController =
        setPositiveButton(text) { onTapped(null, AlertDialog.BUTTON_POSITIVE) }

    fun setNegativeButton(text: String?, onTapped: (() -> Unit)? = null): DialogController = apply {
        negativeButtonText = text.orEmpty()
        onNegative = onTapped
    }

    fun setNeutralButton(text: String?, onTapped: (() -> Unit)? = null): DialogController = apply {
        neutralButtonText = text.orEmpty()
        onNeutral = onTapped
    }

    fun setCanCancel(canCancel: Boolean): DialogController = apply { this.canCancel = canCancel }

    fun setOnCancelListener(listener: () -> Unit): DialogController = apply { onCancel = listener }

    fun setOnDismissListener(listener: () -> Unit): DialogController = apply { onDismiss = listener }

    /** A list body; tapping a row calls onItemClick with its index and closes the dialog. */
    fun setListItems(
        items: List<String>,
        selectedIndex: Int = -1,
        onItemClick: (Int) -> Unit,
    ): DialogController = apply {
        this.items = items
        this.selectedIndex = selectedIndex
        this.onItemClick = onItemClick
    }

    val state: DialogState.Alert
        get() = DialogState.Alert(
            title, largeTitle, message, positiveButtonText, negativeButtonText, neutralButtonText,
            canCancel, items, selectedIndex,
        )

    /**
     * Shows the view dialog. Nothing is shown without a context or for a finishing activity.
     */
    fun show(): AlertDialog? {
        val context = context ?: return null
        if (context is Activity && context.isFinishing) return null

        val builder = AlertDialog.Builder(context)
            .setCancelable(canCancel)
            .setOnCancelListener(DialogCancelListener { onCancel?.invoke() })
            .setOnDismissListener(DialogDismissListener { onDismiss?.invoke() })
        if (title.isNotBlank()) builder.setTitle(title)
        if (items.isNotEmpty()) {
            builder.setSingleChoiceItems(items.toTypedArray(), selectedIndex) { dialog, which ->
                onItemClick?.invoke(which)
                onSelectionComplete?.invoke()
                dialog.dismiss()
            }
        } else if (message.isNotBlank()) {
            builder.setMessage(message)
        }
        if (positiveButtonText.isNotBlank()) builder.setPositiveButton(positiveButtonText) { _, _ -> onPositive?.invoke() }
        if (negativeButtonText.isNotBlank()) builder.setNegativeButton(negativeButtonText) { _, _ -> onNegative?.invoke() }
        if (neutralButtonText.isNotBlank()) builder.setNeutralButton(neutralButtonText) { _, _ -> onNeutral?.invoke() }
        return builder.show()
    }

    /** Shows the alert with the default button row. */
    @Composable
    fun showCompose() {
        ShowAlert(DialogConfig.DialogType.DEFAULT)
    }

    /** Shows the alert with the stacked special buttons. */
    @Composable
    fun showComposeSpecial() {
        ShowAlert(DialogConfig.DialogType.SPECIAL)
    }

    @Composable
    private fun ShowAlert(type: DialogConfig.DialogType) {
        Alert(
            type = type,
            title = title,
            largeTitle = largeTitle,
            message = message,
            positiveButtonText = positiveButtonText,
            negativeButtonText = negativeButtonText,
            neutralButtonText = neutralButtonText,
            dismissible = canCancel,
            items = items,
            selectedIndex = selectedIndex,
            onItemSelected = onItemClick?.let { click ->
                { index: Int ->
                    click(index)
                    onSelectionComplete?.invoke()
                    onDismiss?.invoke()
                }
            },
            onPositive = onPositive,
            onNegative = onNegative,
            onNeutral = onNeutral,
            onCancel = onCancel,
            onDismissRequest = onDismiss,
        )
    }

    /** One list row; tapping it selects the row. */
    @Composable
    fun Content(item: Entry.Item) {
        Text(
            text = item.text,
            modifier = androidx.compose.ui.Modifier.clickable { onItemClick?.invoke(item.index) },
        )
    }
}
