/*
 * Shows one product's details: names, last order time, unit prices, image gallery, HTML
 * description, offer label and related products. The data comes either from a Product passed in
 * the arguments, which fills the views at once, or from a product id alone, which shows a
 * placeholder image and loads the product with a POST request before taking the same setUpViews
 * path. The favorite toggle posts its change and, on success, records it in the app-wide
 * FAVS_HASHMAP, which setUpFavView reads on every resume. The order button asks the server to
 * check the product, then branches on the HTTP status to order creation or a dialog. User actions
 * are logged as JSON entries through Logger, and static fields carry the scroll position and AM/PM
 * labels across instances.
 */
package hussein.apps.talabaty.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lightsky.infiniteindicator.IndicatorConfiguration;
import cn.lightsky.infiniteindicator.InfiniteIndicator;
import cn.lightsky.infiniteindicator.Page;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yarolegovich.lovelydialog.LovelyCustomDialog;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.Adapter.ProductUnitsAdapter;
import hussein.apps.talabaty.Adapter.RelatedProductsAdapter;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.CreateFavoriteResponse;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.ModelApi.ProductDetailsResponse;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.Realm.ProductImage;
import hussein.apps.talabaty.Realm.Unit;
import hussein.apps.talabaty.Utils.DividerItemDecorator;
import hussein.apps.talabaty.Utils.PicassoLoader;
import hussein.apps.talabaty.Utils.SaveScrollNestedScrollViewer;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;
import hussein.apps.talabaty.Viewmodels.ActivitySharedViewModel;

