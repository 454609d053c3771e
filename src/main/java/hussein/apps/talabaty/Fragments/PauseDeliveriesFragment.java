/*
 * Lists the account's holidays and lets the user add one between two picked dates, or delete one
 * after confirming. getHolidays fetches the list and shows it through the ViewFlipper. The date
 * pickers fill startDate and endDate, which onAddClick requires in order before it posts them.
 * Adding and deleting share onChangeHolidays, which on success clears the picked dates, flags the
 * orders tab for a reload, logs the action and fetches the list again. A network failure on any
 * request shows the same error dialog.
 */
package hussein.apps.talabaty.Fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.Adapter.HolidaysAdapter;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.Holiday;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.AppConstants;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pause deliveries: the holidays of the account (no delivery between two dates), adding one with
 * a start and an end date picked from tomorrow on, and deleting one.
 */
public class PauseDeliveriesFragment extends Fragment implements HolidaysAdapter.ClickListener {

    // flipper children: 0 list, 1 loading, 2 empty, 3 error
    private static final int LIST = 0, LOADING = 1, EMPTY = 2, ERROR = 3;

    private ViewFlipper mViewFlipper;
    private TextView startDateTextView, endDateTextView;
    private HolidaysAdapter adapter;
    /**
     * Shared with the adapter, which reads it in place; its contents are replaced on every
     * successful fetch.
     */
    private final List<Holiday> holidays = new ArrayList<>();
    /**
     * Locale.ENGLISH keeps the digits in Latin form whatever the device locale, for both the
     * labels and the values sent in requests.
     */
    private final SimpleDateFormat requestFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Null until picked; both go back to null after a successful add or delete.
     */
    private Calendar startDate, endDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pause_deliveries, container, false);
        mViewFlipper = view.findViewById(R.id.mViewFlipper);
        startDateTextView = view.findViewById(R.id.startDateTextView);
        endDateTextView = view.findViewById(R.id.endDateTextView);
        RecyclerView holidaysRecyclerView = view.findViewById(R.id.recyclerView);
        holidaysRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HolidaysAdapter(getActivity(), holidays);
        adapter.setOnItemClickListener(this);
        holidaysRecyclerView.setAdapter(adapter);
        startDateTextView.setOnClickListener(v -> pickStartDate());
        endDateTextView.setOnClickListener(v -> pickEndDate());
        view.findViewById(R.id.btnConfirm).setOnClickListener(v -> onAddClick());
        view.findViewById(R.id.tryAgainButton).setOnClickListener(v -> getHolidays());
        // The list is fetched on every view creation.
        getHolidays();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null)
            ((HomeActivity) getActivity()).currentView = "pause_deliveries";
    }

    private void getHolidays() {
        // The loading child covers the list during every fetch, including the one after a change.
        mViewFlipper.setDisplayedChild(LOADING);
        CustomStringRequest request = new CustomStringRequest(Request.Method.GET, URls.BASE_URL + URls.HOLIDAYS_URL,
                response -> {
                    Log.w("holidays", response);
                    onGetHolidays(response);
                }, error -> {
            // A failed fetch shows the error child with its retry button, plus a dialog.
            mViewFlipper.setDisplayedChild(ERROR);
            showNetworkError(error);
        });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    private void onGetHolidays(String response) {
        // The reply may come after the fragment has left its activity; the Toast and the adapter
        // work are then skipped.
        if (getActivity() == null)
            return;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A false status shows the server's message and the error child; the list is left as
            // it was.
            if (!jsonObject.getBoolean("status")) {
                mViewFlipper.setDisplayedChild(ERROR);
                Toast.makeText(getActivity(), jsonObject.optString("message"), Toast.LENGTH_LONG).show();
                return;
            }
            // A missing data array throws JSONException and ends on the error child below.
            List<Holiday> list = new GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .serializeNulls().create()
                    .fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<Holiday>>() {
                    }.getType());
            // The list is cleared and refilled rather than reassigned, because the adapter holds
            // this same list.
            holidays.clear();
            holidays.addAll(list);
            adapter.notifyDataSetChanged();
            // An empty array shows the empty child instead of the list.
            mViewFlipper.setDisplayedChild(holidays.isEmpty() ? EMPTY : LIST);
        } catch (JSONException e) {
            e.printStackTrace();
            mViewFlipper.setDisplayedChild(ERROR);
        }
    }

    /**
     * Deliveries of today are already on their way, so a pause starts tomorrow at the earliest.
     */
    private void pickStartDate() {
        Calendar tomorrow = Calendar.getInstance();
        // Tomorrow, counted from the current time, is both the earliest selectable date and the
        // date shown first when nothing is picked yet.
        tomorrow.add(Calendar.DATE, 1);
        // A start picked earlier is shown again when the picker reopens.
        Calendar shown = startDate != null ? startDate : tomorrow;
        DatePickerDialog dialog = new DatePickerDialog(requireActivity(), (picker, year, month, day) -> {
            startDate = Calendar.getInstance();
            // set keeps the time of day from getInstance; only the date is used, through
            // requestFormat.
            startDate.set(year, month, day);
            startDateTextView.setText(requestFormat.format(startDate.getTime()));
            // A start moved past the chosen end clears the end: with the end on the 12th, picking
            // a start on the 15th resets the end label.
            if (endDate != null && endDate.before(startDate)) {
                endDate = null;
                endDateTextView.setText(R.string.to_date);
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(tomorrow.getTimeInMillis());
        dialog.show();
    }

    private void pickEndDate() {
        // The end needs a start for its lower bound, so without one the start picker opens
        // instead.
        if (startDate == null) {
            pickStartDate();
            return;
        }
        Calendar shown = endDate != null ? endDate : startDate;
        DatePickerDialog dialog = new DatePickerDialog(requireActivity(), (picker, year, month, day) -> {
            endDate = Calendar.getInstance();
            endDate.set(year, month, day);
            endDateTextView.setText(requestFormat.format(endDate.getTime()));
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        // The end can be the start day or later, never earlier.
        dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        dialog.show();
    }

    private void onAddClick() {
        // Each tap asks for the first missing date; only when both are set is the holiday posted.
        if (startDate == null) {
            pickStartDate();
        } else if (endDate == null) {
            pickEndDate();
        } else {
            addHoliday(requestFormat.format(startDate.getTime()), requestFormat.format(endDate.getTime()));
        }
    }

    /**
     * The String parameters hide the Calendar fields of the same names, so getParams sends the
     * dates formatted at the tap even if the fields are cleared later.
     */
    private void addHoliday(String startDate, String endDate) {
        final ProgressDialog progressDialog = Utils.getProgressDialog(getActivity());
        CustomStringRequest request = new CustomStringRequest(Request.Method.POST, URls.BASE_URL + URls.ADD_HOLIDAY_URL,
                response -> {
                    progressDialog.dismiss();
                    // A creation has no holiday id, so 0 is passed and the log leaves the id out.
                    onChangeHolidays(response, AppConstants.CREATE_HOLIDAY, 0);
                }, error -> {
            progressDialog.dismiss();
            showNetworkError(error);
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("startdate", startDate);
                params.put("enddate", endDate);
                // The holiday is filed under the session's current profile.
                params.put("profile_id", String.valueOf(GaldaLorApp.getInstance().getSession().getProfileId()));
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    @Override
    public void onItemClick(Holiday holiday, View v) {
        // Deleting asks for confirmation first; the cancel button does nothing here.
        new LovelyStandardDialog(getActivity(), LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.orange)
                .setIcon(R.drawable.ic_error_outline)
                .setMessage(getString(R.string.delete_holiday_confirmation))
                .setCancelable(true)
                .configureTitleView(title -> title.setVisibility(View.GONE))
                .setPositiveButton(R.string.delete, view -> deleteHoliday(holiday))
                .setNegativeButton(R.string.cancel, view -> {
                })
                .show();
    }

    private void deleteHoliday(Holiday holiday) {
        final ProgressDialog progressDialog = Utils.getProgressDialog(getActivity());
        CustomStringRequest request = new CustomStringRequest(Request.Method.POST, URls.BASE_URL + URls.DELETE_HOLIDAY_URL,
                response -> {
                    progressDialog.dismiss();
                    // The id of the deleted holiday goes into the user log.
                    onChangeHolidays(response, AppConstants.DELETE_HOLIDAY, holiday.getId());
                }, error -> {
            progressDialog.dismiss();
            showNetworkError(error);
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(holiday.getId()));
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * Holidays change which days get deliveries, so the orders tab is fetched again next time.
     */
    private void onChangeHolidays(String response, String action, int holidayId) {
        if (getActivity() == null)
            return;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The server's message is shown for both outcomes, but only a true status changes
            // anything.
            Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            if (jsonObject.getBoolean("status")) {
                // The orders tab reads this flag when its view is next created and then fetches
                // its list anew.
                GaldaLorApp.reloadOrders = true;
                // The picks and labels are reset so the next holiday starts from scratch.
                startDate = null;
                endDate = null;
                startDateTextView.setText(R.string.from_date);
                endDateTextView.setText(R.string.to_date);
                saveUserLog(action, holidayId);
                // The list is fetched again rather than changed locally.
                getHolidays();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the title and message by error kind, network or server, through VolleySingleton.
     */
    private void showNetworkError(VolleyError error) {
        if (getActivity() == null)
            return;
        Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off,
                VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error),
                VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));
    }

    private void saveUserLog(String action, int holidayId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_tab", "menu");
            jsonObject.put("current_view", "pause_deliveries");
            jsonObject.put("timestamp", Utils.getCurrentTimeStamp());
            jsonObject.put("action", action);
            // Zero means there is no holiday id, as for a creation, so the key is left out.
            if (holidayId != 0)
                jsonObject.put(AppConstants.HOLIDAY_ID, holidayId);
            Logger.getInstance().addUserLog(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
