/*
 * Shows a list of days, each with its orders, and lets the user change an order's quantity with
 * plus and minus buttons. Each day header shows the date, a paused-delivery label, an order count
 * and a total. The total is the sum of the costs that row binding stores on each Order; when that
 * sum is zero, the server's total for the day is shown instead. A plus or minus tap goes through
 * eligibility checks and then changes the quantity locally on the Order, on the Product's
 * available stock and in the shared FastOrderSinglton collections. It then refreshes the list,
 * posts an EventBus event and calls OrdersFastOrderApis to create, update, reschedule or delete
 * the order. While an Order's loading flag is set, its row's buttons are dimmed and ignore taps.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.Fragments.CreateOrderFragment;
import hussein.apps.talabaty.Fragments.Orders.OrdersFastOrderApis;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.MessageEvent;
import hussein.apps.talabaty.Model.TomorrowOrder;
import hussein.apps.talabaty.ModelApi.orders.Datum;
import hussein.apps.talabaty.ModelApi.orders.Order;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.Realm.Unit;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.services.FastOrderSinglton;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sectioned adapter: section i is sectionItemList.get(i), and each row within it is one of that
 * Datum's orders, addressed by its position in the section.
 */
public class PendingOrdersAdapter extends SectionedRecyclerViewAdapter<PendingOrdersAdapter.ViewHolder> {
    Context context;
    /**
     * Set through setOnItemClickListner. ViewHolder.onClick calls it directly, so it must be set
     * before any order row is tapped.
     */
    OrderClickListner orderClickListner;
    /**
     * Public and shared by reference, so a caller that changes it must notify the adapter before
     * the next bind.
     */
    public ArrayList<Datum> sectionItemList;

    public PendingOrdersAdapter(Context context, ArrayList<Datum> sectionItemList) {
        this.context = context;
        this.sectionItemList = sectionItemList;
    }

    public void setOnItemClickListner(OrderClickListner mOrderClickListner) {
        this.orderClickListner = mOrderClickListner;
    }

    @Override
    public int getSectionCount() {
        // One section per day entry, including days that have no orders.
        return sectionItemList.size();
    }

    @Override
    public int getItemCount(int section) {
        // A null order list counts as zero rows, so the section shows only its header.
        return sectionItemList.get(section).getOrders() != null ? sectionItemList.get(section).getOrders().size() : 0;
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder holder, final int section, boolean expanded) {
        // Unlike getItemCount, the count and total below read getOrders() directly, so a header
        // bound here needs a non-null order list.
        Datum section_item = sectionItemList.get(section);
        holder.orderSectionHeaderTextView.setText(section_item.getFormatted_date());

        if (section_item.isDelivery_paused()) {
            holder.orderSectionHeaderHoliday.setVisibility(View.VISIBLE);
        } else {
            holder.orderSectionHeaderHoliday.setVisibility(View.GONE);
        }

        String itemCount = String.format(Locale.getDefault(), "%d", section_item.getOrders().size());
        holder.orderSectionHeaderItems.setText(itemCount);

        // Sums orderCost over the day's orders and skips nulls. Costs 2.5, null and 4 give 6.5. A
        // cost is null until its row has been bound, and always null on a paused day, so a paused
        // day or one with no bound rows yet totals 0 and uses the fallback below.
        Double total = 0.0;

        for (int i = 0; i < section_item.getOrders().size(); i++) {
            if (section_item.getOrders().get(i).getOrderCost() != null)
                total += section_item.getOrders().get(i).getOrderCost();
        }

        String total_and_currency = String.format("%s %s", Utils.convertDoubleToString(total, false), context.getResources().getString(R.string.currency));
        holder.orderSectionHeaderTotal.setText(total_and_currency);

        // Fall back to the server-side total when no cost has been computed yet
        if (total == 0.0) {
            String total_and_currency_if_total_zero = String.format("%s %s", Utils.convertDoubleToString(section_item.getOrders_total_price(), false), context.getResources().getString(R.string.currency));
            holder.orderSectionHeaderTotal.setText(total_and_currency_if_total_zero);
        }
    }

    /**
     * Footers show nothing, so no footer binding is needed.
     */
    @Override
    public void onBindFooterViewHolder(ViewHolder holder, int section) {

    }

