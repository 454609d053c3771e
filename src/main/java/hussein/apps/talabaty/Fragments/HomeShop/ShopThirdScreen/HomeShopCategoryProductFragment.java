/*
 * Lists a category's products under two rows of tabs, a banner slider and a paged two-column grid.
 * onCreate reads the arguments, and onViewCreated sets up the views and builds the view model from
 * the repository and those arguments. Three LiveData observers then drive the screen: top
 * categories become the upper tabs, child categories and banners become the lower tabs and slider,
 * and product pages fill the grid. Tab listeners and scrolling call back into the view model, and
 * tab handling is switched off while tabs are selected by code. The repository's product list and
 * the static GaldaLorApp positions are shared with the view model and later visits.
 */
package hussein.apps.talabaty.Fragments.HomeShop.ShopThirdScreen;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.android.material.tabs.TabLayout;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.Adapter.ChildType;
import hussein.apps.talabaty.Adapter.HomeShopAdapters.HomeShopProductAdapter;
import hussein.apps.talabaty.Fragments.ProductDetailsFragment;
import hussein.apps.talabaty.Fragments.Shop.di.Injection;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.BannersItem;
import hussein.apps.talabaty.Model.MessageEvent;
import hussein.apps.talabaty.ModelApi.homeshop.ChildProductData;
import hussein.apps.talabaty.ModelApi.homeshop.HomeShopDetailsResponse;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Category;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.Utils.AppConstants;
import hussein.apps.talabaty.Utils.NotificationUtils;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.Resource;
import hussein.apps.talabaty.services.FastOrderSinglton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Products of a category: the sibling categories as top tabs, the children of the selected one as
 * a second row of tabs, and the products of the selected child in a grid that loads its next page
 * (next_page_url) at the end of the list. An empty category shows "coming soon".
 */
