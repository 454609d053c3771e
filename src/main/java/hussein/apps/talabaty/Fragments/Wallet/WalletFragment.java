/*
 * Shows the wallet balance, the statement by day and the banners, all from one WalletFragViewModel
 * LiveData. A ViewFlipper switches between the list, loading and error children according to the
 * Resource status. The view model is built with a repository over the activity and scoped to the
 * fragment, so it outlives re-creation of the view. The static GaldaLorApp.reloadWallet flag is
 * set here or elsewhere, then read and cleared in onResume to fetch again. The last loaded balance
 * is kept in a field and passed to the month statement, day details and charge screens as
 * navigation arguments.
 */
package hussein.apps.talabaty.Fragments.Wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import dagger.hilt.android.AndroidEntryPoint;

import hussein.apps.talabaty.Adapter.WalletAdapter;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.BannersItem;
import hussein.apps.talabaty.Model.Wallet;
import hussein.apps.talabaty.Model.wallet.WalletResponse;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.Resource;
import hussein.apps.talabaty.WalletClickLisenter;

import java.util.List;

/**
 * The wallet tab: balance, the statement by day and the wallet banners. A day opens its details,
 * the toolbar's month item the statement by month, and the charge button the charge-wallet screen.
 */
@AndroidEntryPoint
public class WalletFragment extends Hilt_WalletFragment implements WalletClickLisenter {

    /**
     * Child indexes of mViewFlipper; they must match the order of the children in fragment_wallet,
     * or the wrong panel shows.
     */
    private static final int CHILD_LIST = 0;
    private static final int CHILD_LOADING = 1;
    private static final int CHILD_ERROR = 2;