    @Override
    public int getItemViewType(int section, int position, int relativePosition) {


        return super.getItemViewType(section, position, relativePosition);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int section, final int itemPos, int absolutePos) {
        // Each bind rewrites the Order's item and section positions, so they follow the list as it
        // changes.
        Order item = sectionItemList.get(section).getOrders().get(itemPos);
        item.setItemPos(itemPos);
        item.setSectionPos(section);
        // Formats with up to two decimals and drops trailing zeros: 1.5 gives "1.5" and 2.0 gives
        // "2".
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        if (item.getIsRepeated()) {
            holder.repeatedOrderImageView.setVisibility(View.VISIBLE);
        } else {
            holder.repeatedOrderImageView.setVisibility(View.GONE);
        }
        holder.orderNameTextView.setText(
                item.getProduct().getName()
        );
        // The effective quantity is the exception's new_qty when it is set, else qty. Cost is unit
        // price times effective quantity: price 3 and quantity 2 show 6. The cost is also stored
        // on the Order so the header can sum it.
        if (item.getException().getNew_qty() == null) {
            String orderQuantity = String.format(Locale.getDefault(), "%s %s", decimalFormat.format(item.getQty()), item.getUnit().getLocalizedName());
            holder.orderQuantityTextView.setText(orderQuantity);
            String orderCost = String.format("%s %s", Utils.convertDoubleToString((item.getUnit().getPrice() * item.getQty()), false), context.getResources().getString(R.string.currency));
            holder.orderCostTextView.setText(orderCost);
            item.setOrderCost(item.getUnit().getPrice() * item.getQty());
        } else {
            String orderQuantity = String.format(Locale.getDefault(), "%s %s", decimalFormat.format(item.getException().getNew_qty()), item.getUnit().getLocalizedName());
            holder.orderQuantityTextView.setText(orderQuantity);
            String orderCost = String.format("%s %s", Utils.convertDoubleToString((item.getUnit().getPrice() * item.getException().getNew_qty()), false), context.getResources().getString(R.string.currency));
            holder.orderCostTextView.setText(orderCost);
            item.setOrderCost(item.getUnit().getPrice() * item.getException().getNew_qty());
        }
        // A paused day's rows are bound like the others, but their cost stays out of the header,
        // which then shows the server's total for that day.
        if (sectionItemList.get(section).isDelivery_paused())
            item.setOrderCost(null);


        // Shows the first name of the profile the order belongs to.
        holder.profileNameTextView.setText(
                item.getProfile().getFirstName()
        );

        // An image is loaded only for a non-empty URL, and the app icon is shown if loading fails.
        // FIT_CENTER is set only after a successful load.
        if (item.getProduct().getImage() != null && !item.getProduct().getImage().isEmpty()) {
            Picasso.with(context).load(item.getProduct().getImage()).error(R.drawable.app_icon).into(holder.orderImageView, new Callback() {
                @Override
                public void onSuccess() {
                    holder.orderImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }

                @Override
                public void onError() {

                }
            });
        }

        // Chooses the date text by repeat type. Any type other than once, weekly or monthly leaves
        // the text view unchanged.
        switch (item.getRepeatedType()) {
            case "once":
                holder.orderDateTextView.setText(Utils.getSingleOrderDateFormat(context, item.getStartDate()));
                break;
            case "weekly": {
                StringBuilder weekDaysOccurrence = new StringBuilder();
                for (int i = 0; i < item.getRepeatedOccurrence().size(); i++) {
                    if (weekDaysOccurrence.length() > 0)
                        weekDaysOccurrence.append(" ");
                    String day = item.getRepeatedOccurrence().get(i);
                    // Each weekly occurrence is the name of a string resource. getIdentifier
                    // returns 0 when no resource matches, and getString(0) then throws
                    // Resources.NotFoundException.
                    int resourceId = context.getResources().getIdentifier(day, "string", context.getPackageName());
                    weekDaysOccurrence.append(context.getResources().getString(resourceId));
                }
                holder.orderDateTextView.setText(weekDaysOccurrence.toString());
                break;
            }
            case "monthly":
                StringBuilder monthlyDaysOccurrence = new StringBuilder();
                for (int i = 0; i < item.getRepeatedOccurrence().size(); i++) {
                    if (monthlyDaysOccurrence.length() > 0)
                        monthlyDaysOccurrence.append(", ");

                    // Monthly occurrences are printed as they are and joined with commas: ["1",
                    // "15"] gives "1, 15".
                    monthlyDaysOccurrence.append(
                            String.format(Locale.getDefault(), "%s",
                                    item.getRepeatedOccurrence().get(i)));
                }
                holder.orderDateTextView.setText(monthlyDaysOccurrence.toString());

                break;
        }
        // Wires the plus and minus controls to this row's section, Product and Order.
        setUpQuntatiy(section,holder, item.getProduct(), item);
    }

