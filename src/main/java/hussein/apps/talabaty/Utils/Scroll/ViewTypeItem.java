/*
 * Renders a Product as a product card in a view-type adapter list and drives the card's
 * quick-order quantity buttons. bindView fills in the name, favorite state, sold-out or offer tag,
 * prices and image, and wires clicks that post EventBus messages; setUpQuntatiy then uses
 * FastOrderSinglton to show loading and the stored quantity. Plus and minus taps pass guard
 * checks, change the product's order in the shared singleton, refresh the row, and debounce
 * createFastOrder through a Handler delayed by CREATE_ORDER_AFTER. The singleton's
 * productToBeCreated records which product is waiting to be sent. Each user step is written as a
 * JSON entry through Logger.
 */
package hussein.apps.talabaty.Utils.Scroll;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.squareup.picasso.Picasso;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.Fragments.CreateOrderFragment;
import hussein.apps.talabaty.Fragments.ProductDetailsFragment;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.MessageEvent;
import hussein.apps.talabaty.Model.MessageFavoritePojo;
import hussein.apps.talabaty.Model.TomorrowOrder;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.Realm.Unit;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.services.FastOrderSinglton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import ru.noties.vt.Holder;
import ru.noties.vt.ViewType;
import ru.noties.vt.ViewTypesAdapter;

public class ViewTypeItem extends ViewType<Product, ViewTypeItem.ItemHolder> {
    /**
     * Used for resources, dialogs, toasts and fragment navigation; showChargeOnline casts it to
     * HomeActivity.
     */
    private final Activity activity;
    /**
     * Holds the pending delayed createFastOrder post; it is shared by every row this instance
     * binds, so a tap on any row cancels the post scheduled by the previous tap.
     */
    private Handler handler = new Handler();
    public TapTargetView tapTargetView;
    /**
     * Overwritten on every bindView with the bound item's adapter, so it refers to the adapter of
     * the most recently bound product; the plus and minus handlers refresh rows through it.
     */
    ViewTypesAdapter<Product> adapter;



    public ViewTypeItem(FragmentActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public ItemHolder createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup) {
        return new ItemHolder(
                inflater.inflate(R.layout.product_home_card_view, viewGroup, false));
    }


