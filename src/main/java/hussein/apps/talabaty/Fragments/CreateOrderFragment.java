/*
 * Runs the screen that creates an order for a product, or edits or deletes an existing order.
 * onCreateView inflates and binds the views. onViewCreated then reads the arguments: an "order"
 * argument selects update mode and a "product_id" argument selects create mode, and both paths
 * fill the day grids and build datesList, the list of deliverable days. The quantity and day
 * dialogs return their results through the back-stack saved state, which sets quantity, unit and
 * selectedDate. The order and update buttons run the validator for orderType ("single", "weekly"
 * or "monthly") and post the form with Volley. The HTTP status of the reply chooses between
 * success, wallet, quantity and stock handling, and a success leaves the screen after posting
 * refresh events.
 */
package hussein.apps.talabaty.Fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.squareup.picasso.Picasso;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.MessageEvent;
import hussein.apps.talabaty.ModelApi.orders.Order;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.Realm.Unit;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;
import hussein.apps.talabaty.Viewmodels.SharedViewModel;
import hussein.apps.talabaty.analytics.facebook.FacebookLogger;
import hussein.apps.talabaty.services.FastOrderSinglton;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener for the order, update, delete, quantity, end-date and delivery-date
 * views, and as the wheel-picker listener for the repeat type; initializeViews registers all of
 * them.
 */
public class CreateOrderFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, WheelPicker.OnItemSelectedListener {

    /**
     * AM/PM labels read from resources in initializeViews and passed to
     * ProductDetailsFragment.getLastOrderData to format the last-order time. They are static, so
     * all instances share whichever values were loaded last.
     */
    private static String am;
    private static String pm;
    /**
     * Wheel whose positions 0, 1 and 2 mean single, weekly and monthly, both in the wheel callback
     * and when setupViewsDataToUpdate restores an order.
     */
    @BindView(R.id.repeatedTypePicker)
    WheelPicker repeatedTypePicker;


    @BindView(R.id.productImageView)
    ImageView productImageView;
    @BindView(R.id.productNameTextView)
    TextView productNameTextView;
    @BindView(R.id.productArabicNameTextView)
    TextView productArabicNameTextView;
    @BindView(R.id.quantityTextView)
    TextView quantityTextView;
    @BindView(R.id.deliveryDateTextView)
    TextView deliveryDateTextView;
    @BindView(R.id.monthdaysTxt)
    TextView monthdaysTxt;
    @BindView(R.id.feedBackEditText)
    AppCompatEditText feedBackEditText;


    @BindView(R.id.orderButton)
    TextView orderButton;
    @BindView(R.id.weekdaysTxt)
    TextView weekdaysTxt;
    @BindView(R.id.weeklyViewLayout)
    LinearLayout weeklyViewLayout;
    @BindView(R.id.monthlyViewLayout)
    LinearLayout monthlyViewLayout;
    @BindView(R.id.monthDaysRecyclerView)
    RecyclerView monthDaysRecyclerView;
    @BindView(R.id.quantityLayout)
    LinearLayout quantityLayout;
    @BindView(R.id.deliveryDateLayout)
    LinearLayout deliveryDateLayout;
    @BindView(R.id.orderTypeLayout)
    RelativeLayout orderTypeLayout;
    @BindView(R.id.deliveryIndicatorTextView)
    TextView deliveryIndicatorTextView;
    @BindView(R.id.totalPriceTextView)
    TextView totalPriceTextView;
    @BindView(R.id.endDateTextView)
    TextView endDateTextView;
    @BindView(R.id.endDateLayout)
    LinearLayout endDateLayout;
    @BindView(R.id.endDateDivider)
    TextView endDateDivider;
    @BindView(R.id.updateButton)
    Button updateButton;
    @BindView(R.id.deleteButton)
    Button deleteButton;
    @BindView(R.id.updateOrderLayout)
    RelativeLayout updateOrderLayout;
    @BindView(R.id.internetConnectionErrorLayout)
    LinearLayout internetConnectionErrorLayout;
    @BindView(R.id.tryAgainButton)
    Button tryAgainButton;