public class HomeShopCategoryProductFragment extends Fragment implements HomeShopProductAdapter.ClickListener,
        BaseSliderView.OnSliderClickListener {

    /**
     * These views are bound by ButterKnife.bind in onViewCreated, so they must not be touched
     * before that call.
     */
    @BindView(R.id.mViewFlipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.rvCategoriesProducts)
    RecyclerView rvCategoriesProducts;
    @BindView(R.id.tabs)
    TabLayout tabsLayout;
    @BindView(R.id.tabsCats)
    TabLayout tabsCats;
    @BindView(R.id.lastOrderTimeLayout)
    ConstraintLayout lastOrderTimeLayout;
    @BindView(R.id.lastOrderTimeTextView)
    AppCompatTextView lastOrderTimeTextView;
    @BindView(R.id.linLoadMore)
    LinearLayout linLoadMore;
    @BindView(R.id.ivComeSoon)
    ImageView ivComeSoon;
    @BindView(R.id.sliderRelativeLayout)
    RelativeLayout sliderRelativeLayout;
    @BindView(R.id.slider)
    SliderLayout sliderLayout;
    @BindView(R.id.cardBanners)
    CardView cardBanners;

    // flipper children: 0 products, 1 loading, 2 error, 3 coming soon
    private static final int CONTENT = 0, LOADING = 1, ERROR = 2, COMING_SOON = 3;

    /**
     * Created once per fragment instance and kept when only the view is recreated. Its
     * productArrayList is emptied by clearProducts whenever another category is chosen.
     */
    private HomeShopCategoryProductRepository repository;
    private HomeShopCategoryProductFragViewModel vm;
    /**
     * Starts from the arguments and is replaced by the top-categories observer. It is indexed by
     * position, so position must stay within its size.
     */
    private List<Category> categoryList = new ArrayList<>();
    /**
     * Children of the selected top category, filled by the category observer. Tab positions in
     * tabsCats match indexes here, which is why the child tab listener checks the size.
     */
    private List<Category> childCategories = new ArrayList<>();
    private int position;
    /**
     * Id of the child category to preselect, with 0 meaning none. The category observer uses it
     * once and then resets it to 0.
     */
    private long nextSelectedId;
    private Category parentCategory;
    /**
     * The category whose products are listed and the query of its next page (null on the last).
     */
    private Category productsCategory;
    private String nextPageUrl;
    /**
     * True while a next-page request is outstanding. It blocks duplicate requests from scrolling
     * and see-all, and tells the product observer to show only the footer spinner instead of
     * flipping the whole screen.
     */
    private boolean loadingNextPage = false;
    /**
     * Starts false, so tabs added before the first code selection load nothing.
     */
    private boolean allowTabSelection = false;
    private HomeShopProductAdapter adapter;

    /**
     * position defaults to 0 and nextSelectedId to 0 when their keys are absent. parentCategory is
     * read only if present, and it is used only for the toolbar title.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        position = args.getInt("position");
        nextSelectedId = args.getLong("nextSelectedId", 0);
        if (args.containsKey("parentCategory"))
            parentCategory = (Category) args.getSerializable("parentCategory");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_shop_category_product, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The slider is one third of the screen width tall. For example, 1080 px wide gives 1080 *
        // 0.33 = 356.4, which is truncated to 356 px.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        sliderRelativeLayout.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.33);
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        sliderLayout.setDuration(AppConstants.SLIDER_DURATION);
        rvCategoriesProducts.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvCategoriesProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down the products hides the bottom bar, scrolling up shows it again.
                if (dy != 0 && GaldaLorApp.showHideBottomNavView != dy > 0) {
                    GaldaLorApp.showHideBottomNavView = dy > 0;
                    ((HomeActivity) requireActivity()).bottomNavigationView.setVisibility(dy > 0 ? View.GONE : View.VISIBLE);
                }
                // canScrollVertically(1) is false once the last row is visible. Requiring dy > 0
                // keeps layout passes and upward scrolls from asking for a page.
                if (dy > 0 && !recyclerView.canScrollVertically(1))
                    loadNextPage();
            }
        });
        // The listeners are added before any tabs exist. allowTabSelection is still false, so the
        // tabs that the observers add and select trigger no requests.
        setTabListeners();

        if (repository == null)
            repository = Injection.getInstance().provideHomeShopCategoryProductRepository(requireActivity());
        // The cast is unchecked, and get(position) fails if position is outside the list passed
        // in.
        categoryList = (List<Category>) requireArguments().getSerializable("categoryList");
        // The provider is scoped to this fragment, so a recreated view gets the same model and its
        // last values instead of a new request.
        vm = new ViewModelProvider(this, new HomeShopCategoryProductViewModelFactory(repository,
                String.valueOf(categoryList.get(position).getId()), position, requireArguments()))
                .get(HomeShopCategoryProductFragViewModel.class);
        // A category of products has no child tabs: its products are listed (and paged) here, asked
        // for unless the model already asked for them (category_id argument) or holds them.
        Category selected = categoryList.get(position);
        if (isProductsType(selected))
            productsCategory = selected;
        // Without these checks, every view recreation would request the first page again and wipe
        // any pages already appended.
        if (isProductsType(selected) && vm.liveDataProductMerger.getValue() == null
                && requireArguments().getLong("category_id", 0) <= 0) {
            vm.getCategoryProduct(String.valueOf(selected.getId()), selected.getChild_type(), "");
        }
        // Observing with the view's lifecycle detaches the observers when the view is destroyed. A
        // new view then receives the latest value when it starts observing.
        vm.liveDataTopCats.observe(getViewLifecycleOwner(), topCatsObserver);
        vm.liveDataCategoryMerger.observe(getViewLifecycleOwner(), categoryObserver);
        vm.liveDataProductMerger.observe(getViewLifecycleOwner(), productObserver);
    }

    /**
     * True for the products and offerProducts child types, whose products are listed directly.
     * Every other type, and a null child type, is treated as having child categories.
     */
    private static boolean isProductsType(Category category) {
        return ChildType.products.name().equals(category.getChild_type())
                || ChildType.offerProducts.name().equals(category.getChild_type());
    }

    private void setTabListeners() {
        tabsLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Resetting childPosition to 0 makes a newly chosen parent open at its first
                // child. Children of a non-product category arrive later through the category
                // observer.
                if (!allowTabSelection)
                    return;
                position = tab.getPosition();
                GaldaLorApp.parentPosition = position;
                GaldaLorApp.childPosition = 0;
                Category category = categoryList.get(position);
                // Clearing before the request keeps the previous category's products from showing
                // or being appended to.
                clearProducts();
                if (isProductsType(category)) {
                    tabsCats.setVisibility(View.GONE);
                    productsCategory = category;
                    showLastOrderTime(category);
                    vm.getCategoryProduct(String.valueOf(category.getId()), category.getChild_type(), "");
                } else {
                    vm.getChildCategories(String.valueOf(category.getId()));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabsCats.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Ignores taps while tabs are being selected by code, and guards against a tab
                // index that childCategories no longer has.
                if (!allowTabSelection || tab.getPosition() >= childCategories.size())
                    return;
                GaldaLorApp.childPosition = tab.getPosition();
                Category child = childCategories.get(tab.getPosition());
                clearProducts();
                productsCategory = child;
                showLastOrderTime(child);
                vm.getCategoryProduct(String.valueOf(child.getId()), child.getChild_type(), "");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The repository keeps appending pages to one list; a new category starts it empty.
     */
    private void clearProducts() {
        repository.productArrayList.clear();
        nextPageUrl = null;
        loadingNextPage = false;
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing while a page is loading, with no category, or on the last page, where
     * nextPageUrl is null or empty.
     */
    private void loadNextPage() {
        if (loadingNextPage || productsCategory == null || nextPageUrl == null || nextPageUrl.isEmpty())
            return;
        // Set before the request so the product observer can tell a page load from a first load.
        loadingNextPage = true;
        vm.getCategoryProduct(String.valueOf(productsCategory.getId()), productsCategory.getChild_type(), nextPageUrl);
    }

    private void addTabs(TabLayout tabLayout, List<Category> categories) {
        // Removing existing tabs first keeps repeated calls from duplicating them. Passing false
        // to addTab adds each tab without selecting it.
        tabLayout.removeAllTabs();
        for (Category category : categories) {
            TabLayout.Tab tab = tabLayout.newTab();
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_child_category_second_level, null);
            ((TextView) v.findViewById(R.id.tvCategoryName)).setText(category.getName());
            tab.setCustomView(v);
            tabLayout.addTab(tab, false);
        }
    }

    /**
     * Tabs are selected by code with tab handling off, so the selection loads nothing itself.
     */
    private void selectTab(TabLayout tabLayout, int index) {
        allowTabSelection = false;
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null)
            tab.select();
        // Handling is restored 200 ms later, so selection events from this call are ignored.
        tabLayout.postDelayed(() -> allowTabSelection = true, 200);
    }

    final Observer<Resource<Bundle>> topCatsObserver = resource -> {
        // A resource without data, such as a loading one, leaves the tabs unchanged.
        if (resource.getData() == null)
            return;
        categoryList = (List<Category>) resource.getData().getSerializable("categoryList");
        String title = parentCategory != null ? parentCategory.getName() : categoryList.get(position).getName();
        Utils.renameToolbarTitle(((HomeActivity) requireActivity()).toolbar, title);
        // With a single category the top row is hidden. The child row is hidden when the selected
        // category lists its products directly.
        tabsLayout.setVisibility(categoryList.size() > 1 ? View.VISIBLE : View.GONE);
        tabsCats.setVisibility(isProductsType(categoryList.get(position)) ? View.GONE : View.VISIBLE);
        addTabs(tabsLayout, categoryList);
        selectTab(tabsLayout, position);
        showLastOrderTime(categoryList.get(position));
    };

    final Observer<Resource<HomeShopDetailsResponse>> categoryObserver = resource -> {
        switch (resource.getStatus()) {
            case LOADING:
                mViewFlipper.setDisplayedChild(LOADING);
                break;
            case SUCCESS:
                HomeShopDetailsResponse response = resource.getData();
                // A SUCCESS status still counts as an error when the body is missing, has a false
                // status or has no data.
                if (response == null || !response.isStatus() || response.getData() == null) {
                    mViewFlipper.setDisplayedChild(ERROR);
                    return;
                }
                showBanners(response.getData().getBanners());
                childCategories = response.getData().getCategories() != null ? response.getData().getCategories() : new ArrayList<>();
                // A category opened from a link asks for one of the children to be selected; the
                // model loads the products of GaldaLorApp.childPosition right after this.
                if (nextSelectedId > 0) {
                    // If several children match, the last match wins. If none match, childPosition
                    // keeps its earlier value.
                    for (int i = 0; i < childCategories.size(); i++) {
                        if (childCategories.get(i).getId() == nextSelectedId)
                            GaldaLorApp.childPosition = i;
                    }
                    nextSelectedId = 0;
                }
                // Clamps a stale index left from another parent. For example, childPosition 4 with
                // 3 children becomes 0.
                if (GaldaLorApp.childPosition >= childCategories.size())
                    GaldaLorApp.childPosition = 0;
                tabsCats.setVisibility(View.VISIBLE);
                addTabs(tabsCats, childCategories);
                selectTab(tabsCats, GaldaLorApp.childPosition);
                // With no children, productsCategory keeps its previous value.
                if (!childCategories.isEmpty()) {
                    productsCategory = childCategories.get(GaldaLorApp.childPosition);
                    showLastOrderTime(productsCategory);
                }
                break;
            case ERROR:
                mViewFlipper.setDisplayedChild(ERROR);
                break;
        }
    };

    final Observer<Resource<ChildProductData>> productObserver = resource -> {
        switch (resource.getStatus()) {
            case LOADING:
                // Page loads show only the footer spinner, so the products already listed stay
                // visible.
                if (loadingNextPage)
                    linLoadMore.setVisibility(View.VISIBLE);
                else
                    mViewFlipper.setDisplayedChild(LOADING);
                break;
            case SUCCESS:
                linLoadMore.setVisibility(View.GONE);
                loadingNextPage = false;
                showProducts(resource.getData());
                break;
            case ERROR:
                linLoadMore.setVisibility(View.GONE);
                // A failed page keeps the current grid. Only a failed first load shows the error
                // child.
                if (!loadingNextPage)
                    mViewFlipper.setDisplayedChild(ERROR);
                loadingNextPage = false;
                break;
        }
    };

    private void showProducts(ChildProductData response) {
        // Each step of the response chain may be null. Any missing level counts as no items.
        List<Product> items = response != null && response.getData() != null
                && response.getData().getCategoryProductDataObject() != null
                ? response.getData().getCategoryProductDataObject().getItems() : null;
        // With no items the next page URL is cleared as well, which stops further paging.
        nextPageUrl = items != null ? response.getData().getCategoryProductDataObject().getNext_page_url() : null;
        if (items == null || items.isEmpty()) {
            mViewFlipper.setDisplayedChild(COMING_SOON);
            return;
        }
        mViewFlipper.setDisplayedChild(CONTENT);
        for (Product product : items)
            product.setGrid(true);
        FastOrderSinglton.getInstance().getUserTomorrowOrdersFromResponse(items);
        // This is a reference comparison. If the same list object comes back, the existing adapter
        // is refreshed; otherwise a new adapter is built around the new list.
        if (adapter == null || adapter.data != items) {
            adapter = new HomeShopProductAdapter(requireActivity(), items, productsCategory);
            adapter.setOnItemClickListener(this);
            rvCategoriesProducts.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Covers a recreated view: the adapter field survived and the list did not change, so only
        // notify ran, but the new RecyclerView has no adapter yet.
        if (rvCategoriesProducts.getAdapter() != adapter)
            rvCategoriesProducts.setAdapter(adapter);
    }

    private void showLastOrderTime(Category category) {
        String lastOrderTime = category.getLastOrderTime();
        // A null or empty time hides the bar. Otherwise the time is formatted by
        // ProductDetailsFragment.getLastOrderData with the localized am and pm strings.
        if (lastOrderTime == null || lastOrderTime.isEmpty()) {
            lastOrderTimeLayout.setVisibility(View.GONE);
            return;
        }
        lastOrderTimeLayout.setVisibility(View.VISIBLE);
        lastOrderTimeTextView.setText(getString(R.string.order_before_time, ProductDetailsFragment.getLastOrderData(
                lastOrderTime, getString(R.string._am), getString(R.string._pm))));
    }

    private void showBanners(List<BannersItem> banners) {
        // Old slides are removed first so a reload does not stack banners.
        sliderLayout.removeAllSliders();
        if (banners == null || banners.isEmpty()) {
            cardBanners.setVisibility(View.GONE);
            return;
        }
        cardBanners.setVisibility(View.VISIBLE);
        for (BannersItem item : banners) {
            DefaultSliderView sliderView = new DefaultSliderView(getActivity());
            sliderView.description(null).image(item.getImage())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);
            // Each slide carries its banner's fields in a bundle, and onSliderClick reads them
            // back by the same keys.
            sliderView.bundle(new Bundle());
            sliderView.getBundle().putString("type", item.getType());
            sliderView.getBundle().putLong("destination_id", item.getTypeItemId());
            sliderView.getBundle().putString("url", item.getTypeItem());
            sliderView.getBundle().putString("image_url", item.getImage());
            if (item.getDescription() != null)
                sliderView.getBundle().putString("description", item.getDescription().toString());
            if (item.getCategory() != null)
                sliderView.getBundle().putString("category_name", item.getCategory().getName());
            sliderLayout.addSlider(sliderView);
        }
        // With fewer than two banners, auto cycling is stopped.
        if (banners.size() < 2)
            sliderLayout.stopAutoCycle();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        Bundle bundle = slider.getBundle();
        String type = bundle.getString("type");
        String url = bundle.getString("url");
        long destinationId = bundle.getLong("destination_id", -1);
        // A video needs a non-empty URL, while an image opens with its image_url. Both go to the
        // recipe details screen with description and category name.
        if (("video".equals(type) && url != null && !url.isEmpty()) || "image".equals(type)) {
            NotificationUtils.getInstance().openRecipeDetailsFragment(NavHostFragment.findNavController(this),
                    "video".equals(type) ? url : bundle.getString("image_url"), bundle.getString("description"),
                    type, bundle.getString("category_name"));
        } else if (type != null && destinationId != -1) {
            NotificationUtils.getInstance().openDestinationFragment(getActivity(), this, type, destinationId);
        }
    }

    @Override
    public void onItemClick(Product product) {
        // A product with both halfhidden and hold set to 1 opens a dialog offering a notification
        // instead of its details.
        if (product.getHalfhidden() == 1 && product.getHold() == 1) {
            new LovelyStandardDialog(getActivity(), LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                    .setButtonsColorRes(R.color.order_creation_txt_color)
                    .setMessage(getString(R.string.unavailable_product_notify))
                    .setCancelable(true)
                    .configureTitleView(titleView -> titleView.setVisibility(View.GONE))
                    .setPositiveButton(getString(R.string.notify_me), v -> onNotifyClick(product))
                    .setNegativeButton(android.R.string.cancel, v -> {
                    })
                    .show();
            return;
        }
        // The details screen gets the product itself, its ids and a source tag naming this screen.
        Bundle bundle = new Bundle();
        bundle.putString("source", "category_products");
        bundle.putLong("product_id", product.getId());
        bundle.putLong("category_id", product.getCategoryid());
        bundle.putSerializable("product", product);
        NavHostFragment.findNavController(this).navigate(R.id.action_global_productDetailsFragment, bundle);
    }

    @Override
    public void onNotifyClick(Product product) {
        Utils.notifyMe(requireActivity(), product.getId(), "category_products_notifyMe");
    }

    /**
     * On this screen, see-all simply loads the next page of the current category.
     */
    @Override
    public void onSeeAllClick(Category categoryItem) {
        loadNextPage();
    }

    /**
     * Runs on the main thread. Product or order changes only redraw the current rows, without
     * reloading them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultReceived(MessageEvent event) {
        if (adapter != null && (event.getEventType().equals(MessageEvent.UPDATE_PRODUCTS_DATA)
                || event.getEventType().equals(MessageEvent.ORDER_DATA_CHANGED)))
            adapter.notifyDataSetChanged();
        if (event.getEventType().equals(MessageEvent.CHANGE_TAB)
                && GaldaLorApp.getInstance().getSession().getIsCreateOrderChangeTab()) {
            // The session flag is cleared before acting, so one tab change triggers
            // createFastOrder only once.
            GaldaLorApp.getInstance().getSession().setIsCreateOrderChangeTab(false);
            if (adapter != null)
                adapter.createFastOrder(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop delivers events only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the third screen as shown and records this screen as the activity's current view.
        GaldaLorApp.fixThirdScreen = true;
        ((HomeActivity) requireActivity()).currentView = "category_products";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting showHideBottomNavView makes the next screen's scroll logic start from the
        // state where the bottom bar is shown.
        GaldaLorApp.fixThirdScreen = false;
        GaldaLorApp.showHideBottomNavView = false;
    }
}