    /**
     * Draws the quantity control from the Order's current state. mIsLoading is read once per bind,
     * so after createFastOrder sets loading and notifies, the rebound row ignores taps until
     * another bind sees the flag cleared.
     */
    public void setUpQuntatiy( Integer section,ViewHolder holder, Product mMenuItem, Order order) {
        boolean mIsLoading = mMenuItem != null ? order.isLoading() : false;
        if (mIsLoading) {
            holder.plusTextView.setAlpha(0.3f);
            holder.minusTextView.setAlpha(0.3f);
            holder.plusTextView.setClickable(false);
            holder.minusTextView.setClickable(false);
            holder.progress_bar.setVisibility(View.VISIBLE);
        } else {
            holder.plusTextView.setAlpha(1f);
            holder.minusTextView.setAlpha(1f);
            holder.plusTextView.setClickable(true);
            holder.minusTextView.setClickable(true);
            holder.progress_bar.setVisibility(View.GONE);
        }

        // Without a product the quantity is the marker -1, which hides the whole control.
        // Otherwise it is the effective quantity, new_qty when set, else qty.
        double qty = mMenuItem != null ?
                order.getException().getNew_qty() == null ? order.getQty() : order.getException().getNew_qty() : -1;

        holder.quantityTextView.setText(String.format("%s %s", Utils.doubleFormat(qty), ""));

        // Exact comparisons. Quantity 0 hides the number and the minus button but keeps plus, so
        // the user can start the order again.
        if (qty == 0) {
            holder.quantityTextView.setVisibility(View.GONE);
            holder.minusTextView.setVisibility(View.GONE);
        } else if (qty == -1) {
            holder.QuantityLayout.setVisibility(View.GONE);
        } else {
            holder.QuantityLayout.setVisibility(View.VISIBLE);
            holder.quantityTextView.setVisibility(View.VISIBLE);
            holder.minusTextView.setVisibility(View.VISIBLE);
        }


        // The lambdas capture the bind-time loading flag and objects, so a tap acts on the Order
        // this row was last bound with.
        holder.plusTextView.setOnClickListener(view -> {
            if (mIsLoading)
                return;

            if (mMenuItem != null) {
                increaseOrderQuantity(section,holder, mMenuItem, order);
            }
        });

        holder.minusTextView.setOnClickListener(view -> {
            if (mIsLoading)
                return;

            if (mMenuItem != null) {
                decreaseOrderQuantity(section,holder, mMenuItem, order);
            }
        });

    }

    /**
     * Checks run in order and the first failing one stops the increment. An address id of 0 shows
     * the inactive-account dialog. Ordering not enabled for the product shows the later-days
     * dialog. A passed cutoff time shows the after-tomorrow dialog. Only then is the increment
     * attempted. Each outcome writes its own user-log entry.
     */
    public void increaseOrderQuantity( Integer section,ViewHolder holder, Product menuItem, Order order) {
        saveUserLog(menuItem.getId(), "hitFOPlus", "Fast_Order", null);

        if (GaldaLorApp.getInstance().getSession().getAddressId() == 0) {
            Utils.okDialog(context, R.drawable.ic_error_outline, context.getResources().getString(R.string.un_activated_account)
                    , context.getResources().getString(R.string.account_not_yet_active) + " 19880 " + context.getResources().getString(R.string.to_activate_your_account));

            saveUserLog(menuItem.getId(), "unActiveAccount", "Fast_Order", null);

        } else {
            if (Utils.isCreateOrderNotEnabled(menuItem)) {
                showLaterDays(menuItem);
                saveUserLog(menuItem.getId(), "createOrderNotEnabled", "Fast_Order", null);

            } else {

                if (Utils.isLastTimeIsExceeded(menuItem.getLastorder())) {
                    showAfterTommorrowDialog(menuItem);
                    saveUserLog(menuItem.getId(), "lastTimeIsExceeded", "Fast_Order", null);

                } else {
                    handleCreateOrderWithIncrement(section, holder, menuItem, order);
                }

            }
        }
    }

