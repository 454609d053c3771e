/*
 * Fetches the wallet's statement by month with a GET and lists the months through
 * WalletMonthAdapter. onCreateView wires the retry button and starts the request, and the Volley
 * callbacks toggle the progress and error views. A reply with status true is parsed with Gson into
 * Wallet rows. The header total and the adapter's total come from one value chosen after parsing,
 * so the two always agree.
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

import hussein.apps.talabaty.Adapter.WalletMonthAdapter;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.Wallet;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wallet statement by month, newest first; a month opens its days. The header shows the
 * "wallet_total" argument, or else the newest month's closing balance.
 */
public class WalletMonthViewFragment extends Fragment {

    private RecyclerView monthlyWalletRecyclerView;
    private ProgressBar progressBar;
    private View internetConnectionErrorLayout;
    private TextView walletTotalTextView;
    private TextView emptyWalletTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_month_view, container, false);
        monthlyWalletRecyclerView = view.findViewById(R.id.monthlyWalletRecyclerView);
        progressBar = view.findViewById(R.id.progress_bar);
        internetConnectionErrorLayout = view.findViewById(R.id.internetConnectionErrorLayout);
        walletTotalTextView = view.findViewById(R.id.walletTotalTextView);
        emptyWalletTextView = view.findViewById(R.id.emptyWalletTextView);
        monthlyWalletRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Retry repeats the same request; the previous list stays until a new reply replaces it.
        view.findViewById(R.id.tryAgainButton).setOnClickListener(v -> getMonthlyWalletConnection());
        getMonthlyWalletConnection();
        return view;
    }

    private void getMonthlyWalletConnection() {
        progressBar.setVisibility(View.VISIBLE);
        internetConnectionErrorLayout.setVisibility(View.GONE);
        // No parameters are sent, unlike the month-days request, which posts a date.
        CustomStringRequest request = new CustomStringRequest(Request.Method.GET, URls.BASE_URL + URls.MONTHLY_WALLET_URL,
                response -> {
                    progressBar.setVisibility(View.GONE);
                    Log.w("monthlyWallet", response);
                    onGetMonthlyWalletSuccess(response);
                }, error -> {
            progressBar.setVisibility(View.GONE);
            internetConnectionErrorLayout.setVisibility(View.VISIBLE);
        });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    private void onGetMonthlyWalletSuccess(String response) {
        // Drops a reply that arrives after the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) return;
        try {
            JSONObject json = new JSONObject(response);
            if (!json.getBoolean("status")) {
                Utils.okDialog(getActivity(), R.drawable.ic_error_outline, getString(R.string.error_occurred), json.getString("message"));
                return;
            }
            // The same Gson setup as the days screen: final, transient and static fields of Wallet
            // are never filled.
            List<Wallet> months = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .create().fromJson(json.getJSONArray("data").toString(), new TypeToken<List<Wallet>>() {
                    }.getType());
            // A passed total wins; without one, the first row's balance is formatted. With no
            // arguments and a first month balance of 250.0, the value is
            // convertDoubleToString(250.0, false). With "wallet_total" set to "1500.0", it is
            // "1500.0" unchanged. No arguments and no months give null.
            String walletTotal = getArguments() != null && getArguments().getString("wallet_total") != null
                    ? getArguments().getString("wallet_total")
                    : months.isEmpty() ? null : Utils.convertDoubleToString(months.get(0).getBalance(), false);
            // A null total leaves the header text from the layout.
            if (walletTotal != null) {
                walletTotalTextView.setText(String.format("%s %s", walletTotal, getString(R.string.currency)));
            }
            emptyWalletTextView.setVisibility(months.isEmpty() ? View.VISIBLE : View.GONE);
            // The adapter receives the same total, which is null when there are no months and no
            // argument.
            monthlyWalletRecyclerView.setAdapter(new WalletMonthAdapter(getActivity(), months, this, walletTotal));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tag and toolbar title are set again on every resume, so coming back from a month's
        // days restores them.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).currentView = "wallet_month_view";
            Utils.renameToolbarTitle(getActivity().findViewById(R.id.toolbar), getString(R.string.wallet_title));
        }
    }
}
