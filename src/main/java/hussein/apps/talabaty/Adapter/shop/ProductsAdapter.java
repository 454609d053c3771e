/*
 * Feeds a RecyclerView with products, optionally turning the first row into a banner slider, and
 * lets the user toggle favourites and change quick-order quantities per row. Plus and minus taps
 * first check the account and the ordering schedule, then adjust the product's available stock and
 * the order kept in the QuickOrderService singleton. After that they restart a Handler timer so
 * that only the last change within QuickOrderService.CREATE_ORDER_AFTER reaches createFastOrder,
 * which sends a create/update, schedule or delete request per changed order. The adapter also
 * observes the process lifecycle: when the app goes to the background with a change still pending,
 * that change is flushed at once. Row and notify clicks go to a static ClickListener shared by
 * every instance.
 */
package hussein.apps.talabaty.Adapter.shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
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

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.Fragments.CreateOrderFragment;
import hussein.apps.talabaty.Fragments.ProductDetailsFragment;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.CategoryBanner;
import hussein.apps.talabaty.Model.CreateFavoriteResponse;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.TomorrowOrder;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.Realm.Unit;
import hussein.apps.talabaty.Utils.NotificationUtils;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;
import hussein.apps.talabaty.services.QuickOrderService;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every banner slide it builds, and observes the process lifecycle
 * so it can receive ON_STOP in onMoveToBackground.
 */
