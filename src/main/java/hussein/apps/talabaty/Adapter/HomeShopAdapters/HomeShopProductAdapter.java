/*
 * Shows products as cards in a RecyclerView, with extra row kinds for a "see all" tile and a
 * loading footer; each card can change a next-day order quantity, toggle a favorite or open other
 * screens. Plus and minus taps update the shared FastOrderSinglton state at once, redraw the card
 * and post an EventBus event. The server call is then debounced through a Handler, and any pending
 * change for another product is flushed first. The adapter observes the process lifecycle until
 * its activity is destroyed, so a pending change is also sent when the app stops. Favorite results
 * go into GaldaLorApp.FAVS_HASHMAP, which binding reads back.
 */
package hussein.apps.talabaty.Adapter.HomeShopAdapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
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
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.Fragments.CreateOrderFragment;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.CreateFavoriteResponse;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.MessageEvent;
import hussein.apps.talabaty.Model.TomorrowOrder;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Category;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.Realm.Unit;
import hussein.apps.talabaty.Utils.AppConstants;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;
import hussein.apps.talabaty.services.FastOrderSinglton;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import ru.noties.vt.Holder;

public class HomeShopProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LifecycleObserver, Serializable {

    /**
     * Both listeners are static, so setting one on any instance replaces it for every instance;
     * handlers read them only when a click happens.
     */
    public static ClickListener clickListener;
    public static ClickListenerFav clickListenerFav;
    private final Activity activity;
    /**
     * Backing list; the adapter changes it in place when adding or removing the footer or an
     * unfavorited card, so callers holding the same list see those changes.
     */
    public List<Product> data;
    /**
     * Display width in pixels, read in each constructor and used to size horizontal cards and the
     * see-all tile.
     */
    int screenWidth = 0;
    Category category;
    /**
     * Debounce timer for sending order changes; each quantity tap clears its pending callbacks and
     * then replaces it with a new Handler.
     */
    private Handler handler = new Handler();
    /**
     * True while the last element of data is a loading placeholder; getItemViewType uses it to
     * render that last row as the footer.
     */
    private boolean isLoadingAdded = false;

    /**
     * Set only by the favorites constructor; when true, a successful unfavorite also removes the
     * card from this list.
     */
    boolean fromFav;
    /**
     * Set by the favorites constructor and passed unchanged to ClickListenerFav.onItemRemove; it
     * is separate from the row index of the removed card.
     */
    int position;

    /**
     * Runs when the whole app process moves to the background; if the session flag says a quantity
     * change is pending, it is sent now instead of waiting for the delayed Handler. Passing null
     * affects only the log entries, which then carry no product id.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        if (GaldaLorApp.getInstance().getSession().getIsCreateOrderInBackground())
            createFastOrder(null);
    }

    public HomeShopProductAdapter(Activity activity, List<Product> data) {
        this.activity = activity;
        this.data = data;
        // The process-wide lifecycle outlives this adapter's activity, so removeObserverOnDestroy
        // must follow to undo this registration.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        removeObserverOnDestroy();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
    }

    /**
     * Category is kept for the "see all" tile; without it a click on that tile does nothing.
     */
    public HomeShopProductAdapter(Activity activity, List<Product> data, Category category) {
        this.activity = activity;
        this.data = data;
        this.category = category;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        removeObserverOnDestroy();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
    }

    /**
     * Used for favorites lists: fromFav enables removing cards on unfavorite, and position is
     * forwarded to ClickListenerFav.
     */
    public HomeShopProductAdapter(Activity activity, List<Product> data, boolean fromFav, int position) {
        this.activity = activity;
        this.data = data;
        this.fromFav = fromFav;
        this.position = position;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        removeObserverOnDestroy();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
    }