    private WalletFragViewModel walletFragViewModel;
    private TextView walletBalanceTextView;
    private ViewFlipper mViewFlipper;
    private RecyclerView recyclerView;
    private View cardBanners;
    private SliderLayout slider;
    /**
     * Balance of the last successful load. It stays 0.0 until one arrives, so a month or charge
     * screen opened before then receives zero.
     */
    private double balance;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the month item is missing from the
        // toolbar.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        walletBalanceTextView = view.findViewById(R.id.walletBalanceTextView);
        mViewFlipper = view.findViewById(R.id.mViewFlipper);
        recyclerView = view.findViewById(R.id.recyclerView);
        cardBanners = view.findViewById(R.id.cardBanners);
        slider = view.findViewById(R.id.slider);
        view.findViewById(R.id.btnChargeWallet).setOnClickListener(v -> openChargeWallet());
        // Reloads through the same view model. The result reaches showWallet through the observer
        // set in onViewCreated, which has already run by the time a click can happen.
        view.findViewById(R.id.tryAgainButton).setOnClickListener(v -> walletFragViewModel.getWallet());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.renameToolbarTitle((Toolbar) requireActivity().findViewById(R.id.toolbar), getString(R.string.wallet_title));
        // Scoped to this fragment, so a re-created view gets the same instance and its last value
        // rather than a fresh object.
        walletFragViewModel = new ViewModelProvider(this, new WalletViewModelFactory(new WalletRepository(requireActivity())))
                .get(WalletFragViewModel.class);
        // Observing with the view lifecycle stops updates when the view is destroyed and replays
        // the latest value to a new view.
        walletFragViewModel.liveDataMerger.observe(getViewLifecycleOwner(), this::showWallet);
        // The view model loads the wallet when it is created; a view made again (back from a payment
        // screen or another tab) asks again, since a payment may have changed the balance.
        if (walletFragViewModel.liveDataMerger.getValue() != null) {
            // onResume always runs after onViewCreated, so this flag is read and cleared there and
            // exactly one reload follows.
            GaldaLorApp.reloadWallet = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // currentView is tagged only while the activity is alive; the cast assumes the host is
        // HomeActivity.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((HomeActivity) getActivity()).currentView = "wallet_view";
        }
        // Also set after a card payment, so the new balance shows when the user comes back.
        if (GaldaLorApp.reloadWallet) {
            GaldaLorApp.reloadWallet = false;
            // Clearing the flag before the call keeps a second onResume from loading twice; the
            // result arrives through the observer.
            walletFragViewModel.getWallet();
        }
    }

    /**
     * Maps each Resource state to a flipper child. A SUCCESS whose body is missing, has status
     * false or has no data counts as an error, so the balance, list and banners change only on a
     * complete reply.
     */
    private void showWallet(Resource<WalletResponse> resource) {
        switch (resource.getStatus()) {
            case LOADING:
                mViewFlipper.setDisplayedChild(CHILD_LOADING);
                break;
            case SUCCESS:
                WalletResponse response = resource.getData();
                if (response == null || !response.isStatus() || response.getData() == null) {
                    mViewFlipper.setDisplayedChild(CHILD_ERROR);
                    break;
                }
                balance = response.getData().getBalance();
                // For a balance of 1500.0 this shows the convertDoubleToString result, a space,
                // then the currency string.
                walletBalanceTextView.setText(String.format("%s %s", Utils.convertDoubleToString(balance, false), getString(R.string.currency)));
                List<Wallet> dates = response.getData().getDates();
                // A null date list keeps whatever adapter the list already had. The fragment
                // itself is handed to the adapter twice.
                if (dates != null) {
                    recyclerView.setAdapter(new WalletAdapter(requireContext(), dates, balance, this, this));
                }
                // Banners are rebuilt before the list child is shown, so the card's visibility is
                // settled when the panel appears.
                showBanners(response.getData().getBanners());
                mViewFlipper.setDisplayedChild(CHILD_LIST);
                break;
            case ERROR:
                mViewFlipper.setDisplayedChild(CHILD_ERROR);
                break;
            default:
                break;
        }
    }

    private void showBanners(List<BannersItem> banners) {
        // Clearing first keeps a reload from stacking the same banners again; a reply with no
        // banners then hides the card.
        slider.removeAllSliders();
        if (banners == null || banners.isEmpty()) {
            cardBanners.setVisibility(View.GONE);
            return;
        }
        cardBanners.setVisibility(View.VISIBLE);
        for (BannersItem item : banners) {
            DefaultSliderView sliderView = new DefaultSliderView(requireContext());
            sliderView.image(item.getImage()).setScaleType(BaseSliderView.ScaleType.Fit);
            slider.addSlider(sliderView);
        }
        // With a single banner, auto cycling is stopped so the slider does not keep flipping to
        // the same image.
        if (banners.size() < 2) {
            slider.stopAutoCycle();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_wallet, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the month item is handled here; every other id goes to the default handling.
        if (item.getItemId() == R.id.walletMonths) {
            openWalletMonths();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(Wallet wallet) {
        Bundle args = new Bundle();
        args.putString("wallet_date", wallet.getDate());
        // Both values are passed as Strings, and the day screen receives that day's own balance,
        // not the wallet balance.
        args.putString("wallet_total", String.valueOf(wallet.getBalance()));
        NavHostFragment.findNavController(this).navigate(R.id.walletDateDetailsFragment, args);
    }

    private void openWalletMonths() {
        Bundle args = new Bundle();
        // Passed through String.valueOf, not formatted: a balance of 1500.0 arrives as "1500.0",
        // and the month screen shows it unchanged.
        args.putString("wallet_total", String.valueOf(balance));
        NavHostFragment.findNavController(this).navigate(R.id.walletMonthViewFragment, args);
    }

    private void openChargeWallet() {
        Bundle args = new Bundle();
        // The charge screen gets the balance as a double, under a different key from the other
        // screens.
        args.putDouble("walletAmount", balance);
        NavHostFragment.findNavController(this).navigate(R.id.action_global_chargeWalletScreen, args);
    }
}
