/*
 * Lays the user's scheduled deliveries out on a calendar. onViewCreated binds the views and starts
 * a chain of two requests: holidays load first into holidayDates, and only after that does the
 * schedule load, so every later lookup already knows the paused days. A failed holiday request
 * still moves on to the schedule. When the schedule arrives, the next MARKED_DAYS days are marked
 * and the selected day is shown. A later date tap recomputes that day from the cached schedule
 * without a new request, and getProductsOf alone decides which orders fall on a day and in what
 * quantity.
 */
package hussein.apps.talabaty.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import hussein.apps.talabaty.Adapter.ScheduledProductsAdapter;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.Holiday;
import hussein.apps.talabaty.Model.ScheduledProduct;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Decorators.EventDecorator;
import hussein.apps.talabaty.Utils.Decorators.OneDayDecorator;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calendar of deliveries. The schedule (every running order with its start, end, repeat days and
 * per-day changes) is laid out over the days: days with deliveries are marked, and the selected
 * day lists its products and their total. Days inside a holiday are shown as paused.
 */
public class ScheduleFragment extends Fragment implements ScheduledProductsAdapter.ClickListener {

    /**
     * How many days from today the calendar marks.
     */
    private static final int MARKED_DAYS = 60;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, because Calendar numbers Sunday as 1: Sunday maps
     * to SUN and Saturday, 7, maps to SAT.
     */
    private static final String[] WEEK_DAYS = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.datePicker)
    MaterialCalendarView datePicker;
    @BindView(R.id.scheduledOrdersRecyclerView)
    RecyclerView scheduledOrdersRecyclerView;
    @BindView(R.id.noOrdersTextView)
    TextView noOrdersTextView;
    @BindView(R.id.selectedDateTextView)
    TextView selectedDateTextView;
    @BindView(R.id.dayTotalPriceTextView)
    TextView dayTotalPriceTextView;

    /**
     * Days are compared as yyyy-MM-dd text throughout. The ENGLISH locale keeps the digits ASCII
     * whatever the device language, so the strings sort in date order and match date prefixes.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * The whole schedule from the last response; each response replaces it rather than adding to
     * it.
     */
    private final List<ScheduledProduct> schedule = new ArrayList<>();
    /**
     * Every day covered by a holiday, as yyyy-MM-dd strings, so showDay can check a day with one
     * lookup.
     */
    private final Set<String> holidayDates = new HashSet<>();
    /**
     * The rows on screen now. onItemClick reads this same list by position, so it must stay the
     * list the adapter was built over.
     */
    private final List<ScheduledProduct> dayProducts = new ArrayList<>();
    private Calendar selectedDay = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_schedule, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any of the annotated fields is used below.
        ButterKnife.bind(this, view);
        scheduledOrdersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        datePicker.setSelectedDate(CalendarDay.from(selectedDay));
        // A tap only recomputes from data already loaded, so before the schedule arrives the
        // selected day shows as empty.
        datePicker.setOnDateChangedListener((widget, date, selected) -> {
            selectedDay = date.getCalendar();
            showDay();
        });
        // New deliveries are added from the shop.
        fab.setOnClickListener(v -> ((HomeActivity) requireActivity()).bottomNavigationView.setSelectedItemId(R.id.explore));
        // Starts the holiday-then-schedule chain.
        getHolidays();
    }

    /**
     * Fields that are final, transient or static are skipped when JSON is mapped onto the models.
     * A new Gson is built on every call.
     */
    private Gson gson() {
        return new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls().create();
    }

    /**
     * Holidays first, so the schedule is shown with its paused days.
     */
    private void getHolidays() {
        CustomStringRequest request = new CustomStringRequest(Request.Method.GET, URls.BASE_URL + URls.HOLIDAYS_URL,
                response -> {
                    holidayDates.clear();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A false status leaves no holidays, so no day shows as paused.
                        if (jsonObject.getBoolean("status")) {
                            List<Holiday> holidays = gson().fromJson(jsonObject.getJSONArray("data").toString(),
                                    new TypeToken<List<Holiday>>() {
                                    }.getType());
                            for (Holiday holiday : holidays)
                                addDays(holiday.getStartdate(), holiday.getEnddate());
                        }
                    } catch (JSONException e) {
                        // A malformed body is only logged; the schedule is still requested just
                        // below.
                        e.printStackTrace();
                    }
                    // The schedule is requested here, only after the holidays are in place.
                    getSchedule();
                }, error -> getSchedule());
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * Both ends count: a holiday from the 3rd to the 5th adds three days.
     */
    private void addDays(String start, String end) {
        Calendar day = parseDay(start);
        Calendar last = parseDay(end);
        // If either end cannot be read, nothing is added rather than a wrong range.
        if (day == null || last == null)
            return;
        // An end before the start adds no day.
        while (!day.after(last)) {
            holidayDates.add(dayFormat.format(day.getTime()));
            day.add(Calendar.DATE, 1);
        }
    }

    private Calendar parseDay(String date) {
        // Only the first ten characters are read, so a date followed by a time still parses as its
        // day. Shorter strings count as missing.
        if (date == null || date.length() < 10)
            return null;
        try {
            // setTime replaces the current moment with midnight of the parsed day in the default
            // time zone.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dayFormat.parse(date.substring(0, 10)));
            return calendar;
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    private void getSchedule() {
        // The holiday callback can arrive after the fragment has left its activity; in that case
        // no request is made.
        if (getActivity() == null)
            return;
        CustomStringRequest request = new CustomStringRequest(Request.Method.POST, URls.BASE_URL + URls.USER_SCHEDULE_URL,
                response -> {
                    // Logs the raw schedule response.
                    Log.w("schedule", response);
                    schedule.clear();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A false status leaves the schedule empty, so no day is marked and every
                        // day shows no orders.
                        if (jsonObject.getBoolean("status"))
                            schedule.addAll(gson().fromJson(jsonObject.getJSONArray("data").toString(),
                                    new TypeToken<List<ScheduledProduct>>() {
                                    }.getType()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Marking comes after the schedule is replaced, because it reads the new
                    // entries.
                    markDeliveryDays();
                    showDay();
                }, error -> {
            // The error dialog appears only while the fragment is attached; its title and message
            // tell a network failure apart from a server one.
            if (getActivity() != null)
                Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off,
                        VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error),
                        VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));
        });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * Counts forward from today: step 0 is today and step 59 the last day marked. This method
     * marks no day before today.
     */
    private void markDeliveryDays() {
        List<CalendarDay> days = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < MARKED_DAYS; i++) {
            if (!getProductsOf(day).isEmpty())
                days.add(CalendarDay.from(day));
            day.add(Calendar.DATE, 1);
        }
        // Today gets its own decorator alongside the delivery marks.
        datePicker.addDecorators(new EventDecorator(getActivity(), days), new OneDayDecorator(getActivity(), CalendarDay.today()));
    }

    /**
     * date is day as yyyy-MM-dd, passed in so it is formatted once per day rather than once per
     * order. The checks run in order: a day outside start..end gives false; a one-off order,
     * reoccure 0, delivers only on its start day; then the month-day list is tried, then the
     * week-day list. A repeating order with neither list delivers on every day of its range.
     */
    private boolean deliversOn(ScheduledProduct product, Calendar day, String date) {
        String start = product.getOrderStartDate();
        String end = product.getOrderEndDate();
        // With no start date the order never delivers. Comparing the text works because both sides
        // are yyyy-MM-dd, so a day sorts before the start exactly when it comes earlier.
        if (start == null || date.compareTo(start.substring(0, Math.min(10, start.length()))) < 0)
            return false;
        // An end that is null or shorter than ten characters leaves the order with no end.
        if (end != null && end.length() >= 10 && date.compareTo(end.substring(0, 10)) > 0)
            return false;
        if (product.getReoccure() == 0)
            return date.startsWith(start.substring(0, Math.min(10, start.length())));
        // Month days are matched as plain numbers: "1, 15" becomes [1, 15] and matches the 1st and
        // the 15th. When this list is set, any week-day list is ignored.
        if (product.getDayOfMonth() != null && !product.getDayOfMonth().trim().isEmpty())
            return Arrays.asList(product.getDayOfMonth().replace(" ", "").split(","))
                    .contains(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        if (product.getDayOfWeek() != null && !product.getDayOfWeek().trim().isEmpty()) {
            List<String> weekDays = Arrays.asList(product.getDayOfWeek().replace(" ", "").toUpperCase(Locale.ENGLISH).split(","));
            int weekDay = day.get(Calendar.DAY_OF_WEEK);
            // The week-day list may hold numbers or names. On a Monday DAY_OF_WEEK is 2, so either
            // "2" or "mon" in any case matches.
            return weekDays.contains(String.valueOf(weekDay)) || weekDays.contains(WEEK_DAYS[weekDay - 1]);
        }
        return true;
    }

    /**
     * The deliveries of one day, with that day's change of quantity applied.
     */
    private List<ScheduledProduct> getProductsOf(Calendar day) {
        String date = dayFormat.format(day.getTime());
        List<ScheduledProduct> products = new ArrayList<>();
        for (ScheduledProduct product : schedule) {
            if (!deliversOn(product, day, date))
                continue;
            // Each day's row is a new object that carries the exception fields set below; the
            // schedule entry itself is not changed here.
            ScheduledProduct dayProduct = new ScheduledProduct(product);
            if (product.getException() != null) {
                for (ScheduledProduct.ScheduleException exception : product.getException()) {
                    // An exception applies when its date starts with the day's text, so a date
                    // followed by a time still matches. If several match, the last one wins.
                    if (exception.getDate() != null && exception.getDate().startsWith(date)) {
                        // A missing new quantity keeps the order's usual quantity.
                        double newQty = exception.getNewqty() != null ? exception.getNewqty() : product.getProductQuantity();
                        dayProduct.setFromException(true);
                        dayProduct.setProductNewQuantity(newQty);
                        // A new total of zero is recomputed from quantity and price: a new
                        // quantity of 3 at price 2.5 gives 7.5.
                        dayProduct.setProductNewTotal(exception.getNewTotal() != 0 ? exception.getNewTotal() : newQty * product.getProductPrice());
                    }
                }
            }
            products.add(dayProduct);
        }
        return products;
    }

    private void showDay() {
        // This yyyy-MM-dd key is what the holiday lookup and the adapter use.
        String date = dayFormat.format(selectedDay.getTime());
        // The heading uses the device locale for weekday and month names, unlike the fixed-locale
        // key.
        selectedDateTextView.setText(new SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).format(selectedDay.getTime()));
        dayProducts.clear();
        dayProducts.addAll(getProductsOf(selectedDay));
        double total = 0;
        for (ScheduledProduct product : dayProducts)
            total += product.isFromException() ? product.getProductNewTotal() : product.getTotal();
        // A holiday shows a total of zero, but its rows stay listed, and the adapter receives
        // holidayDates and the date.
        if (holidayDates.contains(date))
            total = 0;
        dayTotalPriceTextView.setText(String.format("%s %s", Utils.convertDoubleToString(total, false), getString(R.string.currency)));
        noOrdersTextView.setVisibility(dayProducts.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is built on every call, over dayProducts, which onItemClick reads by
        // position.
        ScheduledProductsAdapter adapter = new ScheduledProductsAdapter(getActivity(), dayProducts, holidayDates, date);
        adapter.setOnItemClickListener(this);
        scheduledOrdersRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position, View v) {
        // position indexes dayProducts, the list the current adapter was built over.
        ScheduledProduct scheduledProduct = dayProducts.get(position);
        ProductDetailsFragment productDetailsFragment = new ProductDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("source", "schedule");
        bundle.putLong("product_id", scheduledProduct.getProductId());
        // Without an embedded product, only the product id is passed and no category id.
        if (scheduledProduct.getProduct() != null) {
            bundle.putSerializable("product", scheduledProduct.getProduct());
            bundle.putLong("category_id", scheduledProduct.getProduct().getCategoryid());
        }
        productDetailsFragment.setArguments(bundle);
        Utils.replaceFragmentWithAnimation(getActivity(), productDetailsFragment, true);
    }
}
