/*
 * Shows a date picker inside an AlertDialog and reports the chosen date. setArguments must run
 * before the dialog is built. It fills year, month and dayOfMonth from the argument bundle, or
 * from today's date when no custom date is given, and onCreateDialog preselects those values.
 * Pressing OK passes the picker and its year, month and day to listener, while Cancel only closes
 * the dialog.
 */
package com.cyrolor.framework.nnforms.form;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.norralix.android.R;

import java.util.Calendar;

public class FormsDateDialog extends DialogFragment {
    /**
     * Must be assigned before OK is pressed. It receives the picker's values, with the month
     * zero-based as in Calendar.MONTH.
     */
    public FormsFragment.DateSetListener listener;
    public DatePicker datePicker;
    public int year;
    public int month;
    public int dayOfMonth;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_date_picker,null);

        // The cast requires the root view of R.layout.dialog_date_picker to be a DatePicker; any
        // other root throws ClassCastException here.
        datePicker = (DatePicker) mView;
        datePicker.updateDate(year,month,dayOfMonth);
        return new AlertDialog.Builder(getActivity())
                .setView(datePicker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    }
                }).setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // Only the presence of CUSTOM_DATE matters, not its value. A missing YEAR, MONTH or DAY
        // key then reads as 0.
        if(args.containsKey("CUSTOM_DATE")) {
            year = args.getInt("YEAR");
            month = args.getInt("MONTH");
            dayOfMonth = args.getInt("DAY");
        } else {
            year = Calendar.getInstance().get(Calendar.YEAR);
            month = Calendar.getInstance().get(Calendar.MONTH);
            dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        }
    }
}
