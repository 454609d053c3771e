/*
 * Posts the chosen month key to the monthly-days endpoint and lists the days it returns, with the
 * key and any passed total in the header. onCreateView reads the arguments, wires the retry button
 * and starts the request. The Volley callbacks toggle the progress bar and the error layout, and a
 * good reply is parsed with Gson into Wallet rows for WalletMonthDaysAdapter. A reply with status
 * false raises a dialog with the server's message and leaves the list untouched.
 */
package hussein.apps.talabaty.Fragments.Wallet;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import hussein.apps.talabaty.Adapter.WalletMonthDaysAdapter;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.Wallet;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The days of the month given as "wallet_date" (the month row's key, posted back as is); a day
 * opens its transactions.
 */
public class WalletMonthDaysViewFragment extends Fragment {

    private RecyclerView monthDaysRecyclerView;
    private ProgressBar progressBar;
    private View internetConnectionErrorLayout;
    private TextView emptyWalletTextView;
    /**
     * Month key from the arguments. getParams reads it on every request, so each retry posts the
     * same value.
     */
    private String walletDate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_month_days_view, container, false);
        monthDaysRecyclerView = view.findViewById(R.id.monthDaysRecyclerView);
        progressBar = view.findViewById(R.id.progress_bar);
        internetConnectionErrorLayout = view.findViewById(R.id.internetConnectionErrorLayout);
        emptyWalletTextView = view.findViewById(R.id.emptyWalletTextView);
        monthDaysRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // requireArguments throws if the fragment was opened without a Bundle.
        Bundle arguments = requireArguments();
        walletDate = arguments.getString("wallet_date");
        ((TextView) view.findViewById(R.id.walletMonthTextView)).setText(walletDate);
        // When no "wallet_total" was passed, the total line keeps its text from the layout.
        if (arguments.getString("wallet_total") != null) {
            ((TextView) view.findViewById(R.id.walletTotalTextView)).setText(String.format("%s %s",
                    arguments.getString("wallet_total"), getString(R.string.currency)));
        }
        view.findViewById(R.id.tryAgainButton).setOnClickListener(v -> getMonthDaysConnection());
        // Runs on every view creation, so returning to this screen fetches the days again.
        getMonthDaysConnection();
        return view;
    }

    private void getMonthDaysConnection() {
        // Each attempt hides the error layout and shows the progress bar; both callbacks hide the
        // bar again.
        progressBar.setVisibility(View.VISIBLE);
        internetConnectionErrorLayout.setVisibility(View.GONE);
        CustomStringRequest request = new CustomStringRequest(Request.Method.POST, URls.BASE_URL + URls.MONTHLY_WALLET_DAYS_URL,
                response -> {
                    progressBar.setVisibility(View.GONE);
                    Log.w("monthWalletBalance", response);
                    onGetMonthDaysSuccess(response);
                }, error -> {
            progressBar.setVisibility(View.GONE);
            internetConnectionErrorLayout.setVisibility(View.VISIBLE);
        }) {
            // The request body carries only the month key, sent as the "date" form field.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("date", walletDate);
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    private void onGetMonthDaysSuccess(String response) {
        // A reply can arrive after the user has left; with no live activity, the reply is dropped.
        if (getActivity() == null || getActivity().isFinishing()) return;
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean("status")) {
                Utils.okDialog(getActivity(), R.drawable.ic_error_outline, getString(R.string.error_occurred), json.getString("message"));
                return;
            }
            // Besides Gson's usual static and transient exclusion, final fields are skipped too,
            // so a final field in Wallet is never filled from the JSON.
            List<Wallet> days = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .create().fromJson(json.getJSONArray("data").toString(), new TypeToken<List<Wallet>>() {
                    }.getType());
            // An empty data array shows the empty message and still sets an empty adapter, which
            // replaces any earlier rows.
            emptyWalletTextView.setVisibility(days.isEmpty() ? View.VISIBLE : View.GONE);
            monthDaysRecyclerView.setAdapter(new WalletMonthDaysAdapter(getActivity(), days, this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tag and toolbar title are set on every resume, since the previous screen may have
        // changed them.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).currentView = "wallet_month_days_view";
            Utils.renameToolbarTitle(getActivity().findViewById(R.id.toolbar), getString(R.string.wallet_title));
        }
    }
}
