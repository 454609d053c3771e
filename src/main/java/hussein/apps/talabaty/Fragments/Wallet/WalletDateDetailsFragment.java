/*
 * Shows the wallet entries of one day. When the view is created it binds the views, sets up the
 * list and reads the "wallet_date" argument. It then shows that date in the header and POSTs it to
 * the day-details endpoint through Volley. A successful reply is parsed with Gson into
 * walletDayDetails, which fills the list, the total and the rating bar. A failed request shows the
 * error layout and a dialog, and the try-again button sends the request again. Touching the rating
 * bar opens the rating dialog, and RATING events received over EventBus while the fragment is
 * started replace walletDayDetails and update the bar.
 */
package hussein.apps.talabaty.Fragments.Wallet;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hussein.apps.talabaty.Adapter.WalletDayDetailsAdapter;
import hussein.apps.talabaty.Dialog.OrderRatingDialog;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.MessageEvent;
import hussein.apps.talabaty.Model.WalletDayDetails;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletDateDetailsFragment extends Fragment implements View.OnClickListener {
    /**
     * Lets a touch on the rating bar open the dialog at most once per 200 ms. It is set false
     * after each dialog call and set back to true by a delayed Handler post.
     */
    boolean isFirstClick = true;
    @BindView(R.id.walletDetailsRecyclerView)
    RecyclerView walletDetailsRecyclerView;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.internetConnectionErrorLayout)
    LinearLayout internetConnectionErrorLayout;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.linContainer)
    LinearLayout linContainer;
    /**
     * Set from the arguments and sent as the "date" POST parameter, so it stays null when no
     * arguments were passed.
     */
    private String walletDate;
    @BindView(R.id.dateHeaderTextView)
    TextView dateHeaderTextView;
    @BindView(R.id.walletDetailsTotalTextView)
    TextView walletDetailsTotalTextView;
    /**
     * Taken from the server's day total rather than summed from the entries.
     */
    private double walletTotal;
    /**
     * Stays null until the first successful response, so the list first starts with no adapter.
     */
    private WalletDayDetailsAdapter walletDayDetailsAdapter;
    @BindView(R.id.dateAndRateLayout)
    LinearLayout dateAndRateLayout;
    /**
     * Holds the last successful parse or the details from the last RATING event, and the touch
     * listener reads it each time it runs.
     */
    private WalletDayDetails walletDayDetails;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_date_details, container, false);
        // When the fragment is not attached, the view is returned unbound, so no request is sent
        // and the bound fields stay null.
        if (getActivity() == null || !isAdded()) {
            return view;
        }
        initializeViews(view);
        return view;
    }

    private void initializeViews(View view) {
        // Binding has to happen before setupRecyclerView and getExtraData, because both of them
        // use the bound views.
        ButterKnife.bind(this, view);
        ((HomeActivity) getActivity()).currentView = "day_orders_view";
        setupRecyclerView();
        getExtraData();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        walletDetailsRecyclerView.setLayoutManager(layoutManager);
        // The adapter is still null here and is replaced in onGetWalletDetailsSuccess once data
        // arrives.
        walletDetailsRecyclerView.setAdapter(walletDayDetailsAdapter);
        walletDetailsRecyclerView.setHasFixedSize(true);
        walletDetailsRecyclerView.setNestedScrollingEnabled(false);
    }

    private void getExtraData() {
        Bundle bundle = getArguments();
        // Without arguments, nothing is requested and the header keeps its layout text.
        if (bundle != null) {
            walletDate = bundle.getString("wallet_date");
            Log.w("walletDate", walletDate);

            dateHeaderTextView.setText(Utils.getFormatedDate(walletDate));

            getWalletDetailsConnection();
        }
    }

    @OnClick(R.id.tryAgainButton)
    public void tryAgainButtonClick() {
        getWalletDetailsConnection();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void getWalletDetailsConnection() {
        // Each call queues a new POST. The progress bar stays visible until the success or error
        // callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        String URL = URls.BASE_URL + URls.WALLET_DAY_DETAILS_URL;
        CustomStringRequest request = new CustomStringRequest(Request.Method.POST, URL, response -> {
            // The content container is shown only after a successful response.
            linContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            Log.w("walletDayDetails", response);
            onGetWalletDetailsSuccess(response);
        }, error -> {
            internetConnectionErrorLayout.setVisibility(View.VISIBLE);
            // The title and the message are each picked by the error type, choosing between a
            // network string and a server string.
            Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off, VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error),
                    VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));

            progressBar.setVisibility(View.GONE);
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("date", walletDate);
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    private void onGetWalletDetailsSuccess(String response) {

        if (response != null) {
            // Fields with any of these modifiers are skipped by Gson.
            Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();
            WalletDayDetails parsedDetails = gson.fromJson(response, WalletDayDetails.class);
            // fromJson returns null for an empty body, which keeps the earlier details and shows
            // the error dialog.
            if (parsedDetails != null && parsedDetails.getStatus()) {
                walletDayDetails = parsedDetails;
                // The total is formatted with %s, so a total of 20.0 shows as "20.0" followed by
                // the currency string.
                walletTotal = walletDayDetails.getData().getDayTotal();
                // A new adapter is built for each successful response, and it is given the total
                // as text.
                walletDayDetailsAdapter = new WalletDayDetailsAdapter(getActivity(), walletDayDetails.getData().getWallet(), String.valueOf(walletTotal));
                walletDetailsRecyclerView.setAdapter(walletDayDetailsAdapter);
                // Reading resources needs an activity that is attached and not finishing.
                if (getActivity() != null && !getActivity().isFinishing())
                    walletDetailsTotalTextView.setText(String.format("%s %s", walletTotal, getActivity().getResources().getString(R.string.currency)));
                // This must run after walletDayDetails is assigned, because setupRateViews reads
                // it.
                setupRateViews();
            } else {
                if (getActivity() == null || getActivity().isFinishing()) return;
                Utils.okDialog(getActivity(), R.drawable.ic_error_outline, getActivity().getResources().getString(R.string.error_occurred), getActivity().getResources().getString(R.string.error));
            }
        }

    }

    private Double getWalletTotal(WalletDayDetails walletDayDetails) {
        double x = 0;
        for (int i = 0; i < walletDayDetails.getData().getWallet().size(); i++) {
            if (walletDayDetails.getData().getWallet().get(i).getOrderId() != null
                    && Integer.parseInt(walletDayDetails.getData().getWallet().get(i).getOrderId()) != 7) {
                x += walletDayDetails.getData().getWallet().get(i).getPrice();
            }
        }
        return Math.abs(x);
    }

    private void setupRateViews() {
        // With no rating object, the date-and-rate layout keeps its layout visibility and no touch
        // listener is set.
        if (walletDayDetails.getData().getRating() != null) {
            dateAndRateLayout.setVisibility(View.VISIBLE);
            if (walletDayDetails.getData().getRating() != null)
                ratingBar.setRating(walletDayDetails.getData().getRating().getRating());
            // Returning true consumes every touch, so the stars never move from touch. They change
            // only through setRating.
            ratingBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A dialog call can come from both DOWN and UP. For example, DOWN at 0 ms
                    // opens the dialog and clears the flag, UP at 120 ms is ignored, and the flag
                    // is set back at 200 ms.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (walletDayDetails.getData().getRating() != null && walletDayDetails.getData().getRating().isRateable() && isFirstClick) {
                            // Hands the current details to the shared dialog instance.
                            OrderRatingDialog.getInstance(getActivity()).setRatingDetails(walletDayDetails);
                            isFirstClick = false;
                            new Handler().postDelayed(() -> isFirstClick = true, 200);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (walletDayDetails.getData().getRating() != null && walletDayDetails.getData().getRating().isRateable() && isFirstClick) {
                            OrderRatingDialog.getInstance(getActivity()).setRatingDetails(walletDayDetails);
                            isFirstClick = false;
                            new Handler().postDelayed(() -> isFirstClick = true, 200);
                        }
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting this again covers a return to this fragment, when onCreateView may not run.
        if (getActivity() != null)
            ((HomeActivity) getActivity()).currentView = "day_orders_view";
        if (getActivity() != null && !getActivity().isFinishing()) {
            Utils.renameToolbarTitle((Toolbar) getActivity().findViewById(R.id.toolbar), getActivity().getResources().getString(R.string.wallet_title));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events arrive only while the fragment
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs the handler on the main thread, so it can update the rating bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getEventType().equals(MessageEvent.RATING)) {
            // The event's details replace the stored ones, so later touches pass the updated
            // rating to the dialog.
            walletDayDetails = event.getWalletDayDetails();
            ratingBar.setRating(walletDayDetails.getData().getRating().getRating());
        }
    }
}