public class ProductsAdapter extends
        BaseAdapter
        implements BaseSliderView.OnSliderClickListener, LifecycleObserver {
    private static final String TAG = ProductsAdapter.class.getName();
    // view types
    private static final int BANNER_TYPE = 0;
    /**
     * Product rows use this type everywhere except row 0, which becomes BANNER_TYPE under the
     * conditions in getItemViewType.
     */
    private static final int ITEM_TYPE = 1;

    private Activity activity;
    /**
     * Held by reference, not copied, and changed in place: favourite flags are set on its products
     * and rows are removed from it on unfavourite. May be null, in which case the list shows no
     * rows.
     */
    private List<Product> mFilteredList;
    /**
     * Together with isFromFavorites, this turns off the banner row. isFromFavorites also makes the
     * heart toggle visible for favourite rows, skips the add request and removes a row once its
     * favourite is deleted.
     */
    private boolean isFromSearch;
    private boolean isFromFavorites;

    // for product quantities
    TomorrowOrder orderToBeCreated;
    // for create a order in background
    private Handler handler = new Handler();
    /**
     * Its lifecycle decides when this adapter stops observing the process. It is also handed to
     * banner navigation for non-media banner types.
     */
    private Fragment fragment;

    /**
     * One-shot guard for filling the slider. Nothing in this class sets it back to true, so slides
     * are added on the first bind with banners only. Later rebinds, such as those from
     * notifyDataSetChanged in createFastOrder, do not append duplicate slides.
     */
    private Boolean setBanner = true;

    /**
     * Caller-supplied value that is only passed back through onRemoveFromFav. It is unrelated to
     * adapter positions, and onBindViewHolder's parameter of the same name shadows it.
     */
    Integer position;

    /**
     * Registers with the process lifecycle owner until the fragment is destroyed, and clears the
     * session's background-order flag, so a flag left over from an earlier screen cannot trigger
     * an order on the next ON_STOP.
     */
    public ProductsAdapter(Activity activity, Fragment fragment, List<Product> filteredList,
                           boolean isFromSearch, boolean isFromFavorites, int position) {
        this.activity = activity;
        this.isFromSearch = isFromSearch;
        this.isFromFavorites = isFromFavorites;
        this.fragment = fragment;
        this.mFilteredList = filteredList;
        this.position = position;

        // for add order in background
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Without this removal, the process-wide lifecycle would keep calling onMoveToBackground
        // on an adapter whose fragment is gone.
        fragment.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                ProcessLifecycleOwner.get().getLifecycle().removeObserver(ProductsAdapter.this);
            }
        });
        GaldaLorApp.getInstance().getSession().setIsCreateOrderInBackground(false);
    }

    /**
     * Runs when the whole app stops, not just the fragment. Any pending quantity change is sent
     * immediately instead of waiting for the handler. Holder and product are null here, so the
     * order logs in createFastOrder use -1 as the product id.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        if (GaldaLorApp.getInstance().getSession().getIsCreateOrderInBackground()) {
            createFastOrder(null, null);
        }
    }

    /**
     * Holds one product row. Its fields are filled by the view binding, and the favourite toggle
     * listener is set up by hand in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mainCategoryImageView)
        ImageView mainCategoryImageView;
        @BindView(R.id.productIdLabel)
        TextView productIdLabel;
        @BindView(R.id.mainCategoryTitle)
        TextView mainCategoryTitle;
        @BindView(R.id.mainCategoryArabicTitle)
        TextView mainCategoryArabicTitle;
        @BindView(R.id.productPriceTextView)
        TextView productPriceTextView;
        @BindView(R.id.productOldPriceTextView)
        TextView productOldPriceTextView;
        @BindView(R.id.btnNotifyMe)
        TextView btnNotifyMe;
        @BindView(R.id.offerLabelTextView)
        TextView offerLabelTextView;
        @BindView(R.id.buttonFavorite)
        ToggleButton buttonFavorite;
        @BindView(R.id.linToggle)
        LinearLayout linToggle;
        @BindView(R.id.rootLayout)
        LinearLayoutCompat rootLayout;

        // quantity linear
        @BindView(R.id.fastOrderLayout)
        LinearLayoutCompat fastOrderLayout;
        @BindView(R.id.quantityTextView)
        AutofitTextView quantityTextView;
        @BindView(R.id.minusImageView)
        TextView minusImageView;
        @BindView(R.id.plusImageView)
        TextView plusImageView;
        @BindView(R.id.progress_bar)
        ProgressBar progress_bar;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // toggle button favorite
            linToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new favourite state is read before the checkbox flips. Example: an
                    // unchecked box gives isAddToFav true, the product is marked favourite and the
                    // box becomes checked.
                    boolean isAddToFav = !buttonFavorite.isChecked();
                    mFilteredList.get(getAdapterPosition()).setAddedToFavorite(isAddToFav);
                    buttonFavorite.setChecked(!buttonFavorite.isChecked());
                    // On the favourites screen, adding is only recorded locally and in the
                    // checkbox, and no request is sent. Removal always sends is_favorite 0.
                    // Everywhere else, adding sends 1.
                    if (isAddToFav) {
                        if (!isFromFavorites) {
                            AddRemoveFavoriteConnection(1, mFilteredList.get(getAdapterPosition()).getId(), getAdapterPosition());
                        }
                    } else {
                        AddRemoveFavoriteConnection(0, mFilteredList.get(getAdapterPosition()).getId(), getAdapterPosition());
                    }
                }
            });
        }

        // forward item click to the listener
        @OnClick(R.id.rootLayout)
        void rootLayoutClick() {
            // Requires setOnItemClickListener to have been called before the first tap, because
            // the listener field is static and starts null. The product is looked up by the
            // holder's current adapter position, not by the position at bind time.
            clickListener.onItemClick(mFilteredList.get(getAdapterPosition()).getId(),
                    mFilteredList.get(getAdapterPosition()).getHalfhidden(),
                    mFilteredList.get(getAdapterPosition()).getHold(),
                    mFilteredList.get(getAdapterPosition()));
        }

        @OnClick(R.id.btnNotifyMe)
        void lyIsHalfHiddenClick() {
            // Passes only the product id. This button is visible only for sold-out rows, as set in
            // fillItemData.
            clickListener.onNotifyClick(mFilteredList.get(getAdapterPosition()).getId());
        }
    }

    /**
     * Holds the row-0 slider and its container. It is filled once, by showBanners.
     */
    public class ViewHolderBanner extends RecyclerView.ViewHolder {
        @BindView(R.id.slider)
        SliderLayout sliderLayout;
        @BindView(R.id.sliderRelativeLayout)
        RelativeLayout sliderRelativeLayout;

        ViewHolderBanner(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewholder;

        // The view type comes from getItemViewType, so only row 0 can get the banner layout.
        if (viewType == BANNER_TYPE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_shop_products_banner, parent, false);
            viewholder = new ViewHolderBanner(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_shop_products, parent, false);
            viewholder = new ViewHolder(v);
        }
        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list makes this a no-op, which matches getItemCount returning 0.
        if (mFilteredList != null) {
            Product product = mFilteredList.get(position);

            // The cast to ViewHolder holds here because isFromFavorites forces every row to
            // ITEM_TYPE. The else branch checks the type because the banner row has no heart
            // toggle.
            if (product.getIsFavorite() != null &&
                    product.getIsFavorite() == 1 && isFromFavorites) {
                ((ViewHolder) holder).linToggle.setVisibility(View.VISIBLE);
            } else {
                if (holder.getItemViewType() == ITEM_TYPE) {
                    ((ViewHolder) holder).linToggle.setVisibility(View.GONE);
                }
            }

            // When the first product carries banners, its row shows only the slider and none of
            // that product's own name, price or quantity data.
            if (holder.getItemViewType() == BANNER_TYPE) {

                // The flag is cleared before the slider is built, so even this row's later rebinds
                // skip it.
                if (product.getBanners() != null && product.getBanners().size() != 0 && setBanner) {
                    setBanner = false;
                    Log.e("banners", product.getBanners().toString());
                    updateSliderDimensions(activity, ((ViewHolderBanner) holder).sliderRelativeLayout);
                    showBanners(((ViewHolderBanner) holder).sliderRelativeLayout, ((ViewHolderBanner) holder).sliderLayout, product.getBanners());

                }
            } else { //product item
                fillItemData((ViewHolder) holder, product);
            }
        }

    }

    /**
     * Adds one user-action log entry. The order id and quantity come from whatever order the
     * increment path stored last, if any, and that can belong to another product. A prod_id of -1
     * leaves out product_id. If building the JSON throws, the entry is dropped.
     */
    private void saveUserLog(long prod_id, String action, String current_view) {
        JSONObject params = new JSONObject();
        try {
            params.put("current_tab", "shop");
            params.put("current_view", current_view);
            params.put("timestamp", Utils.getCurrentTimeStamp());
            params.put("action", action);
            if (orderToBeCreated != null) {
                params.put("order_id", orderToBeCreated.getOrderid());
                params.put("new_qty", orderToBeCreated.getQty());
            }
            if (prod_id != -1) {
                params.put("product_id", prod_id);
            }

            Logger.getInstance().addUserLog(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every view is set on each bind because holders are recycled. The sold-out/offer block near
     * the end sets the offer label's visibility and text last, so its outcome overrides the
     * earlier unit-based setting.
     */
    public void fillItemData(ViewHolder holder, Product product) {
        Unit unit = null;
        if (product.getUnit() != null) unit = product.getUnit();

        // The product id label appears only when Utils.getIsShowHidden() is non-zero.
        if (Utils.getIsShowHidden() == 0) {
            holder.productIdLabel.setVisibility(View.GONE);
        } else {
            holder.productIdLabel.setVisibility(View.VISIBLE);
            holder.productIdLabel.setText(String.valueOf(product.getId()));
        }

        holder.mainCategoryTitle.setText(product.getName());
        holder.mainCategoryArabicTitle.setText(product.getArabicname());

        if (unit != null) {
            double min = unit.getMin();
            String unitLocalizedName = unit.getLocalizedName();
            // A min of 1 shows the plain unit price. Otherwise the shown price is the price for
            // the minimum amount with a suffix. Example: price 3 and min 0.5 give the string of
            // 1.5 plus currency, followed by " / 0.5 " and the unit name. Because min is a double,
            // a min of 2 prints as "2.0".
            if (min == 1) {
                holder.productPriceTextView.setTextSize(16.0f);
                holder.productPriceTextView.setText(Html.fromHtml(String.format("%s %s", Utils.convertDoubleToString(unit.getPrice(), false),
                        activity.getResources().getString(R.string.currency))));
            } else {
                Utils.setTextSpannable(
                        Utils.convertDoubleToString(unit.getPrice() * min, false) + " " + activity.getResources().getString(R.string.currency),
                        " / " + min + " " + unitLocalizedName,
                        holder.productPriceTextView, 0.8f, 16);
            }
        }

        // Falls back to the app icon if loading fails. fit() scales the image to the measured size
        // of the view and centerCrop fills it.
        Picasso.with(activity).load(product.getImage()).error(R.drawable.app_icon).fit().centerCrop().into(holder.mainCategoryImageView);

        // A null favourite flag reads as not a favourite, as in onBindViewHolder.
        long productIsFavorite = product.getIsFavorite() != null ? product.getIsFavorite().longValue() : 0;
        if (productIsFavorite == 1) {
            holder.buttonFavorite.setChecked(true);
        } else {
            holder.buttonFavorite.setChecked(false);
        }

        // The flag is ORed into the existing ones, so repeated binds keep the strike-through
        // without piling anything up.
        holder.productOldPriceTextView.setPaintFlags(holder.productOldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (unit != null) {
            // The label is shown if either the English or the Arabic offer text is non-empty. The
            // text is chosen by session language; for a language other than "en" or "ar" the text
            // is not set.
            if (unit.getOffer_label() != null && !unit.getOffer_label().isEmpty() || unit.getOffer_label_ar() != null && !unit.getOffer_label_ar().isEmpty()) {
                holder.offerLabelTextView.setVisibility(View.VISIBLE);
                if (GaldaLorApp.getInstance().getSession().getLanguage().equals("en")) {
                    holder.offerLabelTextView.setText(unit.getOffer_label());
                }else if(GaldaLorApp.getInstance().getSession().getLanguage().equals("ar")) {
                    holder.offerLabelTextView.setText(unit.getOffer_label_ar());
                }
            } else holder.offerLabelTextView.setVisibility(View.GONE);
        }

        if (unit != null) {
            // An old price of 0 means there is no earlier price, so the struck-through view is
            // hidden. Otherwise it uses the same min-based format as the current price.
            if (unit.getOld_price() != 0) {
                holder.productOldPriceTextView.setVisibility(View.VISIBLE);
                double min = unit.getMin();
                String unitLocalizedName = unit.getLocalizedName();

                if (min == 1) {
                    holder.productOldPriceTextView.setText(String.format("%s %s", Utils.convertDoubleToString(unit.getOld_price(), false),
                            activity.getResources().getString(R.string.currency)));
                } else {
                    Utils.setTextSpannable(
                            Utils.convertDoubleToString(unit.getOld_price() * min, false)
                                    + " " + activity.getResources().getString(R.string.currency),
                            " / " + min + " "
                                    + unitLocalizedName, holder.productOldPriceTextView, 0.8f, 16);
                }
            } else {
                holder.productOldPriceTextView.setVisibility(View.GONE);
            }
        }

        // Defaults are restored before the state checks, because a recycled holder may still show
        // sold-out styling from another product.
        holder.btnNotifyMe.setVisibility(View.GONE);
        holder.offerLabelTextView.setVisibility(View.GONE);
        holder.fastOrderLayout.setVisibility(View.VISIBLE);
        holder.offerLabelTextView.setBackground(activity.getResources().getDrawable(R.drawable.ic_offer_tag));
        holder.rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        // Sold-out needs both halfhidden and hold to equal 1. The row then swaps the quantity
        // controls for the notify button, turns grey and shows the sold-out tag.
        if (product.getHalfhidden() == 1 && product.getHold() == 1) {
            holder.btnNotifyMe.setVisibility(View.VISIBLE);
            holder.fastOrderLayout.setVisibility(View.GONE);
            holder.rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.lightest_grey));
            holder.offerLabelTextView.setVisibility(View.VISIBLE);
            holder.offerLabelTextView.setText(activity.getString(R.string.sold_out));
            holder.offerLabelTextView.setBackground(activity.getResources().getDrawable(R.drawable.ic_sold_out_tag));
        } else if (unit!= null && (unit.getOffer_label() != null && !unit.getOffer_label().isEmpty() ||
                unit.getOffer_label_ar() != null && !unit.getOffer_label_ar().isEmpty())) {
            holder.offerLabelTextView.setVisibility(View.VISIBLE);
            if (GaldaLorApp.getInstance().getSession().getLanguage().equals("en")) {
                holder.offerLabelTextView.setText(unit.getOffer_label());
            }else if(GaldaLorApp.getInstance().getSession().getLanguage().equals("ar")) {
                holder.offerLabelTextView.setText(unit.getOffer_label_ar());
            }
        }else holder.offerLabelTextView.setVisibility(View.GONE);

        // Runs last because it can hide fastOrderLayout, which the block above has just made
        // visible.
        setUpQuntatiy(holder, product);

    }

    /**
     * Drives the plus/minus controls from QuickOrderService. While a request for this product is
     * in flight, they are dimmed and a progress bar is shown.
     */
    private void setUpQuntatiy(ViewHolder holder, Product product) {

        //disable click of add/delete while creating order in backgroud
        boolean isLoading = false;
        if (product != null)
            isLoading = QuickOrderService.getInstance().getIsLoading(product.getId());

        if (isLoading) {
            holder.plusImageView.setAlpha(0.3f);
            holder.minusImageView.setAlpha(0.3f);
            holder.plusImageView.setClickable(false);
            holder.minusImageView.setClickable(false);
            holder.progress_bar.setVisibility(View.VISIBLE);
        } else {
            holder.plusImageView.setAlpha(1.0f);
            holder.minusImageView.setAlpha(1.0f);
            holder.plusImageView.setClickable(true);
            holder.minusImageView.setClickable(true);
            holder.progress_bar.setVisibility(View.GONE);
        }


        // -1 is kept only when product is null. A -1 quantity hides the whole quantity row, while
        // 0 hides just the count and the minus button, leaving plus to start an order.
        double quantity = -1;
        if (product != null)
            quantity = QuickOrderService.getInstance().getProductTotalQuantity(product.getId(), product);

        QuickOrderService.getInstance().getProductUnit();
        if (QuickOrderService.getInstance().getmUnitCounts() >= 2) {
            holder.quantityTextView.setText(String.format("%s %s", Utils.doubleFormat(quantity), ""));
        } else {
            holder.quantityTextView.setText(String.format("%s %s", Utils.doubleFormat(quantity), ""));
        }


        if (quantity == 0) {
            holder.quantityTextView.setVisibility(View.GONE);
            holder.minusImageView.setVisibility(View.GONE);
        } else if (quantity == -1){
            holder.fastOrderLayout.setVisibility(View.GONE);
        } else {
            holder.quantityTextView.setVisibility(View.VISIBLE);
            holder.minusImageView.setVisibility(View.VISIBLE);
        }



        // The loading state is captured at bind time. setOnClickListener makes a view clickable
        // again, which undoes setClickable(false) above, so this captured flag is what actually
        // ignores taps until the row is rebound after loading ends.
        boolean finalIsLoading = isLoading;
        holder.plusImageView.setOnClickListener(v -> {
            if (!finalIsLoading && product != null)
                increaseOrderQuantity(holder, product);
        });
        holder.minusImageView.setOnClickListener(v -> {
            if (!finalIsLoading && product != null)
                decreaseOrderQuantity(holder, product);
        });

    }

    @Override
    public int getItemViewType(int position) {

        // Only row 0 can be a banner, and only outside search and favourites when that first
        // product has a non-empty banner list.
        if (!isFromSearch && !isFromFavorites && position == 0) {
            if (mFilteredList.get(position).getBanners() != null && mFilteredList.get(position).getBanners().size() != 0)
                return BANNER_TYPE;
            return ITEM_TYPE;
        } else return ITEM_TYPE;
    }

    @Override
    public int getItemCount() {
        if (mFilteredList != null)
            return mFilteredList.size();
        return 0;
    }

    /**
     * Checks run in order, and each failure logs, shows its dialog and stops. An address id of 0
     * counts as an unactivated account. After that come the day-availability check and the
     * cutoff-time check. Only then does the quantity change.
     */
    public void increaseOrderQuantity(ViewHolder holder, Product product) {
        //for user logs
        saveUserLog(product.getId(), "hitFOPlus", "Fast_Order");

        if (GaldaLorApp.getInstance().getSession().getAddressId() == 0) {
            //for user logs
            saveUserLog(product.getId(), "unActiveAccount", "Fast_Order");

            Utils.okDialog(activity, R.drawable.ic_error_outline, activity.getResources().getString
                    (R.string.un_activated_account),
                    activity.getResources().getString(R.string.account_not_yet_active) + " 12345 "
                            + activity.getResources().getString(R.string.to_activate_your_account));
            return;
        }

        if (Utils.isCreateOrderNotEnabled(product)) {
            //for user logs
            saveUserLog(product.getId(), "createOrderNotEnabled", "Fast_Order");

            showLaterDays(product);
            return;
        } else if (Utils.isLastTimeIsExceeded(product.getLastorder())) {
            showAfterTommorrowDialog(product);
            //for user logs
            saveUserLog(product.getId(), "lastTimeIsExceeded", "Fast_Order");
            return;
        } else {
            handleCreateOrderWithIncrement(holder, product);
        }
    }

    /**
     * Reuses the order already held for tomorrow, or else gets fresh order details and registers
     * them under the product id in the map from getProductOrders, so that createFastOrder can find
     * them later by id.
     */
    private void handleCreateOrderWithIncrement(ViewHolder holder, Product product) {
        // If a product is not in tomorrow order get old order details unless create new one
        Map<Long, List<TomorrowOrder>> hashMap = QuickOrderService.getInstance().getProductOrders();
        if (QuickOrderService.getInstance().isProductExistsInTomorrowOrders(product.getId())) {
            orderToBeCreated = QuickOrderService.getInstance().getProductOrder(product);
        } else {
            orderToBeCreated = QuickOrderService.getInstance().getProductOrderDetails(product);
            List<TomorrowOrder> list = new ArrayList<>();
            list.add(orderToBeCreated);
            hashMap.put(product.getId(), list);
        }

        // Any result other than -1 means the maximum is reached. In that case nothing is changed
        // and only a toast is shown.
        if (QuickOrderService.getInstance().isQuantityLimitReachedMax(orderToBeCreated, product.getAvailableQty()) != -1) {
            //for user logs
            saveUserLog(product.getId(), "canNotOrderMore", "Fast_Order");

            orderToBeCreated.getProduct().getUnit().getLocalizedName();

            String message = activity.getResources().getString(R.string.cant_order_more_than)
                    + " " + activity.getResources().getString(R.string.from_product);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }

        // Stock is reserved before asking the service. Example: available 10 and increment 0.5
        // give 9.5 on both product and order, and the value goes back to 10 if the increase is
        // refused.
        double finalAvailableQuantity = product.getAvailableQty() - product.getUnit().getInc();

        // keep the available quantity in sync on the product and the order
        product.setAvailableQty(finalAvailableQuantity);
        orderToBeCreated.setAvailableQty(finalAvailableQuantity);

        // A false result is treated as not enough balance. The stock already reduced above is
        // restored on this path.
        if (!QuickOrderService.getInstance().increaseProductOrderQuantityAndGet(product.getId(), product)) {
            product.setAvailableQty(finalAvailableQuantity + product.getUnit().getInc());
            orderToBeCreated.setAvailableQty(finalAvailableQuantity + product.getUnit().getInc());
            //for user logs
            saveUserLog(product.getId(), "noEnoughBalance", "Fast_Order");

            showChargeOnline(activity.getResources().getString(R.string.dont_have_enough_balance)
                    + " " + activity.getResources().getString(R.string.from_product));
            return;
        }

        // Redraws only this row to show the new count. The request itself is delayed below.
        notifyItemChanged(holder.getAdapterPosition());
        if (orderToBeCreated != null) {
            //for user logs
            saveUserLog(product.getId(), "tryingToIncrementQuantity", "Fast_Order");
            // Cancels any earlier scheduled flush, so a burst of taps ends in one request. The
            // session flag lets onMoveToBackground flush this change if the app stops before the
            // timer fires.
            handler.removeCallbacksAndMessages(null);
            GaldaLorApp.getInstance().getSession().setIsCreateOrderInBackground(true);
            // changing the tab while updating its quantites
            GaldaLorApp.getInstance().getSession().setIsCreateOrderChangeTab(true);


            // Check if there is request in progress regarding old product if yes execute it and and with the new one
            if (QuickOrderService.getInstance().productToBeCreated != -1
                    && QuickOrderService.getInstance().productToBeCreated != orderToBeCreated.getProduct().getId()) {
                // If another product's change is still pending, it is sent now, before this
                // product takes over the single pending slot. createFastOrder reads
                // productToBeCreated, which still names the other product at this point, and
                // resets it to -1.
                createFastOrder(holder, product);
            }

            // if there is progress regarding the old one if there is remove it and work on our latest product
            handler = new Handler();
            // Each tap restarts this timer, and the request goes out only after CREATE_ORDER_AFTER
            // passes without another change.
            handler.postDelayed(() -> createFastOrder(holder, product), QuickOrderService.CREATE_ORDER_AFTER);

            // Must come after the early flush above, which clears this field. Otherwise this
            // product would be cleared as well.
            QuickOrderService.getInstance().productToBeCreated = orderToBeCreated.getProduct().getId();

        }

    }

    /**
     * The dialog is cancelable. Charging online requires the activity to be a HomeActivity, since
     * it is cast in order to set isFromShop before navigating to the online payment screen.
     */
    private void showChargeOnline(String message) {
        LovelyStandardDialog lovelyStandardDialog;
        lovelyStandardDialog = new LovelyStandardDialog(activity, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.orange)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setCancelable(true)
                .setMessage(message);

        lovelyStandardDialog.setPositiveButton(R.string.charge_online,
                v -> {
                    ((HomeActivity) activity).isFromShop = true;
                    Navigation.findNavController(activity, R.id.nav_host_container).navigate(R.id.action_global_onlinePaymentFragment);
                });

        lovelyStandardDialog.setNegativeButton(R.string.cancel,
                v -> {
                });
        lovelyStandardDialog.show();
    }

    /**
     * Unlike the increase path, there is no address check, and a passed cutoff shows a toast
     * instead of the dialog.
     */
    public void decreaseOrderQuantity(ViewHolder holder, Product product) {
        //for user logs
        saveUserLog(product.getId(), "hitFOMinus", "Fast_Order");

        if (Utils.isCreateOrderNotEnabled(product)) {
            showLaterDays(product);
            //for user logs
            saveUserLog(product.getId(), "createOrderNotEnabled", "Fast_Order");

            return;
        } else if (Utils.isLastTimeIsExceeded(product.getLastorder())) {
            //for user logs
            saveUserLog(product.getId(), "lastTimeIsExceeded", "Fast_Order");
            Toast.makeText(activity, activity.getString(R.string.last_time_is_exceeded), Toast.LENGTH_SHORT).show();
            return;
        } else {
            handleCreateOrderWithDecrement(holder, product);
        }
    }

    /**
     * Mirrors the increment path with no limit check. Stock goes up by one increment before the
     * decrease, for example from 9.5 to 10 with an increment of 0.5. The debounce and
     * pending-product steps below match handleCreateOrderWithIncrement.
     */
    private void handleCreateOrderWithDecrement(ViewHolder holder, Product product) {

        // If a product is not in tomorrow order , create new one
        HashMap<Long, List<TomorrowOrder>> hashMap = QuickOrderService.getInstance().getProductOrders();
        TomorrowOrder productOrder;
        if (QuickOrderService.getInstance().isProductExistsInTomorrowOrders(product.getId())) {
            productOrder = QuickOrderService.getInstance().getProductOrder(product);
        } else {
            productOrder = QuickOrderService.getInstance().getProductOrderDetails(product);
            List<TomorrowOrder> list = new ArrayList<>();
            list.add(QuickOrderService.getInstance().getProductOrderDetails(product));
            hashMap.put(product.getId(), list);
        }

        double finalAvailableQuantity = product.getAvailableQty() + product.getUnit().getInc();

        // keep the available quantity in sync on the product and the order
        product.setAvailableQty(finalAvailableQuantity);
        productOrder.setAvailableQty(finalAvailableQuantity);

        QuickOrderService.getInstance().decreaseProductOrderQuantity(product.getId());
        notifyItemChanged(holder.getAdapterPosition());
        if (productOrder != null) {
            //for user logs
            saveUserLog(product.getId(), "tryingToDecrementQuantity", "Fast_Order");
            handler.removeCallbacksAndMessages(null);
            GaldaLorApp.getInstance().getSession().setIsCreateOrderInBackground(true);
            // changing the tab while updating its quantites
            GaldaLorApp.getInstance().getSession().setIsCreateOrderChangeTab(true);

            // Check if there is request in progress regarding old product if yes execute it and and with the new one
            if (QuickOrderService.getInstance().productToBeCreated != -1
                    && QuickOrderService.getInstance().productToBeCreated != productOrder.getProduct().getId()) {
                createFastOrder(holder, product);
            }

            // if there is progress regarding the old one if there is remove it and work on our latest product
            handler = new Handler();
            handler.postDelayed(() -> createFastOrder(holder, product), QuickOrderService.CREATE_ORDER_AFTER);

            QuickOrderService.getInstance().productToBeCreated = productOrder.getProduct().getId();
        }

    }

    /**
     * Does nothing unless a product is pending. For each order of that product whose quantity
     * differs from its old quantity, it marks the order loading and redraws the list. It then
     * picks a request: a non-zero, non-repeated quantity creates or updates; a repeated order that
     * has been saved always updates its schedule, whatever the quantity; a saved non-repeated
     * order at 0 is deleted; an order with id 0 and no request needed is simply unmarked. Holder
     * may be null when called from onMoveToBackground.
     */
    public void createFastOrder(ViewHolder holder, Product product) {


        if (QuickOrderService.getInstance().productToBeCreated != -1) {
            long productId = QuickOrderService.getInstance().productToBeCreated;
            // clear handler
            handler.removeCallbacksAndMessages(null);

            // Get Product Orders related to the given Order
            List<TomorrowOrder> tomorrowOrders = QuickOrderService.getInstance().getProductOrders().get(productId);
            if (tomorrowOrders != null && tomorrowOrders.size() > 0) {

                for (TomorrowOrder order : tomorrowOrders) {

                    if (order.getQty() != order.getOldQuantity()) {

                        order.setLoading(true);
                        notifyDataSetChanged();

                        // Example: quantity 2 against an old quantity of 0, not repeated, goes to
                        // create/update. Quantity 0 against 1 with order id 0 goes to the skip
                        // branch, because no saved order exists to delete.
                        if (order.getQty() != 0 && !order.getIsRepeated()) {
                            // create or update the order
                            QuickOrderService.getInstance().createUpdateOrderConnection(activity, this, order, holder);
                            //for user logs
                            if (product != null)
                                saveUserLog(product.getId(), "createUpdateOrderConnection", "Fast_Order");
                            else
                                saveUserLog(-1, "createUpdateOrderConnection", "Fast_Order");

                            Log.w("call create order", "create/update order");
                        } else {
                            // delete like delete order
                            if (order.getOrderid() == 0) {
                                order.setLoading(false);
                                notifyDataSetChanged();
                                continue;
                            }
                            if (order.getIsRepeated()) {
                                QuickOrderService.getInstance().updateScheduleConnection(activity, this, order, holder);
                                //for user logs
                                if (product != null)
                                    saveUserLog(product.getId(), "updateScheduleConnection", "Fast_Order");
                                else
                                    saveUserLog(-1, "updateScheduleConnection", "Fast_Order");
                                Log.w("call create order", "repeated update like schedule");
                            } else {
                                QuickOrderService.getInstance().deleteOrderConnection(activity, this, order, holder);
                                //for user logs
                                if (product != null)
                                    saveUserLog(product.getId(), "deleteOrderConnection", "Fast_Order");
                                else
                                    saveUserLog(-1, "deleteOrderConnection", "Fast_Order");
                                Log.w("call create order", "delete like delete order");
                            }
                        }
                    }
                }
                // The pending slot is cleared only when the product had at least one order in the
                // map. Otherwise it stays set.
                QuickOrderService.getInstance().productToBeCreated = -1;
            }
        }
    }


    /*
     * Current Adapter Interface that will be
     * implemented by fragments that has product adapter
     */
    public interface ClickListener {
        /**
         * Receives the product id, its halfhidden and hold flags, and the product itself, so the
         * fragment can choose how to open it.
         */
        void onItemClick(long product_id, int halfhidden, int hold, Product p);

        void onNotifyClick(long product_id);

        void onAddToFav(long product_id);

        void onRemoveFromFav(long product_id, Integer position);

        void onGetCurrentList(List<Product> mData);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        // Stored in a static field, so the listener set last serves every ProductsAdapter
        // instance, including ones created earlier.
        ProductsAdapter.clickListener = clickListener;
    }

    private static ClickListener clickListener;

    private void checkQuantityError(VolleyError error) {
        Toast.makeText(activity, VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {
        String type = slider.getBundle().getString("type");
        final String description = slider.getBundle().getString("description");
        final String destination_id = slider.getBundle().getString("destination_id", "0");
        final String video_link = slider.getBundle().getString("video_link");
        final String image_url = slider.getBundle().getString("image_url");
        final String category_name = slider.getBundle().getString("category_name");
        final Long category_id = slider.getBundle().getLong("category_id");
        //user logs
        int bannerID = slider.getBundle().getInt("banner_id");
        saveAdsHeaderLogClick("ProductsCategory_Banners", bannerID);

        if (type.equals("video") && video_link != null && !video_link.isEmpty()) {
            openRecipeDetailsFragment(activity, category_id, video_link, description, type, category_name);
        } else if (type.equals("image")) {
            openRecipeDetailsFragment(activity, category_id, image_url, description, type, category_name);
        } else if (type.equals("browser") && video_link != null && !video_link.isEmpty()) {
            String url = video_link;
            if (!video_link.startsWith("http://") && !video_link.startsWith("https://")) {
                url = "http://" + video_link;
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(browserIntent);
        } else {
            NotificationUtils.getInstance().openDestinationFragment(activity, fragment, type, Long.parseLong(destination_id));
        }
    }


    /**
     * Posts product_id and is_favorite (1 to add, 0 to remove). The progress dialog is dismissed
     * in both the success and the error callback. The adapter position captured at tap time is
     * passed on so the success path knows which row to remove.
     */
    public void AddRemoveFavoriteConnection(final int isAddToFavorite, final long product_id, final int adapterPosition) {
        final ProgressDialog progressDialog = Utils.getProgressDialog(activity);
        String mProcessUrl = URls.BASE_URL + URls.CREATEUSERFAVORITES;
        Log.w("url", mProcessUrl);
        CustomStringRequest request = new CustomStringRequest(Request.Method.POST, mProcessUrl,
                response -> {
                    progressDialog.dismiss();
                    Log.w("response", response);
                    onCreateFavoritesSuccess(response, isAddToFavorite, product_id, adapterPosition);
                },
                error -> {
                    Utils.okDialog(activity, R.drawable.ic_portable_wifi_off,
                            VolleySingleton.errorMessageStringResource(error, R.string.title_network_error, R.string.title_server_error),
                            VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error));
                    progressDialog.dismiss();
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("product_id", String.valueOf(product_id));
                params.put("is_favorite", String.valueOf(isAddToFavorite));
                return params;
            }

        };
        VolleySingleton.getInstance(activity).addToRequestQueue(request);
    }

    /**
     * Parses the body with Gson, skipping final, transient and static fields. On success on the
     * favourites screen, a removal drops the row at the captured position, notifies the fragment,
     * and sets FAVS_HASHMAP to false only for ids it already contains. The toasts are skipped when
     * the activity is finishing.
     */
    private void onCreateFavoritesSuccess(String response, int isAddToFav, long product_id, int adapterPosition) {
        if (response != null) {
            Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .serializeNulls().create();

            CreateFavoriteResponse createFavoriteResponse;
            createFavoriteResponse = gson.fromJson(response, CreateFavoriteResponse.class);
            if (createFavoriteResponse.isStatus()) {
                if (activity != null && !activity.isFinishing())
                    Toast.makeText(activity, createFavoriteResponse.getMessage(), Toast.LENGTH_LONG).show();
                if (isFromFavorites && isAddToFav == 0) {
                    mFilteredList.remove(adapterPosition);
                    notifyItemRemoved(adapterPosition);
                    clickListener.onRemoveFromFav(product_id, this.position);
                    if (GaldaLorApp.FAVS_HASHMAP.containsKey(product_id)) {
                        GaldaLorApp.FAVS_HASHMAP.put(product_id, false);
                    }

                }
            } else {
                if (activity != null && !activity.isFinishing())
                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.error_has_been_occurred), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds one slide per banner. Each slide's bundle carries the fields onSliderClick needs, and
     * page changes log the banner being viewed. Every banner must have a non-null category,
     * because its name is read for the bundle.
     */
    private void showBanners(RelativeLayout sliderRelativeLayout, SliderLayout mDemoSlider,
                             List<CategoryBanner> banners) {
        sliderRelativeLayout.setVisibility(View.VISIBLE);
        mDemoSlider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //user logs
                if (banners != null && banners.size() > 0 && position < banners.size()) {
                    saveAdsHeaderLogScroll("ProductsCategory_Banners", banners.get(position).getId());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        for (CategoryBanner banner : banners) {
            DefaultSliderView slider = new DefaultSliderView(activity);
            slider.description(null)
                    .image(banner.getImage())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            slider.bundle(new Bundle());

            slider.getBundle().putString("type", banner.getType());
            slider.getBundle().putString("destination_id", banner.getTypeItemId()); //typeItemId
            slider.getBundle().putString("video_link", banner.getTypeItem()); //typeItem
            slider.getBundle().putString("description", banner.getDescription());
            slider.getBundle().putLong("category_id", banner.getCategoryId());
            //user logs
            slider.getBundle().putInt("banner_id", banner.getId());

            slider.getBundle().putString("image_url", banner.getImage());
            slider.getBundle().putString("category_name", banner.getCategory().getName());

            mDemoSlider.addSlider(slider);
            // With a single banner, auto-cycling stops and a transformer that does nothing
            // replaces the page animation.
            if (banners.size() < 2) {
                mDemoSlider.stopAutoCycle();
                mDemoSlider.setPagerTransformer(false, new BaseTransformer() {
                    @Override
                    protected void onTransform(View view, float v) {

                    }
                });
            }
        }
    }

    /**
     * Returns silently for any hour from 0 through 6, that is until 06:59. Otherwise it lists the
     * available weekdays, and OK leads to openCreateOrderFragment.
     */
    private void showLaterDays(Product product) {
        String days = Utils.getWeekDaysAvailable(product, activity);

        Calendar c = Calendar.getInstance();
        // no dialog between midnight and 6 AM
        if (c.get(Calendar.HOUR_OF_DAY) >= 0 && c.get(Calendar.HOUR_OF_DAY) <= 6) {
            return;
        }
        LovelyStandardDialog lovelyStandardDialog;
        lovelyStandardDialog = new LovelyStandardDialog(activity, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.ic_info_outline_white_48dp)
                .setMessage(activity.getResources().getString(R.string.schedule_for_later) + days +
                        activity.getResources().getString(R.string.schedule_for_later_part_two))
                .setTitle(activity.getResources().getString(R.string.product_not_avilable_today));
        lovelyStandardDialog
                .setCancelable(false)
                .configureTitleView(titleTextView -> titleTextView.setVisibility(View.GONE))
                .setPositiveButton(android.R.string.ok,
                        v -> openCreateOrderFragment(product))
                .setNegativeButton(android.R.string.cancel,
                        v -> {
                        })
                .show();
    }

    /**
     * Uses the same early-morning silence as showLaterDays. The message ends with the cutoff time
     * in 12-hour form, and OK opens the product details screen.
     */
    private void showAfterTommorrowDialog(Product product) {
        Calendar c = Calendar.getInstance();
        // no dialog between midnight and 6 AM
        if (c.get(Calendar.HOUR_OF_DAY) >= 0 && c.get(Calendar.HOUR_OF_DAY) <= 6) {
            return;
        }
        LovelyStandardDialog lovelyStandardDialog;
        String message = activity.getResources().getString(R.string.order_product_before) +
                " " + getLastOrderData(product.getLastorder());

        lovelyStandardDialog = new LovelyStandardDialog(activity, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.ic_info_outline_white_48dp)
                .setMessage(message);
        lovelyStandardDialog
                .setCancelable(false)
                .configureTitleView(titleTextView -> titleTextView.setVisibility(View.GONE))
                .setPositiveButton(android.R.string.ok,
                        v -> openProductDetailsFragment(product))
                .setNegativeButton(android.R.string.cancel,
                        v -> {
                        })
                .show();
    }

    /**
     * Converts a 24-hour "HH:mm" string to English 12-hour form, for example "18:30" to "06:30
     * PM". A null or unparsable input is caught and gives an empty string.
     */
    String getLastOrderData(String lastOrderData) {
        String lastOrderOutput = "";
        Log.w("last_time", String.valueOf(lastOrderData));
        try {
            SimpleDateFormat sdfSource = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            SimpleDateFormat sdfDestination = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date dateOfSource = sdfSource.parse(lastOrderData);
            System.out.println(dateOfSource);
            lastOrderOutput = sdfDestination.format(dateOfSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastOrderOutput;
    }


    /**
     * The after-tomorrow order date is added only when the service returns a non-empty one.
     * Opening the screen is logged as a click on the product.
     */
    private void openProductDetailsFragment(Product product) {
        Log.w(TAG, "openProductDetailsFragment: ");
        Fragment productDetailsFragment = new ProductDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("source", "shop");
        bundle.putLong("product_id", product.getId());
        bundle.putLong("category_id", product.getCategoryid());
        String afterTomorrowDate = QuickOrderService.getInstance().getFormattedAfterTomorrowDate();
        if (afterTomorrowDate != null && !afterTomorrowDate.isEmpty()) {
            bundle.putString("order_date", afterTomorrowDate);
        }
        bundle.putBoolean("isShowDialogAfterTomorrow", false);
        productDetailsFragment.setArguments(bundle);

        Utils.replaceFragmentWithAnimation(activity, productDetailsFragment, true);

        //user logs
        saveUserLog(product.getId(), "click_on_product", "product_list");
    }

    /**
     * Arguments carry both the product id and the whole serialized product, with the
     * after-tomorrow dialog flag turned off.
     */
    private void openCreateOrderFragment(Product product) {
        Fragment createOrderFragment = new CreateOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("product_id", product.getId());
        bundle.putSerializable("product", product);
        bundle.putString("source", "shop");
        bundle.putLong("category_id", product.getCategoryid());
        bundle.putBoolean("isShowDialogAfterTomorrow", false);
        createOrderFragment.setArguments(bundle);
    }
}
