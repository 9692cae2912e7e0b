/*
 * Shows a date picker dialog for a form row and hands the chosen date back through a callback. The
 * factory fills the row, current value, fallback start date and callback before the dialog is
 * built. onCreateDialog inflates the picker, sets its starting date, then applies the row's
 * minimum and maximum dates. Pressing OK builds the date string and passes it to the callback;
 * Cancel only dismisses.
 */
package com.cyrolor.framework.nnforms.form

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.norralix.android.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.util2.then

open class FormsDateAlertDialog : DialogFragment() {

    companion object {
        /**
         * Builds the dialog and stores its inputs in the public fields that onCreateDialog later
         * reads.
         */
        fun createInstance(row: FormRow, formValue: String?, startDate: Date?, callback: (String, String) -> Unit?): FormsDateAlertDialog {
            val res = FormsDateAlertDialog()
            res.row = row
            res.customStartDate = startDate
            res.formValue = formValue
            res.callback = callback
            return res
        }
    }

    var row: FormRow? = null
    /**
     * Called with the day/month/year string first and the row's display-formatted string second.
     */
    var callback: ((String, String) -> Unit?)? = null
    var formValue: String? = null
    /**
     * Used as the start date only when formValue is null.
     */
    var customStartDate: Date? = null

    private var datePicker: DatePicker? = null

    open fun getCallbackValue(datePicker: DatePicker) {
        // The picker's month is zero-based, so 1 is added and nothing is zero-padded: day 5, month
        // index 2, year 2024 gives "5/3/2024".
        val reorderedDate = "${datePicker.dayOfMonth}/${datePicker.month + 1}/${datePicker.year}"

        // Without a display format, both callback arguments are the same string.
        val callbackValue = if (!row?.dateFormatDisplay.isNullOrEmpty()) {
            val originalDate = SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).parse(reorderedDate)
            row?.dateFormatDisplay?.let { displayFormat -> SimpleDateFormat(displayFormat, Locale.ROOT).format(originalDate) }
        } else {
            reorderedDate
        }

        callbackValue?.let { callback?.invoke(reorderedDate, it) }
    }

    /**
     * A non-null formValue that fails to parse as dd/MM/yyyy leaves the picker at its inflated
     * date; customStartDate and today are tried only when formValue is null.
     */
    open fun getStartDateIfAvailable() {

        if (formValue != null) {
            formValue?.let { startDate ->
                getValidationDateAsDate(startDate)?.let {
                    updatePickerWithDate(it, true)
                    return
                }
            }
        } else {
            customStartDate?.let { startDate ->
                updatePickerWithDate(startDate, true)
                return
            }

            val cal = Calendar.getInstance()
            val year = cal.get(Calendar.YEAR)
            val month = cal.get(Calendar.MONTH)
            val day = cal.get(Calendar.DAY_OF_MONTH)
            datePicker?.updateDate(year, month, day)
        }
    }

    open fun getValidationDateAsDate(date: String): Date? {
        return try {
            SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).parse(date)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Gives epoch milliseconds, the unit DatePicker.minDate and maxDate take.
     */
    open fun getValidationDateAsLong(date: String): Long? {
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ROOT)
        return try {
            sdf.parse(date)?.let { it.time }
        } catch (e: ParseException) {
            null
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val inflater = layoutInflater
        datePicker = inflater.inflate(R.layout.dialog_date_picker, null) as DatePicker
        // Must run after datePicker is assigned, because the date updates go through that field.
        getStartDateIfAvailable()
        // Stops the picker's child views from taking focus.
        datePicker?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS


        // A bound that is missing or fails to parse is left unset.
        row?.validation?.minimumDate?.let {
            getValidationDateAsLong(it)
        }?.let {
            datePicker?.minDate = it
        }

        row?.validation?.maximumDate?.let {
            getValidationDateAsLong(it)
        }?.let {
            datePicker?.maxDate = it
        }

        return AlertDialog.Builder(activity)
            .setView(datePicker)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                datePicker?.let {
                    // The callback runs only from OK, never from Cancel.
                    getCallbackValue(it)
                }
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    open fun updatePickerWithDate(date: Date, formValue: Boolean) {
        // Each part is read by formatting the date, so 5 March 2024 yields 2024, 3 and 5.
        val year = SimpleDateFormat("yyyy", Locale.ROOT).format(date).toInt()
        val monthOfYear = SimpleDateFormat("MM", Locale.ROOT).format(date).toInt()
        val day = SimpleDateFormat("dd", Locale.ROOT).format(date).toInt()
        // DatePicker expects a zero-based month
        val month = formValue.then { monthOfYear - 1 } ?: monthOfYear
        datePicker?.updateDate(year, month, day)
    }
}
