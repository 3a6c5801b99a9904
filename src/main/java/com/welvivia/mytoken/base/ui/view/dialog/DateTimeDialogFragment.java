package com.welvivia.mytoken.base.ui.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.welvivia.mytoken.R;

import java.util.Calendar;

/**
 * Picks a day and a time of day, up to now; times go in and out in seconds.
 */
public class DateTimeDialogFragment extends DialogFragment {
    public interface OnDateSelected {
        void onSelected(long seconds);
    }

    private long dateTime = System.currentTimeMillis() / 1000;
    private OnDateSelected onDateSelected;

    public void setDateTime(long seconds) {
        dateTime = seconds;
    }

    public void setOnDateSelected(OnDateSelected onDateSelected) {
        this.onDateSelected = onDateSelected;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTime * 1000);
        DatePicker datePicker = new DatePicker(getActivity());
        datePicker.setMaxDate(System.currentTimeMillis());
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        TimePicker timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(true);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getHour(), timePicker.getMinute(), 0);
                    long seconds = Math.min(picked.getTimeInMillis(), System.currentTimeMillis()) / 1000;
                    if (onDateSelected != null) {
                        onDateSelected.onSelected(seconds);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
