/*
 * Loads the carriers with a GET request and lets the user pick one of a carrier's redeem options.
 * mViewFlipper shows child 1 while the request runs, child 0 after a reply and child 2 after an
 * error. A successful reply fills rvCarriers through setData. A carrier tap reaches
 * onItemClick(CarrierDataItem), which shows rvRedeems and fills it through setRedeemData. A redeem
 * tap reaches onItemClick(RedeemDataItem), which opens the OTP screen. The two overloads come from
 * the two adapter listener interfaces, and this fragment is passed to both adapters as their
 * listener.
 */
package hussein.apps.talabaty.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hussein.apps.talabaty.Adapter.CarriersListAdapter;
import hussein.apps.talabaty.Adapter.RedeemListAdapter;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.CarrierDataItem;
import hussein.apps.talabaty.Model.CarriersResponse;
import hussein.apps.talabaty.Model.RedeemDataItem;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a horizontal list of carriers. Tapping a carrier shows its redeem options below, and
 * tapping an option opens a VerifyOtpFragment for it.
 */
public class RedeemPointsFragment extends Fragment implements
        CarriersListAdapter.CarriersClickListener,
        RedeemListAdapter.RedeemsClickListener {

    private static final String TAG = "RedeemPointsFragment";

    View view;
    @BindView(R.id.mViewFlipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.rvCarriers)
    RecyclerView rvCarriers;
    @BindView(R.id.rvRedeems)
    RecyclerView rvRedeems;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_redeem_points, container, false);
        initializeViews(view);
        return view;
    }

    private void initializeViews(View view) {
        ButterKnife.bind(this, view);
        // Renames the activity's shared toolbar and marks this screen in HomeActivity before the
        // carriers request starts; both need getActivity to be set when the view is created.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        String title = getActivity().getResources().getString(R.string.redeem_points);
        Utils.renameToolbarTitle(toolbar, title);
        ((HomeActivity) getActivity()).currentView = "refer_points";

        getCarriers();
    }

    public void getCarriers() {
        mViewFlipper.setDisplayedChild(1);
        String url = URls.BASE_URL + URls.USER_CARRIERS;
        Log.w("url", url);

        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.GET,
                url,
                response -> {
                    // A reply after the fragment was detached is dropped; otherwise child 0 is
                    // shown even if the status later turns out false.
                    if (!isAdded()) return;
                    mViewFlipper.setDisplayedChild(0);
                    Log.w("response", response);
                    onGetCarriersList(response);
                },
                error -> {
                    // errorMessageStringResource picks network or server wording for both title
                    // and message, based on the error.
                    mViewFlipper.setDisplayedChild(2);
                    Utils.okDialog(getActivity(),
                            R.drawable.ic_portable_wifi_off,
                            VolleySingleton.errorMessageStringResource(error,
                                    R.string.title_network_error,
                                    R.string.title_server_error),
                            VolleySingleton.errorMessageStringResource(error,
                                    R.string.no_internet_connection,
                                    R.string.server_error));
                });

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Builds two sample carriers, each with two priced redeem options, and renders them through
     * setData, the same path a server reply takes.
     */
    void setDummyData() {
        CarriersResponse carriersResponse = new CarriersResponse();

        List<CarrierDataItem> carriersList = new ArrayList<>();

        CarrierDataItem carrierDataItem1 = new CarrierDataItem();
        carrierDataItem1.setTitle("Orange");
        carrierDataItem1.setImage("https://download.logo.wine/logo/Orange_Egypt/Orange_Egypt-Logo.wine.png");
        List<RedeemDataItem> redeemsList1 = new ArrayList<>();
        RedeemDataItem redeemDataItem1 = new RedeemDataItem();
        redeemDataItem1.setTitle("GOLDEN Membership");
        redeemDataItem1.setPrice(100d);
        RedeemDataItem redeemDataItem2 = new RedeemDataItem();
        redeemDataItem2.setTitle("VIP Membership");
        redeemDataItem2.setPrice(120d);
        redeemsList1.add(redeemDataItem1);
        redeemsList1.add(redeemDataItem2);
        carrierDataItem1.setRedeemsList(redeemsList1);

        CarrierDataItem carrierDataItem2 = new CarrierDataItem();
        carrierDataItem2.setTitle("Vodafone");
        carrierDataItem2.setImage("https://logos-world.net/wp-content/uploads/2020/09/Vodafone-Logo.png");
        List<RedeemDataItem> redeemsList2 = new ArrayList<>();
        RedeemDataItem redeemDataItem3 = new RedeemDataItem();
        redeemDataItem3.setTitle("GOLDEN Membership");
        redeemDataItem3.setPrice(200d);
        RedeemDataItem redeemDataItem4 = new RedeemDataItem();
        redeemDataItem4.setTitle("VIP Membership");
        redeemDataItem4.setPrice(250d);
        redeemsList2.add(redeemDataItem3);
        redeemsList2.add(redeemDataItem4);
        carrierDataItem2.setRedeemsList(redeemsList2);

        carriersList.add(carrierDataItem1);
        carriersList.add(carrierDataItem2);

        carriersResponse.setCarriersList(carriersList);

        setData(carriersResponse);
    }

    private void onGetCarriersList(String response) {
        GsonBuilder gsonbuilder = new GsonBuilder();
        Gson gson = gsonbuilder.excludeFieldsWithModifiers(Modifier.FINAL,
                Modifier.TRANSIENT,
                Modifier.STATIC)
                .serializeNulls()
                .create();

        CarriersResponse apiResponse = gson.fromJson(response, CarriersResponse.class);

        // With a false status nothing is rendered, so rvCarriers keeps its previous state while
        // the flipper already shows child 0.
        if (apiResponse.getStatus()) {
            setData(apiResponse);
        }
    }

    private void setData(CarriersResponse apiResponse) {
        // Each call replaces any previous adapter and sets a horizontal, non-reversed layout
        // manager; requireContext throws if the fragment is detached, which the isAdded check in
        // the reply handler prevents.
        CarriersListAdapter adapter = new CarriersListAdapter(requireContext(),
                apiResponse.getCarriersList(), this);
        rvCarriers.setLayoutManager(new
                LinearLayoutManager(requireContext(),
                RecyclerView.HORIZONTAL, false));
        rvCarriers.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the marker set in initializeViews, because onResume also runs without the view
        // being recreated, such as when a screen opened on top of this one is closed.
        if (getActivity() != null)
            ((HomeActivity) getActivity()).currentView = "refer_points";
    }

    @Override
    public void onItemClick(CarrierDataItem item) {
        Log.e("item", item.toString());

        // rvRedeems is made visible on the first carrier tap and stays visible; each tap replaces
        // its contents with that carrier's options.
        rvRedeems.setVisibility(View.VISIBLE);
        setRedeemData(item.getRedeemsList());
    }

    /**
     * Renders a fixed list of two redeem options through setRedeemData, with no carrier involved.
     */
    void setDummyDataTwo() {
        List<RedeemDataItem> redeemsList = new ArrayList<>();

        RedeemDataItem redeemDataItem1 = new RedeemDataItem();
        redeemDataItem1.setTitle("GOLDEN Membership");
        redeemDataItem1.setPrice(100d);
        RedeemDataItem redeemDataItem2 = new RedeemDataItem();
        redeemDataItem2.setTitle("VIP Membership");
        redeemDataItem2.setPrice(120d);
        redeemsList.add(redeemDataItem1);
        redeemsList.add(redeemDataItem2);

        setRedeemData(redeemsList);
    }

    private void setRedeemData(List<RedeemDataItem> redeemsList) {
        // Each call builds a new adapter with a vertical list for the given options, so the
        // previously shown carrier's options are dropped.
        RedeemListAdapter adapter = new RedeemListAdapter(requireContext(), redeemsList, this);
        rvRedeems.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvRedeems.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(RedeemDataItem item) {
        openVerifyOtp(item);
    }

    /**
     * Shows the fragment with its "item" argument, which RedeemDataItem must allow to be
     * serialized.
     */
    private void openVerifyOtp(RedeemDataItem item) {
        Fragment fragment = new VerifyOtpFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        fragment.setArguments(args);
        Utils.openFragment(requireActivity(), fragment, true);
    }
}