    /**
     * Builds a message from the product's available weekdays. OK opens the create-order screen;
     * Cancel only closes the dialog.
     */
    private void showLaterDays(Product menuItem) {
        String disabledDays = Utils.getWeekDaysAvailable(menuItem, context);
        String m = "";
        Calendar currentCal = Calendar.getInstance();
        int hour = currentCal.get(Calendar.HOUR_OF_DAY);
        m += context.getResources().getString(R.string.schedule_for_later)
                + disabledDays + context.getResources().getString(R.string.schedule_for_later_part_two);
        // Hours 0 to 6 cover 00:00 to 06:59. In that window the method returns before any dialog
        // is shown, so the tap has no visible effect.
        if (hour >= 0 && hour <= 6) {
            return;
        }
        new LovelyStandardDialog(context, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.ic_info_outline_white_48dp)
                .setMessage(m)
                .setTitle(context.getResources().getString(R.string.product_not_avilable_today))
                .setCancelable(false)
                .configureTitleView(title -> title.setVisibility(View.GONE))
                .setPositiveButton(android.R.string.ok, v -> openCreateOrderFragment(menuItem))
                .setNegativeButton(android.R.string.cancel, v -> {
                })
                .show();
    }

    /**
     * Both navigation here and the dialogs use the nav host of HomeActivity, so context must be a
     * HomeActivity or the cast throws ClassCastException.
     */
    private void openCreateOrderFragment(Product menuItem) {
        Fragment fragment = new CreateOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("product_id", menuItem.getId()); // set fragment arguments
        bundle.putSerializable("product", menuItem); // set fragment arguments
        bundle.putString("source", "offers");
        bundle.putLong("category_id", menuItem.getCategoryid());
        bundle.putBoolean("isShowDialogAfterTomorrow", false);
        fragment.setArguments(bundle);
        NavController navController = Navigation.findNavController(((HomeActivity) context), R.id.nav_host_container);
        navController.navigate(R.id.action_global_createOrderFragment, bundle);
    }

    /**
     * Uses the same 00:00 to 06:59 quiet window as showLaterDays. Otherwise it tells the user the
     * product's order cutoff time and offers its details screen.
     */
    private void showAfterTommorrowDialog(Product menuItem) {
        Calendar currentCal = Calendar.getInstance();
        int hour = currentCal.get(Calendar.HOUR_OF_DAY);
        if (hour >= 0 && hour <= 6) {
            return;
        }
        String msg = context.getResources().getString(R.string.order_product_before)
                + " "
                + getLastOrderData(menuItem.getLastorder());

        new LovelyStandardDialog(context, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.ic_info_outline_white_48dp)
                .setMessage(msg)
                .setCancelable(false)
                .configureTitleView(title -> title.setVisibility(View.GONE))
                .setPositiveButton(android.R.string.ok, v -> {
                    openProductDetailsFragment(menuItem);
                })
                .setNegativeButton(android.R.string.cancel, v -> {
                })
                .show();
    }

    /**
     * Passes order_date only when OrdersFastOrderApis has a non-empty after-tomorrow date, so the
     * details screen otherwise gets no date argument.
     */
    private void openProductDetailsFragment(Product menuItem) {
        Bundle bundle = new Bundle();
        bundle.putString("source", "offers");
        bundle.putLong("product_id", menuItem.getId()); // set fragment arguments
        bundle.putLong("category_id", menuItem.getCategoryid());

        String formattedAfterTomorrowDate = OrdersFastOrderApis.getInstance().getFormattedAfterTomorrowDate();
        if (formattedAfterTomorrowDate != null && !formattedAfterTomorrowDate.isEmpty()) {
            bundle.putString("order_date", formattedAfterTomorrowDate);
        }
        bundle.putBoolean("isShowDialogAfterTomorrow", false);
        NavController navController = Navigation.findNavController(((HomeActivity) context), R.id.nav_host_container);
        navController.navigate(R.id.action_global_productDetailsFragment, bundle);
        saveUserLog(menuItem.getId(), "click_on_product", "product_list", null);
    }

