/*
 * Shows a dialog that fetches available box appointment dates from the server, lists them in a
 * spinner and posts the chosen date to reserve one. Both requests go through the Volley singleton.
 * While either request is in flight the progress bar replaces the reserve button, and a network
 * error opens an OK dialog built from string resources. A spinner selection is written into
 * selecteDateStr, which the reserve button sends, and a successful reservation moves the
 * ViewSwitcher to its next child.
 */
package hussein.apps.talabaty.boxappointment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.google.gson.GsonBuilder;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BoxAppointmentDialog extends DialogFragment implements AdapterView.OnItemSelectedListener {
    TextView btnReserve, tvFirstName, btnDismiss;
    Spinner spinnerDates;
    ProgressBar progressAppointment;
    ViewSwitcher mViewSwitcher;
    /**
     * Holds the dates parsed from the server. The spinner adapter is built on this same list, so a
     * spinner position indexes it directly.
     */
    ArrayList<String> boxDatePojos = new ArrayList<>();
    /**
     * Stays empty until the spinner reports a selection, so tapping reserve before then posts an
     * empty date.
     */
    String selecteDateStr = "";

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Clears the window background so that only the inflated layout's own drawing shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return inflater.inflate(R.layout.fragment_box_appointment, container, false);
    }


    private void initViews(View view) {
        spinnerDates = view.findViewById(R.id.spinnerDates);
        btnReserve = view.findViewById(R.id.btnReserve);
        tvFirstName = view.findViewById(R.id.tvFirstName);
        btnDismiss = view.findViewById(R.id.btnDismiss);
        mViewSwitcher = view.findViewById(R.id.mViewSwitcher);
        progressAppointment = view.findViewById(R.id.progressAppointment);
        // append keeps the layout's existing text and adds the session's first name after a space.
        tvFirstName.append(" " + GaldaLorApp.getInstance().getSession().getFirstName());
        btnDismiss.setOnClickListener(view1 -> {
            dismiss();
        });
        btnReserve.setOnClickListener(view1 -> {
            reserveAnAppointments(selecteDateStr);
        });

        // The listener is attached before any dates load, and onItemSelected guards against the
        // list still being empty.
        spinnerDates.setOnItemSelectedListener(this);
        getBoxDatesAppointments();
    }

    public void getBoxDatesAppointments() {
        // The reserve button is gone while loading, so it cannot be tapped before the dates
        // request finishes.
        showHideProgress(true);
        String url = URls.BASE_URL + URls.BOX_DATES_APPONTMENTS;
        Log.w("url", url);
        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.GET, url, response -> {
            showHideProgress(false);
            Log.w("response", response);
            onGetBoxDatesAppointmentsSuccess(response);
        }, error -> {
            Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off,
                    VolleySingleton.errorMessageStringResource(error, R.string.title_network_error,
                            R.string.title_server_error),
                    VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection,
                            R.string.server_error));
            showHideProgress(false);
        });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Swaps the progress bar and the reserve button so that exactly one of them is visible at a
     * time.
     */
    private void showHideProgress(boolean state) {
        if (state) {
            progressAppointment.setVisibility(View.VISIBLE);
            btnReserve.setVisibility(View.GONE);
        } else {
            progressAppointment.setVisibility(View.GONE);
            btnReserve.setVisibility(View.VISIBLE);
        }
    }

    private void onGetBoxDatesAppointmentsSuccess(String response) {
        if (response != null) {
            // Gson skips final, transient and static fields of the response class and keeps nulls.
            // The status flag then decides between filling the spinner and showing a toast.
            BoxAppointmentesponse mResponse =
                    new GsonBuilder()
                            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                            .serializeNulls()
                            .create()
                            .fromJson(response, BoxAppointmentesponse.class);
            if (mResponse.isStatus()) {
                boxDatePojos.clear();
                // Replaces any earlier dates instead of adding to them, so a second fetch does not
                // duplicate entries.
                boxDatePojos.addAll(mResponse.getData());
                // The dialog may be dismissed by the time the dates come back.
                if (getActivity() == null)
                    return;
                DatesSpinnerAdapter spinnerAdapter = new DatesSpinnerAdapter(requireContext(), boxDatePojos);
                spinnerDates.setAdapter(spinnerAdapter);
            } else {
                // Skips the toast when the host activity is gone or finishing, because there is no
                // screen to show it on.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.error_has_been_occurred), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void reserveAnAppointments(String date) {
        showHideProgress(true);
        Log.e("selectedDate", date);
        String url = URls.BASE_URL + URls.RESERVE_BOX_APPOINTMENT;
        Log.w("url", url);
        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.POST, url, response -> {
            showHideProgress(false);
            Log.w("response", response);
            onGetBoxReserveSuccess(response);
        }, error -> {
            Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off,
                    VolleySingleton.errorMessageStringResource(error, R.string.title_network_error,
                            R.string.title_server_error),
                    VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection,
                            R.string.server_error));
            showHideProgress(false);
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Sends the date as a form field named date in the POST body.
                params.put("date", date);
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    private void onGetBoxReserveSuccess(String response) {
        if (response != null) {
            ReserveAppointmentesponse mResponse =
                    new GsonBuilder()
                            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                            .serializeNulls()
                            .create()
                            .fromJson(response, ReserveAppointmentesponse.class);
            if (mResponse.isStatus()) {
                // On success the switcher moves from its current child to the next one. On failure
                // the form stays in place and a toast is shown.
                mViewSwitcher.showNext();
            } else {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.error_has_been_occurred), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen is turned on only by a true fullScreen argument; with no arguments, or with
        // false, the default dialog style stays.
        boolean fullScreen = getArguments() != null && getArguments().getBoolean("fullScreen");
        if (fullScreen)
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Ignores selections while no dates have loaded. Otherwise position i maps to the same
        // index in boxDatePojos, because the adapter shows that list.
        if (boxDatePojos == null || boxDatePojos.size() <= 0)
            return;
        selecteDateStr = boxDatePojos.get(i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
