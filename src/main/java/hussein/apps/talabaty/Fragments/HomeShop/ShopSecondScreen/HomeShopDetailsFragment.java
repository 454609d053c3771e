/*
 * Shows one level of the shop's category browser: a row of sibling-category tabs, a banner slider
 * and a three-column grid of the selected category's children. The arguments supply the sibling
 * list and the starting index. The view model fetches that category when it is created and again
 * for each tab the user picks, and the fragment renders the LOADING, SUCCESS and ERROR states it
 * emits. Tapping a grid item opens the product screen with the selected tab's category as parent,
 * and tapping a banner opens a detail, browser or destination screen. Tab picks, banner views and
 * banner clicks are each written to the user log as JSON entries.
 */
package hussein.apps.talabaty.Fragments.HomeShop.ShopSecondScreen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.material.tabs.TabLayout;

import hussein.apps.talabaty.Adapter.HomeShopAdapters.HomeShopCategoryAdapter;
import hussein.apps.talabaty.Fragments.Shop.di.Injection;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.BannersItem;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.ModelApi.homeshop.HomeShopDetailsResponse;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Category;
import hussein.apps.talabaty.Utils.AppConstants;
import hussein.apps.talabaty.Utils.NotificationUtils;
import hussein.apps.talabaty.Utils.SaveScrollNestedScrollViewer;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.Resource;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeShopDetailsFragment extends Fragment
        implements HomeShopCategoryAdapter.ClickListener
        , BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {

    private static final String TAG = "HomeShopDetailsFragment";
    @BindView(R.id.mViewFlipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.rvCategoriesProducts)
    RecyclerView rvCategoriesProducts;
    @BindView(R.id.tabs)
    TabLayout tabsLayout;
    @BindView(R.id.slider)
    SliderLayout sliderLayout;
    @BindView(R.id.cardBanners)
    CardView cardBanners;
    @BindView(R.id.sliderRelativeLayout)
    RelativeLayout sliderRelativeLayout;
    @BindView(R.id.mNestedScroll)
    SaveScrollNestedScrollViewer mNestedScroll;

    View view;
    /**
     * Index into categoryList of the selected tab. It comes from the arguments, then from each tab
     * selection and from each position that the view model emits.
     */
    int position;
    /**
     * category comes from the arguments and is handed to every grid adapter;
     * currentPageParentCategory is only read to set the toolbar title.
     */
    Category category, currentPageParentCategory;
    HomeShopDetailsFragViewModel vm;
    // to pass clicked parent category in tab as next parent
    Category nextPageParentCategory;

    /**
     * Sibling categories shown as tabs, in tab order, so a tab index is also an index into this
     * list.
     */
    List<Category> categoryList;
    /**
     * Banner ids already logged as viewed. It is recreated with each view, so a banner is logged
     * at most once per view.
     */
    Set<Integer> uniqueset;
    /**
     * Static, so the scroll position outlives both the view and this instance. It is cleared in
     * onCreate, saved in onPause and restored in onViewCreated, so it only applies when a view is
     * rebuilt for an instance that already existed.
     */
    private static Parcelable myScrollViewerInstanceState;

    /**
     * Banners now in the slider, kept so that onPageSelected can map a page index to a banner id.
     */
    private List<BannersItem> allBanners;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All instances share the field, so each new instance drops any scroll state left by an
        // earlier one.
        myScrollViewerInstanceState = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_shop_details, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        progressDialog = Utils.getProgressDialogSpinner(getActivity());

        // The position is restored before any data arrives, and showBannersList skips its scroll
        // to the top while this state is set.
        if (myScrollViewerInstanceState!=null){
            mNestedScroll.onRestoreInstanceState(myScrollViewerInstanceState);
        }


        // Needs the views bound above, because it builds the tabs and attaches the tab listener
        // and observers.
        getExtraData();

        if (getActivity() != null && isAdded()) {
            initializeViews(view);
        }
    }

    private void initializeViews(View view) {
        updateSliderDimentions();
        Utils.renameToolbarTitle((Toolbar) getActivity().findViewById(R.id.toolbar),
                getActivity().getResources().getString(R.string.shop_title));
        ((HomeActivity) getActivity()).currentView = "shop";
        uniqueset = new HashSet<>();
        setupSlider();
    }

    /**
     * Reads the arguments, builds the tabs, gets the view model and wires the tab listener. It
     * assumes categoryList is present and has an entry at position, because both the factory and
     * setTabListener index into it. Without arguments nothing is set up and vm stays null.
     */
    private void getExtraData() {
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt("position");
            category = (Category) args.getSerializable("category");
            if (args.containsKey("parentCategory")){
                currentPageParentCategory = (Category) args.getSerializable("parentCategory");
            }
            /*
            * Set parent category which has clicked from children below it
            * */
            if (currentPageParentCategory!=null){
                ((HomeActivity) requireActivity()).toolbar.setTitle(currentPageParentCategory.getName());
            }
            categoryList = (List<Category>) args.getSerializable("categoryList");
            setUpCategoriesSelector(categoryList);
            // The factory's category id and position are only used when this fragment has no view
            // model yet. After a configuration change the existing view model is returned, with
            // its data and its last selected position.
            vm = new ViewModelProvider(this,
                    new HomeShopDetailsViewModelFactory(Injection.getInstance()
                            .provideHomeShopDetailsRepository(getActivity()),
                            String.valueOf(categoryList.get(position).getId()), position))
                            .get(HomeShopDetailsFragViewModel.class);

            // Runs after the tabs exist, so the delayed selection in setTabListener finds them.
            setTabListener();
        }
    }

    private void setupSlider() {
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        sliderLayout.setDuration(AppConstants.SLIDER_DURATION);
    }

    /**
     * Sizes the slider to a third of the screen width minus a margin. For example, a screen 1080
     * px wide gives (int)(1080 * 0.33) = 356 px before the _10sdp dimension is subtracted.
     */
    private void updateSliderDimentions() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (getActivity() != null)
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.widthPixels;
        height = (int) (height * 0.33);
        sliderRelativeLayout.getLayoutParams().height = height - (int) getResources().getDimension(R.dimen._10sdp);
    }

    /**
     * Keeps onTabSelected from refetching while a tab is selected in code. It stays false until
     * the first delayed selection has run.
     */
    private boolean allowTabSelection = false;

    private void setTabListener() {
        allowTabSelection = false;
        tabsLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("TAG", "onTabSelected: " + tab.getPosition());
                // The position and the user log are updated for every selection, including the one
                // made in code; only later selections trigger a fetch.
                position = tab.getPosition();
                saveUserLog(position, categoryList.get(position));
                // The first selection arrives while this is false, so the category already
                // requested by the view model's constructor is not fetched a second time.
                if (allowTabSelection) {
                    nextPageParentCategory = categoryList.get(tab.getPosition());
                    // Starts a request for the tapped sibling and posts its index, which
                    // observerPos then selects again.
                    vm.getProductsList(String.valueOf(categoryList.get(tab.getPosition()).getId()));
                    vm.getPositionMutableLiveData(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.i("TAG", "onTabUnselected: " + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.i("TAG", "onTabReselected: " + tab.getPosition());
            }
        });

        // Observed with the view's lifecycle, so the observer is dropped when the view is
        // destroyed and a rebuilt view gets the latest resource again.
        vm.liveDataMerger.observe(getViewLifecycleOwner(), observer);

        /*
        * Handle clicked category as parent for next level screens
        * */
        nextPageParentCategory = categoryList.get(position);

        /*
         * Select the tab passed in the arguments
         * */
        tabsLayout.postDelayed(() -> {

            // The tab at position is selected 200 ms later, once the listener is attached. When
            // position is 0 the first tab was already selected by addTab, so this only counts as a
            // reselection, which neither logs nor fetches.
            if (tabsLayout.getTabAt(position) != null) {
                Objects.requireNonNull(tabsLayout.getTabAt(position)).select();
            }
            allowTabSelection = true;
        }, 200);

        // The view model keeps the last posted index, so after the view is rebuilt this observer
        // selects the tab the user had chosen.
        vm.positionMutableLiveData.observe(getViewLifecycleOwner(), observerPos);
    }

    /**
     * Applies a selected index from the view model: it updates position and, 200 ms later, selects
     * that tab. After a user tap that tab is already selected, so select() only fires
     * onTabReselected and no second fetch starts.
     */
    final Observer<Integer> observerPos = selectedPosition -> {
        position = selectedPosition;
        tabsLayout.postDelayed(() -> {

            if (tabsLayout.getTabAt(selectedPosition) != null) {
                /*
                 * Select Selected Tab
                 * */
                Objects.requireNonNull(tabsLayout.getTabAt(selectedPosition)).select();

            }
            allowTabSelection = true;
        }, 200);
    };

    /**
     * Maps the resource status onto the screen. The dialog shows while loading, the flipper's
     * first child holds the content and its second the error state. setUpData picks the third
     * child when the response's status flag is false.
     */
    final Observer<Resource<HomeShopDetailsResponse>> observer = resource -> {
        switch (resource.getStatus()) {
            case LOADING:
                progressDialog.show();
                break;
            case SUCCESS:
                mViewFlipper.setDisplayedChild(0);
                progressDialog.hide();
                setUpData(resource.getData());
                break;
            case ERROR:
                progressDialog.hide();
                mViewFlipper.setDisplayedChild(1);
                break;
        }
    };

    /**
     * Replaces all tabs with one custom view per category, in list order, so tab indexes match
     * list indexes. The first tab added becomes selected, but no listener is attached yet, so no
     * callback runs.
     */
    private void setUpCategoriesSelector(List<Category> categories) {
        tabsLayout.removeAllTabs();
        for (int i = 0; i < categories.size(); i++) {
            TabLayout.Tab tab = tabsLayout.newTab();
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_child_category_second_level, null);
            TextView title = v.findViewById(R.id.tvCategoryName);
            title.setText(categories.get(i).getName());
            tab.setCustomView(v);
            tabsLayout.addTab(tab);
        }
    }


    /**
     * Banners and categories are each applied only when present, so a null data section leaves the
     * previous slider and grid in place. Every category is flagged for grid display before it
     * reaches the adapter.
     */
    private void setUpData(HomeShopDetailsResponse response) {
        if (response.isStatus()) {
            if (response.getData() != null && response.getData().getBanners() != null) {
                showBannersList(response.getData().getBanners());
            }
            if (response.getData() != null && response.getData().getCategories() != null) {
                for (Category cat : response.getData().getCategories()) {
                    cat.setGrid(true);
                }
                // A new adapter is built for every successful response, and the category from the
                // arguments is passed along with the children.
                HomeShopCategoryAdapter adapter = new HomeShopCategoryAdapter(requireActivity(),
                        response.getData().getCategories(), category);
                rvCategoriesProducts.setLayoutManager(new GridLayoutManager(requireContext(), 3));
                adapter.setOnItemClickListener(this);
                rvCategoriesProducts.setAdapter(adapter);
            }
        } else {
            mViewFlipper.setDisplayedChild(2);
        }
    }

    /**
     * Rebuilds the slider from scratch for each response. Each slide's bundle carries the banner
     * fields that onSliderClick reads back under the same keys. url and video_link both come from
     * the same item field, and the optional keys are written only when their value is non-null.
     */
    private void showBannersList(List<BannersItem> banners) {
        sliderLayout.removeAllSliders();
        allBanners = banners;
        if (banners != null && banners.size() != 0) {
            cardBanners.setVisibility(View.VISIBLE);
            sliderLayout.addOnPageChangeListener(this);
            for (BannersItem item : banners) {
                DefaultSliderView defaultSliderView = new DefaultSliderView(getActivity());
                defaultSliderView
                        .description(null)
                        .image(item.getImage())
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(this);
                defaultSliderView.bundle(new Bundle());
                defaultSliderView.getBundle().putString("type", item.getType());
                defaultSliderView.getBundle().putLong("destination_id", item.getTypeItemId());
                defaultSliderView.getBundle().putInt("banner_id", item.getId());
                defaultSliderView.getBundle().putString("url", item.getTypeItem());
                if (item.getDescription() != null) {
                    defaultSliderView.getBundle().putString("description", item.getDescription().toString());
                }
                if (item.getTypeItem() != null) {
                    defaultSliderView.getBundle().putString("video_link", item.getTypeItem());
                }
                if (item.getImage() != null) {
                    defaultSliderView.getBundle().putString("image_url", item.getImage());
                }
                if (item.getCategory() != null) {
                    defaultSliderView.getBundle().putString("category_name", item.getCategory().getName());
                }
                sliderLayout.addSlider(defaultSliderView);
                // With a single banner, auto-cycling stops and an empty transformer replaces the
                // page animation. The check sits inside the loop, but it can only be true when the
                // loop runs once.
                if (banners.size() < 2) {
                    sliderLayout.stopAutoCycle();
                    sliderLayout.setPagerTransformer(false, new BaseTransformer() {
                        @Override
                        protected void onTransform(View view, float v) {

                        }
                    });
                }
            }
        } else {
            cardBanners.setVisibility(View.GONE);
        }
        // Scrolls to the top 50 ms later only when there is no saved scroll state; otherwise the
        // restored position is kept.
        if (myScrollViewerInstanceState == null) {
            new Handler().postDelayed(() -> mNestedScroll.smoothScrollTo(0, 0), 50);
        }
    }

    /**
     * Records a tab or grid-item selection. Only the category id is written, and a JSONException
     * is only printed.
     */
    private void saveUserLog(int position, Category category) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_tab", "shop");
            jsonObject.put("current_view", "category_list");
            jsonObject.put("timestamp", Utils.getCurrentTimeStamp());
            jsonObject.put("action", "select_category");
            jsonObject.put("category_id", category.getId());
            Logger.getInstance().addUserLog(jsonObject);
            Log.w("userLogAction", jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the activity's current view again each time the fragment resumes.
        if (getActivity() != null)
            ((HomeActivity) getActivity()).currentView = "shop";
    }

    @Override
    public void onSeeAllClick(Category category) {

    }

    /**
     * Opens the product screen for a tapped grid item. The bundle reuses the keys this fragment
     * reads in getExtraData: the selected tab's category becomes the parent and the tapped item's
     * siblings become the list. The shared child and parent positions are reset to 0 before
     * navigating.
     */
    @Override
    public void onItemClick(int position, Category category, List<Category> categories, Category parentCategory) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putSerializable("parentCategory", nextPageParentCategory);
        bundle.putSerializable("categoryList", (Serializable) categories);
        bundle.putInt("position", position);
        GaldaLorApp.childPosition = 0;
        GaldaLorApp.parentPosition = 0;
        Navigation.findNavController(requireView())
                .navigate(R.id.action_homeShopDetailsScreen_to_homeShopCategoryProductFragment, bundle);
        saveUserLog(position, category);
    }

    /**
     * Reads back the slide bundle written in showBannersList, logs the click and then opens at
     * most one target. The branches are tried in order: video with a non-empty link, image,
     * browser with a non-empty url, and last any other non-null type whose destination id is not
     * -1, the default for a missing key.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        String type = slider.getBundle().getString("type");
        String url = slider.getBundle().getString("url", "");
        long destinationId = slider.getBundle().getLong("destination_id", -1);
        int bannerId = slider.getBundle().getInt("banner_id", -1);
        String description = slider.getBundle().getString("description");
        String video_link = slider.getBundle().getString("video_link");
        String image_url = slider.getBundle().getString("image_url");
        String categoryName = slider.getBundle().getString("category_name");
        // Every banner click is logged; category and product banners also get a second entry that
        // carries the destination id.
        saveAdsHeaderLogClick(bannerId);
        if (getActivity() != null){
            Utils.resetShopBackValues(getActivity());
        }
        if (type != null && type.equals("category")) {
            saveAdsHeaderLogWithCatId(destinationId, bannerId);
        }
        if (type != null && type.equals("product")) {
            saveAdsHeaderLogWithProductId(destinationId, bannerId);
        }
        NavController navController = NavHostFragment.findNavController(this);
        if ("video".equals(type) && video_link != null && !video_link.isEmpty()) {
            NotificationUtils.getInstance().openRecipeDetailsFragment(navController, video_link, description, type, categoryName);
        } else if ("image".equals(type)) {
            NotificationUtils.getInstance().openRecipeDetailsFragment(navController, image_url, description, type, categoryName);
        } else if ("browser".equals(type) && url != null && !url.isEmpty()) {
            String mUrl = url;
            if (!mUrl.startsWith("http://") && !mUrl.startsWith("https://")) {
                mUrl = "http://" + mUrl;
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
            getActivity().startActivity(browserIntent);
        } else if (type != null && destinationId != -1) {
            NotificationUtils.getInstance().openDestinationFragment(getActivity(), this, type, destinationId);
        }
    }

    private void saveAdsHeaderLogClick(int bannerId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_tab", "explore");
            jsonObject.put("current_view", "Explore_Banners");
            jsonObject.put("timestamp", Utils.getCurrentTimeStamp());
            jsonObject.put("action", "clickOnBanner");
            jsonObject.put("banner_id", bannerId);
            Logger.getInstance().addUserLog(jsonObject);
            Log.w("userLogAction", jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveAdsHeaderLogWithCatId(long catId, int bannerId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_tab", "explore");
            jsonObject.put("current_view", "Explore_Banners");
            jsonObject.put("timestamp", Utils.getCurrentTimeStamp());
            jsonObject.put("action", "clickOnBanner");
            jsonObject.put("category_id", catId);
            jsonObject.put("banner_id", bannerId);
            Logger.getInstance().addUserLog(jsonObject);
            Log.w("userLogAction", jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveAdsHeaderLogWithProductId(long pId, int bannerId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_tab", "explore");
            jsonObject.put("current_view", "Explore_Banners");
            jsonObject.put("timestamp", Utils.getCurrentTimeStamp());
            jsonObject.put("action", "clickOnBanner");
            jsonObject.put("product_id", pId);
            jsonObject.put("banner_id", bannerId);
            Logger.getInstance().addUserLog(jsonObject);
            Log.w("userLogAction", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a banner view once per banner id per view. The JSON is always built, but only an id not
     * yet in uniqueset is added to the set and logged.
     */
    private void saveAdsHeaderLogScroll(int bannerId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_tab", "explore");
            jsonObject.put("current_view", "Explore_Banners");
            jsonObject.put("timestamp", Utils.getCurrentTimeStamp());
            jsonObject.put("action", "viewBanner");
            jsonObject.put("banner_id", bannerId);
            if (!uniqueset.contains(bannerId)) {
                uniqueset.add(bannerId);
                Logger.getInstance().addUserLog(jsonObject);
                Log.w("userLogAction", jsonObject.toString());

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the scroll position into the static field, which onViewCreated reads back when a
        // view is next created.
        myScrollViewerInstanceState = mNestedScroll.onSaveInstanceState();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The bounds check means only pages within the current banner list are logged.
        if (i < allBanners.size()) {
            saveAdsHeaderLogScroll(allBanners.get(i).getId());
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