    /**
     * Turns a 24-hour "HH:mm" time into 12-hour English text: "14:30" gives "02:30 PM". A null or
     * unparseable input is caught and gives an empty string.
     */
    String getLastOrderData(String last_order) {
        Log.w("last_time", String.valueOf(last_order));
        String time = "";
        try {
            /* input format from desired last_time. */
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            /* output format that date should be displayed. */
            SimpleDateFormat timeFormatToShow = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

            Date date = timeFormat.parse(last_order);
            System.out.println(date);
            time = timeFormatToShow.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Returns -1 when another increment is allowed. Otherwise it returns the cap, min(unit max,
     * available stock). The ceiling is min(max, available plus the current qty), because available
     * stock already excludes this order's own quantity. For example, max 10, available 3 and qty 2
     * give a ceiling of 5, and an increment of 1 is allowed (3 ≤ 5).
     */
    public double isQuantityLimitReachedMax(Order repeatedToday, double availableQty) {
        // Stays -1, meaning the increment is allowed, when the order has no product or unit.
        double max_qty_value = -1;
        if (repeatedToday.getProduct() != null) {
            if (repeatedToday.getProduct().getUnit() != null) {
                if (repeatedToday.getProduct().getUnit() != null) {
                    Unit unit = repeatedToday.getProduct().getUnit();
                    double differenceBetweenMax = unit.getMax();

                    // The current qty is the exception's new_qty when set, as shown and increased.
                    double qty = repeatedToday.getException().getNew_qty() == null ? repeatedToday.getQty() : repeatedToday.getException().getNew_qty();
                    differenceBetweenMax = Math.min(differenceBetweenMax, availableQty + qty);
                    double afterIncreaseQty = qty + unit.getInc();

                    // A blocked increment can still return 0. With max 10, available 0, qty 4 and
                    // inc 1, the ceiling is min(10, 4) = 4 and 5 > 4, so it returns min(10, 0) =
                    // 0.
                    if (afterIncreaseQty > differenceBetweenMax) {
                        max_qty_value = Math.min(unit.getMax(), availableQty);
                    }
                }
            }
        }
        return max_qty_value;
    }

    private void handleCreateOrderWithIncrement( Integer section,ViewHolder holder, Product menuItem, Order order) {

        // Any value other than -1 blocks the increment, including a cap of 0.
        if (isQuantityLimitReachedMax(order, menuItem.getAvailableQty()) != -1) {
            saveUserLog(menuItem.getId(), "canNotOrderMore", "Fast_Order", null);
            String message = context.getResources().getString(R.string.cant_order_more_than)
                    + " "
                    + context.getResources().getString(R.string.from_product);

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            // Stock is reserved before the balance check. If the balance check fails, this
            // deduction is undone.
            menuItem.setAvailableQty(menuItem.getAvailableQty() - menuItem.getUnit().getInc());


            if (!increaseProductOrderQuantityAndGet(menuItem, order)) {
                menuItem.setAvailableQty(menuItem.getAvailableQty() + menuItem.getUnit().getInc());
                saveUserLog(menuItem.getId(), "noEnoughBalance", "Fast_Order", null);
                String msg = context.getResources().getString(R.string.dont_have_enough_balance)
                        + " "
                        + context.getResources().getString(R.string.from_product);
                showChargeOnline(msg);
            } else {
                // Rows are redrawn and an increment event is posted with the product before the
                // server call starts.
                notifyItemChanged(holder.getBindingAdapterPosition());
                notifyDataSetChanged();
                MessageEvent event = new MessageEvent(MessageEvent.TOMORROW_ORDER_INCREMENT);
                event.setItem(menuItem);
                EventBus.getDefault().post(event);

                if (order != null) {
                    saveUserLog(menuItem.getId(), "tryingToIncrementQuantity", "Fast_Order", String.valueOf(order.getQty()));
                    // These session flags are set before the request is sent, so other screens can
                    // see that an order change is in progress.
                    GaldaLorApp.getInstance().getSession().setIsCreateOrderInBackground(true);
                    GaldaLorApp.getInstance().getSession().setIsCreateOrderChangeTab(true);
                    // The Order was already changed by increaseProductOrderQuantityAndGet, so the
                    // request carries the new quantity.
                    createFastOrder(order, holder, section);
                    menuItem.setId(order.getProduct().getId());
                }
            }


        }
    }

    /**
     * Returns true and applies the increase only when the whole new total fits the balance. New
     * quantity is effective quantity plus the unit increment. With price 2, qty 3 and inc 1, the
     * new total is 8, allowed for a BALANCE of 8 and refused for 7. A product without a unit has
     * price 0 and always passes. The increase goes to new_qty when it is set, else to qty.
     */
    public boolean increaseProductOrderQuantityAndGet(Product item, Order order) {
        double newQty = 0;
        Unit unit = item.getUnit() != null ? item.getUnit() : null;
        double unitPrice = unit != null ? unit.getPrice() : 0;
        boolean productSelected = false;
        if (order != null) {
            if (order.getException().getNew_qty() == null)
                newQty = order.getQty() + order.getProduct().getUnit().getInc();
            else
                newQty = order.getException().getNew_qty() + order.getProduct().getUnit().getInc();
            // Only increase when the balance covers the new total
            if (!((unitPrice * newQty) > FastOrderSinglton.BALANCE)) {
                if (order.getException().getNew_qty() == null)
                    order.setQty(order.getQty() + order.getProduct().getUnit().getInc());
                else {
                    double new_qty = order.getException().getNew_qty() + order.getProduct().getUnit().getInc();
                    order.getException().setNew_qty(new_qty);
                }
                productSelected = true;
                updateTomorrowOrders(item.getId(), newQty);
            }
        }
        return productSelected;
    }

    /**
     * Sets newQty on every tomorrow order for this product, in both the response list and the
     * per-product map in FastOrderSinglton, so screens that read either one stay consistent.
     */
    private void updateTomorrowOrders(long item_id, double newQty) {

        // Assumes tomorrowOrderResponse and its data are already loaded. The map lookup below may
        // give no list, and that case is skipped.
        for (TomorrowOrder mTomorrowOrder : FastOrderSinglton.tomorrowOrderResponse.getTomorrowOrderData().getTomorrowOrders()) {
            if (mTomorrowOrder.getProductid() == item_id) {
                mTomorrowOrder.setQty(newQty);
            }
        }
        List<TomorrowOrder> tomorrowOrdersWithProductId = FastOrderSinglton.productOrders.get(item_id);
        if (tomorrowOrdersWithProductId != null) {
            if (tomorrowOrdersWithProductId.size() > 0) {
                for (TomorrowOrder mTomorrowOrder : tomorrowOrdersWithProductId) {
                    if (mTomorrowOrder.getProductid() == item_id) {
                        mTomorrowOrder.setQty(newQty);
                    }
                }
            }
        }

    }
    /**
     * Sets the loading flag and redraws first, so the row's buttons are disabled while a request
     * runs. The branch uses qty and the repeat flag. A non-repeated order with qty other than 0 is
     * created or updated. A repeated order has its schedule updated. A non-repeated order whose
     * qty is 0 is deleted, which passes the section along. For an order with id 0 the flag is
     * cleared at once, and the schedule or delete call still runs.
     */
    public void createFastOrder(Order order, ViewHolder holder, Integer section) {
        Log.w("createFastOrder", String.valueOf(order.getProduct().getId()));
        if (order != null) {

            order.setLoading(true);
            notifyDataSetChanged();
            if (order.getQty() != 0 && !order.getIsRepeated()) {
                if (order.getProduct() != null)
                    saveUserLog(order.getProduct().getId(), "createUpdateOrderConnection", "Fast_Order", null);
                else saveUserLog(-1, "createUpdateOrderConnection", "Fast_Order", null);

                OrdersFastOrderApis.getInstance().createUpdateOrderConnection((HomeActivity) context, this, order, holder);
                Log.w("call create order", "create/update order");

            } else {
                if (order.getId() == 0) {
                    order.setLoading(false);
                    notifyDataSetChanged();
                }

                if (order.getIsRepeated()) {
                    if (order.getProduct() != null)
                        saveUserLog(order.getProduct().getId(), "updateScheduleConnection", "Fast_Order", null);
                    else saveUserLog(-1, "updateScheduleConnection", "Fast_Order", null);
                    OrdersFastOrderApis.getInstance().updateScheduleConnection((HomeActivity) context, this, order, holder);

                    Log.w("call create order", "repeated update like schedule");

                } else {
                    if (order.getProduct() != null)
                        saveUserLog(order.getProduct().getId(), "deleteOrderConnection", "Fast_Order", null);
                    else saveUserLog(-1, "deleteOrderConnection", "Fast_Order", null);

                    OrdersFastOrderApis.getInstance().deleteOrderConnection(((HomeActivity) context), this, order, holder, section);
                    Log.w("call create order", "delete like delete order");
                }
            }
        }
    }


    /**
     * Offers online charging when the balance is too low. The positive button marks HomeActivity
     * as coming from explore and opens the online payment screen.
     */
    private void showChargeOnline(String msg) {
        new LovelyStandardDialog(context, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.orange)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setCancelable(true)
                .setMessage(msg)
                .setPositiveButton(R.string.charge_online, v -> {
                    ((HomeActivity) context).isFromExplore = true;
                    NavController navController = Navigation.findNavController(((HomeActivity) context), R.id.nav_host_container);
                    navController.navigate(R.id.action_global_onlinePaymentFragment);
                })
                .setNegativeButton(R.string.cancel, v -> {
                })
                .show();
    }



    /**
     * Uses one ViewHolder class for all three layouts. Which views exist depends on the inflated
     * layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int resId = 0;

        switch (viewType) {
            case VIEW_TYPE_HEADER:
                resId = R.layout.orders_section_header;
                break;
            case VIEW_TYPE_ITEM:
                resId = R.layout.orders_section_child;
                break;
            case VIEW_TYPE_FOOTER:
                resId = R.layout.orders_section_footer;
                break;
        }

        View v = LayoutInflater.from(parent.getContext())
                .inflate(resId, parent, false);
        return new ViewHolder(v, this);
    }

    /**
     * Writes one user-log entry with tab "orders", the given view and action, and a timestamp.
     * new_qty is added only when it is non-null and product_id only when it is not -1. A
     * JSONException is printed and the entry is dropped.
     */
    private void saveUserLog(long productID, String action, String current_view, String new_qty) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_tab", "orders");
            jsonObject.put("current_view", current_view);
            jsonObject.put("timestamp", Utils.getCurrentTimeStamp());
            jsonObject.put("action", action);
            if (new_qty != null)
                jsonObject.put("new_qty", new_qty);
            if (productID != -1)
                jsonObject.put("product_id", productID);

            Logger.getInstance().addUserLog(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same checks as increaseOrderQuantity except the account check. A passed cutoff here
     * shows a toast instead of a dialog.
     */
    public void decreaseOrderQuantity(Integer section, ViewHolder holder, Product menuItem, Order order) {
        saveUserLog(menuItem.getId(), "hitFOMinus", "Fast_Order", null);

        if (Utils.isCreateOrderNotEnabled(menuItem)) {
            showLaterDays(menuItem);
            saveUserLog(menuItem.getId(), "createOrderNotEnabled", "Fast_Order", null);
        } else {
            if (Utils.isLastTimeIsExceeded(menuItem.getLastorder())) {
                Toast.makeText(context, context.getString(R.string.last_time_is_exceeded), Toast.LENGTH_SHORT).show();
                saveUserLog(menuItem.getId(), "lastTimeIsExceeded", "Fast_Order", null);
            } else {
                handleCreateOrderWithDecrement(section, holder, menuItem, order);
            }
        }
    }

    /**
     * Applies the decrease locally with no limit or balance check. It then redraws, posts a
     * decrement event and syncs with the server. The minus button is hidden at quantity 0, so this
     * normally starts from a positive quantity.
     */
    private void handleCreateOrderWithDecrement( Integer section, ViewHolder holder, Product menuItem, Order order) {
        decreaseProductOrderQuantity(menuItem, order);
        notifyItemChanged(holder.getBindingAdapterPosition());
        notifyDataSetChanged();
        MessageEvent event = new MessageEvent(MessageEvent.TOMORROW_ORDER_DECREMENT);
        event.setItem(menuItem);
        EventBus.getDefault().post(event);

        if (order != null) {
            saveUserLog(menuItem.getId(), "tryingToDecrementQuantity", "Fast_Order", String.valueOf(order.getQty()));
            GaldaLorApp.getInstance().getSession().setIsCreateOrderInBackground(true);
            GaldaLorApp.getInstance().getSession().setIsCreateOrderChangeTab(true);

            createFastOrder(order, holder, section);

        }
    }

    /**
     * The effective quantity (new_qty if set, else qty) is lowered: when it equals the unit
     * minimum, the whole minimum is removed, which drops the order to zero. Otherwise one
     * increment is removed. For example, min 2 and inc 1 give 2 → 0 and 5 → 4. Stock is returned
     * by the same amount.
     */
    public void decreaseProductOrderQuantity(Product product, Order order) {
        double current = order.getException().getNew_qty() == null ? order.getQty() : order.getException().getNew_qty();
        // Add back the reduced quantity
        product.setAvailableQty(product.getAvailableQty() + (current == product.getUnit().getMin() ? product.getUnit().getMin() : product.getUnit().getInc()));
        double quantity = 0;
        if (order != null) {
            if (current != 0) {
                if (order.getException().getNew_qty() == null) {
                    // The case is chosen by comparing qty itself with the unit minimum. Removing
                    // the minimum sets qty to 0, so createFastOrder then deletes a non-repeated
                    // order.
                    quantity = order.getQty() - (order.getQty() == order.getProduct().getUnit().getMin() ? order.getProduct().getUnit().getMin() : order.getProduct().getUnit().getInc());
                    order.setQty(quantity);
                } else {
                    quantity = order.getException().getNew_qty() - (current == order.getProduct().getUnit().getMin() ? order.getProduct().getUnit().getMin() : order.getProduct().getUnit().getInc());
                    order.getException().setNew_qty(quantity);
                }
                // Copies the new quantity into the shared tomorrow-order collections, as the
                // increase path does.
                updateTomorrowOrders(product.getId(),quantity);
            }
        }
    }

    /**
     * Receives the tapped order together with the Datum of the day it is listed under.
     */
    public interface OrderClickListner {
        void onOrderClick(Order order, Datum section);
    }

    /**
     * One holder serves header, item and footer layouts. findViewById returns null for views that
     * a layout lacks, so each bind method touches only the fields that exist in its layout.
     */
    public class ViewHolder extends SectionedViewHolder implements View.OnClickListener {
        TextView orderSectionHeaderTextView, orderSectionHeaderTotal, orderSectionHeaderHoliday;
        ImageView categoryImageView;
        TextView orderNameTextView;
        TextView orderDateTextView;
        ImageView orderImageView, repeatedOrderImageView, expandableArrow;
        TextView orderQuantityTextView, orderCostTextView, profileNameTextView, orderSectionHeaderItems;
        TextView quantityTextView, minusTextView, plusTextView;
        ProgressBar progress_bar;
        final PendingOrdersAdapter adapter;
        LinearLayout QuantityLayout;

        ViewHolder(View view, PendingOrdersAdapter adapter) {
            super(view);
            orderSectionHeaderTextView = view.findViewById(R.id.orderSectionHeaderTextView);
            orderSectionHeaderTotal = view.findViewById(R.id.orderSectionHeaderTotal);
            orderSectionHeaderHoliday = view.findViewById(R.id.orderSectionHeaderHoliday);
            categoryImageView = view.findViewById(R.id.categoryImageView);
            orderNameTextView = view.findViewById(R.id.orderNameTextView);
            orderDateTextView = view.findViewById(R.id.smallOrderDateTextView);
            orderImageView = view.findViewById(R.id.orderImageView);
            repeatedOrderImageView = view.findViewById(R.id.repeatedOrderImageView);
            expandableArrow = view.findViewById(R.id.expandableArrow);
            orderQuantityTextView = view.findViewById(R.id.orderQuantityTextView);
            orderCostTextView = view.findViewById(R.id.orderCostTextView);
            profileNameTextView = view.findViewById(R.id.profileNameTextView);
            orderSectionHeaderItems = view.findViewById(R.id.orderSectionHeaderItems);

            quantityTextView = view.findViewById(R.id.quantityTextView);
            minusTextView = view.findViewById(R.id.minusTextView);
            plusTextView = view.findViewById(R.id.plusTextView);
            progress_bar = view.findViewById(R.id.progress_bar);
            QuantityLayout = view.findViewById(R.id.QuantityLayout);

            this.adapter = adapter;
            // The whole row is clickable. onClick decides what a tap does from the holder's
            // current position.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Footer and header taps do nothing. An item tap finds its Order from the holder's
            // current section and relative position, not the positions stored at bind time.
            if (isFooter())
                return;

            if (!isHeader()) {
                Order item = sectionItemList.get(getRelativePosition().section()).getOrders().get(getRelativePosition().relativePos());
                orderClickListner.onOrderClick(item, sectionItemList.get(getRelativePosition().section()));
            }

        }
    }
}
