/*
 * Bottom sheet that lets the user pick a birth date on a wheel picker. The picker starts at the
 * date passed in the arguments, or at 1/1/1995 when that date is empty. Tapping OK sends the
 * chosen date back as a day-month-year string to the target fragment, then closes the sheet.
 */
package hussein.apps.talabaty.Dialog.profiles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import hussein.apps.talabaty.R;

public class ChooseBirthDateDialog extends BottomSheetDialogFragment {

    @BindView(R.id.datePicker)
    WheelDatePicker birthDatePicker;
    /**
     * Holds the "selected_birthday" argument exactly as given; the date sent back is read from the
     * picker, not from this field.
     */
    private String selectedBirthDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_birthdate_dialog, container, false);
        ButterKnife.bind(this, view);
        // The picker is styled before getExtraBundle selects its date, and both need binding to
        // have filled birthDatePicker first.
        setupDatePicker();
        getExtraBundle();
        return view;
    }

    private void getExtraBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedBirthDate = bundle.getString("selected_birthday", "");
            if (TextUtils.isEmpty(selectedBirthDate)) {
                // An absent or empty "selected_birthday" selects day 1, month 1, year 1995; with
                // no arguments at all the picker keeps its own default.
                setupDefaultDate(1, 1, 1995);
            } else {
                // Expects the day-month-year order that getFormattedBirthDate writes: "5-12-1990"
                // splits into day 5, month 12, year 1990.
                String[] birthdate = selectedBirthDate.split("-");
                setupDefaultDate(Integer.parseInt(birthdate[0]), Integer.parseInt(birthdate[1]), Integer.parseInt(birthdate[2]));
            }
        }
    }

    private void setupDatePicker() {
        birthDatePicker.setCurved(true);
        birthDatePicker.setAtmospheric(true);
        birthDatePicker.setVisibleItemCount(3);
        birthDatePicker.getTextViewDay().setVisibility(View.INVISIBLE);
        birthDatePicker.getTextViewMonth().setVisibility(View.INVISIBLE);
        birthDatePicker.getTextViewYear().setVisibility(View.INVISIBLE);
    }

    private void setupDefaultDate(int day, int month, int year) {
        birthDatePicker.setSelectedDay(day);
        birthDatePicker.setSelectedMonth(month);
        birthDatePicker.setSelectedYear(year);
    }

    @OnClick(R.id.ok_text_view)
    void onViewClicked() {
        Intent intent = new Intent();
        intent.putExtra("birthdate", getFormattedBirthDate());
        // Without a target fragment the date is dropped and the sheet only closes.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
        dismiss();
    }

    private String getFormattedBirthDate() {
        // Joins the parts with "-" in day-month-year order, the same order getExtraBundle parses
        // back.
        return birthDatePicker.getCurrentDay() + "-" + birthDatePicker.getCurrentMonth() + "-" + birthDatePicker.getCurrentYear();
    }
}
