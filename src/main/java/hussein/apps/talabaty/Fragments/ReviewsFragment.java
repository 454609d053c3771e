/*
 * Collects a feedback message and a feedback type chosen from a spinner, and posts them to the
 * feedback endpoint. initializeViews binds the views, wires the click and selection listeners and
 * fills the spinner. A tap on send validates the message, and createSendFeedBackConnection then
 * posts it behind a progress dialog. On a true status the server message is toasted, a
 * submit_feedback user-log entry with the returned id is recorded, and the screen goes back; on a
 * false status the message opens an error dialog. isFirstClick blocks a second send until the
 * running request answers.
 */
package hussein.apps.talabaty.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("FieldCanBeLocal")
public class ReviewsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {


    @BindView(R.id.sendReviews)
    Button sendReviews;
    @BindView(R.id.reviewSpinner)
    Spinner reviewSpinner;
    @BindView(R.id.spinnerLayout)
    LinearLayout spinnerLayout;
    @BindView(R.id.messageEditText)
    AppCompatEditText messageEditText;

    /**
     * Written on each spinner selection next to the type text; the send path only reads
     * selectedFeedBackType.
     */
    int selectedFeedBackPosition;
    String selectedFeedBackType;

    /**
     * Cleared when a send starts and set back in both the success and the error callback, so only
     * one request runs at a time.
     */
    boolean isFirstClick = true;

    public ReviewsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_reviews, container, false);

        // Binds and wires the views only while the fragment is attached to an activity.
        if (getActivity() != null && isAdded()) initializeViews(rootView);

        return rootView;
    }

    private void initializeViews(View rootView){
        ButterKnife.bind(this, rootView);
        Utils.renameToolbarTitle(getActivity().findViewById(R.id.toolbar), getActivity().getResources().getString(R.string.reviews));
        ((HomeActivity) getActivity()).currentView = "reviews & feedback";

        sendReviews.setOnClickListener(this);
        spinnerLayout.setOnClickListener(this);
        reviewSpinner.setOnItemSelectedListener(this);
        // Default type until the spinner reports a selection through onItemSelected.
        selectedFeedBackType = getActivity().getResources().getString(R.string.request_new_product);

        // Together these settings let the text wrap over many lines, while the keyboard offers the
        // Done action instead of a newline key.
        messageEditText.setHorizontallyScrolling(false);
        messageEditText.setMaxLines(Integer.MAX_VALUE);
        messageEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        messageEditText.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        setupFeedbackTypesSpinner();
    }

    private void setupFeedbackTypesSpinner() {
        // The entries come from the feedback_types array resource, and the spinner shows them as
        // its choices.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.feedback_types, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        reviewSpinner.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.reviewSpinner:
            case R.id.spinnerLayout:
                // A tap on the surrounding layout opens the spinner's dropdown as if the spinner
                // itself had been tapped.
                reviewSpinner.performClick();
                break;
            case R.id.sendReviews:
                // Validation runs first, so an empty message shows its error even while a send is
                // already running.
                if (validEntries() && isFirstClick) {
                    isFirstClick = false;
                    createSendFeedBackConnection();
                }
                break;
        }
    }

    private boolean validEntries() {

        // An empty or null text fails: the field takes focus and shows the error, and a later
        // valid check clears that error again.
        if (TextUtils.isEmpty(messageEditText.getText())){
            messageEditText.requestFocus();
            messageEditText.setError(getActivity().getResources().getString(R.string.feedback_message_error));
            return false;
        }else {
            messageEditText.setError(null);
        }

        return true;
    }



    public void createSendFeedBackConnection() {
        ProgressDialog progressDialog = Utils.getProgressDialog(getActivity());

        String URL = URls.BASE_URL + URls.SEND_FEEDBACK_URL;

        CustomStringRequest sendFeedBackRequest = new CustomStringRequest(Request.Method.POST, URL,
                response -> {
                    progressDialog.dismiss();
                    isFirstClick = true;

                    Log.w("response", response);
                    onSendFeedBackSuccess(response);
                },
                error -> {
                    progressDialog.dismiss();
                    isFirstClick = true;
                    Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off, VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error), VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));
                }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("comment", messageEditText.getText().toString());
                params.put("title", "request a new product");
                params.put("type", selectedFeedBackType);

                return params;
            }
        };
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(sendFeedBackRequest);
    }

    private void onSendFeedBackSuccess(String response) {
        try {
            JSONObject res = new JSONObject(response);
            // Reads status, data.id and message. A missing key throws JSONException, which is only
            // printed, so the user sees no dialog.
            if (res.getBoolean("status")) {

                long feedbackId = res.getJSONObject("data").getLong("id");

                // Each UI step checks isAdded, because the reply may arrive after the fragment is
                // detached; the log entry is saved either way.
                if (isAdded()) Toast.makeText(getActivity(), res.getString("message"), Toast.LENGTH_LONG).show();

                saveSubmitFeedBackUserLog(feedbackId);

                // Leaves the screen through the activity's back handling once the feedback is
                // accepted.
                if (isAdded()) requireActivity().onBackPressed();
            }else if (isAdded()) {
                showErrorDialog(getActivity(), res.getString("message"));
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    private void saveSubmitFeedBackUserLog(long feedbackId) {
        // Builds one user-log entry, for example action submit_feedback with feedback_id 42, and
        // hands it to the Logger singleton.
        JSONObject userLog = new JSONObject();
        try {
            userLog.put("current_tab", "side_menu");
            userLog.put("current_view", "reviews & feedback");
            userLog.put("timestamp", Utils.getCurrentTimeStamp());
            userLog.put("action", "submit_feedback");
            userLog.put("feedback_id", feedbackId);
            Logger.getInstance().addUserLog(userLog);
            Log.w("userLogAction", userLog.toString());
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    private void showErrorDialog(Context context, String content) {

        new LovelyStandardDialog(context)
                .setTopColorRes(R.color.orange)
                .setIcon(R.drawable.ic_error_outline)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, v -> {

                })
                .configureTitleView(lovelyStandardDialog -> lovelyStandardDialog.setVisibility(View.GONE))
                .show();
    }

    private void showOkDialog(String message) {
        new LovelyStandardDialog(getActivity(), LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.done)
                .setMessage(message)
                .setCancelable(false)
                .configureTitleView(linearLayout -> linearLayout.setVisibility(View.GONE))
                .setPositiveButton(android.R.string.ok,
                        v -> {

                        })
                .show();
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Stores the trimmed display text of the chosen entry, and that text is what getParams
        // sends as "type".
        selectedFeedBackType = adapterView.getItemAtPosition(position).toString().trim();
        selectedFeedBackPosition = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) ((HomeActivity) getActivity()).currentView = "reviews & feedback";
    }

}