    /**
     * Removes this adapter from the process lifecycle when the activity reaches ON_DESTROY. If the
     * activity is not a LifecycleOwner, no observer is added and the adapter stays registered.
     */
    private void removeObserverOnDestroy() {
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    ProcessLifecycleOwner.get().getLifecycle().removeObserver(HomeShopProductAdapter.this);
                }
            });
        }
    }

    /*
            Helper methods
            ______________________________________________________________________________________ */
    public void addLoadingFooter() {
        // The flag is set before add, so the inserted row already reports the footer view type
        // when RecyclerView asks for it.
        isLoadingAdded = true;
        add(new Product());
    }

    /**
     * Assumes the footer is the last element: it removes whatever product sits at the end of data.
     * An empty list gives index -1, which List.get rejects.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = data.size() - 1;
        Product item = getItem(position);

        // getItem returns the element itself, so this check only skips a null entry.
        if (item != null) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Notifies only the new last position, so existing rows keep their bound views.
     */
    public void add(Product item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    /**
     * No bounds check; a position outside the list throws from List.get.
     */
    public Product getItem(int position) {
        return data.get(position);
    }

    /**
     * Writes the static field, so the listener changes for all instances.
     */
    public void setOnItemClickListener(ClickListener clickListener) {
        HomeShopProductAdapter.clickListener = clickListener;
    }

    public void setOnItemClickListener(ClickListenerFav clickListenerFav) {
        HomeShopProductAdapter.clickListenerFav = clickListenerFav;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // View types are layout resource ids (see getItemViewType). The horizontal type still
        // inflates the grid card layout, but gives it a fixed width and match-parent height.
        if (viewType == R.layout.item_product_home_shop_horizontal_newskin) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_home_shop_grid_newskin, parent, false);
            // Width is screenWidth minus 38.8 px, divided by AppConstants.ITEMS_RATIO and
            // truncated to int; a 1080 px screen gives 1041.2 / ITEMS_RATIO.
            double width = (screenWidth - 15 - 23.8) / AppConstants.ITEMS_RATIO;
            v.setLayoutParams(new ViewGroup.LayoutParams((int) width, ViewGroup.LayoutParams.MATCH_PARENT));
            return new ItemHolder(v);
        } else if (viewType == R.layout.item_see_all) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_see_all, parent, false);
            // Same width as a horizontal product card, so the tile lines up with the cards.
            double width = (screenWidth - 15 - 23.8) / AppConstants.ITEMS_RATIO;
            v.setLayoutParams(new ViewGroup.LayoutParams((int) width, ViewGroup.LayoutParams.MATCH_PARENT));
            return new SeeAllViewHolder(v);
        } else if (viewType == R.layout.item_product_loading_more) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_loading_more, parent, false);
            // The footer keeps the layout's own size.
            return new HomeShopProductAdapter.ItemLoadingHolder(v);
        } else {
            // Grid rows, and any other type, keep the inflated layout's own parameters.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_home_shop_grid_newskin, parent, false);
            return new ItemHolder(v);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Picks the type by precedence: a grid product first, then a "see all" item, then the footer
     * rule, otherwise a horizontal card. Only the last row, and only while isLoadingAdded is set,
     * becomes the footer, so a grid or see-all item in last place still renders as itself.
     */
    @Override
    public int getItemViewType(int position) {
        if (data.get(position).isGrid()) {
            return R.layout.item_product_home_shop_grid_newskin;
        } else if (data.get(position).isSeeAll()) {
            return R.layout.item_see_all;
        } else {
            return (position == data.size() - 1 && isLoadingAdded) ? R.layout.item_product_loading_more : R.layout.item_product_home_shop_horizontal_newskin;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so the branches below reset visibility, colours and listeners
        // instead of relying on the inflated defaults.
        Product result = data.get(position);
        // The listener set here replaces the one the holder registers on itself in its
        // constructor; it acts only when both a listener and a category are present.
        if (holder.getItemViewType() == R.layout.item_see_all) {
            ((SeeAllViewHolder) holder).itemView.setOnClickListener(view -> {

                if (clickListener != null && this.category != null)
                    clickListener.onSeeAllClick(this.category);
            });

        } else if (holder.getItemViewType() != R.layout.item_product_loading_more) {
            // Loading footers skip all of this; every other type here is an ItemHolder.
            ItemHolder itemHolder = (ItemHolder) holder;

            // An address id of 0 hides the favorite toggle; increaseOrderQuantity uses the same
            // test to treat the account as not yet active.
            if (GaldaLorApp.getInstance().getSession().getAddressId() == 0) {
                itemHolder.linToggle.setVisibility(View.GONE);
            } else {
                itemHolder.linToggle.setVisibility(View.VISIBLE);
            }
            itemHolder.productName.setText(result.getName());
            // Either the product's own flag equal to 1 or a true entry in the app-wide map checks
            // the toggle; a false map entry does not uncheck a product whose flag is 1.
            if (result.getIsFavorite() != null) {
                if (result.getIsFavorite() == 1 || inFavHashMap(result))
                    itemHolder.buttonFavorite.setChecked(true);
                else
                    itemHolder.buttonFavorite.setChecked(false);
            }

            // Hide offer label (will show only when discount exists)
            itemHolder.btnNotifyMe.setVisibility(View.INVISIBLE);
            // Default state: no badge, quantity controls shown, white background.
            itemHolder.offerPercentageTextView.setVisibility(View.GONE);
            itemHolder.QuantityLayout.setVisibility(View.VISIBLE);

            itemHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
            itemHolder.cardContainer.setCardBackgroundColor(activity.getResources().getColor(R.color.white));
            // Sold out means halfhidden and hold are both 1, except when the product is already in
            // tomorrow's orders; in that case the normal card is shown.
            if ((result.getHalfhidden() == 1 && result.getHold() == 1) && !FastOrderSinglton.getInstance().isProductExistsInTomorrowOrders(result.getId())) {
                itemHolder.btnNotifyMe.setVisibility(View.VISIBLE);
                // Reads the static clickListener when the button is clicked.
                itemHolder.btnNotifyMe.setOnClickListener(view -> clickListener.onNotifyClick(result));
                itemHolder.QuantityLayout.setVisibility(View.GONE);
                itemHolder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.lightest_grey));
                itemHolder.cardContainer.setCardBackgroundColor(activity.getResources().getColor(R.color.lightest_grey));
                itemHolder.offerPercentageTextView.setVisibility(View.VISIBLE);
                // The offer badge is reused as the sold-out label on a grey card.
                itemHolder.offerPercentageTextView.setText(activity.getString(R.string.sold_out));
            } else if (result.getUnit() != null) {
                // The badge shows only for a non-empty offer label. English uses offer_label as
                // is; Arabic uses offer_label_ar passed through Utils.replaceEnglishNumbers.
                if (result.getUnit().getOffer_label() != null && !result.getUnit().getOffer_label().isEmpty()) {
                    itemHolder.offerPercentageTextView.setVisibility(View.VISIBLE);
                    if (GaldaLorApp.getInstance().getSession().getLanguage().equals("en")) {
                        itemHolder.offerPercentageTextView.setText(String.format("%s", result.getUnit().getOffer_label()));
                    } else if (GaldaLorApp.getInstance().getSession().getLanguage().equals("ar")) {
                        itemHolder.offerPercentageTextView.setText(Utils.replaceEnglishNumbers(result.getUnit().getOffer_label_ar()));
                    }
                }
            } else {
                // Without a unit the badge is INVISIBLE rather than GONE, so it keeps its space.
                itemHolder.offerPercentageTextView.setVisibility(View.INVISIBLE);
            }
            Unit activeUnit = null;
            if (result.getUnit() != null) {
                activeUnit = result.getUnit();

            }
            // Check if active unit exists and use it
            if (activeUnit != null) {
                // min is the unit's minimum amount; when it is not 1, both prices are shown for
                // min units, followed by the amount and the localized unit name.
                double min = activeUnit.getMin();
                String lowestUnitVal = activeUnit.getLocalizedName();

                // With no old price the strike-through line is hidden and the name is fixed at
                // three lines instead of two; setting both min and max lines keeps the name block
                // the same height either way.
                if (activeUnit.getOld_price() == 0) {
                    itemHolder.productOldPrice.setVisibility(View.GONE);
                    itemHolder.productName.setMaxLines(3);
                    itemHolder.productName.setMinLines(3);
                } else {
                    itemHolder.productName.setMaxLines(2);
                    itemHolder.productName.setMinLines(2);
                    itemHolder.productOldPrice.setVisibility(View.VISIBLE);
                    // OR-ing in the strike-through flag keeps the other paint flags already set.
                    itemHolder.productOldPrice.setPaintFlags(itemHolder.productOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    if (min == 1) {
                        itemHolder.productOldPrice.setText(String.format("%s %s", Utils.convertDoubleToString(activeUnit.getOld_price(), false), activity.getResources().getString(R.string.currency)));
                    } else {
                        // Example: old price 3 and min 2 shows the converted 6 and the currency,
                        // then " / 2.0 " and the unit name; min is a double, so it prints with a
                        // decimal.
                        itemHolder.productOldPrice.setText(String.format("%s / %s", Utils.convertDoubleToString(activeUnit.getOld_price() * min, false) + " " + activity.getResources().getString(R.string.currency), min + " " + lowestUnitVal));
                    }
                }

                // Example: price 2.5 with min 4 passes the converted 10 plus currency as the main
                // text and " / 4.0 " plus the unit name as the second part to
                // Utils.setTextSpannable, together with 0.5f and 13.
                if (min == 1) {
                    itemHolder.productNewPrice.setTextSize(13);
                    itemHolder.productNewPrice.setText(String.format("%s  %s", Utils.convertDoubleToString(activeUnit.getPrice(), false), activity.getResources().getString(R.string.currency)));
                } else {
                    Utils.setTextSpannable(Utils.convertDoubleToString(activeUnit.getPrice() * min, false) + " " + activity.getResources().getString(R.string.currency), " / " + min + " " + lowestUnitVal, itemHolder.productNewPrice, 0.5f, 13);
                }
            }


            Glide.with(activity)
                    .load(result.getImage())
                    .centerCrop()
                    .into(itemHolder.productImg);
            // The whole card and the quantity area both open the item through the static listener.
            itemHolder.itemView.setOnClickListener(view -> {
                clickListener.onItemClick(result);
            });
            itemHolder.QuantityLayout.setOnClickListener(view -> {
                clickListener.onItemClick(result);
            });
            // The sold-out flag passed here is only halfhidden and hold both equal to 1.
            setUpQuntatiy(itemHolder, result, (result.getHalfhidden() == 1 && result.getHold() == 1), activity);

        }
    }

    /**
     * Returns the value stored for this product id in the app-wide favorites map, which
     * onCreateFavoritesSuccess fills; returns false when there is no entry.
     */
    private boolean inFavHashMap(Product result) {
        if(GaldaLorApp.FAVS_HASHMAP.containsKey(result.getId())){
            return GaldaLorApp.FAVS_HASHMAP.get(result.getId());
        }
        else return false;
    }

    /**
     * Draws the plus/minus control from FastOrderSinglton state. While this product's order
     * request is loading, both buttons are dimmed to 0.3 alpha, made unclickable and a progress
     * bar is shown. A null product gives quantity -1, which hides the whole control.
     */
    public void setUpQuntatiy(ItemHolder holder, final Product product, Boolean isSoldOut, Context context) {
        final boolean isLoading = product != null ? FastOrderSinglton.getInstance().getIsLoading(product.getId()) : false;
        if (isLoading) {
            holder.plusTextView.setAlpha(0.3F);
            holder.minusTextView.setAlpha(0.3F);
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

        // Quantity 0 hides the count and the minus button, leaving plus; -1 hides the control; any
        // other value shows the outlined control with count and minus only if the product is in
        // tomorrow's orders, and hides everything otherwise.
        double quantity = product != null ? FastOrderSinglton.getInstance().getProductTotalQuantity(product.getId(), product) : -1;
        // The second "%s" is filled with an empty string, which leaves a trailing space after the
        // number.
        holder.quantityTextView.setText(String.format("%s %s", Utils.doubleFormat(quantity), ""));
        if (quantity == 0) {
            holder.quantityTextView.setVisibility(View.GONE);
            holder.minusTextView.setVisibility(View.GONE);
            holder.QuantityLayout.setBackground(null);
            // For a sold-out product at quantity 0, the layout keeps the visibility that
            // onBindViewHolder gave it.
            if (isSoldOut != null && !isSoldOut)
                holder.QuantityLayout.setVisibility(View.VISIBLE);
        } else if (quantity == -1) {
            holder.QuantityLayout.setVisibility(View.GONE);
        } else {
            if (FastOrderSinglton.getInstance().isProductExistsInTomorrowOrders(product.getId())) {
                holder.QuantityLayout.setVisibility(View.VISIBLE);
                holder.QuantityLayout.setBackground(context.getResources().getDrawable(R.drawable.rectangle_stroke_fo_rounded));

                holder.quantityTextView.setVisibility(View.VISIBLE);
                holder.minusTextView.setVisibility(View.VISIBLE);
            } else {
                holder.QuantityLayout.setVisibility(View.GONE);
                holder.quantityTextView.setVisibility(View.GONE);
                holder.minusTextView.setVisibility(View.GONE);
            }
        }
        // plusTextView Listener
        holder.plusTextView.setOnClickListener(v -> {
            // isLoading is captured when the card is bound, so the listener keeps that value until
            // the card is bound again, for example after notifyItemChanged.
            if (!isLoading && product != null) {
                increaseOrderQuantity(holder, product);
            }
        });

        // minusTextView Listener
        holder.minusTextView.setOnClickListener(v -> {
            if (!isLoading && product != null) {
                decreaseOrderQuantity(holder, product);
            }
        });
    }

    /**
     * Checks run in order and the first match wins: inactive account (address id 0), then a
     * product not orderable today, then today's last order time already passed. The quantity is
     * raised only when none applies, and each outcome is logged.
     */
    public void increaseOrderQuantity(ItemHolder holder, Product product) {
        saveUserLog(product.getId(), "hitFOPlus", "Fast_Order", null);
        if (GaldaLorApp.getInstance().getSession().getAddressId() == 0) {
            // The message is built from two strings with the fixed text " 10000 " between them.
            Utils.okDialog(activity,
                    R.drawable.ic_error_outline,
                    activity.getResources().getString(R.string.un_activated_account),
                    activity.getResources().getString(R.string.account_not_yet_active) + " 10000 " + activity.getResources().getString(R.string.to_activate_your_account));
            saveUserLog(product.getId(), "unActiveAccount", "Fast_Order", null);
        } else if (Utils.isCreateOrderNotEnabled(product)) {
            showLaterDays(product);
            saveUserLog(product.getId(), "createOrderNotEnabled", "Fast_Order", null);
        } else if (Utils.isLastTimeIsExceeded(product.getLastorder())) {
            showAfterTommorrowDialog(product);
            saveUserLog(product.getId(), "lastTimeIsExceeded", "Fast_Order", null);
        } else {
            handleCreateOrderWithIncrement(holder, product);
        }
    }

    /**
     * Uses the product's existing tomorrow order, or builds one and stores it in the shared map as
     * a one-element list, then tries to raise it. There are three outcomes: a reached limit shows
     * a toast, a successful raise redraws and schedules a send, and a false result from the
     * singleton offers online charging.
     */
    private void handleCreateOrderWithIncrement(ItemHolder holder, Product product) {
        HashMap<Long, List<TomorrowOrder>> productOrders = FastOrderSinglton.getInstance().getProductOrders();
        TomorrowOrder item;

        if (FastOrderSinglton.getInstance().isProductExistsInTomorrowOrders(product.getId())) {
            item = FastOrderSinglton.getInstance().getProductOrder(product);
        } else {
            item = FastOrderSinglton.getInstance().getProductOrderDetails(product);
            List<TomorrowOrder> orderList = new ArrayList<>();
            orderList.add(item);
            productOrders.put(product.getId(), orderList);
        }
        // Any result other than -1 is treated as the limit being reached, and the quantity is not
        // changed.
        if (FastOrderSinglton.getInstance().isQuantityLimitReachedMax(item, product.getAvailableQty()) != -1) {
            saveUserLog(product.getId(), "canNotOrderMore", "Fast_Order", null);
            String message = activity.getResources().getString(R.string.cant_order_more_than) + " " + activity.getResources().getString(R.string.from_product);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } else if (FastOrderSinglton.getInstance().increaseProductOrderQuantityAndGet(item, product.getId(), product)) {
            // The card is redrawn before any server call, so it shows the new quantity while the
            // send is still pending.
            notifyItemChanged(holder.getAdapterPosition());
            MessageEvent event = new MessageEvent(MessageEvent.TOMORROW_ORDER_INCREMENT);
            event.setItem(product);
            EventBus.getDefault().post(event);
            if (item != null) {

                saveUserLog(product.getId(), "tryingToIncrementQuantity", "Fast_Order", String.valueOf(item.getQty()));
                // Clearing pending callbacks first restarts the delay on each tap: five quick taps
                // produce one send, CREATE_ORDER_AFTER after the last tap.
                handler.removeCallbacksAndMessages(null);
                // These session flags let onMoveToBackground send the pending change if the app
                // stops first.
                GaldaLorApp.getInstance().getSession().setIsCreateOrderInBackground(true);
                GaldaLorApp.getInstance().getSession().setIsCreateOrderChangeTab(true);
                // A different product still waiting is sent now. createFastOrder sends whatever
                // productToBeCreated names, so this call must come before that field is
                // overwritten below.
                if (FastOrderSinglton.getInstance().productToBeCreated != -1 && FastOrderSinglton.getInstance().productToBeCreated != item.getProduct().getId())
                    createFastOrder(product);
                // A new Handler is created after the flush, because createFastOrder also clears
                // the callbacks of the current one.
                handler = new Handler();
                handler.postDelayed(() -> createFastOrder(product), FastOrderSinglton.CREATE_ORDER_AFTER);
                FastOrderSinglton.getInstance().productToBeCreated = item.getProduct().getId();

            }
        } else {
            saveUserLog(product.getId(), "noEnoughBalance", "Fast_Order", null);
            showChargeOnline(activity.getResources().getString(R.string.dont_have_enough_balance)
                    + " "
                    + activity.getResources().getString(R.string.from_product));
        }
    }

    /**
     * Offers online charging. The positive button casts activity to HomeActivity before
     * navigating, so it must be one or the cast throws.
     */
    private void showChargeOnline(String body) {
        new LovelyStandardDialog(activity, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.orange)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setCancelable(true)
                .setMessage(body)
                .setPositiveButton(R.string.charge_online, v -> {
                    ((HomeActivity) activity).isFromExplore = true;
                    Navigation.findNavController(activity, R.id.nav_host_container).navigate(R.id.action_global_onlinePaymentFragment);
                })
                .setNegativeButton(R.string.cancel, v -> {})
                .show();
    }

    /**
     * Same checks as increaseOrderQuantity, but with no address test, and a passed last order time
     * shows a toast instead of the after-tomorrow dialog.
     */
    public void decreaseOrderQuantity(ItemHolder holder, Product product) {
        saveUserLog(product.getId(), "hitFOMinus", "Fast_Order", null);
        if (Utils.isCreateOrderNotEnabled(product)) {
            showLaterDays(product);
            saveUserLog(product.getId(), "createOrderNotEnabled", "Fast_Order", null);
        } else if (Utils.isLastTimeIsExceeded(product.getLastorder())) {
            Toast.makeText(activity, activity.getString(R.string.last_time_is_exceeded), Toast.LENGTH_SHORT).show();
            saveUserLog(product.getId(), "lastTimeIsExceeded", "Fast_Order", null);
        } else {
            handleCreateOrderWithDecrement(holder, product);
        }
    }

    /**
     * Mirrors the increment path without a limit or balance check: the quantity is lowered, the
     * card redrawn, a decrement event posted, and the send debounced the same way.
     */
    private void handleCreateOrderWithDecrement(ItemHolder holder, Product product) {
        HashMap<Long, List<TomorrowOrder>> productOrders = FastOrderSinglton.getInstance().getProductOrders();
        TomorrowOrder item;
        if (FastOrderSinglton.getInstance().isProductExistsInTomorrowOrders(product.getId())) {
            item = FastOrderSinglton.getInstance().getProductOrder(product);
        } else {
            item = FastOrderSinglton.getInstance().getProductOrderDetails(product);
            List<TomorrowOrder> orderList = new ArrayList<>();
            orderList.add(FastOrderSinglton.getInstance().getProductOrderDetails(product));
            productOrders.put(product.getId(), orderList);
        }
        FastOrderSinglton.getInstance().decreaseProductOrderQuantity(item, product.getId(), product);
        notifyItemChanged(holder.getAdapterPosition());
        MessageEvent event = new MessageEvent(MessageEvent.TOMORROW_ORDER_DECREMENT);
        event.setItem(product);
        EventBus.getDefault().post(event);
        if (item != null) {
            saveUserLog(product.getId(), "tryingToDecrementQuantity", "Fast_Order", String.valueOf(item.getQty()));
            handler.removeCallbacksAndMessages(null);
            GaldaLorApp.getInstance().getSession().setIsCreateOrderInBackground(true);
            GaldaLorApp.getInstance().getSession().setIsCreateOrderChangeTab(true);

            // A pending order for a different product is sent right away
            if (FastOrderSinglton.getInstance().productToBeCreated != -1 && FastOrderSinglton.getInstance().productToBeCreated != item.getProduct().getId())
                createFastOrder(product);

            handler = new Handler();
            handler.postDelayed(() -> createFastOrder(product), FastOrderSinglton.CREATE_ORDER_AFTER);
            FastOrderSinglton.getInstance().productToBeCreated = item.getProduct().getId();
        }
    }

    /**
     * Sends pending changes for the product named by productToBeCreated, which need not be the one
     * passed in; the argument only labels the log entries, with -1 when it is null. A
     * productToBeCreated of -1 means nothing is pending.
     */
    public void createFastOrder(Product product) {
        if (FastOrderSinglton.getInstance().productToBeCreated == -1)
            return;

        long productId = FastOrderSinglton.getInstance().productToBeCreated;
        Log.w("createFastOrder", String.valueOf(productId));
        // Cancels the delayed call, so a change flushed early is not sent again when the timer
        // fires.
        handler.removeCallbacksAndMessages(null);
        List<TomorrowOrder> list = FastOrderSinglton.getInstance().getProductOrders().get(productId);
        if (list != null && list.size() > 0) {
            for (TomorrowOrder item : list) {
                // Only orders whose quantity differs from the last confirmed one are sent; each is
                // marked loading and the list redrawn, so its controls dim.
                if (item.getQty() != item.getOldQuantity()) {
                    item.setLoading(true);
                    notifyDataSetChanged();
                    // Cases in order: a non-zero quantity on a one-off order is created or
                    // updated; quantity 0 with order id 0 only clears loading; a repeated order is
                    // updated as a schedule; anything else, meaning quantity 0 with a server order
                    // id, is deleted. Each connection method receives this adapter.
                    if (item.getQty() != 0 && !item.getIsRepeated()) {
                        if (product != null)
                            saveUserLog(product.getId(), "createUpdateOrderConnection", "Fast_Order", null);
                        else
                            saveUserLog(-1, "createUpdateOrderConnection", "Fast_Order", null);
                        FastOrderSinglton.getInstance().createUpdateOrderConnection(activity, this, item);
                        Log.w("call create order", "create/update order");
                    } else if (item.getOrderid() == 0) {
                        item.setLoading(false);
                        notifyDataSetChanged();
                    } else if (item.getIsRepeated()) {
                        if (product != null)
                            saveUserLog(product.getId(), "updateScheduleConnection", "Fast_Order", null);
                        else
                            saveUserLog(-1, "updateScheduleConnection", "Fast_Order", null);
                        FastOrderSinglton.getInstance().updateScheduleConnection(activity, this, item);
                        Log.w("call create order", "repeated update like schedule");

                    } else {
                        if (product != null)
                            saveUserLog(product.getId(), "deleteOrderConnection", "Fast_Order", null);
                        else
                            saveUserLog(-1, "deleteOrderConnection", "Fast_Order", null);
                        FastOrderSinglton.getInstance().deleteOrderConnection(activity, this, item);
                        Log.w("call create order", "delete like delete order");
                    }
                }
            }
            // Reset only when the product had orders; with no list the id stays pending.
            FastOrderSinglton.getInstance().productToBeCreated = -1;
        }
    }


    /**
     * Logs a favorites action under tab_shop and the favourites view, using the argument as the
     * action name.
     */
    private void saveUnFavUserLg(String un_fav) {
        JSONObject object = new JSONObject();
        try {

            object.put("current_tab", "tab_shop");
            object.put("current_view", "favourites");
            object.put("timestamp", Utils.getCurrentTimeStamp());
            object.put("action", un_fav);
            Logger.getInstance().addUserLog(object);
            Log.w("userLogAction", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts product_id and is_favorite (1 to add, 0 to remove) to the favorites endpoint. The
     * progress dialog from Utils.getProgressDialog is dismissed on both success and error. index
     * is the row to drop if a removal succeeds in a favorites list.
     */
    public void AddRemoveFavoriteConnection(int isFav, long product_id, int index) {
        final ProgressDialog progressDialog = Utils.getProgressDialog(activity);
        String url = URls.BASE_URL + URls.CREATEUSERFAVORITES;
        Log.w("url", url);
        CustomStringRequest jsonObjectReq_ = new CustomStringRequest(
                Request.Method.POST, url, response -> {
            progressDialog.dismiss();
            Log.w("response", response);
            onCreateFavoritesSuccess(response, isFav, product_id, index);
        },
                error -> {
                    Utils.okDialog(activity,
                            R.drawable.ic_portable_wifi_off,
                            VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error),
                            VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));
                    progressDialog.dismiss();
                }) {
            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("product_id", String.valueOf(product_id));
                params.put("is_favorite", String.valueOf(isFav));
                return params;
            }
        };

        VolleySingleton.getInstance(activity).addToRequestQueue(jsonObjectReq_);
    }

    private void onCreateFavoritesSuccess(String response, int isFav, long product_id, int index) {
        if (response != null) {
            // Fields that are final, transient or static are skipped when parsing the response.
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .serializeNulls()
                    .create();
            CreateFavoriteResponse result = gson.fromJson(response, CreateFavoriteResponse.class);
            // On success the favorites map is updated for both add and remove; in a favorites
            // list, a removal also drops the row at index and notifies the listener with the
            // stored position. A failed status only shows an error toast, and the toggle keeps the
            // state the user set.
            if (result.isStatus()) {
                if (activity != null && !activity.isFinishing())
                    Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
                if (isFav == 0) {
                    if (fromFav) {
                        data.remove(index);
                        notifyItemRemoved(index);
                        clickListenerFav.onItemRemove(product_id, position);
                    }
                    GaldaLorApp.FAVS_HASHMAP.put(product_id, false);
                }else
                    GaldaLorApp.FAVS_HASHMAP.put(product_id, true);
            } else {
                if (activity != null && !activity.isFinishing())

                    Toast.makeText(activity, activity.getResources().getString(R.string.error_has_been_occurred), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Offers scheduling for a later day when the product cannot be ordered today; OK opens the
     * create-order screen with the product.
     */
    private void showLaterDays(Product product) {
        String availableDays = Utils.getWeekDaysAvailable(product, activity);
        Calendar today = Calendar.getInstance();
        int hour = today.get(Calendar.HOUR_OF_DAY);

        // HOUR_OF_DAY runs 0 to 23, so no dialog is shown from 00:00 to 06:59, and the tap then
        // has no visible effect.
        if (hour >= 0 && hour <= 6) {
            return;
        }

        new LovelyStandardDialog(activity, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.ic_info_outline_white_48dp)
                .setMessage(activity.getResources().getString(R.string.schedule_for_later) + availableDays + activity.getResources().getString(R.string.schedule_for_later_part_two))
                .setTitle(activity.getResources().getString(R.string.product_not_avilable_today))
                .setCancelable(false)
                .configureTitleView(view -> view.setVisibility(View.GONE))
                .setPositiveButton(android.R.string.ok, view -> openCreateOrderFragment(product, view))
                .setNegativeButton(android.R.string.cancel, view -> {})
                .show();
    }

    /**
     * Tells the user the product's last order time has passed, showing that time in 12-hour form;
     * OK opens the product details page. It uses the same 00:00 to 06:59 quiet window as
     * showLaterDays.
     */
    private void showAfterTommorrowDialog(Product product) {

        Calendar today = Calendar.getInstance();
        int hour = today.get(Calendar.HOUR_OF_DAY);

        if (hour >= 0 && hour <= 6) {
            return;
        }

        String message = activity.getResources().getString(R.string.order_product_before) +
                " " + getLastOrderData(product.getLastorder());

        new LovelyStandardDialog(activity, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.ic_info_outline_white_48dp)
                .setMessage(message)
                .setCancelable(false)
                .configureTitleView(view -> view.setVisibility(View.GONE))
                .setPositiveButton(android.R.string.ok, view -> openProductDetailsFragment(product, view))
                .setNegativeButton(android.R.string.cancel, view -> {})
                .show();
    }

    /**
     * Converts a 24-hour "HH:mm" time to "hh:mm a" in English; for example "18:30" becomes "06:30
     * PM". For null or unparsable input the exception is caught and an empty string is returned.
     */
    String getLastOrderData(String orderTime) {
        String timedata = "";
        Log.w("last_time", String.valueOf(orderTime));
        try {
            SimpleDateFormat inFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            SimpleDateFormat outFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date date = inFormat.parse(orderTime);
            System.out.println(date);
            timedata = outFormat.format(date);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return timedata;
    }

    private void openProductDetailsFragment(Product product, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("source", "offers");
        bundle.putLong("product_id", product.getId());
        bundle.putLong("category_id", product.getCategoryid());
        // order_date is added only when the singleton returns a non-empty date.
        String orderDate = FastOrderSinglton.getInstance().getFormattedAfterTomorrowDate();
        if (orderDate != null && !orderDate.isEmpty())
            bundle.putString("order_date", orderDate);

        bundle.putBoolean("isShowDialogAfterTomorrow", false);
        Navigation.findNavController(activity, R.id.nav_host_container).navigate(R.id.action_global_productDetailsFragment, bundle);
        saveUserLog(product.getId(), "click_on_product", "product_list", null);

    }

    private void openCreateOrderFragment(Product product, View view) {
        // Navigation uses the bundle and the nav graph action; the fragment object built here is
        // not passed to it.
        Fragment selectedFragment = new CreateOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("product_id", product.getId());
        bundle.putSerializable("product", product);
        bundle.putString("source", "offers");
        bundle.putLong("category_id", product.getCategoryid());
        bundle.putBoolean("isShowDialogAfterTomorrow", false);
        selectedFragment.setArguments(bundle);
        Navigation.findNavController(activity, R.id.nav_host_container).navigate(R.id.action_global_createOrderFragment, bundle);

    }

    /**
     * Adds one user action to Logger with the tab fixed to shop. new_qty is added only when
     * quantity is not null, and product_id only when id is not -1.
     */
    private void saveUserLog(long id, String action_name, String current_view, String quantity) {
        JSONObject object = new JSONObject();
        try {
            //Update Current View & Tab
            object.put("current_tab", "shop");
            object.put("current_view", current_view);
            object.put("timestamp", Utils.getCurrentTimeStamp());
            object.put("action", action_name);
            if (quantity != null)
                object.put("new_qty", quantity);
            if (id != -1)
                object.put("product_id", id);

            Logger.getInstance().addUserLog(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Row callbacks for the cards; onSeeAllClick receives the adapter's category.
     */
    public interface ClickListener {
        void onNotifyClick(Product result);

        void onItemClick(Product result);

        void onSeeAllClick(Category categoryItem);
    }

    /**
     * Called after a product has been removed from a favorites list.
     */
    public interface ClickListenerFav {
        void onItemRemove(long product_id, Integer position);
    }

    /**
     * Holder for the "see all" tile; the click handler it registers on itself is empty and is
     * replaced during binding.
     */
    class SeeAllViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvViewAll)
        TextView tvViewAll;
        @BindView(R.id.mainCardContainer)
        CardView mainCardContainer;

        SeeAllViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Product card holder whose fields are filled by ButterKnife.bind; as an inner class it reads
     * this adapter's data and calls its favorite request directly.
     */
    public class ItemHolder extends Holder {

        @BindView(R.id.mainLayout)
        LinearLayout mainLayout;
        @BindView(R.id.cardContainer)
        CardView cardContainer;
        @BindView(R.id.QuantityLayout)
        LinearLayout QuantityLayout;
        @BindView(R.id.imageContainerLayout)
        RelativeLayout imageContainerLayout;
        @BindView(R.id.productImg)
        ImageView productImg;
        @BindView(R.id.productName)
        TextView productName;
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
        LinearLayout minusTextView;
        @BindView(R.id.plusTextView)
        LinearLayout plusTextView;
        @BindView(R.id.progress_bar)
        ProgressBar progress_bar;


        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Flips the favorite locally before the request is sent: the model and the toggle
            // change at once, then 1 or 0 is posted. The adapter position is read again for each
            // use.
            linToggle.setOnClickListener(view -> {
                boolean isFav = !buttonFavorite.isChecked();
                data.get(getAdapterPosition()).setAddedToFavorite(isFav);
                buttonFavorite.setChecked(!buttonFavorite.isChecked());
                if (isFav) {
                    AddRemoveFavoriteConnection(1, data.get(getAdapterPosition()).getId(), getAdapterPosition());
                    saveUnFavUserLg("addToFavourites");
                } else {
                    AddRemoveFavoriteConnection(0, data.get(getAdapterPosition()).getId(), getAdapterPosition());
                    saveUnFavUserLg("removeFromFavourites");
                }
            });
        }
    }

    /**
     * Footer holder that shows only a progress bar.
     */
    public class ItemLoadingHolder extends Holder {
        @BindView(R.id.progress_bar)
        ProgressBar progress_bar;

        ItemLoadingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