import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsFragment extends Fragment {

    /**
     * Static, so every instance shares them. initializeViews reloads both from string resources
     * before setupProductData needs them, and getLastOrderData puts them in place of the English
     * AM/PM markers.
     */
    private static String pmText;
    private static String amText;

    @BindView(R.id.productNameTextView)
    TextView productNameTextView;
    @BindView(R.id.productArabicNameTextView)
    TextView productArabicNameTextView;
    @BindView(R.id.lastOrderTimeTextView)
    TextView lastOrderTimeTextView;
    @BindView(R.id.productPriceTextView)
    TextView productPriceTextView;
    @BindView(R.id.productPricesRecyclerView)
    protected RecyclerView productPricesRecyclerView;
    @BindView(R.id.productImageScroll)
    RelativeLayout productImageScroll;
    @BindView(R.id.indicator_default_circle)
    InfiniteIndicator productImagesScrollGallery;
    @BindView(R.id.zoomImageView)
    protected ImageView zoomImageView;
    @BindView(R.id.productDescriptionTextView)
    TextView productDescriptionTextView;
    @BindView(R.id.orderButton)
    TextView orderButton;
    @BindView(R.id.relatedProductsRecyclerView)
    RecyclerView relatedProductsRecyclerView;

    @BindView(R.id.showMoreTextView)
    TextView showMoreTextView;

    @BindView(R.id.showLessTextView)
    TextView showLessTextView;

    @BindView(R.id.relatedProductsLayout)
    LinearLayout relatedProductsLayout;

    @BindView(R.id.spin_kit)
    protected SpinKitView progressBar;

    @BindView(R.id.mNestedScroll)
    SaveScrollNestedScrollViewer mNestedScroll;

    @BindView(R.id.offerLabelTextView)
    TextView offerLabelTextView;

    @BindView(R.id.linToggle)
    LinearLayout linToggle;


    @BindView(R.id.buttonFavorite)
    ToggleButton buttonFavorite;

    @BindView(R.id.vsFav)
    ViewSwitcher vsFav;



    RelatedProductsAdapter relatedProductsAdapter;
    long category_id;
    Activity activity;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Static, so a single saved scroll position is shared by all instances. onPause writes it and
     * initializeViews of the next instance restores it, and that includes a details screen opened
     * from a related product.
     */
    private static Parcelable myScrollViewerInstanceState;
    /**
     * Tap guards: set false for 1 second after a handled tap and reset by a delayed Handler post.
     * openImageFirstClick is shared by the zoom icon and the gallery page click, so one window
     * covers both.
     */
    private boolean openImageFirstClick = true;
    private boolean orderButtonFirstClick = true;
    /**
     * Set in onDestroyView and reset only in onCreate. It is therefore true when this same
     * instance builds its view again after returning from the back stack, and onResume then hides
     * the progress bar.
     */
    private boolean mIsRestoredFromBackstack;
    /**
     * Stays 0 until the arguments supply an id, either from the passed Product or from the
     * product_id key, which wins when both are present.
     */
    private long product_id = 0;
    /**
     * Null until a Product comes in the arguments or the details request succeeds. While it is
     * null, order does nothing and setUpFavView skips its update.
     */
    private Product product;
    /**
     * Holds the already-ordered dialog returned by show(), and its button listeners dismiss
     * through this field.
     */
    private Dialog dialog;
    ProgressDialog loading;
    String scheduleOrderDate;
    boolean isShowDialogAfterTomorrow=true;
    /**
     * Entry point label read from the arguments. It is sent with the order check, passed on to
     * order creation and mapped to a tab by getCurrentTab, which needs it to be non-null.
     */
    private String source;
    /**
     * 0 means no offer. Logs and navigation bundles add offer_id only when it is non-zero, except
     * the checks that test source for "offers".
     */
    long offer_id;
    String walletOrderDate;
    String walletTotal;
    /**
     * When true, nothing here treats the activity as HomeActivity. onPause skips its cast, and the
     * view-orders button broadcasts a tab change and finishes the activity instead of selecting
     * the tab.
     */
    boolean detailsHost=false;
    View view;
    private String searchText;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        mIsRestoredFromBackstack = false;
    }

    /**
     * Reformats a 24-hour time into 12-hour form with localized markers. For example, "14:30"
     * parses and formats as "02:30 PM", and then PM becomes _pm. The English locale keeps the
     * markers fixed so the replace calls can find them. A null or unparsable input is caught and
     * gives an empty string, which both replace checks leave as it is.
     */
    public static String getLastOrderData(String last_time,String _am, String _pm) {

        String returnDate;
        Log.w("last_time", String.valueOf(last_time));
        try {
            SimpleDateFormat sd = new SimpleDateFormat("HH:mm",Locale.ENGLISH);
            Date d = sd.parse(last_time);
            sd = new SimpleDateFormat("hh:mm a",Locale.ENGLISH);
            returnDate = sd.format(d);
        } catch (Exception e) {
            e.printStackTrace();
            returnDate = "";
        }

        if (returnDate.contains("AM"))
            returnDate = returnDate.replace("AM",_am);

        if (returnDate.contains("PM"))
            returnDate = returnDate.replace("PM",_pm);

        return returnDate;

    }

    /**
     * Arguments are read before views are bound, because setupProductData, reached from
     * initializeViews, needs product or product_id. When the fragment is not attached, the
     * inflated layout is returned unbound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_product_details, container, false);
        getExtraData();
        if (getActivity() != null && isAdded()) {
            initializeViews(view);
        }
        return view;
    }

    /**
     * Without arguments every field keeps its default: product_id 0 and product null, so
     * setupProductData requests details for id 0. With a product, its id and category replace the
     * defaults. A separate product_id key is read afterwards and overrides the product's id, while
     * category_id keeps the product's value.
     */
    private void getExtraData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        if(bundle.containsKey("detailsHost"))
            detailsHost=bundle.getBoolean("detailsHost");

        // -1 when the key is absent, unless a passed product replaces it with its category just
        // below.
        category_id = bundle.getLong("category_id", -1);
        searchText=bundle.getString("search_text");
        source = bundle.getString("source");


        walletOrderDate = bundle.getString("wallet_order_date");
        walletTotal = bundle.getString("wallet_total");

        if (bundle.containsKey("product")) {
            product = (Product) bundle.getSerializable("product");
            product_id = product.getId();
            category_id = product.getCategoryid();
        }

        if (bundle.containsKey("product_id"))
            product_id = bundle.getLong("product_id");

        if (bundle.containsKey("order_date"))
            scheduleOrderDate = bundle.getString("order_date");

        if (bundle.containsKey("offer_id"))
            offer_id = bundle.getLong("offer_id");

        if (bundle.containsKey("isShowDialogAfterTomorrow"))
            isShowDialogAfterTomorrow = bundle.getBoolean("isShowDialogAfterTomorrow");
    }

    ActivitySharedViewModel model;
    /**
     * Binding must come first, because every later step here touches bound views. The favorite
     * toggle is hidden only when both the profile id and the address id are 0; otherwise it gets
     * its click handler.
     */
    private void initializeViews(View v) {
        ButterKnife.bind(this, v);
        if (myScrollViewerInstanceState != null) {
            mNestedScroll.onRestoreInstanceState(myScrollViewerInstanceState);
        }
        // Loaded before setupProductData, whose setUpViews passes them to getLastOrderData.
        amText=getActivity().getResources().getString(R.string._am);
        pmText=getActivity().getResources().getString(R.string._pm);
        updateImageContainerHeightDynamically();
        setupRelatedProductsRecyclerView();
        Utils.hideKeyboard(getActivity());
        setupProductData();
        if(GaldaLorApp.getInstance().getSession().getProfileId()==0&&
                GaldaLorApp.getInstance().getSession().getAddressId()==0){
            linToggle.setVisibility(View.GONE);
        }else{
            addFavoriteToggleLintier();
        }


        // The view model comes from the activity scope, so this is the same instance the
        // activity's other fragments get from that provider.
        model=new ViewModelProvider(getActivity()).get(ActivitySharedViewModel.class);
    }

    /**
     * Flips the toggle before the request, then sends 1 (add) when it was unchecked and 0 (remove)
     * when it was checked. The stored favorite state changes only after a successful response.
     */
    private void addFavoriteToggleLintier() {
        linToggle.setOnClickListener(l->{
            boolean value=buttonFavorite.isChecked();
            buttonFavorite.setChecked(!value);
            if(!value){
                AddRemoveFavoriteConnection(1,product_id);
            }else{
                AddRemoveFavoriteConnection(0,product_id);
            }
        });

    }


    /**
     * Builds one user log entry for a favorite change and hands it to Logger. product_id is the
     * loaded product's numeric id when there is one, otherwise the fallback id as a string. A
     * JSONException is only printed, and then no entry is added.
     */
    @SuppressLint("LogNotTimber")
    private void saveAddRemoveFavorite(Boolean isAdd, Product product, Long product_id) {
        JSONObject userLogAction = new JSONObject();
        try {
            userLogAction.put("current_tab", getCurrentTab());
            userLogAction.put("current_view", "product_view");
            userLogAction.put("timestamp", Utils.getCurrentTimeStamp());

            if (isAdd)
                userLogAction.put("action", "addToFavourites");
            else
                userLogAction.put("action", "removeFromFavourites");
            if (scheduleOrderDate != null && !scheduleOrderDate.isEmpty())
                userLogAction.put("selected_date", scheduleOrderDate);
            if (searchText != null && !searchText.isEmpty())
                userLogAction.put("search_keyword", searchText);
            if (product != null)
                userLogAction.put("product_id", product.getId());
            else
                userLogAction.put("product_id", String.valueOf(product_id));

            if (offer_id != 0)
                userLogAction.put("offer_id", offer_id);


            Logger.getInstance().addUserLog(userLogAction);
            Log.w("userLogAction", userLogAction.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the favorite change as POST form fields through the shared Volley queue. vsFav
     * switches to its other child before sending and again in either callback. With two children,
     * it ends on the child it started from.
     */
    public void AddRemoveFavoriteConnection(int is_favorite,long product_id){
        vsFav.showNext();
        String url = URls.BASE_URL + URls.CREATEUSERFAVORITES;
        Log.w("url",url);
        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.POST, url,
                response -> {
                    vsFav.showNext();
                    Log.w("response", response);
                    onCreateFavoritesSuccess(response,is_favorite);
                },
                error -> {
                // On failure only a dialog is shown; FAVS_HASHMAP and the user log stay unchanged.
                Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off, VolleySingleton.errorMessageStringResource(
                        error, R.string.title_network_error, R.string.title_server_error), VolleySingleton.errorMessageStringResource(
                        error, R.string.no_internet_connection, R.string.server_error
                ));
                vsFav.showNext();
                }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("product_id",String.valueOf(product_id));
                parameters.put("is_favorite",String.valueOf(is_favorite));

                return parameters;
            }
        };

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * Acts only when the response status is true. In that case it logs the action and stores the
     * new state in GaldaLorApp.FAVS_HASHMAP, which setUpFavView reads ahead of the product's own
     * flag.
     */
    private void onCreateFavoritesSuccess(String response,int is_favorite) {
        if (response != null) {
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .serializeNulls()
                    .create();
            // Assumes the body parses to an object. A body that parses to JSON null would give a
            // null favoriteResponse here.
            CreateFavoriteResponse favoriteResponse = gson.fromJson(response, CreateFavoriteResponse.class);
            if (favoriteResponse.isStatus()) {
                if (getActivity() != null && !getActivity().isFinishing())
                    Toast.makeText(getActivity(), favoriteResponse.getMessage(), Toast.LENGTH_LONG).show();


                saveAddRemoveFavorite(is_favorite==1,product,product_id);
                // The key is the loaded product's id when there is one, otherwise the id from the
                // arguments.
                if(product!=null){
                    GaldaLorApp.FAVS_HASHMAP.put(product.getId(),is_favorite==1);
                }else{
                    GaldaLorApp.FAVS_HASHMAP.put(product_id,is_favorite==1);

                }

            }else {
                if (getActivity() != null && !getActivity().isFinishing())
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.error_has_been_occurred),Toast.LENGTH_LONG).show();

            }
        }
    }

    private void setupRelatedProductsRecyclerView() {
        // Related products scroll horizontally. Fixed size tells RecyclerView that item changes do
        // not resize the list itself.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        relatedProductsRecyclerView.setLayoutManager(linearLayoutManager);
        relatedProductsRecyclerView.setHasFixedSize(true);

    }


    private void updateImageContainerHeightDynamically() {
        // image container height follows the device screen width
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        double multiplier = 0.55;
        // Example: a screen 1080 pixels wide gives a gallery 594 pixels tall, and the cast drops
        // any fraction.
        productImageScroll.getLayoutParams().height = (int) (width * multiplier);
    }

    /**
     * Two paths. A passed Product fills the screen at once. An id alone shows a one-page gallery
     * and requests the details, whose success handler calls setUpViews with the server's product.
     */
    private void setupProductData() {
        List<ProductImage> productImages = new ArrayList<>();
        if (product != null) {
            // Then stuff is already pre-cached using data sent from the row adapter
            Unit unit = product.getUnit();
            productImages = product.getImages();
             category_id=product.getCategoryid();
            setUpViews(unit, productImages, product);
        }else {
            // stuff is not cached because the user is coming to details by another way
            ProductImage productImage=new ProductImage(1,product_id,"",0);
            productImages.add(productImage);
            showProductImages(productImages);
            getProductDetails(product_id);
        }
    }

    /**
     * Fills every product section. The single price text is hidden and the unit prices list is
     * shown instead. The one-line description collapse is applied only when related products
     * exist; otherwise the show-more and show-less links keep their layout visibility.
     */
    private void setUpViews(Unit unit, List<ProductImage> productImages, Product product) {
        if (product != null) {
            setUpFavView();
            productNameTextView.setText(product.getName());
            productArabicNameTextView.setText(product.getArabicname());
            lastOrderTimeTextView.setText(getLastOrderData(product.getLastorder(),amText,pmText));
            productPriceTextView.setVisibility(View.GONE);
            productPricesRecyclerView.setVisibility(View.VISIBLE);
            setupPricesRecyclerView(unit);
            showProductImages(productImages);
            handleDescriptionAppearance(product.getProductdescription());
            if (product.getRelatedProducts() != null && product.getRelatedProducts().size() > 0) {
                relatedProductsLayout.setVisibility(View.VISIBLE);
                setupRelatedProductsData(product);
                handleDescriptionLength();

            } else
                relatedProductsLayout.setVisibility(View.GONE);

            if (product.getUnit() != null) {
                Unit unit1 = product.getUnit();
                // Shown when either the English or the Arabic label is non-empty. Text is set only
                // for the en and ar languages, with digits converted for Arabic; for any other
                // language the label is shown with whatever text it already holds.
                if ((unit1.getOffer_label() != null && !unit1.getOffer_label().isEmpty()) || (unit1.getOffer_label_ar() != null && !unit1.getOffer_label_ar().isEmpty())) {
                    // offer label appearance
                    offerLabelTextView.setVisibility(View.VISIBLE);
                    if (GaldaLorApp.getInstance().getSession().getLanguage().equals("en")) {
                        offerLabelTextView.setText(unit1.getOffer_label());
                    } else if (GaldaLorApp.getInstance().getSession().getLanguage().equals("ar")) {
                        offerLabelTextView.setText(Utils.replaceEnglishNumbers(unit1.getOffer_label_ar()));
                    }
                } else
                    offerLabelTextView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * A value in the app-wide FAVS_HASHMAP, written after successful favorite requests, wins over
     * the product's own flag, where 1 means favorite. Because onResume also calls this, returning
     * to the screen picks up entries written since the view was filled.
     */
    private void setUpFavView() {
        if(product!=null){
            // Then stuff is already pre-cached using data sent from the row adapter
            if(GaldaLorApp.FAVS_HASHMAP.containsKey(product.getId())){
                Boolean fav=GaldaLorApp.FAVS_HASHMAP.get(product.getId());
                buttonFavorite.setChecked(fav);
            }else{
                buttonFavorite.setChecked(product.getIsFavorite()==1);
            }
        }
    }

    /**
     * Fetches one product by id. The progress dialog is dismissed here on success, by
     * checkProductError on failure, and by onDestroyView if the view is destroyed first.
     */
    private void getProductDetails(long product_id) {
        loading = Utils.getProgressDialog(getActivity());
        String url = URls.BASE_URL + URls.PRODUCT_DETAILS;
        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.POST, url,
                response -> {
                    loading.dismiss();
                    Log.w("productDetails", response);
                    onCheckProductDetailsSuccess(response);
                }, error -> {
            checkProductError(error, loading);
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("product_id", String.valueOf(product_id));
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }

    /**
     * On a true status the server's product replaces the field, so order, favorites and navigation
     * use it from then on, and its category replaces category_id. A false status only shows a
     * generic error toast.
     */
    private void onCheckProductDetailsSuccess(String response) {
        if (response != null) {
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .serializeNulls()
                    .create();
            ProductDetailsResponse productDetailsResponse = gson.fromJson(response, ProductDetailsResponse.class);
            if (productDetailsResponse.isStatus()) {
                product = productDetailsResponse.getProduct();
                category_id=product.getCategoryid();
                setUpViews(productDetailsResponse.getProduct().getUnit(), productDetailsResponse.getProduct().getImages(), productDetailsResponse.getProduct());
            } else {
                if (getActivity() != null && !getActivity().isFinishing())
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.error_has_been_occurred), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * After a state restore, the spinner is hidden at once.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Each related product opens a new details screen for that product; see
     * openProductDetailsFragment.
     */
    private void setupRelatedProductsData(Product product) {
        relatedProductsAdapter = new RelatedProductsAdapter(getActivity(), product.getRelatedProducts());
        relatedProductsRecyclerView.setAdapter(relatedProductsAdapter);
        relatedProductsAdapter.setOnItemClickListener(product1 -> {
            openProductDetailsFragment(product1);
        });
    }

    /**
     * Whitespace-only descriptions count as empty and hide the view. The text is parsed as HTML,
     * so tags in the description become formatting.
     */
    private void handleDescriptionAppearance(String description) {
        if (description != null && !description.isEmpty() && !description.trim().equals("")) {
            productDescriptionTextView.setVisibility(View.VISIBLE);
            productDescriptionTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            productDescriptionTextView.setText(Html.fromHtml(description));
        } else
            productDescriptionTextView.setVisibility(View.GONE);
    }


    /**
     * Removes the one-line limit set by handleDescriptionLength, swaps the two links, then logs
     * the tap.
     */
    @OnClick(R.id.showMoreTextView)
    public void showMore() {
        productDescriptionTextView.setSingleLine(false);
        productDescriptionTextView.setEllipsize(null);
        showMoreTextView.setVisibility(View.GONE);
        showLessTextView.setVisibility(View.VISIBLE);
        saveShowMoreUserLog(product_id);

    }

    /**
     * Returns to the one-line, end-ellipsized state that handleDescriptionLength first applied,
     * swaps the links, and logs the tap.
     */
    @OnClick(R.id.showLessTextView)
    public void showLess() {
        productDescriptionTextView.setMaxLines(1);
        productDescriptionTextView.setEllipsize(TextUtils.TruncateAt.END);
        showLessTextView.setVisibility(View.GONE);
        showMoreTextView.setVisibility(View.VISIBLE);
        saveShowLessUserLog(product_id);
    }

    /**
     * Ignores further taps for 1 second after one is accepted, so double taps do not send two
     * order checks. A tap before the product has loaded does nothing.
     */
    @OnClick(R.id.orderButton)
    public void order() {
        if (product == null) {
            return;
        }
        if (orderButtonFirstClick) {
            orderButtonFirstClick = false;
            checkProductInUserOrdersConnection(String.valueOf(product.getId()), category_id);
            new Handler().postDelayed(() -> orderButtonFirstClick = true, 1000);
        }
    }

    /**
     * Shares openImageFirstClick with the gallery page click, so a tap on either blocks both for 1
     * second and only one image dialog opens.
     */
    @OnClick(R.id.zoomImageView)
    public void zoomImage() {
        if (openImageFirstClick) {
            openImageFirstClick = false;
            openImagesFragment();
            new Handler().postDelayed(() -> openImageFirstClick = true, 1000);
        }
    }

    /**
     * Runs in a post so the line count is read after the text view has laid out its new text;
     * before layout, getLineCount returns 0. A description of one line hides both links.
     */
    private void handleDescriptionLength() {

        productDescriptionTextView.post(() -> {
            if (productDescriptionTextView.getLineCount() > 1) {
                productDescriptionTextView.setMaxLines(1);
                productDescriptionTextView.setEllipsize(TextUtils.TruncateAt.END);
                showMoreTextView.setVisibility(View.VISIBLE);
                showLessTextView.setVisibility(View.GONE);
            } else {
                productDescriptionTextView.setEllipsize(null);
                showMoreTextView.setVisibility(View.GONE);
                showLessTextView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Horizontal list with dividers between items, shown in place of the single price text that
     * setUpViews hides.
     */
    private void setupPricesRecyclerView(Unit unit) {
        productPricesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        productPricesRecyclerView.addItemDecoration(new DividerItemDecorator(getActivity(), DividerItemDecoration.HORIZONTAL));
        ProductUnitsAdapter productUnitsAdapter = new ProductUnitsAdapter(getActivity(), unit);
        productPricesRecyclerView.setAdapter(productUnitsAdapter);
    }

    /**
     * Builds one gallery page per image, in list order. Looping is off, autoplay pauses while the
     * gallery is touched, and tapping a page opens the full-screen images dialog under the same 1
     * second guard as zoomImage. A second call, such as after the details response, reinitializes
     * the gallery with the new pages.
     */
    private void showProductImages(List<ProductImage> productImages) {

        ArrayList<Page> pages = new ArrayList<>(productImages.size());
        for(ProductImage img: productImages) {
            pages.add(new Page(img.getImage()));
        }

        IndicatorConfiguration configuration = new IndicatorConfiguration.Builder()
                .imageLoader(new PicassoLoader(progressBar))
                .isStopWhileTouch(true)
                .direction(Gravity.START)
                .isLoop(false)
                .onPageClickListener((position, result) -> {
                    if (openImageFirstClick) {
                        openImageFirstClick = false;
                        openImagesFragment();
                        new Handler().postDelayed(() -> openImageFirstClick = true, 1000);
                    }

                })
                .position(IndicatorConfiguration.IndicatorPosition.Center_Bottom)
                .build();

        productImagesScrollGallery.init(configuration);
        productImagesScrollGallery.notifyDataChange(pages);
    }

    /**
     * Passes the loaded product's id when there is one, else product_id, together with the product
     * itself, which is still null before the details load.
     */
    private void openImagesFragment() {

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        DialogFragment dialogFragment = new FullScreenImageDialogFragment();
        Bundle bundle = new Bundle();
        if (product == null)
            bundle.putLong("product_id", product_id);
        else
            bundle.putLong("product_id", product.getId());

        bundle.putSerializable("product", product);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(transaction, "dialog");
    }

    /**
     * Asks the server whether this product may be ordered, and the HTTP status is the answer. With
     * no network it shows a dialog and stops, but only when an unfinished activity is attached.
     */
    private void checkProductInUserOrdersConnection(String product_id, long categoryId) {
        if (getActivity() != null && !getActivity().isFinishing() && !Utils.isNetworkAvailable(getActivity())) {
            Utils.okDialog(getActivity(), R.drawable.ic_portable_wifi_off, getResources().getString(R.string.title_network_error), getResources().getString(R.string.no_internet_connection));
            return;
        }
        // One-element array, so the request subclass can write the status code and the listener
        // can read it. Captured locals must be effectively final.
        int[] mStatusCode = {0};
        ProgressDialog progressDialog = Utils.getProgressDialog(getActivity());
        String url = URls.BASE_URL + URls.CHECK_PRODUCT_IN_USER_ORDERS;
        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.w("response", response);
                        onCheckProductSuccess(response, mStatusCode[0], product_id, categoryId);
                    }
                }, error -> {
            checkProductError(error, progressDialog);
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {

                if (response != null) {
                    // Stored here before the listener runs, because Volley parses the response
                    // before delivering it.
                    mStatusCode[0] = response.statusCode;
                }

                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("product_id", product_id);
                params.put("source", source);
                params.put("profile_id", String.valueOf(GaldaLorApp.getInstance().getSession().getProfileId()));
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }


    /**
     * Shared failure path: a short toast with a network or server message, then the given dialog
     * is dismissed.
     */
    private void checkProductError(VolleyError error, ProgressDialog progressDialog) {
        Toast.makeText(getActivity(), VolleySingleton.errorMessageStringResource(error, R.string.no_internet_connection, R.string.server_error), Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    /**
     * Chooses by HTTP status: 200 opens order creation, 201 offers the already-ordered dialog, 202
     * reports an inactive account, and 203 offers similar products. Any other code does nothing.
     * The message is read first, so a body without a message key throws; the exception is caught
     * and printed, and even a 200 then leads nowhere. Volley passes only 2xx codes to this success
     * path.
     */
    private void onCheckProductSuccess(String response, int statusCode, String productId, long category_id) {

        if (response != null) {
            try {
                JSONObject responseObject = new JSONObject(response);
                String message = responseObject.getString("message");
                switch (statusCode) {
                    case 200:
                        openCreateOrderFragment();
                        break;
                    case 201:
                        openProductAlreadyOrderedDialog(message);
                        break;
                    case 202:
                        Utils.okDialog(getActivity(), R.drawable.ic_error_outline, requireActivity().getResources().getString(R.string.un_activated_account), message);
                        break;
                    case 203:
                        productNotAvailable(message, Long.parseLong(productId), category_id);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Three buttons: skip closes the dialog, view orders moves to the orders tab, and create order
     * goes on to order creation. The listeners use the dialog field, which the show() call below
     * sets before any tap can happen.
     */
    private void openProductAlreadyOrderedDialog(String message) {
        LovelyCustomDialog customDialog = new LovelyCustomDialog(getActivity())
                .setView(R.layout.dialog_product_already_ordered)
                .setTopColorRes(R.color.dialog_header_color)
                .setTitle(R.string.already_ordered)
                .setMessage(message)
                .setIcon(R.drawable.ic_error_outline);

        customDialog.setListener(R.id.smallDialogSkipTextView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        customDialog.setListener(R.id.viewOrderTextView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // When detailsHost is false, the activity is cast to HomeActivity and its bottom
                // navigation switches to orders directly. Otherwise an in-app broadcast named
                // selectedTabId carries the orders tab id, and this activity finishes.
                if(!detailsHost) {
                    ((HomeActivity) requireActivity()).bottomNavigationView.setSelectedItemId(R.id.orders);
                }
                else {
                    Intent restoreTab = new Intent("selectedTabId");
                    restoreTab.putExtra("selectedTabId", R.id.orders);
                    LocalBroadcastManager.getInstance(GaldaLorApp.getInstance()).sendBroadcast(restoreTab);
                    getActivity().finish();
                }

            }
        });


        dialog = customDialog.setListener(R.id.createOrderTextView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openCreateOrderFragment();
            }
        }).show();

    }

    /**
     * Requires a loaded product and a non-null source. Carries the browsing context on to order
     * creation, and adds offer_id whenever source is offers. The log entry is saved before
     * navigation.
     */
    private void openCreateOrderFragment() {
        Fragment fragment = new CreateOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        bundle.putLong("product_id", product.getId());
        bundle.putString("source", source);
        bundle.putString("calling_fragment", "product_details");
        bundle.putString("wallet_order_date", walletOrderDate);
        bundle.putString("wallet_total", walletTotal);
        bundle.putString("search_text",searchText);
        bundle.putLong("category_id",category_id);
        bundle.putBoolean("detailsHost",detailsHost);
        if (scheduleOrderDate != null && !scheduleOrderDate.isEmpty())
            bundle.putString("order_date", scheduleOrderDate);
        if (searchText != null && !searchText.isEmpty())
            bundle.putString("search_text", searchText);
        if(source.equals("offers")) {
            bundle.putLong("offer_id", offer_id);
        }
        bundle.putBoolean("isShowDialogAfterTomorrow", isShowDialogAfterTomorrow);
        fragment.setArguments(bundle);
        saveCreateOrderUserLog();

        // The nav graph action receives this bundle as its arguments.
        Navigation.findNavController(view).navigate(R.id.action_productDetailsFragment_to_createOrderFragment,bundle);


    }

    /**
     * Logs the order tap. offer_id can be put twice, once for the offers source and once when
     * non-zero; JSONObject.put replaces, so one key remains.
     */
    @SuppressLint("LogNotTimber")
    private void saveCreateOrderUserLog() {
        JSONObject userLogAction = new JSONObject();
        try {
            userLogAction.put("current_tab", getCurrentTab());
            userLogAction.put("current_view", "product_view");
            userLogAction.put("timestamp", Utils.getCurrentTimeStamp());
            userLogAction.put("action", "order_button");
            if (source.equals("offers")) {
                userLogAction.put("offer_id", offer_id);
            }
            if (scheduleOrderDate != null && !scheduleOrderDate.isEmpty())
                userLogAction.put("selected_date", scheduleOrderDate);
            if (searchText != null && !searchText.isEmpty())
                userLogAction.put("search_keyword", searchText);

            userLogAction.put("product_id", product.getId());

            if (offer_id != 0)
                userLogAction.put("offer_id", offer_id);

            Logger.getInstance().addUserLog(userLogAction);
            Log.w("userLogAction", userLogAction.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps source to the tab name used in logs. offers and explore_search give explore, orders and
     * wallet keep their names, and search or anything else gives shop. Example: a related product
     * opened from explore gets source explore_related_product, which falls to the default, shop. A
     * null source throws NullPointerException from the string switch.
     */
    private String getCurrentTab() {
        String tabId = "";
        switch (source) {
            case "offers":
                tabId = "explore";
                break;
            case "orders":
                tabId = "orders";
                break;
            case "wallet":
                tabId = "wallet";
                break;
            case "explore_search":
                tabId = "explore";
                break;
            case "search":
                tabId = "shop";
                break;
            default:
                tabId = "shop";
                break;
        }

        return tabId;
    }

    /**
     * Keeps the activity only when the context is one, and hides the keyboard as the screen opens.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity != null)
            Utils.hideKeyboard(activity);
    }

    /**
     * Restores the toolbar logo when this fragment is shown again after being hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getActivity() != null) {
                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                Utils.setToolbarLogoTitle(toolbar, R.drawable.galdalor_logo);
            }
        }
    }

    /**
     * Restarts the gallery autoplay stopped in onPause, and refreshes the favorite toggle from
     * FAVS_HASHMAP.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (productImagesScrollGallery != null)
            productImagesScrollGallery.start();
        if (mIsRestoredFromBackstack) {
            progressBar.setVisibility(View.GONE);
        }
        setUpFavView();
    }

    /**
     * Saves the scroll position into the shared static field. Unless detailsHost is true, the
     * activity is cast to HomeActivity, so in that case this fragment must run inside it.
     */
    @Override
    public void onPause() {
        super.onPause();
        myScrollViewerInstanceState = mNestedScroll.onSaveInstanceState();
        if (productImagesScrollGallery != null)
            productImagesScrollGallery.stop();
        if (getActivity() != null && !detailsHost) {
            ((HomeActivity) getActivity()).currentView = "product_view";
        }
    }


    /**
     * Marks the instance as restored from the back stack and dismisses the details progress dialog
     * if one was created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsRestoredFromBackstack = true;
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * Logs the chosen related product, then opens a new details screen with only its id, so that
     * screen loads the product from the server. The source gets a _related_product suffix, and the
     * date, search text and a non-zero offer carry over.
     */
    private void openProductDetailsFragment(Product product) {

        saveRelatedProductsUserLog(product.getId());

        Fragment fragment = new ProductDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("product_id", product.getId());
        bundle.putBoolean("detailsHost",detailsHost);
        bundle.putString("source", getCurrentTab()+"_related_product");
        if (scheduleOrderDate != null && !scheduleOrderDate.isEmpty())
            bundle.putString("order_date", scheduleOrderDate);
        if (searchText != null && !searchText.isEmpty())
            bundle.putString("search_text", searchText);
        if(offer_id!=0)
            bundle.putLong("offer_id",offer_id);
        fragment.setArguments(bundle);
        Navigation.findNavController(view).navigate(R.id.action_global_productDetailsFragment,bundle);

    }

    /**
     * The three log builders from here down share one shape: tab, view, timestamp, action and
     * product id, plus date, offer and search keyword when set. Only the action name differs.
     */
    @SuppressLint("LogNotTimber")
    private void saveRelatedProductsUserLog(long currentProductid) {
        JSONObject userLogAction = new JSONObject();
        try {
            userLogAction.put("current_tab", getCurrentTab());
            userLogAction.put("current_view", "product_view");
            userLogAction.put("timestamp", Utils.getCurrentTimeStamp());
            userLogAction.put("action", "related_products_list");
            userLogAction.put("product_id", currentProductid);
            if (scheduleOrderDate != null && !scheduleOrderDate.isEmpty())
                userLogAction.put("selected_date", scheduleOrderDate);
            if (offer_id != 0)
                userLogAction.put("offer_id", offer_id);
            if (searchText != null && !searchText.isEmpty())
                userLogAction.put("search_keyword", searchText);


            Logger.getInstance().addUserLog(userLogAction);
            Log.w("userLogAction", userLogAction.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("LogNotTimber")
    private void saveShowMoreUserLog(long currentProductId) {
        JSONObject userLogAction = new JSONObject();
        try {
            userLogAction.put("current_tab", getCurrentTab());
            userLogAction.put("current_view", "product_view");
            userLogAction.put("timestamp", Utils.getCurrentTimeStamp());
            userLogAction.put("action", "show_more_button");
            userLogAction.put("product_id", currentProductId);
            if (scheduleOrderDate != null && !scheduleOrderDate.isEmpty())
                userLogAction.put("selected_date", scheduleOrderDate);
            if (offer_id != 0)
                userLogAction.put("offer_id", offer_id);
            if (searchText != null && !searchText.isEmpty())
                userLogAction.put("search_keyword", searchText);


            Logger.getInstance().addUserLog(userLogAction);
            Log.w("userLogAction", userLogAction.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("LogNotTimber")
    private void saveShowLessUserLog(long currentProductId) {
        JSONObject userLogAction = new JSONObject();
        try {
            userLogAction.put("current_tab", getCurrentTab());
            userLogAction.put("current_view", "product_view");
            userLogAction.put("timestamp", Utils.getCurrentTimeStamp());
            userLogAction.put("action", "show_less_button");
            userLogAction.put("product_id", currentProductId);
            if (scheduleOrderDate != null && !scheduleOrderDate.isEmpty())
                userLogAction.put("selected_date", scheduleOrderDate);
            if (offer_id != 0)
                userLogAction.put("offer_id", offer_id);
            if (searchText != null && !searchText.isEmpty())
                userLogAction.put("search_keyword", searchText);


            Logger.getInstance().addUserLog(userLogAction);
            Log.w("userLogAction", userLogAction.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown when the product cannot be ordered. The positive button leaves for the shop screen,
     * and the negative one has an empty handler. The title view is hidden, so only the message
     * shows.
     */
    void productNotAvailable(String message, long productId, long category_id) {
        new LovelyStandardDialog(getActivity(), LovelyStandardDialog.ButtonLayout.VERTICAL)
                .setTopColorRes(R.color.orange)
                .setIcon(R.drawable.ic_error_outline)
                .setMessage(message)
                .setCancelable(true)
                .configureTitleView(titleview -> titleview.setVisibility(View.GONE))
                .setPositiveButton(R.string.show_similar_products, v -> openProductsFragment(category_id))
                .setNegativeButton(R.string.cancel, v -> {

                })
                .show();

    }

    /**
     * Pops the back stack down to homeShopScreen and keeps that screen, since inclusive is false,
     * instead of opening a new one.
     */
    private void openProductsFragment(long category_id) {

        NavController navController = Navigation.findNavController(view);

        navController.popBackStack(R.id.homeShopScreen,false);

    }

}