    @Override
    public void bindView(@NonNull Context context, @NonNull ItemHolder holder, @NonNull Product item, @NonNull List<Object> payloads) {

        holder.productName.setText(item.getName());


        // Only the value 1 checks the favorite toggle; any other value leaves it unchecked.
        if (item.getIsFavorite() == 1) {
            holder.buttonFavorite.setChecked(true);
        } else {
            holder.buttonFavorite.setChecked(false);
        }
        holder.btnNotifyMe.setVisibility(View.GONE);
        holder.offerPercentageTextView.setVisibility(View.GONE);
        holder.QuantityLayout.setVisibility(View.VISIBLE);
        holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.offerPercentageTextView.setBackground(context.getResources().getDrawable(R.drawable.ic_offer_tag));


        // A product counts as sold out only when both halfhidden and hold are 1 and it is not
        // already in tomorrow's orders. If it is already ordered, the normal card stays so the
        // user can still change the quantity.
        if (((item.getHalfhidden() == 1 && item.getHold() == 1) && !FastOrderSinglton.getInstance().isProductExistsInTomorrowOrders(item.getId()))) {
            holder.btnNotifyMe.setVisibility(View.VISIBLE);
            holder.QuantityLayout.setVisibility(View.GONE);
            holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.lightest_grey));
            holder.offerPercentageTextView.setVisibility(View.VISIBLE);
            holder.offerPercentageTextView.setText(context.getString(R.string.sold_out));
            holder.offerPercentageTextView.setBackground(context.getResources().getDrawable(R.drawable.ic_sold_out_tag));
        } else {
            if (item.getUnit() != null) {
                // The offer tag shows only when the unit has a non-empty English offer label. For
                // "ar" the Arabic label is shown with its digits passed through
                // replaceEnglishNumbers; for any other language the tag is made visible but keeps
                // its previous text.
                if (item.getUnit().getOffer_label() != null && !item.getUnit().getOffer_label().isEmpty()) {
                    holder.offerPercentageTextView.setVisibility(View.VISIBLE);
                    if (GaldaLorApp.getInstance().getSession().getLanguage().equals("en")) {
                        holder.offerPercentageTextView.setText(String.format("%s", item.getUnit().getOffer_label()));
                    } else if (GaldaLorApp.getInstance().getSession().getLanguage().equals("ar")) {
                        holder.offerPercentageTextView.setText(Utils.replaceEnglishNumbers(item.getUnit().getOffer_label_ar()));
                    }
                }
            } else {
                // With no unit the tag is INVISIBLE rather than GONE, so it still takes up its
                // space in the layout.
                holder.offerPercentageTextView.setVisibility(View.INVISIBLE);
            }
        }

        Unit unit = null;
        if (item.getUnit() != null) {
            unit = item.getUnit();
        }
        if (unit != null) {
            double min = unit.getMin();
            String unitText = unit.getLocalizedName();
            // A zero old price means no discount, so the struck-through old price is hidden.
            if (unit.getOld_price() != 0.0) {
                holder.productOldPrice.setVisibility(View.VISIBLE);
                holder.productOldPrice.setPaintFlags(holder.productOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // When the minimum order is more than one unit, both prices are shown for the
                // whole minimum. Example: old price 2.5 and min 4 give
                // convertDoubleToString(10.0), the currency, then " / 4.0 " and the unit name; min
                // is a double, so it prints with ".0".
                if (min == 1) {
                    holder.productOldPrice.setText(String.format("%s %s"
                            , Utils.convertDoubleToString(unit.getOld_price(), false), activity.getResources().getString(R.string.currency)));
                } else {
                    holder.productOldPrice.setText(String.format("%s / %s",
                            Utils.convertDoubleToString((unit.getOld_price() * min), false) + " " + activity.getResources().getString(R.string.currency), min + " " + unitText));
                }

            } else {
                holder.productOldPrice.setVisibility(View.GONE);
            }
            // The same min rule applies to the new price. For min 1 it is plain 14sp text;
            // otherwise the total and the " / min unit" suffix go to Utils.setTextSpannable with
            // 0.80f and 14.
            if (min == 1) {
                holder.productNewPrice.setTextSize(14);
                holder.productNewPrice.setText(String.format("%s  %s"
                        , Utils.convertDoubleToString(item.getUnit().getPrice(), false), activity.getResources().getString(R.string.currency)));
            } else {
                Utils.setTextSpannable(Utils.convertDoubleToString((item.getUnit().getPrice() * min), false) + " " + activity.getResources().getString(R.string.currency)
                        , " / " + min + " " + unitText, (holder.productNewPrice), 0.80f, 14);

            }
        }
        // Picasso scales the image to fit the view and centers it inside.
        Picasso.with(context).load(item.getImage()).fit().centerInside().into(holder.productImg);

        // Click Listeners
        holder.btnNotifyMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageEvent messageEvent = new MessageEvent(MessageEvent.NOTIFY_ME_CLICK);
                messageEvent.setItem(item);
                EventBus.getDefault().post(messageEvent);
            }
        });
        holder.linToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's flag is set from the checked state before the toggle flips. Example:
                // a checked button sets isFavorite to 0 and unchecks, and the event carries
                // addToFav false with the product id.
                if (holder.buttonFavorite.isChecked()) {
                    item.setIsFavorite(0L);
                } else {
                    item.setIsFavorite(1L);
                }
                holder.buttonFavorite.setChecked(!holder.buttonFavorite.isChecked());
                MessageEvent messageEvent = new MessageEvent(MessageEvent.TOGGLE_FAV_CLICK);
                MessageFavoritePojo messageFavoritePojo = new MessageFavoritePojo();
                messageFavoritePojo.setAddToFav(holder.buttonFavorite.isChecked());
                messageFavoritePojo.setProductId(item.getId());
                messageEvent.setMessageFavoritePojo(messageFavoritePojo);
                EventBus.getDefault().post(messageEvent);
            }
        });
        adapter = item.getAdapter();
        // hold here is the raw halfhidden-and-hold condition without the tomorrow-order exception,
        // so setUpQuntatiy will not reopen the quantity row for a held product with zero quantity.
        setUpQuntatiy(holder, item, ((item.getHalfhidden() == 1 && item.getHold() == 1)), context);
    }


    /**
     * Sets the quantity controls from the singleton's per-product state: loading, stored quantity
     * and whether the product is in tomorrow's orders. It also attaches the plus and minus
     * handlers.
     */
    public void setUpQuntatiy(ItemHolder holder, Product item, Boolean hold, Context context) {
        boolean isLoading = false;
        if (item != null) {
            isLoading = FastOrderSinglton.getInstance().getIsLoading(item.getId());
        }
        // While the product's order request is loading, both buttons are dimmed to 0.3, made
        // unclickable and the progress bar is shown.
        if (isLoading) {
            holder.plusTextView.setAlpha((float) 0.3);
            holder.minusTextView.setAlpha((float) 0.3);
            holder.plusTextView.setClickable(false);
            holder.minusTextView.setClickable(false);
            holder.progress_bar.setVisibility(View.VISIBLE);
        } else {
            holder.plusTextView.setAlpha(1);
            holder.minusTextView.setAlpha(1);
            holder.plusTextView.setClickable(true);
            holder.minusTextView.setClickable(true);
            holder.progress_bar.setVisibility(View.GONE);
        }
        // -1 stays only when item is null and is treated below as "hide the quantity row".
        double productQtyStored = -1;
        if (item != null) {
            productQtyStored = FastOrderSinglton.getInstance().getProductTotalQuantity(item.getId(), item);
        }
        FastOrderSinglton.getInstance().getProductUnit();
        if (FastOrderSinglton.getInstance().getmUnitCounts() >= 2) {
            holder.quantityTextView.setText(String.format("%s %s", Utils.doubleFormat(productQtyStored), ""));
        } else {
            holder.quantityTextView.setText(String.format("%s %s", Utils.doubleFormat(productQtyStored), ""));
        }

        // Zero quantity hides the count and minus but keeps the row for a product that is not
        // held. A positive quantity shows the row, count and minus only if the product is in
        // tomorrow's orders; otherwise all three are hidden.
        if (productQtyStored == 0) {
            holder.quantityTextView.setVisibility(View.GONE);
            holder.minusTextView.setVisibility(View.GONE);
            if (hold != null && !hold) {
                holder.QuantityLayout.setVisibility(View.VISIBLE);
            }
        } else if (productQtyStored == -1) {
            holder.QuantityLayout.setVisibility(View.GONE);
        } else {
            if (FastOrderSinglton.getInstance().isProductExistsInTomorrowOrders(item.getId())) {
                holder.QuantityLayout.setVisibility(View.VISIBLE);
                holder.quantityTextView.setVisibility(View.VISIBLE);
                holder.minusTextView.setVisibility(View.VISIBLE);
            } else {
                holder.QuantityLayout.setVisibility(View.GONE);
                holder.quantityTextView.setVisibility(View.GONE);
                holder.minusTextView.setVisibility(View.GONE);
            }
        }

        // Loading is captured at bind time, so taps are ignored until a later rebind, for example
        // from notifyItemChanged, sees the loading finished.
        boolean finalIsLoading = isLoading;
        holder.plusTextView.setOnClickListener(v -> {
                    if (!finalIsLoading) {
                        if (item != null) {
                            increaseOrderQuantity(holder, item);
                        }
                    }
                }
        );
        holder.minusTextView.setOnClickListener(v -> {
                    if (!finalIsLoading) {
                        if (item != null) {
                            decreaseOrderQuantity(holder, item);
                        }
                    }
                }
        );
    }


    /**
     * Guards run in this order: an address id of 0 shows the inactive-account dialog, an order
     * that is not enabled today shows the later-days dialog, and a passed last-order time shows
     * the after-tomorrow dialog. Each logs its reason and returns before any order is touched.
     */
    public void increaseOrderQuantity(ItemHolder holder, Product pojo) {
        saveUserLog(pojo.getId(), "hitFOPlus"
                , "Fast_Order", null);

        if (GaldaLorApp.getInstance().getSession().getAddressId() == 0) {
            Utils.okDialog(activity, R.drawable.ic_error_outline, activity.getResources().getString(R.string.un_activated_account)
                    , activity.getResources().getString(R.string.account_not_yet_active) + " 12345 " + activity.getResources().getString(R.string.to_activate_your_account));
            saveUserLog(pojo.getId(), "unActiveAccount"
                    , "Fast_Order", null);
            return;
        }
        if (Utils.isCreateOrderNotEnabled(pojo)) {
            showLaterDays(pojo);
            saveUserLog(pojo.getId(), "createOrderNotEnabled"
                    , "Fast_Order", null);
            return;
        }
        if (Utils.isLastTimeIsExceeded(pojo.getLastorder())) {
            showAfterTommorrowDialog(pojo);
            saveUserLog(pojo.getId(), "lastTimeIsExceeded"
                    , "Fast_Order", null);
            return;
        }
        handleCreateOrderWithIncrement(holder, pojo);
    }

    /**
     * Uses the product's existing tomorrow order, or builds one and stores it as a one-item list
     * in the map from getProductOrders. createFastOrder later reads that map by product id.
     */
    private void handleCreateOrderWithIncrement(ItemHolder holder, Product pojo) {
        HashMap<Long, List<TomorrowOrder>> productOrders = FastOrderSinglton.getInstance().getProductOrders();

        TomorrowOrder order;
        if (FastOrderSinglton.getInstance().isProductExistsInTomorrowOrders(pojo.getId())) {
            order = FastOrderSinglton.getInstance().getProductOrder(pojo);
        } else {
            order = FastOrderSinglton.getInstance().getProductOrderDetails(pojo);
            List<TomorrowOrder> productList = new ArrayList<>();
            productList.add(order);
            productOrders.put(pojo.getId(), productList);
        }

        double qtyMax = FastOrderSinglton.getInstance().isQuantityLimitReachedMax(order, pojo.getAvailableQty());

        // Any result other than -1 means the maximum quantity is reached, so a toast is shown and
        // the quantity stays unchanged.
        if (qtyMax != -1) {
            saveUserLog(pojo.getId(), "canNotOrderMore"
                    , "Fast_Order", null);

            order.getProduct().getUnit().getLocalizedName();
            String message = activity.getResources().getString(R.string.cant_order_more_than)
                    + " " + activity.getResources().getString(R.string.from_product);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }
        boolean increasedQty = FastOrderSinglton.getInstance().increaseProductOrderQuantityAndGet(order, pojo.getId(), pojo);
        // A false result means the balance is too low. The charge dialog is shown and no create is
        // scheduled.
        if (!increasedQty) {
            saveUserLog(pojo.getId(), "noEnoughBalance"
                    , "Fast_Order", null);
            String message = activity.getResources().getString(R.string.dont_have_enough_balance) + " " +
                    activity.getResources().getString(R.string.from_product);
            showChargeOnline(message);
            return;
        }
        // Rebinding the row runs setUpQuntatiy again, which shows the new quantity.
        adapter.notifyItemChanged(holder.getAdapterPosition());
        if (order != null) {
            saveUserLog(pojo.getId(), "tryingToIncrementQuantity"
                    , "Fast_Order", String.valueOf(order.getQty()));
            // Debounce step. The pending post is cancelled, and if a different product is still
            // waiting it is sent at once so its change is not lost. Then this product is
            // scheduled. Example: tap A, then tap B before the delay: A's post is cancelled,
            // createFastOrder runs for A now, and B is posted.
            handler.removeCallbacksAndMessages(null);
            GaldaLorApp.getInstance().getSession().setIsCreateOrderInBackground(true);
            GaldaLorApp.getInstance().getSession().setIsCreateOrderChangeTab(true);
            if (FastOrderSinglton.getInstance().productToBeCreated != -1 && FastOrderSinglton.getInstance().productToBeCreated != order.getProduct().getId()) {
                createFastOrder(adapter, holder, pojo);
            }
            // A new Handler bound to the current thread's looper replaces the old one for each
            // tap.
            handler = new Handler();
            handler.postDelayed(() -> {
                createFastOrder(adapter, holder, pojo);
            }, FastOrderSinglton.CREATE_ORDER_AFTER);
            // Set after posting; the delayed runnable reads this value when it fires, not when it
            // was posted.
            FastOrderSinglton.getInstance().productToBeCreated = order.getProduct().getId();
        }
    }

    /**
     * Offers a charge-online action for a too-low balance. The positive button only sets
     * isFromExplore on HomeActivity, so the activity must be a HomeActivity when it is clicked.
     */
    private void showChargeOnline(String message) {
        new LovelyStandardDialog(activity, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.orange)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setCancelable(true)
                .setMessage(message)
                .setPositiveButton(R.string.charge_online
                        , view -> {
                            ((HomeActivity) activity).isFromExplore = true;
                        })
                .setNegativeButton(R.string.cancel, view -> {
                })
                .show();
    }

    /**
     * Same guards as the increase path except that the address check is missing, and a passed
     * last-order time shows a toast instead of the after-tomorrow dialog.
     */
    public void decreaseOrderQuantity(ItemHolder holder, Product pojo) {
        saveUserLog(pojo.getId(), "hitFOMinus"
                , "Fast_Order", null);

        if (Utils.isCreateOrderNotEnabled(pojo)) {
            showLaterDays(pojo);
            saveUserLog(pojo.getId(), "createOrderNotEnabled"
                                    , "Fast_Order", null);

            return;
        }
        if (Utils.isLastTimeIsExceeded(pojo.getLastorder())) {
            Toast.makeText(activity, activity.getString(R.string.last_time_is_exceeded), Toast.LENGTH_SHORT).show();
            saveUserLog(pojo.getId(), "lastTimeIsExceeded"
                                    , "Fast_Order", null);

            return;
        }
        handleCreateOrderWithDecrement(holder, pojo);
    }

    /**
     * Same get-or-create and debounce steps as the increase path, but without the maximum or
     * balance checks; the decrease result is not checked.
     */
    private void handleCreateOrderWithDecrement(ItemHolder holder, Product pojo) {
        HashMap<Long, List<TomorrowOrder>> productOrders = FastOrderSinglton.getInstance().getProductOrders();
        TomorrowOrder order;

        if (FastOrderSinglton.getInstance().isProductExistsInTomorrowOrders(pojo.getId())) {
            order = FastOrderSinglton.getInstance().getProductOrder(pojo);
        } else {
            order = FastOrderSinglton.getInstance().getProductOrderDetails(pojo);
            List<TomorrowOrder> productList = new ArrayList<>();
            productList.add(FastOrderSinglton.getInstance().getProductOrderDetails(pojo));
            productOrders.put(pojo.getId(), productList);
        }
        FastOrderSinglton.getInstance().decreaseProductOrderQuantity(order, pojo.getId(), pojo);
        adapter.notifyItemChanged(holder.getAdapterPosition());
        if (order != null) {
            saveUserLog(pojo.getId(), "tryingToDecrementQuantity"
                                    , "Fast_Order", String.valueOf(order.getQty()));

            handler.removeCallbacksAndMessages(null);
            GaldaLorApp.getInstance().getSession().setIsCreateOrderInBackground(true);
            GaldaLorApp.getInstance().getSession().setIsCreateOrderChangeTab(true);
            if (FastOrderSinglton.getInstance().productToBeCreated != -1 && FastOrderSinglton.getInstance().productToBeCreated != order.getProduct().getId()) {
                createFastOrder(adapter, holder, pojo);
            }
            handler = new Handler();
            handler.postDelayed(() -> {
                createFastOrder(adapter, holder, pojo);
            }, FastOrderSinglton.CREATE_ORDER_AFTER);
            FastOrderSinglton.getInstance().productToBeCreated = order.getProduct().getId();

        }
    }


    /**
     * Sends the pending product recorded in productToBeCreated; the pojo argument is used only for
     * logging. Only orders whose quantity differs from the old quantity are handled: each is
     * marked loading, then sorted into delete, repeated update, or create/update. At the end the
     * marker is reset to -1, so no product is pending.
     */
    public void createFastOrder(ViewTypesAdapter<Product> adapter, ItemHolder holder, Product pojo) {
        if (FastOrderSinglton.getInstance().productToBeCreated != -1) {
            long productId = FastOrderSinglton.getInstance().productToBeCreated;

            Log.w("createFastOrder", "createFastOrder called");
            Log.w("createFastOrder", String.valueOf(productId));


            // Cancels any post still queued, so an immediate send is not followed by a second
            // timed send.
            handler.removeCallbacksAndMessages(null);

            List<TomorrowOrder> tomorrowOrders = FastOrderSinglton.getInstance().getProductOrders().get(productId);

            if (tomorrowOrders != null && tomorrowOrders.size() > 0) {
                for (TomorrowOrder oldOrder : tomorrowOrders) {
                    if (oldOrder.getQty() != oldOrder.getOldQuantity()) {
                        oldOrder.setLoading(true);
                        // Rebinds every row so the loading state set on the order shows in the
                        // list.
                        adapter.notifyDataSetChanged();

                        if (oldOrder.getQty() == 0 || oldOrder.getIsRepeated()) {

                            // An order id of 0 is checked before the repeated flag, so such an
                            // order only clears its loading state.
                            if (oldOrder.getOrderid() == 0) {
                                oldOrder.setLoading(false);
                                adapter.notifyDataSetChanged();
                            } else if (oldOrder.getIsRepeated()) {
                                if (pojo != null) {
                                    saveUserLog(pojo.getId(), "updateScheduleConnection"
                                            , "Fast_Order", null);
                                } else {
                                    // -1 makes saveUserLog leave product_id out of the entry.
                                    saveUserLog(-1, "updateScheduleConnection"
                                            , "Fast_Order", null);
                                }
                                Log.w("call create order", "repeated update like schedule");
                            } else {
                                if (pojo != null) {
                                    saveUserLog(pojo.getId(), "deleteOrderConnection"
                                            , "Fast_Order", null);
                                } else {
                                    saveUserLog(-1, "deleteOrderConnection"
                                            , "Fast_Order", null);
                                }
                                Log.w("call create order", "delete like delete order");
                            }
                        } else {
                            if (pojo != null) {
                                saveUserLog(pojo.getId(), "createUpdateOrderConnection"
                                        , "Fast_Order", null);
                            } else {
                                saveUserLog(-1, "createUpdateOrderConnection"
                                        , "Fast_Order", null);
                            }
                            Log.w("call create order", "create/update order");
                        }
                    }
                }
            }
            FastOrderSinglton.getInstance().productToBeCreated = -1;
        }
    }


    /**
     * Shows the days the product is available and, on OK, goes to create-order. HOUR_OF_DAY is
     * never negative, so the dialog is skipped from 0:00 through 6:59. Example: 6:45 gives hour 6
     * and no dialog, while 7:00 shows it.
     */
    private void showLaterDays(Product product) {
        String weekDaysAvailable = Utils.getWeekDaysAvailable(product, activity);
        Calendar now = Calendar.getInstance();

        if ((now.get(Calendar.HOUR_OF_DAY) >= 0 && now.get(Calendar.HOUR_OF_DAY) <= 6)) {
            // no dialog between midnight and 6 AM
        } else {
            new LovelyStandardDialog(activity, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                    .setTopColorRes(R.color.dialog_header_color)
                    .setButtonsColorRes(R.color.order_creation_txt_color)
                    .setIcon(R.drawable.ic_info_outline_white_48dp)
                    .setMessage(activity.getResources().getString(R.string.schedule_for_later)
                            + weekDaysAvailable + activity.getResources().getString(R.string.schedule_for_later_part_two))
                    .setTitle(activity.getResources().getString(R.string.product_not_avilable_today))
                    .setCancelable(false)
                    .configureTitleView(title -> {
                        title.setVisibility(View.GONE);
                    })
                    .setPositiveButton(android.R.string.ok, v -> {
                        openCreateOrderFragment(product);
                    })
                    .setNegativeButton(android.R.string.cancel, v -> {
                    })
                    .show();
        }
    }

    /**
     * Same night-time skip as showLaterDays. The message adds the last order time in 12-hour form,
     * and OK opens the product details.
     */
    private void showAfterTommorrowDialog(Product product) {
        Calendar now = Calendar.getInstance();

        if ((now.get(Calendar.HOUR_OF_DAY) >= 0 && now.get(Calendar.HOUR_OF_DAY) <= 6)) {
            // no dialog between midnight and 6 AM
        } else {
            String lastTimeOrder = activity.getResources().getString(R.string.order_product_before) + " " +
                    getLastOrderData(product.getLastorder());
            new LovelyStandardDialog(activity, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                    .setTopColorRes(R.color.dialog_header_color)
                    .setButtonsColorRes(R.color.order_creation_txt_color)
                    .setIcon(R.drawable.ic_info_outline_white_48dp)
                    .setMessage(lastTimeOrder)
                    .setCancelable(false)
                    .configureTitleView(title -> {
                        title.setVisibility(View.GONE);
                    })
                    .setPositiveButton(android.R.string.ok, v -> {
                        openProductDetailsFragment(product);
                    })
                    .setNegativeButton(android.R.string.cancel, v -> {
                    })
                    .show();
        }
    }

    /**
     * Converts a 24-hour "HH:mm" string to "hh:mm a" in English. Example: "18:30" becomes "06:30
     * PM". If parsing fails or any other exception occurs, it returns the empty string.
     */
    String getLastOrderData(String lastorder) {
        Log.w("last_time", String.valueOf(lastorder));
        String final_time = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            SimpleDateFormat sdfs = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date dt;
            try {
                dt = sdf.parse(lastorder);
                System.out.println(dt);
                final_time = sdfs.format(dt);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return final_time;
    }

    private void openProductDetailsFragment(Product product) {
        Fragment fragment = new ProductDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("source", "offers");
        bundle.putLong("product_id", product.getId());
        bundle.putLong("category_id", product.getCategoryid());
        bundle.putBoolean("isShowDialogAfterTomorrow", false);
        String formatedDate = FastOrderSinglton.getInstance().getFormattedAfterTomorrowDate();
        // order_date is added only when the singleton gives a non-empty after-tomorrow date.
        if (formatedDate != null && !formatedDate.isEmpty()) {
            bundle.putString("order_date", formatedDate);
        }
        fragment.setArguments(bundle);
        Utils.replaceFragmentWithAnimation(activity, fragment, true);
        // Logged under the product_list view with no quantity.
        saveUserLog(product.getId(), "click_on_product"
                , "product_list", null);
    }

    private void openCreateOrderFragment(Product product) {
        Fragment createOrderFragment = new CreateOrderFragment();
        Bundle bundle = new Bundle();

        bundle.putLong("product_id", product.getId());
        // Put as a Serializable, so Product must implement Serializable or putting it fails at
        // runtime.
        bundle.putSerializable("product", product);
        bundle.putString("source", "offers");
        bundle.putLong("category_id", product.getCategoryid());
        bundle.putBoolean("isShowDialogAfterTomorrow", false);

        createOrderFragment.setArguments(bundle);
    }

    /**
     * Builds one JSON entry for the shop tab and the given view, with a timestamp and action.
     * new_qty is added only when not null and product_id only when not -1. If a JSONException
     * occurs, its stack trace is printed and the entry is not added to the log.
     */
    private void saveUserLog(long productId, String action, String currentView, String newQty) {
        JSONObject object = new JSONObject();
        try {
            object.put("current_tab", "shop");
            object.put("current_view", currentView);
            object.put("timestamp", Utils.getCurrentTimeStamp());
            object.put("action", action);
            if (newQty != null) {
                object.put("new_qty", newQty);
            }
            if (productId != -1) {
                object.put("product_id", productId);
            }
            Logger.getInstance().addUserLog(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static class ItemHolder extends Holder {

        /**
         * Fields are package-private so the binding class in this package can assign them
         * directly.
         */
        @BindView(R.id.mainLayout)
        LinearLayout mainLayout;
        @BindView(R.id.QuantityLayout)
        LinearLayout QuantityLayout;
        @BindView(R.id.OrderNowImg)
        ImageView OrderNowImg;
        @BindView(R.id.imageContainerLayout)
        RelativeLayout imageContainerLayout;
        @BindView(R.id.productImg)
        ImageView productImg;
        @BindView(R.id.productName)
        TextView productName;
        @BindView(R.id.productDescription)
        TextView productDescription;
        @BindView(R.id.productOldPrice)
        TextView productOldPrice;
        @BindView(R.id.productNewPrice)
        TextView productNewPrice;
        @BindView(R.id.offerPercentageTextView)
        TextView offerPercentageTextView;
        @BindView(R.id.btnNotifyMe)
        TextView btnNotifyMe;
        @BindView(R.id.buttonFavorite)
        ToggleButton buttonFavorite;
        @BindView(R.id.linToggle)
        LinearLayout linToggle;
        @BindView(R.id.quantityTextView)
        AutofitTextView quantityTextView;
        @BindView(R.id.minusTextView)
        TextView minusTextView;
        @BindView(R.id.plusTextView)
        TextView plusTextView;
        @BindView(R.id.progress_bar)
        ProgressBar progress_bar;


        ItemHolder(View itemView) {
            super(itemView);
            // Fills every annotated field from itemView before the holder is used; a missing id
            // fails here.
            ButterKnife.bind(this, itemView);
        }

    }
}