    private long product_id;
    /**
     * Order being edited. It is set only in update mode, and its id is sent as replaceorderid so
     * the new order replaces it.
     */
    Order mOrder = null;
    long category_id;
    long offer_id;
    String feedBack;
    /**
     * Date passed in as "order_date". initializeDatesList rewrites it into the "dd-MM-yyyy (EEE)"
     * form used by datesList, so orderNowClick can look it up as a plain string. Null means no
     * preset date.
     */
    String scheduleOrderDate;
    String walletOrderDate;
    String walletTotal;
    private String userSelectedDate;
    private String searchText;
    /**
     * Set by getSkipDaysInt when the current hour is past the product's last-order hour, which
     * moves the first deliverable day to after tomorrow. orderNowClick then shows a notice before
     * ordering, and picking a day clears the flag.
     */
    private boolean showAfterTomorrowMsg = false;
    /**
     * Day-of-month strings from the product's monthly filter, compared as exact text with day
     * numbers 1 to 31. An empty list means every day is allowed.
     */
    List<String> monthFilter = new ArrayList<>();
    /**
     * Amount in the unit unitID. A value of 0 fails every validator.
     */
    private double quantity;
    private long unitID;
    private String unitName;
    /**
     * Upper limit handed to the quantity dialog. A 202 reply replaces it with the server's
     * available_qty, and the insufficient-quantity dialog orders exactly that amount.
     */
    private Double maxQuantity;
    /**
     * Start date sent to the server as yyyy-MM-dd. getDateFormattedDate overwrites it with display
     * text as a side effect, so initializeDatesList has to run after any such call to put back the
     * yyyy-MM-dd form.
     */
    private String selectedDate;
    /**
     * End date as yyyy-MM-dd after a pick in showEndDateDialog. The day-grid setup starts it as
     * the repeat-forever label, and in that case the picker opens at selectedDate instead.
     */
    private String endDate;
    private String orderType = "single";
    private Product product;
    /**
     * True in update mode. It adds replaceorderid to the request, changes the logged action names,
     * and lets initializeDatesList take the start date from the order.
     */
    private boolean isUpdate = false;
    private String total;
    /**
     * Value of the "source" argument, sent as order_source. It stays null when the argument is
     * missing.
     */
    private String source;
    private View view;
    private SharedViewModel model;
    /**
     * currentTab, currentView and action are written into every record made by saveUserLog. action
     * is set just before each call so that it names the step being logged.
     */
    private String currentTab = "";
    private String currentView = "";
    private String action = "";
    /**
     * Shows at most two decimals and drops trailing zeros, so 2.0 is shown as "2" and 1.5 as
     * "1.5".
     */
    DecimalFormat df = new DecimalFormat("0.##");
    /**
     * Double-tap guards. A click clears the flag and a Handler task sets it back 300 ms later, so
     * a second tap inside that window is ignored.
     */
    boolean orderNowFirstClick = true;
    boolean openChargeWalletFragmentFirstClick = true;
    boolean updateButtonFirstClick = true;
    boolean deleteButtonFirstClick = true;
    boolean isShowDialogAfterTomorrow = true;
    /**
     * Attached only in update mode, after the existing notes have been set, so loading them does
     * not count as an edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // Compares with the notes the order was loaded with, so typing the original text back
            // turns changeInComment off again.
            changeInComment = !notes.equals(text.toString());
            handleUpdateButton();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    private Unit unit;
    /**
     * When true, HomeActivity's fields are not touched, and the charge-wallet screen is requested
     * by a local broadcast instead of direct navigation.
     */
    boolean detailsHost = false;
    /**
     * navigateUp pops back past productDetailsFragment when this is "product_details", and goes up
     * one step otherwise.
     */
    String calling_fragment = "";
    /**
     * Edit flags for update mode. handleUpdateButton reads changeInQty and changeInComment to
     * decide whether the update button is enabled.
     */
    boolean changeInQty = false;
    boolean changeInComment = false;
    boolean changeInEndDate = false;
    /**
     * Values as loaded from the order, used as the baseline when edits are detected.
     */
    Double originalQty = 0.0;
    String notes = "";
    String originalEndDate = "";
    /**
     * Message of the last non-200 reply. It is kept for the user logs made after it.
     */
    String responseMessage = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Navigation brings a screen back from its back stack with a new view, where a hidden screen
        // used to be shown again: a view from before means this screen is shown again.
        if (view != null)
            onHiddenChanged(false);
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_create_order, container, false);
        // Binding needs the host activity, because initializeViews reads the AM/PM strings from
        // its resources.
        if (getActivity() != null && isAdded()) {
            initializeViews(view);
        }
        return view;
    }


    /**
     * Binds the views, loads the AM/PM labels, creates the empty selected-day lists and registers
     * the listeners. It must run before getExtraData, since the setup methods write into these
     * views and lists.
     */
    private void initializeViews(View view) {
        ButterKnife.bind(this, view);
        am = getActivity().getResources().getString(R.string._am);
        pm = getActivity().getResources().getString(R.string._pm);
        deliveryDateLayout.setEnabled(true);
        feedBackEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        selectedWeekDays = new ArrayList<>();
        selectedMonthDays = new ArrayList<>();
        orderButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        quantityLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        deliveryDateLayout.setOnClickListener(this);
        repeatedTypePicker.setOnItemSelectedListener(this);

    }

    /**
     * Reads the navigation arguments. detailsHost, offer_id and calling_fragment come first
     * because the setup methods check detailsHost. "order" is checked before "product_id", so an
     * order argument always means update mode, and each branch renames the current navigation
     * destination to match. With neither key no product is loaded at all.
     */
    private void getExtraData(View view) {
        Bundle data = this.getArguments();
        if (data != null) {
            if (data.containsKey("detailsHost")) {
                detailsHost = data.getBoolean("detailsHost");
            }
            if (data.containsKey("offer_id")) {
                offer_id = data.getLong("offer_id");
            }
            if (data.containsKey("calling_fragment")) {
                calling_fragment = data.getString("calling_fragment");
            }

            if (data.containsKey("order")) {
                setupUpdateProductViews(data);
                NavController controller = Navigation.findNavController(view);
                controller.getCurrentDestination().setLabel(getResources().getString(R.string.update_order));
            } else if (data.containsKey("product_id")) {
                NavController navController = Navigation.findNavController(view);
                navController.getCurrentDestination().setLabel(getResources().getString(R.string.create_order));
                setupCreateOrderViews(data);
            }
            // Read after setup, so a missing "source" leaves it null until the request is built.
            source = data.getString("source");
        }
        if (!detailsHost)
            ((HomeActivity) getActivity()).currentView = "create_order_view";
    }

    /**
     * The arguments are processed here instead of in onCreate because the setup methods fill bound
     * views and look up the NavController from the view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getExtraData(view);
        // Scoped to the activity, so the reload in navigateUp reaches the other screens that share
        // this model.
        model = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
        NavController navController = NavHostFragment.findNavController(this);

        // Results posted back by the quantity and day dialogs
        navController.getCurrentBackStackEntry()
                .getSavedStateHandle()
                .<Intent>getLiveData("intent_qty")
                .observe(getViewLifecycleOwner(), this::onQtyDialogResult);

        navController.getCurrentBackStackEntry()
                .getSavedStateHandle()
                .<Intent>getLiveData("intent_day")
                .observe(getViewLifecycleOwner(), this::onDayDialogResult);

    }

    /**
     * Applies the quantity dialog's result: amount, unit id and name, and the total the dialog
     * worked out. A missing amount or unit falls back to 0, which validation then rejects.
     * changeInQty compares with the loaded amount, so if an order loaded 2.0 and 2.0 is picked
     * again, the flag is false and the update button stays grey unless the notes changed.
     */
    private void onQtyDialogResult(Intent result) {
        quantityTextView.setError(null);
        quantity = result.getDoubleExtra("QuantityValue", 0);
        unitID = result.getLongExtra("UnitValue", 0);
        unitName = result.getStringExtra("UnitTxt");
        total = result.getStringExtra("total");
        changeInQty = originalQty != quantity;
        handleUpdateButton();

        quantityTextView.setText(String.format(Locale.getDefault(), "%s %s", df.format(quantity), unitName));
    }

    /**
     * Create mode. Hides the update controls and repeat grids, shows the order button and
     * repeat-type wheel, then copies the arguments. category_id is -1 when it is absent, and
     * selectedDate and scheduleOrderDate both start from "order_date". A "product" argument is
     * needed: setupViewsData reads it, and its unit and available quantity become the defaults.
     */
    private void setupCreateOrderViews(Bundle data) {
        isUpdate = false;
        currentView = "create_order_view";
        if (!detailsHost)
            ((HomeActivity) getActivity()).currentView = "create_order_view";
        weeklyViewLayout.setVisibility(View.GONE);
        monthlyViewLayout.setVisibility(View.GONE);
        monthdaysTxt.setVisibility(View.GONE);
        updateOrderLayout.setVisibility(View.GONE);
        orderButton.setVisibility(View.VISIBLE);
        orderTypeLayout.setVisibility(View.VISIBLE);

        category_id = data.getLong("category_id", -1);
        product_id = data.getLong("product_id");
        walletOrderDate = data.getString("wallet_order_date");
        selectedDate = scheduleOrderDate = data.getString("order_date");
        walletTotal = data.getString("wallet_total");
        searchText = data.getString("search_text");
        if (data.containsKey("product")) {
            product = (Product) data.getSerializable("product");
            if (product.getUnit() != null) {
                unit = product.getUnit();
            }
            maxQuantity = product.getAvailableQty();
        }
        if (data.containsKey("isShowDialogAfterTomorrow")) {
            isShowDialogAfterTomorrow = data.getBoolean("isShowDialogAfterTomorrow");
        }
        Utils.renameToolbarTitle((Toolbar) getActivity().findViewById(R.id.toolbar),
                getActivity().getResources().getString(R.string.create_order));

        setupViewsData();
    }


    /**
     * Update mode. The delivery-date row is disabled and the wheel is hidden, so only quantity,
     * notes and end date can be edited. Unit, quantity limit, product and product id all come from
     * the serialized order.
     */
    private void setupUpdateProductViews(Bundle data) {
        isUpdate = true;
        currentView = "edit_order_view";
        if (!detailsHost) {
            ((HomeActivity) getActivity()).currentView = "edit_order_view";
        }
        deliveryDateLayout.setEnabled(false);
        mOrder = (Order) data.getSerializable("order");
        unit = mOrder.getUnit();
        maxQuantity = mOrder.getProduct().getAvailableQty();
        unitName = unit.getLocalizedName();
        Utils.renameToolbarTitle((Toolbar) getActivity().findViewById(R.id.toolbar),
                getActivity().getResources().getString(R.string.update_order));
        updateOrderLayout.setVisibility(View.VISIBLE);
        orderButton.setVisibility(View.GONE);
        orderTypeLayout.setVisibility(View.GONE);
        product_id = mOrder.getProduct().getId();
        product = mOrder.getProduct();
        setupViewsDataToUpdate();
    }

    /**
     * Rebuilds the form from the order: day grids, quantity, unit and the start and end dates. It
     * then marks the order's repeat days as selected and turns the wheel to the matching position.
     */
    private void setupViewsDataToUpdate() {
        initializeMonthDays(view);
        initializeWeaklyDays(view);
        quantity = mOrder.getQty();
        unitID = unit.getId();
        selectedDate = mOrder.getStartDate();
        endDate = mOrder.getEndDate();
        // A repeat type outside the three cases leaves orderType as "single" and the wheel where
        // it was.
        switch (mOrder.getRepeatedType()) {
            case "once":
                endDateLayout.setVisibility(View.GONE);
                orderType = "single";
                repeatedTypePicker.setSelectedItemPosition(0);
                break;
            case "weekly":
                endDateLayout.setVisibility(View.VISIBLE);
                weeklyViewLayout.setVisibility(View.VISIBLE);
                orderType = "weekly";
                for (String weekDay : mOrder.getRepeatedOccurrence()) {
                    // Weekday names arrive as three-letter English strings. getDayNumber turns
                    // them into Calendar numbers, and they are stored as strings so they match the
                    // tag values that the weekly click handlers add and remove.
                    selectedWeekDays.add(String.valueOf(getDayNumber(weekDay)));
                }
                for (int i = 0; i < selectedWeekDays.size(); i++) {
                    // Day number n highlights weeklyDays[n-1]. For example, "MON" gives
                    // Calendar.MONDAY, which is 2, so the second view is highlighted.
                    weeklyDays[Integer.parseInt(selectedWeekDays.get(i)) - 1].setBackgroundResource(R.drawable.order_selected_monthly_background);
                    weeklyDays[Integer.parseInt(selectedWeekDays.get(i)) - 1].setTextColor(Color.WHITE);
                }
                repeatedTypePicker.setSelectedItemPosition(1);
                break;
            case "monthly":
                endDateLayout.setVisibility(View.VISIBLE);
                monthlyViewLayout.setVisibility(View.VISIBLE);
                monthdaysTxt.setVisibility(View.VISIBLE);
                orderType = "monthly";
                // Monthly occurrences are day-of-month strings, and day d highlights
                // monthDays[d-1].
                selectedMonthDays.addAll(mOrder.getRepeatedOccurrence());
                for (int i = 0; i < selectedMonthDays.size(); i++) {
                    monthDays[Integer.parseInt(selectedMonthDays.get(i)) - 1].setBackgroundResource(R.drawable.order_selected_monthly_background);
                    monthDays[Integer.parseInt(selectedMonthDays.get(i)) - 1].setTextColor(Color.WHITE);
                }
                repeatedTypePicker.setSelectedItemPosition(2);

                break;
        }

        Picasso.with(getActivity()).load(mOrder.getProduct().getImage()).error(R.drawable.app_icon).into(productImageView);
        productNameTextView.setText(mOrder.getProduct().getName());
        productArabicNameTextView.setText(mOrder.getProduct().getArabicname());
        // In update mode the date row is labelled as a start date for every repeat type.
        deliveryIndicatorTextView.setText(R.string.start_date);
        deliveryDateTextView.setText(getDateFormattedDate(mOrder.getStartDate()));
        // A missing end date is shown as the repeat-forever label. The same text is kept in
        // originalEndDate as the baseline.
        if (mOrder.getEndDate() == null || mOrder.getEndDate().equals("") && getActivity() != null && !getActivity().isFinishing()) {
            endDateTextView.setText(getActivity().getResources().getString(R.string.repeat_forever));
            originalEndDate = getActivity().getResources().getString(R.string.repeat_forever);
        } else if (getActivity() != null && !getActivity().isFinishing()) {
            endDateTextView.setText(getDateFormattedDate(mOrder.getEndDate()));
            originalEndDate = getDateFormattedDate(mOrder.getEndDate());
        }
        feedBackEditText.setText(mOrder.getNotes());
        // A null note is stored as "" so the watcher's equals comparison has a value to compare
        // with.
        notes = mOrder.getNotes() == null ? "" : mOrder.getNotes();
        feedBackEditText.addTextChangedListener(textWatcher);
        quantityTextView.setText(String.format(Locale.getDefault(), "%s %s", df.format(mOrder.getQty()), mOrder.getUnit().getLocalizedName()));
        originalQty = mOrder.getQty();
        // Runs last because the getDateFormattedDate calls above overwrite selectedDate with
        // display text. In update mode initializeDatesList sets it back to the order's yyyy-MM-dd
        // start.
        initializeDatesList();
    }

    /**
     * Maps a three-letter upper-case English day name to its Calendar constant, from SUNDAY = 1 to
     * SATURDAY = 7. Any other string, lower case included, gives 0.
     */
    private int getDayNumber(String repeatedDate) {
        int date = 0;
        switch (repeatedDate) {
            case "SAT":
                date = Calendar.SATURDAY;
                break;
            case "SUN":
                date = Calendar.SUNDAY;
                break;
            case "MON":
                date = Calendar.MONDAY;
                break;
            case "TUE":
                date = Calendar.TUESDAY;
                break;
            case "WED":
                date = Calendar.WEDNESDAY;
                break;
            case "THU":
                date = Calendar.THURSDAY;
                break;
            case "FRI":
                date = Calendar.FRIDAY;
                break;
        }
        return date;

    }

    /**
     * Turns "yyyy-MM-dd", optionally followed by " 00:00:00", into display text. Today, tomorrow
     * and after tomorrow get a label plus the weekday in brackets, and other dates use "dd MMM
     * yyyy (EEEE)". As a side effect it sets the selectedDate field to the same text with US day
     * names. When the activity is gone it returns "" and clears selectedDate.
     */
    private String getDateFormattedDate(String date) {
        String formattedDate = "";
        String selectedDate = date.split(" ")[0];
        this.selectedDate = selectedDate;

        Calendar currentDate = Calendar.getInstance();
        Calendar seletedDate = Calendar.getInstance();
        // Only the exact " 00:00:00" suffix is removed before splitting into year, month and day.
        // Calendar months start at 0, so a month part of "03" is stored as index 2.
        String[] dateArray = date.replace(" 00:00:00", "").split("-");
        SimpleDateFormat dateFormat;
        // Only day, month and year are set and the time of day stays at now. That is harmless
        // because the tests compare only YEAR and DAY_OF_YEAR.
        seletedDate.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateArray[2]));
        seletedDate.set(Calendar.MONTH, Integer.valueOf(dateArray[1]) - 1);
        seletedDate.set(Calendar.YEAR, Integer.valueOf(dateArray[0]));

        if (getActivity() != null && !getActivity().isFinishing()) {
            if (currentDate.get(Calendar.YEAR) == seletedDate.get(Calendar.YEAR) &&
                    seletedDate.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR)) {
                //today
                dateFormat = new SimpleDateFormat("(EEEE)", Locale.getDefault());
                // The first format uses the device locale for the returned text. The second, with
                // Locale.US, keeps English day names in selectedDate.
                formattedDate += " " + getActivity().getResources().getString(R.string.today) + " "
                        + dateFormat.format(seletedDate.getTime());


                dateFormat = new SimpleDateFormat("(EEEE)", Locale.US);
                this.selectedDate = " " + getActivity().getResources().getString(R.string.today) + " "
                        + dateFormat.format(seletedDate.getTime());
            } else {
                // currentDate is moved forward in place: one day for the tomorrow test, then one
                // more for the after-tomorrow test.
                currentDate.add(Calendar.DAY_OF_YEAR, 1);
                if (currentDate.get(Calendar.YEAR) == seletedDate.get(Calendar.YEAR) &&
                        seletedDate.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR)) {
                    //tomorrow
                    dateFormat = new SimpleDateFormat("(EEEE)", Locale.getDefault());
                    formattedDate += " " + getActivity().getResources().getString(R.string.tomorrow) + " "
                            + dateFormat.format(seletedDate.getTime());

                    dateFormat = new SimpleDateFormat("(EEEE)", Locale.US);
                    this.selectedDate = " " + getActivity().getResources().getString(R.string.tomorrow) + " "
                            + dateFormat.format(seletedDate.getTime());

                } else {
                    currentDate.add(Calendar.DAY_OF_YEAR, 1);
                    if (currentDate.get(Calendar.YEAR) == seletedDate.get(Calendar.YEAR) &&
                            seletedDate.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR)) {
                        //after tommrrow
                        dateFormat = new SimpleDateFormat("(EEEE)", Locale.getDefault());
                        formattedDate += " " + getActivity().getResources().getString(R.string.after_tomorrow) + " "
                                + dateFormat.format(seletedDate.getTime());
                        dateFormat = new SimpleDateFormat("(EEEE)", Locale.US);
                        this.selectedDate = " " + getActivity().getResources().getString(R.string.after_tomorrow) + " "
                                + dateFormat.format(seletedDate.getTime());
                    } else {
                        dateFormat = new SimpleDateFormat("dd MMM yyyy (EEEE)", Locale.getDefault());
                        formattedDate += "" + dateFormat.format(seletedDate.getTime());
                        dateFormat = new SimpleDateFormat("dd MMM yyyy (EEEE)", Locale.US);
                        this.selectedDate = "" + dateFormat.format(seletedDate.getTime());
                    }
                }
            }
        } else {
            this.selectedDate = "";
        }
        return formattedDate;
    }


    /**
     * Views for days 1 to 31, where the index is the day minus one.
     */
    TextView[] monthDays;

    /**
     * Wires the 31 month-day views. Each day starts red with no handler. With no monthly filter
     * every day gets the normal colour and a toggle handler; with a filter only the listed days
     * do. A toggle adds or removes the view's text from selectedMonthDays and swaps its background
     * and text colour. endDate is reset to the repeat-forever label here.
     */
    private void initializeMonthDays(View view) {
        endDate = getActivity().getResources().getString(R.string.repeat_forever);
        if (!TextUtils.isEmpty(product.getMonthlyfilter())) {
            // Entries are compared as exact strings with the day numbers, so "1,15" enables days 1
            // and 15 only.
            Collections.addAll(monthFilter, product.getMonthlyfilter().split(","));
        }
        monthDays = new TextView[31];
        monthDays[0] = view.findViewById(R.id.day_1);
        monthDays[1] = view.findViewById(R.id.day_2);
        monthDays[2] = view.findViewById(R.id.day_3);
        monthDays[3] = view.findViewById(R.id.day_4);
        monthDays[4] = view.findViewById(R.id.day_5);
        monthDays[5] = view.findViewById(R.id.day_6);
        monthDays[6] = view.findViewById(R.id.day_7);
        monthDays[7] = view.findViewById(R.id.day_8);
        monthDays[8] = view.findViewById(R.id.day_9);
        monthDays[9] = view.findViewById(R.id.day_10);
        monthDays[10] = view.findViewById(R.id.day_11);
        monthDays[11] = view.findViewById(R.id.day_12);
        monthDays[12] = view.findViewById(R.id.day_13);
        monthDays[13] = view.findViewById(R.id.day_14);
        monthDays[14] = view.findViewById(R.id.day_15);
        monthDays[15] = view.findViewById(R.id.day_16);
        monthDays[16] = view.findViewById(R.id.day_17);
        monthDays[17] = view.findViewById(R.id.day_18);
        monthDays[18] = view.findViewById(R.id.day_19);
        monthDays[19] = view.findViewById(R.id.day_20);
        monthDays[20] = view.findViewById(R.id.day_21);
        monthDays[21] = view.findViewById(R.id.day_22);
        monthDays[22] = view.findViewById(R.id.day_23);
        monthDays[23] = view.findViewById(R.id.day_24);
        monthDays[24] = view.findViewById(R.id.day_25);
        monthDays[25] = view.findViewById(R.id.day_26);
        monthDays[26] = view.findViewById(R.id.day_27);
        monthDays[27] = view.findViewById(R.id.day_28);
        monthDays[28] = view.findViewById(R.id.day_29);
        monthDays[29] = view.findViewById(R.id.day_30);
        monthDays[30] = view.findViewById(R.id.day_31);
        for (int i = 0; i < 31; i++) {
            monthDays[i].setTextColor(Color.RED);
            if (monthFilter.size() == 0) {
                monthDays[i].setTextColor(getActivity().getResources().getColor(R.color.order_creation_txt_color));
                monthDays[i].setOnClickListener(view1 -> {
                    monthdaysTxt.setError(null);
                    TextView dayTxt = (TextView) view1;
                    // The day's displayed text is its key, so tapping once selects the day and
                    // tapping again removes it.
                    if (selectedMonthDays.contains(dayTxt.getText().toString())) {
                        selectedMonthDays.remove(dayTxt.getText().toString());
                        dayTxt.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));
                        dayTxt.setTextColor(getActivity().getResources().getColor(R.color.order_creation_txt_color));
                    } else {
                        selectedMonthDays.add(dayTxt.getText().toString());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            dayTxt.setBackground(getActivity().getResources().getDrawable(R.drawable.order_selected_monthly_background));
                        } else {
                            dayTxt.setBackgroundResource(R.drawable.order_selected_monthly_background);
                        }
                        dayTxt.setTextColor(Color.WHITE);
                    }
                });
            } else {
                for (int j = 0; j < monthFilter.size(); j++) {
                    if (TextUtils.equals(String.valueOf(i + 1), monthFilter.get(j))) {
                        monthDays[i].setTextColor(getActivity().getResources().getColor(R.color.order_creation_txt_color));
                        monthDays[i].setOnClickListener(view1 -> {
                            TextView dayTxt = (TextView) view1;
                            if (selectedMonthDays.contains(dayTxt.getText().toString())) {
                                selectedMonthDays.remove(dayTxt.getText().toString());
                                dayTxt.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));
                                dayTxt.setTextColor(getActivity().getResources().getColor(R.color.order_creation_txt_color));
                            } else {
                                selectedMonthDays.add(dayTxt.getText().toString());
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    dayTxt.setBackground(getActivity().getResources().getDrawable(R.drawable.order_selected_monthly_background));
                                } else {
                                    dayTxt.setBackgroundResource(R.drawable.order_selected_monthly_background);
                                }
                                dayTxt.setTextColor(Color.WHITE);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Selected weekdays as Calendar day-number strings taken from each view's tag. They are joined
     * with commas for the weekly request parameter.
     */
    List<String> selectedWeekDays;
    TextView[] weeklyDays;

    /**
     * Wires the seven weekday views the same way as the month grid. Each view first gets an empty
     * handler. With no weekly filter every day becomes a toggle; with a filter, view i+1 is
     * enabled only if the filter text contains that digit, and the other views are shown red and
     * disabled.
     */
    private void initializeWeaklyDays(View view) {
        endDate = getActivity().getResources().getString(R.string.repeat_forever);
        weeklyDays = new TextView[7];
        weeklyDays[0] = view.findViewById(R.id.week_day_1);
        weeklyDays[1] = view.findViewById(R.id.week_day_2);
        weeklyDays[2] = view.findViewById(R.id.week_day_3);
        weeklyDays[3] = view.findViewById(R.id.week_day_4);
        weeklyDays[4] = view.findViewById(R.id.week_day_5);
        weeklyDays[5] = view.findViewById(R.id.week_day_6);
        weeklyDays[6] = view.findViewById(R.id.week_day_7);
        for (int i = 0; i < 7; i++) {
            weeklyDays[i].setTextColor(Color.RED);
            // The empty handler replaces any earlier one, so a day left out by the filter does
            // nothing when tapped.
            weeklyDays[i].setOnClickListener(view12 -> {
            });
            if (TextUtils.isEmpty(product.getWeeklyfilter())) {
                weeklyDays[i].setTextColor(getActivity().getResources().getColor(R.color.order_creation_txt_color));
                weeklyDays[i].setOnClickListener(view1 -> {
                    weekdaysTxt.setError(null);
                    TextView dayTxt = (TextView) view1;
                    if (selectedWeekDays.contains(dayTxt.getTag().toString())) {
                        selectedWeekDays.remove(dayTxt.getTag().toString());
                        dayTxt.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));
                        dayTxt.setTextColor(getActivity().getResources().getColor(R.color.order_creation_txt_color));
                    } else {
                        selectedWeekDays.add(dayTxt.getTag().toString());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            dayTxt.setBackground(getActivity().getResources().getDrawable(R.drawable.order_selected_monthly_background));
                        } else {
                            dayTxt.setBackgroundResource(R.drawable.order_selected_monthly_background);
                        }
                        dayTxt.setTextColor(Color.WHITE);
                    }
                });

            } else if (product.getWeeklyfilter().contains(String.valueOf(i + 1))) {
                weeklyDays[i].setTextColor(getActivity().getResources().getColor(R.color.order_creation_txt_color));
                weeklyDays[i].setEnabled(true);
                weeklyDays[i].setOnClickListener(view1 -> {
                    TextView dayTxt = (TextView) view1;
                    if (selectedWeekDays.contains(dayTxt.getTag().toString())) {
                        selectedWeekDays.remove(dayTxt.getTag().toString());
                        dayTxt.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));
                        dayTxt.setTextColor(getActivity().getResources().getColor(R.color.order_creation_txt_color));
                    } else {
                        selectedWeekDays.add(dayTxt.getTag().toString());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            dayTxt.setBackground(getActivity().getResources().getDrawable(R.drawable.order_selected_monthly_background));
                        } else {
                            dayTxt.setBackgroundResource(R.drawable.order_selected_monthly_background);
                        }
                        dayTxt.setTextColor(Color.WHITE);
                    }
                });
            } else {
                weeklyDays[i].setTextColor(Color.RED);
                weeklyDays[i].setEnabled(false);
            }
        }
    }

    /**
     * Fills create mode: day grids, product image (with the app icon if loading fails), names,
     * default quantity and the list of deliverable days.
     */
    private void setupViewsData() {
        initializeMonthDays(view);
        initializeWeaklyDays(view);
        Picasso.with(getActivity()).load(product.getImage()).error(R.drawable.app_icon).into(productImageView);
        productNameTextView.setText(product.getName());
        productArabicNameTextView.setText(product.getArabicname());
        setDefaultProductQuantity();
        initializeDatesList();

    }

    /**
     * Starts the order at the unit's minimum amount. unit must already be set, and
     * setupCreateOrderViews sets it only when the product has a unit.
     */
    public void setDefaultProductQuantity() {
        quantity = unit.getMin();
        unitID = unit.getId();
        unitName = unit.getLocalizedName();
        quantityTextView.setText(String.format(Locale.getDefault(), "%s %s", df.format(quantity), unitName));
    }

    /**
     * Works out how many days ahead the first deliverable day is by comparing the current hour
     * with the hour of the product's "HH:mm:ss" last-order time. A later hour gives 2 and sets
     * showAfterTomorrowMsg, any other hour gives 1, and an unparsable time gives 0, meaning today.
     * Only hours are compared: with a last-order time of 14:30:00, 14:50 gives 1 and 15:05 gives
     * 2.
     */
    private int getSkipDaysInt() {
        int skipDays;
        try {
            Calendar currentTime = Calendar.getInstance();
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            Calendar orderDate = Calendar.getInstance();
            orderDate.setTime(Objects.requireNonNull(timeFormat.parse(product.getLastorder())));
            if (currentTime.get(Calendar.HOUR_OF_DAY) > orderDate.get(Calendar.HOUR_OF_DAY)) {
                skipDays = 2;
                showAfterTomorrowMsg = true;
            } else {
                skipDays = 1;
            }
        } catch (ParseException e) {
            skipDays = 0;
            e.printStackTrace();
        }
        return skipDays;
    }

    /**
     * Dispatches each click by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.deliveryDateLayout:
                showSelectDateDialog();
                break;
            case R.id.orderButton:
                if (orderNowFirstClick) {
                    orderNowFirstClick = false;
                    // action is set before saveUserLog so the record names the attempt. -1 stands
                    // for "no order id yet".
                    action = "tryingCreateOrder";
                    saveUserLog(-1);
                    orderNowClick();
                    new Handler().postDelayed(() -> orderNowFirstClick = true, 300);
                }
                break;
            case R.id.quantityLayout:
                Bundle args = new Bundle();
                args.putLong("PRODUCT_ID", product_id);
                args.putDouble("QUANTITY", quantity);
                // maxQuantity is a Double that is unboxed here, so the setup method must have set
                // it before this row is tapped.
                args.putDouble("MAX_QUANTITY", maxQuantity);
                args.putLong("UNIT", unitID);
                args.putString("UNIT_NAME", unitName);
                args.putBoolean("IS_UPDATE", isUpdate);
                args.putSerializable("unitObj", unit);

                // In update mode the dialog gets the order's own product, not the product field
                // from create mode.
                if (this.mOrder != null) {
                    args.putSerializable("product", mOrder.getProduct());
                } else {
                    args.putSerializable("product", product);
                }

                Navigation.findNavController(view).navigate(R.id.action_creatOrderScreen_to_quantityDialog, args);
                break;

            case R.id.endDateLayout:
                showEndDateDialog();
                break;

            case R.id.updateButton:
                if (updateButtonFirstClick) {
                    updateButtonFirstClick = false;
                    action = "tryingUpdateOrder";
                    // Update skips orderNowClick's network, account and date checks and goes
                    // straight to validation. The request then carries replaceorderid.
                    saveUserLog(mOrder.getId());
                    handleCreateOrderType();
                    new Handler().postDelayed(() -> updateButtonFirstClick = true, 300);
                }
                break;

            case R.id.deleteButton:
                showDeleteConfirmationDialog();
                break;
        }
    }

    /**
     * Asks for confirmation before deleting. The positive button has its own 300 ms double-tap
     * guard and passes the order and product ids to deleteOrderConnection.
     */
    private void showDeleteConfirmationDialog() {
        new LovelyStandardDialog(getActivity(), LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.orange)
                .setIcon(R.drawable.ic_error_outline)
                .setMessage(getString(R.string.delete_confirmation_message))
                .setCancelable(true)
                .configureTitleView(view -> view.setVisibility(View.GONE))
                .setPositiveButton(R.string.delete, v -> {
                    if (deleteButtonFirstClick) {
                        deleteButtonFirstClick = false;
                        deleteOrderConnection(mOrder.getId(), mOrder.getProduct().getId());
                        new Handler().postDelayed(() -> deleteButtonFirstClick = true, 300);
                    }
                })
                .setNegativeButton(R.string.cancel, v -> {
                })
                .show();
    }

    /**
     * Runs the checks before creating an order, in order: network, then an activated account, then
     * whether the preset date is one of the deliverable days. If the last-order hour has passed
     * and the caller allowed the notice, the after-tomorrow dialog comes before sending; otherwise
     * it goes straight to validation and the request.
     */
    public void orderNowClick() {
        if (getActivity() != null && !getActivity().isFinishing() && !Utils.isNetworkAvailable(getActivity())) {
            Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off, getResources().getString(R.string.title_network_error),
                    getResources().getString(R.string.no_internet_connection));
            return;
        }

        // Address id 0 means the account is not activated yet, and a dialog says how to activate
        // it. The same branch is taken with no dialog when the activity is gone.
        if (GaldaLorApp.getInstance().getSession().getAddressId() == 0 || getActivity() == null || getActivity().isFinishing()) {
            if (getActivity() != null && !getActivity().isFinishing())
                Utils.okDialog(getActivity(), R.drawable.ic_error_outline, getActivity().getResources().getString(R.string.un_activated_account),
                        getActivity().getResources().getString(R.string.account_not_yet_active) + " 12345 "
                                + getActivity().getResources().getString(R.string.to_activate_your_account));
        } else {
            // scheduleOrderDate is already in the datesList format, so a plain lookup works. Null
            // passes, while an empty string matches neither test and shows the
            // cannot-order-that-day dialog.
            if (datesList.contains(scheduleOrderDate) || scheduleOrderDate == null) {
                if (showAfterTomorrowMsg) {
                    if (isShowDialogAfterTomorrow)
                        showAfterTommorrowDialog();
                    else
                        handleCreateOrderType();
                } else {
                    handleCreateOrderType();
                }
            } else {
                Utils.okDialog(getActivity(), R.drawable.ic_error_outline, getActivity().getResources().getString(R.string.create_order),
                        getActivity().getResources().getString(R.string.cant_order_that_day));
            }
        }
    }

    /**
     * Tells the user the product had to be ordered before its last-order time, shown with the
     * AM/PM labels. Only OK continues to validation, and the dialog cannot be dismissed by tapping
     * outside it.
     */
    private void showAfterTommorrowDialog() {
        Calendar now = Calendar.getInstance();
        // Between hour 0 and hour 6 inclusive the dialog is skipped and the order goes straight
        // to handleCreateOrderType.
        if (now.get(Calendar.HOUR_OF_DAY) >= 0 && now.get(Calendar.HOUR_OF_DAY) <= 6) {
            handleCreateOrderType();
            return;
        }

        String message = getActivity().getResources().getString(R.string.order_product_before) + " "
                + ProductDetailsFragment.getLastOrderData(product.getLastorder(), am, pm);
        new LovelyStandardDialog(getActivity(), LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.ic_info_outline_white_48dp)
                .setMessage(message)
                .setCancelable(false)
                .configureTitleView(view -> view.setVisibility(View.GONE))
                .setPositiveButton(android.R.string.ok, v -> handleCreateOrderType())
                .setNegativeButton(android.R.string.cancel, v -> {
                })
                .show();
    }


    /**
     * Runs only the validator for the current orderType and sends the request if it passes. &&
     * binds tighter than ||, so each type is paired with its own check, and any other orderType
     * sends nothing. In update mode product is the order's product, so its id is the one sent.
     */
    private void handleCreateOrderType() {
        if (orderType.equals("single") && singleOrderIsValid() || orderType.equals("weekly") && weeklyOrderIsValid()
                || orderType.equals("monthly") && monthlyOrderIsValid()) {
            createOrderConnection(product.getId());

        }

    }

    /**
     * Hands datesList to the day-picker dialog. Its choice comes back as "intent_day" and is
     * handled in onDayDialogResult.
     */
    private void showSelectDateDialog() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("dates", datesList);
        Navigation.findNavController(this.view).navigate(R.id.action_createOrderFragment_to_seletDay, bundle);

    }

    /**
     * Deliverable days within the thirty days that start at the first allowed day, each formatted
     * as "dd-MM-yyyy (EEE)" in the device locale.
     */
    private ArrayList<String> datesList;

    /**
     * Builds datesList. Starting today plus getSkipDaysInt days, it walks thirty consecutive days
     * and keeps those the product's filter allows; a monthly filter overrides a weekly one. It
     * then sets the first start date. A preset schedule date is reformatted and shown; in update
     * mode selectedDate comes from the order's start; otherwise the first listed day is converted
     * to yyyy-MM-dd.
     */
    private void initializeDatesList() {
        int skipDays = getSkipDaysInt();
        datesList = new ArrayList<>();
        String filter = "";
        String flterItems[] = null;
        boolean isDayFilter = true;
        if (!TextUtils.isEmpty(product.getWeeklyfilter()) && product.getWeeklyfilter() != null) {
            isDayFilter = true;
            filter = product.getWeeklyfilter();
        }
        if (!TextUtils.isEmpty(product.getMonthlyfilter())) {
            isDayFilter = false;
            filter = product.getMonthlyfilter();
        }
        if (!TextUtils.isEmpty(filter)) {
            flterItems = filter.split(",");
        }

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, skipDays);
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy (EEE)", Locale.getDefault());
        for (int j = 0; j < 30; j++) {
            if (flterItems != null) {
                if (isDayFilter) {
                    // Weekly values are Calendar DAY_OF_WEEK numbers, so "6" keeps Fridays. Each
                    // value is parsed with Integer.valueOf, so a value that is not a number throws
                    // NumberFormatException.
                    for (String type : flterItems) {
                        if (calendar.get(Calendar.DAY_OF_WEEK) == Integer.valueOf(type)) {
                            datesList.add(formatter.format(calendar.getTime()));
                        }
                    }
                } else {
                    // Monthly values are days of the month. Thirty days usually hold each such day
                    // once, so "1,15" gives about two entries.
                    for (String type : flterItems) {
                        if (calendar.get(Calendar.DAY_OF_MONTH) == Integer.valueOf(type)) {
                            datesList.add(formatter.format(calendar.getTime()));
                        }
                    }
                }
            } else {
                datesList.add(formatter.format(calendar.getTime()));
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (scheduleOrderDate != null && !scheduleOrderDate.isEmpty()) {
            scheduleOrderDate = formatter.format(Utils.convertStringToDate(scheduleOrderDate));
            deliveryDateTextView.setText(scheduleOrderDate);
        } else if (isUpdate) {
            String[] dateArray = mOrder.getStartDate().replace(" 00:00:00", "").split("-");
            selectedDate = dateArray[0] + "-" + dateArray[1] + "-" + dateArray[2];

        } else {
            // Needs at least one deliverable day. The text before "(" is "DD-MM-YYYY " in the
            // list's locale; splitting on "-" and trimming the spaces rebuilds it as YYYY-MM-DD.
            String date = datesList.get(0).substring(0, datesList.get(0).indexOf("("));
            selectedDate = date.split("-")[2].replace(" ", "") + "-"
                    + date.split("-")[1].replace(" ", "") + "-"
                    + date.split("-")[0].replace(" ", "");
        }
        // Shown only when there is no preset date. In update mode the label set by
        // getDateFormattedDate stays.
        if (!isUpdate && scheduleOrderDate == null)
            deliveryDateTextView.setText(datesList.get(0));
    }

    /**
     * Shows the picked "dd-MM-yyyy (EEE)" text and turns the part before "(" into yyyy-MM-dd for
     * selectedDate, the same way initializeDatesList does. If the pick equals the previous date
     * and is tomorrow, the after-tomorrow flag is set again when now is after the parsed "HH:mm"
     * last-order time; otherwise it stays cleared.
     */
    private void onDayDialogResult(Intent result) {
        showAfterTomorrowMsg = false;
        String selectedDate = result.getStringExtra("DATE_STRING");
        deliveryDateTextView.setText(selectedDate);
        selectedDate = selectedDate.substring(0, selectedDate.indexOf("("));
        String oldDate = this.selectedDate;
        this.selectedDate = selectedDate.split("-")[2].replace(" ", "") + "-"
                + selectedDate.split("-")[1].replace(" ", "") + "-"
                + selectedDate.split("-")[0].replace(" ", "");
        Log.e("Talabaty", oldDate + "   " + this.selectedDate);

        if (!TextUtils.equals(oldDate, this.selectedDate))
            showAfterTomorrowMsg = false;
        else {
            Calendar calendar = Calendar.getInstance();
            // The month is passed as written, starting at 1, so Calendar's MONTH ends up one above
            // the real index. The tomorrow test below makes up for this by subtracting one.
            calendar.set(Integer.valueOf(selectedDate.split("-")[2].replace(" ", "")),
                    Integer.valueOf(selectedDate.split("-")[1].replace(" ", "")),
                    Integer.valueOf(selectedDate.split("-")[0].replace(" ", "")));
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DATE, 1);
            Log.e(" Talabaty ", +tomorrow.get(Calendar.YEAR) + " " + calendar.get(Calendar.YEAR)
                    + " " + tomorrow.get(Calendar.MONTH) + " " + calendar.get(Calendar.MONTH)
                    + " " + tomorrow.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.DAY_OF_MONTH));
            if ((tomorrow.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) && (tomorrow.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) - 1)
                    && tomorrow.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
                Calendar now = Calendar.getInstance();
                try {
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                    Calendar orderDate = Calendar.getInstance();
                    orderDate.setTime(Objects.requireNonNull(timeFormat.parse(product.getLastorder())));
                    if (now.getTime().after(orderDate.getTime())) {
                        showAfterTomorrowMsg = true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Enables the update button with the orange background when quantity or notes differ from the
     * loaded order, and disables it with the grey background otherwise. A change to the end date
     * alone does not enable it.
     */
    private void handleUpdateButton() {
        if (changeInQty || changeInComment) {
            updateButton.setEnabled(true);
            updateButton.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_orange_background));
        } else {
            updateButton.setEnabled(false);
            updateButton.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_grey_background));
        }

    }


    /**
     * Position-based layout switch for an adapter view. It changes only visibility and the date
     * label, and leaves orderType as it is.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (i) {
            case 0:
                weeklyViewLayout.setVisibility(View.GONE);
                monthlyViewLayout.setVisibility(View.GONE);
                monthdaysTxt.setVisibility(View.GONE);
                deliveryIndicatorTextView.setText(R.string.delivery_date);
                break;
            case 1:
                monthlyViewLayout.setVisibility(View.GONE);
                monthdaysTxt.setVisibility(View.GONE);
                weeklyViewLayout.setVisibility(View.VISIBLE);
                deliveryIndicatorTextView.setText(R.string.start_date);
                YoYo.with(Techniques.Landing).duration(500).playOn(weeklyViewLayout);
                break;
            case 2:

                weeklyViewLayout.setVisibility(View.VISIBLE);
                deliveryIndicatorTextView.setText(R.string.start_date);

                YoYo.with(Techniques.Landing).duration(500).playOn(monthlyViewLayout);
                break;


        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Wheel positions 0, 1 and 2 set orderType to single, weekly or monthly and switch the visible
     * grids. orderType then chooses both the validator and the request parameters.
     */
    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        switch (position) {
            case 0:
                orderType = "single";
                handleSingleOrderViews();
                break;
            case 1:
                orderType = "weekly";
                handleWeeklyViews();
                break;
            case 2:
                orderType = "monthly";
                handleMonthlyOrderViews();
                break;

        }
    }

    /**
     * A single order has no day grids and no end date, and the date row means the delivery day.
     */
    private void handleSingleOrderViews() {
        weeklyViewLayout.setVisibility(View.GONE);
        monthlyViewLayout.setVisibility(View.GONE);
        monthdaysTxt.setVisibility(View.GONE);
        endDateLayout.setVisibility(View.GONE);
        endDateDivider.setVisibility(View.GONE);
        deliveryIndicatorTextView.setText(R.string.delivery_date);
    }

    /**
     * Weekly shows the weekday grid and the end-date row, and the date row becomes the start date.
     */
    private void handleWeeklyViews() {
        monthlyViewLayout.setVisibility(View.GONE);
        monthdaysTxt.setVisibility(View.GONE);
        weeklyViewLayout.setVisibility(View.VISIBLE);
        endDateLayout.setVisibility(View.VISIBLE);
        endDateDivider.setVisibility(View.VISIBLE);
        deliveryIndicatorTextView.setText(R.string.start_date);
    }

    /**
     * Monthly shows the month-day grid with its caption and the end-date row, and hides the
     * weekday grid.
     */
    private void handleMonthlyOrderViews() {
        weeklyViewLayout.setVisibility(View.GONE);
        monthlyViewLayout.setVisibility(View.VISIBLE);
        monthdaysTxt.setVisibility(View.VISIBLE);
        endDateLayout.setVisibility(View.VISIBLE);
        endDateDivider.setVisibility(View.VISIBLE);
        deliveryIndicatorTextView.setText(R.string.start_date);
    }


    /**
     * Posts the order form with Volley while a progress dialog is shown. The success listener
     * passes the reply and captured status code to onCreateOrderSuccess. Errors show a dialog
     * whose title and text Volley picks as network or server wording.
     */
    private void createOrderConnection(long product_id) {

        // One-element array so the request subclass can store the status code and the success
        // lambda can read it; lambdas can only capture effectively final variables.
        // parseNetworkResponse runs before the listener is called.
        final int[] createOrderStatus = {0};
        final ProgressDialog progressDialog = Utils.getProgressDialog(getActivity());
        String URL = URls.BASE_URL + URls.CREATE_ORDER_URL;
        Log.w("url", URL);
        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.POST, URL,
                response -> {
                    progressDialog.dismiss();
                    Log.w("createOrderResponse", response);
                    onCreateOrderSuccess(response, product_id, createOrderStatus[0]);
                },
                error -> {
                    progressDialog.dismiss();
                    Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off,
                            VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error),
                            VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error)
                    );
                }) {

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response != null) {
                    createOrderStatus[0] = response.statusCode;
                }
                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the request body, so it reads quantity, dates
                // and notes as they are at send time.
                Map<String, String> params = new HashMap<>();
                String userLogId = String.valueOf(GaldaLorApp.getInstance().getSession().getUserLogId());
                params.put("productid", String.valueOf(product_id));
                params.put("qty", String.valueOf(quantity));
                params.put("unitid", String.valueOf(unitID));
                params.put("notes", feedBackEditText.getText().toString().trim());
                // startdate is selectedDate in yyyy-MM-dd, passed through
                // Utils.convertArabicDigitsToEnglish before sending.
                params.put("startdate", Utils.convertArabicDigitsToEnglish(selectedDate));
                params.put("reoccur", "0");
                params.put("order_source", source);
                params.put("ordered_by", userLogId);
                params.put("profile_id", String.valueOf(GaldaLorApp.getInstance().getSession().getProfileId()));
                params.put("is_nthReported", String.valueOf(GaldaLorApp.getInstance().getSession().is_nthReport()));

                if (isUpdate) {
                    params.put("replaceorderid", String.valueOf(mOrder.getId()));
                }
                switch (orderType) {
                    case "single":
                        // A single order starts and ends on the same day.
                        params.put("enddate",
                                Utils.convertArabicDigitsToEnglish(selectedDate));

                        break;

                    case "monthly":
                        // A repeating order whose start is before tomorrow is moved to the first
                        // deliverable day given by getSelectedDate; for example, a start of today
                        // becomes the first entry of datesList. The override is skipped when the
                        // list is empty.
                        if (isSeletedDateBeforeTomorrow(selectedDate) && !getSelectedDate().isEmpty())
                            params.put("startdate", getSelectedDate());
                        params.put("monthly", Utils.convertArabicDigitsToEnglish(getMonthlyDaysString()));
                        // enddate is sent only when the end-date label is not the repeat-forever
                        // text. Its value is the yyyy-MM-dd endDate from the picker.
                        if (!endDateTextView.getText().toString().trim().equals(getActivity().getResources().getString(R.string.repeat_forever))) {
                            params.put("enddate", Utils.convertArabicDigitsToEnglish(endDate));
                        }
                        break;

                    case "weekly":
                        if (isSeletedDateBeforeTomorrow(selectedDate) && !getSelectedDate().isEmpty())
                            params.put("startdate", getSelectedDate());
                        params.put("weekly", Utils.convertArabicDigitsToEnglish(getWeeklyDaysString()));
                        if (!endDateTextView.getText().toString().trim().equals(getActivity().getResources().getString(R.string.repeat_forever))) {
                            params.put("enddate", Utils.convertArabicDigitsToEnglish(endDate));
                        }
                        break;
                }
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }

    /**
     * Turns the first datesList entry from "dd-MM-yyyy (EEE)" in the device locale back into
     * yyyy-MM-dd. It returns "" when the list is empty.
     */
    private String getSelectedDate() {
        String date = "";

        if (datesList.size() > 0) {
            String date_ = datesList.get(0);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy (EEE)", Locale.getDefault());
            Date newDate = null;
            try {
                newDate = dateFormat.parse(date_);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            date = Utils.convertArabicDigitsToEnglish(dateFormat.format(newDate));
        }

        return date;

    }

    /**
     * True only when date parses and is strictly earlier than tomorrow's date from
     * FastOrderSinglton. Tomorrow, later days and dates that fail to parse all give false.
     */
    private boolean isSeletedDateBeforeTomorrow(String date) {
        SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        boolean isBefore = false;
        try {
            if (dfDate.parse(date).before(dfDate.parse(FastOrderSinglton.getInstance().getFormattedTomorrowDate())))  // If the date is before tomorrow
            {
                isBefore = true;
            } else if (dfDate.parse(date).equals(dfDate.parse(FastOrderSinglton.getInstance().getFormattedTomorrowDate()))) // If the date is tomorrow
            {
                isBefore = false;
            } else // If the date is after tomorrow
            {
                isBefore = false;
            }
        } catch (Exception e) {
            Log.e("error", "can't parse date");
        }
        return isBefore;
    }

    /**
     * Posts the order id and the session's user log id to the delete endpoint. The product id is
     * only passed on to onDeleteOrderSuccess so it can update the cached orders.
     */
    private void deleteOrderConnection(final long order_id, final long product_id) {
        final ProgressDialog progressDialog = Utils.getProgressDialog(getActivity());
        String URL = URls.BASE_URL + URls.DELETE_ORDER_URL;
        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.POST, URL,
                response -> {
                    progressDialog.dismiss();
                    Log.w("createOrderResponse", response);
                    onDeleteOrderSuccess(response, order_id, product_id);
                },
                error -> {
                    progressDialog.dismiss();
                    Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off,
                            VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error),
                            VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error)
                    );
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("order", String.valueOf(order_id));
                params.put("updated_by", String.valueOf(GaldaLorApp.getInstance().getSession().getUserLogId()));
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * On status true it removes the product's entry from FastOrderSinglton's order map, notifies
     * listeners, shows the message (which also navigates back) and logs "delete_order". Status
     * false shows the server's message in a dialog, and JSON that fails to parse is only printed.
     */
    private void onDeleteOrderSuccess(String response, long order_id, long product_id) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.getBoolean("status");
            if (status) {
                FastOrderSinglton.getInstance().getProductOrders().remove(product_id);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.ORDER_DATA_CHANGED));
                okToast(jsonObject.getString("message"));
                action = "delete_order";
                saveUserLog(order_id);
            } else {
                Utils.okDialog(getActivity(), R.drawable.ic_error_outline, getActivity().getResources().getString(R.string.delete_order),
                        jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Selected days of the month as the grid's text values, joined with commas for the monthly
     * parameter.
     */
    List<String> selectedMonthDays;

    /**
     * Builds one JSON user-action record from the screen context and passes it to Logger. The
     * order_id argument is -1 when no order exists yet. In update mode, except for deletes,
     * order_id is overwritten with the edited order's id and the argument moves to new_orderid.
     * offer_id and search_keyword are added only when they are set.
     */
    private void saveUserLog(final long order_id) {
        JSONObject userActionsLog = new JSONObject();
        try {
            userActionsLog.put("current_tab", currentTab);
            userActionsLog.put("current_view", currentView);
            userActionsLog.put("timestamp", Utils.getCurrentTimeStamp());
            userActionsLog.put("action", action);
            userActionsLog.put("response_message", responseMessage);
            if (offer_id != 0)
                userActionsLog.put("offer_id", offer_id);
            if (searchText != null && !searchText.isEmpty())
                userActionsLog.put("search_keyword", searchText);
            userActionsLog.put("product_id", product.getId());
            userActionsLog.put("order_id", order_id);
            if (isUpdate && !action.equals("delete_order")) {
                userActionsLog.put("order_id", mOrder.getId());
                userActionsLog.put("new_orderid", order_id);
            }
            userActionsLog.put("category_id", category_id);
            Logger.getInstance().addUserLog(userActionsLog);

            Log.w("userLogAction", userActionsLog.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Joins the selected days with commas in the order they were tapped, then cuts off the
     * trailing comma. [15, 1] gives "15,1", and an empty selection gives "".
     */
    private String getMonthlyDaysString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < selectedMonthDays.size(); i++) {
            stringBuilder.append(selectedMonthDays.get(i));
            stringBuilder.append(",");
        }
        if (selectedMonthDays.size() > 0) {
            stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.lastIndexOf(",")));
        }

        return stringBuilder.toString();
    }

    /**
     * Same joining for weekdays: tags 2 and 6 picked in that order give "2,6".
     */
    private String getWeeklyDaysString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < selectedWeekDays.size(); i++) {
            stringBuilder.append(selectedWeekDays.get(i));
            stringBuilder.append(",");
        }
        if (selectedWeekDays.size() > 0) {
            stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.lastIndexOf(",")));
        }

        return stringBuilder.toString();
    }


    /**
     * Parses the reply and branches on the HTTP status code captured earlier: 200 success, 201
     * wallet must be charged, 202 not enough stock (available_qty replaces maxQuantity), 203
     * message dialog, 206 out of stock. Every non-200 reply is logged first with its message as an
     * after-trying action, and other codes do nothing more. A reply with no "message" throws and
     * only prints.
     */
    private void onCreateOrderSuccess(String response, long productId, int responseCode) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.getString("message");
            if (responseCode != 200) {
                action = isUpdate ? "afterTryingUpdateOrder" : "afterTryingCreateOrder";
                responseMessage = message;
                if (isUpdate)
                    saveUserLog(mOrder.getId());
                else
                    saveUserLog(-1);
            }
            switch (responseCode) {
                case 200:
                    handleCreateOrderSuccess(jsonObject, productId);
                    break;
                case 201:
                    chargeWalletDialog(message);
                    break;
                case 202:
                    maxQuantity = jsonObject.getJSONObject("data").getDouble("available_qty");
                    handleInsufficientQuantity(message);
                    break;
                case 203:
                    Utils.okDialog(getActivity(), R.drawable.ic_error_outline, getActivity().getResources().getString(R.string.create_order), message);
                    break;
                case 206:
                    outOfStockDialog(message);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cannot be dismissed by tapping outside. OK leaves the screen through navigateUp, which also
     * refreshes order data.
     */
    private void outOfStockDialog(String message) {
        new LovelyStandardDialog(getActivity(), LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.orange)
                .setIcon(R.drawable.ic_error_outline)
                .setMessage(message)
                .setCancelable(false)
                .configureTitleView(view -> view.setVisibility(View.GONE))
                .setPositiveButton(android.R.string.ok, v -> {
                    navigateUp();
                })
                .show();
    }

    /**
     * Offers to order the amount still available. Confirming sets quantity to maxQuantity, which
     * the 202 reply has just set, and runs orderNowClick again with all of its checks.
     */
    private void handleInsufficientQuantity(String message) {
        new LovelyStandardDialog(getActivity(), LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.ic_info_outline_white_48dp)
                .setMessage(message)
                .setCancelable(true)
                .configureTitleView(view -> view.setVisibility(View.GONE))
                .setPositiveButton(getString(R.string.order), v -> {
                    quantity = maxQuantity;
                    orderNowClick();
                })
                .setNegativeButton(android.R.string.cancel, v -> {
                })
                .show();
    }

    /**
     * Shows the message and navigates back first, then records analytics. Update mode only logs
     * "update_order". A new order reports order-count milestones from data.nth_report and sends
     * one event token for single orders and another for repeating ones. If nth_report is missing,
     * getJSONObject throws and the catch skips the remaining events and the log.
     */
    private void handleCreateOrderSuccess(JSONObject jsonObject, long productId) {
        try {
            okToast(jsonObject.getString("message"));
            long order_id = jsonObject.getJSONObject("data").getLong("id");
            if (isUpdate) {
                action = "update_order";
            } else {
                action = "order_button";
                JSONObject nthReportObject = jsonObject.getJSONObject("data").getJSONObject("nth_report");
                if (nthReportObject != null) {
                    int ordercount = nthReportObject.getInt("orderCount");
                    submitAdjustUserOrdersCount(ordercount);
                    submitFacebookUserOrdersCount(ordercount,nthReportObject.getInt("duration"));
                }
                if (orderType.equals("single")) {
                    Utils.submitAdjustEvent("dm7x6t");
                    FacebookLogger.getInstance().logCreateOrderEvent(getActivity(), (int) GaldaLorApp.getInstance().getSession().getId(),
                            (int) productId, quantity, unitName);
                } else {
                    Utils.submitAdjustEvent("q5upv4");
                    FacebookLogger.getInstance().logScheduleOrderEvent(getActivity(), (int) GaldaLorApp.getInstance().getSession().getId(),
                            (int) productId, orderType);
                }
            }
            saveUserLog(order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A count of -1 or 0 sets the session's nth-report value to "1" and sends nothing. Counts 1 to
     * 3 send the matching token from getActionFromAmount, and higher counts give an empty token
     * and send nothing.
     */
    private void submitAdjustUserOrdersCount(int ordercount) {
        if (ordercount == -1 || ordercount == 0) {
            GaldaLorApp.getInstance().getSession().is_nthReport("1");
            return;
        }
        String event_token = getActionFromAmount(ordercount);
        if (event_token.isEmpty())
            return;
        Utils.submitAdjustEvent(event_token);
    }

    /**
     * Same rule for -1 and 0. Counts 1, 2 and 3 log the first, second or third completed-order
     * event with the user id, product id, quantity, unit and the server's duration as text. Other
     * counts log nothing.
     */
    private void submitFacebookUserOrdersCount(int ordercount,int duration) {
        if (ordercount == -1 || ordercount == 0) {
            GaldaLorApp.getInstance().getSession().is_nthReport("1");
            return;
        }
        switch (ordercount) {
            case 1:
                FacebookLogger.getInstance().logFirstOrderCompletedEvent(getActivity(),
                        (int) GaldaLorApp.getInstance().getSession().getId(),
                        (int) product_id,
                        quantity,
                        unitName,
                        String.valueOf(duration)
                );
                break;
            case 2:
                FacebookLogger.getInstance().logSecondOrderCompletedEvent(getActivity(),
                        (int) GaldaLorApp.getInstance().getSession().getId(),
                        (int) product_id,
                        quantity,
                        unitName,
                        String.valueOf(duration)
                );
                break;
            case 3:
                FacebookLogger.getInstance().logThirdOrderCompletedEvent(getActivity(),
                        (int) GaldaLorApp.getInstance().getSession().getId(),
                        (int) product_id,
                        quantity,
                        unitName,
                        String.valueOf(duration)
                );
                break;
            default:
                break;
        }
    }

    /**
     * Shows the wallet message and cannot be dismissed by tapping outside. OK opens the
     * charge-wallet screen, by direct navigation or, with detailsHost, by a local broadcast that
     * carries the global action id. A 300 ms guard stops a double tap from opening it twice.
     */
    private void chargeWalletDialog(String message) {
        new LovelyStandardDialog(getActivity(), LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.ic_info_outline_white_48dp)
                .setMessage(message)
                .setCancelable(false)
                .configureTitleView(view -> view.setVisibility(View.GONE))
                .setPositiveButton(android.R.string.ok, v -> {
                    if (openChargeWalletFragmentFirstClick) {
                        openChargeWalletFragmentFirstClick = false;
                        if (!detailsHost)
                            Navigation.findNavController(view).navigate(R.id.action_creatOrderScreen_to_chargeWalletFragment);
                        else {
                            Intent intent = new Intent("selectedNavDes");
                            intent.putExtra("selectedNavDes", R.id.action_global_chargeWalletScreen);
                            LocalBroadcastManager.getInstance(GaldaLorApp.getInstance()).sendBroadcast(intent);
                        }
                        new Handler().postDelayed(() -> openChargeWalletFragmentFirstClick = true, 300);
                    }
                })
                .setNegativeButton(android.R.string.cancel, v -> {
                })
                .show();
    }

    /**
     * Navigates back after the toast, so each success path leaves the screen. The toast is skipped
     * when the fragment is detached.
     */
    private void okToast(String message) {
        if (getActivity() != null)
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        navigateUp();
    }

    /**
     * Posts the order-data and refresh events, reloads the shared view model and sets the app-wide
     * flag before leaving. Coming from product details it also pops that screen (inclusive pop);
     * otherwise it goes up one step.
     */
    private void navigateUp() {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.ORDER_DATA_CHANGED));
        model.reload();
        GaldaLorApp.fromCreateUpdateDeleteOrder = true;
        EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_ORDERS));
        if (calling_fragment.equals("product_details"))
            Navigation.findNavController(view).popBackStack(R.id.productDetailsFragment, true);
        else
            Navigation.findNavController(view).navigateUp();

    }


    /**
     * Opens a date picker at the current end date, or at selectedDate while repeating forever;
     * both must be yyyy-MM-dd, optionally followed by a space and a time. The earliest selectable
     * date is today until hour 6 and tomorrow from hour 7, minus one second.
     */
    private void showEndDateDialog() {
        String date = "";
        final Calendar c = Calendar.getInstance();
        if (endDate != null && !endDate.equalsIgnoreCase(getActivity().getResources().getString(R.string.repeat_forever))) {
            date = endDate;
            String[] dateArray = date.split("-");
            // The month is reduced by one for Calendar, and the day part drops anything after a
            // space, so "DD 00:00:00" reads as day DD.
            c.set(Integer.parseInt(dateArray[0]), Integer.parseInt(dateArray[1]) - 1, Integer.parseInt(dateArray[2].split(" ")[0]));
        } else {
            date = selectedDate;
            String[] dateArray = date.split("-");
            c.set(Integer.parseInt(dateArray[0]), Integer.parseInt(dateArray[1]) - 1, Integer.parseInt(dateArray[2].split(" ")[0]));

        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.TintTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                            int monthOfYear, int dayOfMonth) {
                        // Shows a tomorrow or after-tomorrow label with the day name, or
                        // "dd-MM-yyyy (day)" for other dates. endDate always gets yyyy-MM-dd,
                        // which validateDates and the request parameters read.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        //EEEE  -->  Thursday
                        SimpleDateFormat dayNameSDF = new SimpleDateFormat("EEEE", Locale.getDefault());
                        String dayName = dayNameSDF.format(calendar.getTime());
                        Calendar tomorrow = Calendar.getInstance();
                        tomorrow.add(Calendar.DATE, 1);
                        if ((calendar.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR))
                                && (calendar.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR))) {
                            endDateTextView.setText(getActivity().getResources().getString(R.string.tomorrow) + " ("
                                    + dayName + ") ");
                        } else {
                            tomorrow.add(Calendar.DATE, 1);
                            if ((calendar.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR))
                                    && (calendar.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR))) {
                                endDateTextView.setText(getActivity().getResources().getString(R.string.after_tomorrow) + " ("
                                        + dayName + ") ");
                            } else {
                                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                                String endDate = dateFormatter.format(calendar.getTime()) + " (" + dayName + ") ";
                                endDateTextView.setText(endDate);
                            }
                        }
                        SimpleDateFormat selectedDateSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        endDate = selectedDateSDF.format(calendar.getTime());
                    }
                }, c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        Calendar now = Calendar.getInstance();
        // Hours 0 to 6 still allow today; from 7 on, the earliest end date is tomorrow.
        if (now.get(Calendar.HOUR_OF_DAY) > 6) {
            now.add(Calendar.DATE, 1);
        }
        datePickerDialog.getDatePicker().setMinDate(now.getTimeInMillis() - 1000);
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        datePickerDialog.show();
    }

    /**
     * Requires a nonzero quantity and unit, and marks the quantity label with an error when either
     * is missing. Each failure also shows a fill-required-fields toast.
     */
    private boolean singleOrderIsValid() {
        if (quantity == 0) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fill_required_fields), Toast.LENGTH_SHORT).show();
            quantityTextView.setError(getActivity().getResources().getString(R.string.no_quantity_selected));
            return false;
        } else {
            quantityTextView.setError(null);
        }
        if (unitID == 0) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fill_required_fields), Toast.LENGTH_SHORT).show();
            quantityTextView.setError(getActivity().getResources().getString(R.string.no_quantity_selected));
            return false;
        } else {
            quantityTextView.setError(null);
        }

        return true;
    }

    /**
     * Adds two checks to the single-order ones: the end date must be after the start (through
     * validateDates), and at least one weekday must be selected. Checking stops at the first
     * failure.
     */
    private boolean weeklyOrderIsValid() {
        if (quantity == 0) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fill_required_fields), Toast.LENGTH_SHORT).show();
            quantityTextView.setError(getActivity().getResources().getString(R.string.no_quantity_selected));

            return false;
        } else {
            quantityTextView.setError(null);
        }
        if (unitID == 0) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fill_required_fields), Toast.LENGTH_SHORT).show();
            quantityTextView.setError(getActivity().getResources().getString(R.string.no_quantity_selected));

            return false;
        } else {
            quantityTextView.setError(null);
        }
        if (validateDates()) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fill_required_fields), Toast.LENGTH_SHORT).show();
            endDateTextView.setError(getActivity().getResources().getString(R.string.start_date_after_end_date_error));
            return false;
        } else {
            endDateTextView.setError(null);
        }
        if (selectedWeekDays.size() == 0) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fill_required_fields), Toast.LENGTH_SHORT).show();
            weekdaysTxt.setError(getActivity().getResources().getString(R.string.mandatory));
            return false;
        } else {
            weekdaysTxt.setError(null);
        }
        return true;
    }

    /**
     * Same chain as the weekly validator, except the last check needs at least one selected day of
     * the month.
     */
    private boolean monthlyOrderIsValid() {
        if (quantity == 0) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fill_required_fields), Toast.LENGTH_SHORT).show();
            quantityTextView.setError(getActivity().getResources().getString(R.string.no_quantity_selected));

            return false;
        } else {

            quantityTextView.setError(null);
        }
        if (unitID == 0) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fill_required_fields), Toast.LENGTH_SHORT).show();
            quantityTextView.setError(getActivity().getResources().getString(R.string.no_quantity_selected));
            return false;
        } else {
            quantityTextView.setError(null);
        }
        if (validateDates()) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fill_required_fields), Toast.LENGTH_SHORT).show();
            endDateTextView.setError(getActivity().getResources().getString(R.string.start_date_after_end_date_error));

            return false;
        } else {
            endDateTextView.setError(null);
        }

        if (selectedMonthDays.size() == 0) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fill_required_fields), Toast.LENGTH_SHORT).show();
            monthdaysTxt.setError(getActivity().getResources().getString(R.string.mandatory));
            return false;
        } else {
            monthdaysTxt.setError(null);
        }


        return true;
    }

    /**
     * Returns true when the dates are invalid. With a real end date it is true unless the start is
     * strictly before the end, so a start one day before the end gives false and equal dates give
     * true. The repeat-forever label always gives false.
     */
    private boolean validateDates() {
        if (!TextUtils.equals(endDateTextView.getText(), getActivity().getResources().getString(R.string.repeat_forever))) {
            SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            boolean isValid = false;
            try {
                if (dfDate.parse(selectedDate).before(dfDate.parse(endDate)))  // Valid only if start date is before end date
                {
                    isValid = true;
                }
            } catch (ParseException e) {
                // A start or end date that does not parse counts as invalid.
                return true;
            }
            return !isValid;
        } else {
            return false;
        }
    }


    /**
     * When the screen is shown again, sets HomeActivity's currentView according to whether the
     * update button is visible. If the activity reports a return from adding payment, it clears
     * that flag and offers to go ahead with the order.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && (getActivity() != null) && !getActivity().isFinishing()) {
            if (updateButton.getVisibility() == View.VISIBLE) {
                if (!detailsHost)
                    ((HomeActivity) getActivity()).currentView = "edit_order_view";
            } else {
                if (!detailsHost) {
                    ((HomeActivity) getActivity()).currentView = "create_order_view";
                }
            }

            if (!detailsHost && ((HomeActivity) getActivity()).isFromCreateOrder) {
                ((HomeActivity) getActivity()).isFromCreateOrder = false;
                String message = getActivity().getResources().getString(R.string.payment_added_proceed_order);
                ProceedWithOrderDialog(message);
                ((HomeActivity) getActivity()).currentView = "create_order_view";
            }
        }
    }

    /**
     * Order runs orderNowClick again with all of its checks. Cancel leaves the form unchanged, and
     * the dialog cannot be dismissed by tapping outside.
     */
    private void ProceedWithOrderDialog(String message) {
        new LovelyStandardDialog(getActivity(), LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.ic_info_outline_white_48dp)
                .setMessage(message)
                .setCancelable(false)
                .configureTitleView(view -> view.setVisibility(View.GONE))
                .setPositiveButton(getString(R.string.order), v -> {
                    orderNowClick();
                })
                .setNegativeButton(android.R.string.cancel, v -> {
                })
                .show();
    }

    /**
     * Maps counts 1, 2 and 3 to fixed event tokens. Any other count gives "", which the caller
     * treats as nothing to send.
     */
    private String getActionFromAmount(int orderAmount) {
        String event_token = "";
        switch (orderAmount) {
            case 1:
                event_token = "bkd0lh";
                break;
            case 2:
                event_token = "m51e35";
                break;
            case 3:
                event_token = "h1ph2o";
                break;
        }
        return event_token;
    }

    @OnClick(R.id.tryAgainButton)
    public void tryAgainButtonClick() {
    }

}
