/*
 * Shows the explore tab: a banner slider, a horizontal row of recommended products, and a list of
 * sections. The fragment builds its view model with a repository factory and watches one LiveData
 * of the explore response. The observer flips a ViewFlipper between content (child 0), loading
 * (child 1) and error (child 2). Content fills the banners, the recommended row and the section
 * adapters, and each tap builds a navigation bundle and writes a user log. EventBus events refresh
 * the adapters while the fragment is started. The scroll position is saved to a static field on
 * pause and restored when the view is rebuilt.
 */
package hussein.apps.talabaty.Fragments.HomeShop.ShopFirstScreen;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.Adapter.ChildType;
import hussein.apps.talabaty.Adapter.HomeShopAdapters.HomeShopCategoryAdapter;
import hussein.apps.talabaty.Adapter.HomeShopAdapters.HomeShopProductAdapter;
import hussein.apps.talabaty.Adapter.HomeShopAdapters.HomeShopSectionAdapter;
import hussein.apps.talabaty.Fragments.Shop.di.Injection;
import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.BannersItem;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.MessageEvent;
import hussein.apps.talabaty.ModelApi.homeshop.HomeShopResponse;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Category;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.SeeAllClickLisenter;
import hussein.apps.talabaty.Utils.AppConstants;
import hussein.apps.talabaty.Utils.NotificationUtils;
import hussein.apps.talabaty.Utils.SaveScrollNestedScrollViewer;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.Resource;
import hussein.apps.talabaty.services.FastOrderSinglton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Explore tab: banner slider, recommended products and the sections of the shop (each a row of
 * categories or of products). Pull to refresh loads the explore data again.
 */
public class HomeShopFragment extends Fragment implements HomeShopCategoryAdapter.ClickListener,
        HomeShopProductAdapter.ClickListener, SeeAllClickLisenter, BaseSliderView.OnSliderClickListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mViewFlipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.mNestedScroll)
    SaveScrollNestedScrollViewer mNestedScroll;
    @BindView(R.id.slider)
    SliderLayout sliderLayout;
    @BindView(R.id.sliderRelativeLayout)
    RelativeLayout sliderRelativeLayout;
    @BindView(R.id.rvRecommended)
    RecyclerView rvRecommended;
    @BindView(R.id.linRecommended)
    LinearLayout linRecommended;
    @BindView(R.id.rvSections)
    RecyclerView rvSections;

    /**
     * Static, so it outlives the view. onCreate clears it, so a new fragment instance opens at the
     * top. A view rebuilt for the same instance, such as after going back, keeps the old position.
     */
    private static Parcelable myScrollViewerInstanceState;
    private HomeShopFragViewModel vm;
    private HomeShopSectionAdapter sectionAdapter;
    private HomeShopProductAdapter recommendedAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myScrollViewerInstanceState = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_shop, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (myScrollViewerInstanceState != null) {
            // Restored before data arrives; setUpData then sees a saved state and skips its scroll
            // to the top.
            mNestedScroll.onRestoreInstanceState(myScrollViewerInstanceState);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The slider is a third of the screen width tall; a 1080 px wide screen gives 1080 * 0.33
        // = 356.4, cut to 356 px.
        sliderRelativeLayout.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.33);
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        sliderLayout.setDuration(AppConstants.SLIDER_DURATION);

        rvSections.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The sections list sits inside the nested scroll view, so the outer view does all the
        // scrolling.
        rvSections.setNestedScrollingEnabled(false);
        rvRecommended.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // 7 dp becomes pixels; at density 3 that is 21 px, which SpacesItemDecoration splits into
        // 10 px per side.
        rvRecommended.addItemDecoration(new SpacesItemDecoration((int) (7 * displayMetrics.density)));
        // vm is assigned a few lines below, and a pull can only happen after onViewCreated has
        // finished, so it is set by then.
        mSwipeRefreshLayout.setOnRefreshListener(() -> vm.getExplore());

        FastOrderSinglton.getInstance().getTomorrowOrdersConnection();
        // The provider is scoped to this fragment, so the view model and its loaded data survive
        // view recreation; the factory supplies the repository.
        vm = new ViewModelProvider(this, new HomeShopViewModelFactory(Injection.getInstance()
                .provideHomeShopRepository(requireActivity()))).get(HomeShopFragViewModel.class);
        // The view lifecycle owner stops delivery when the view is destroyed, so the observer
        // never touches views that are no longer bound.
        vm.liveDataMerger.observe(getViewLifecycleOwner(), observer);
    }

    @OnClick(R.id.tryAgainButton)
    public void tryAgainButtonClick() {
        vm.getExplore();
    }

    /**
     * A fresh view that observes again gets the latest resource at once, so returning to the tab
     * redraws without a new request.
     */
    final Observer<Resource<HomeShopResponse>> observer = resource -> {
        switch (resource.getStatus()) {
            case LOADING:
                // A pull to refresh keeps the page and shows its own spinner.
                if (!mSwipeRefreshLayout.isRefreshing())
                    mViewFlipper.setDisplayedChild(1);
                break;
            case SUCCESS:
                mSwipeRefreshLayout.setRefreshing(false);
                mViewFlipper.setDisplayedChild(0);
                setUpData(resource.getData());
                break;
            case ERROR:
                mSwipeRefreshLayout.setRefreshing(false);
                mViewFlipper.setDisplayedChild(2);
                break;
        }
    };

    private void setUpData(HomeShopResponse response) {
        // A response without data or with a false status shows the same error page as a network
        // failure.
        if (response == null || !response.isStatus() || response.getData() == null) {
            mViewFlipper.setDisplayedChild(2);
            return;
        }
        showBanners(response.getData().getBanners());
        List<Product> recommended = response.getRecommended();
        if (recommended != null && !recommended.isEmpty()) {
            linRecommended.setVisibility(View.VISIBLE);
            FastOrderSinglton.getInstance().getUserTomorrowOrdersFromResponse(recommended);
            recommendedAdapter = new HomeShopProductAdapter(requireActivity(), recommended);
            recommendedAdapter.setOnItemClickListener(this);
            rvRecommended.setAdapter(recommendedAdapter);
        } else {
            linRecommended.setVisibility(View.GONE);
        }
        // Null categories become an empty list, so the adapter is still replaced and old sections
        // are cleared.
        List<Category> sections = response.getData().getCategories() != null
                ? response.getData().getCategories() : new ArrayList<>();
        for (Category section : sections) {
            // A product row that has more pages ends with a "see all" card.
            if (section.getChildProductResponse() != null && section.getChildProductResponse().getItems() != null
                    && section.getChildProductResponse().getNext_page_url() != null) {
                List<Product> items = section.getChildProductResponse().getItems();
                // Checking the last item keeps a second card from being added when the same
                // response objects are set up again, for example when a rebuilt view receives the
                // cached resource.
                if (items.isEmpty() || !items.get(items.size() - 1).isSeeAll()) {
                    Product seeAll = new Product();
                    seeAll.setSeeAll(true);
                    items.add(seeAll);
                }
            }
        }
        sectionAdapter = new HomeShopSectionAdapter(requireActivity(), sections, this, this, this);
        rvSections.setAdapter(sectionAdapter);
        // A fresh load scrolls to the top after a 50 ms delay, so the scroll runs after the new
        // rows are laid out. The null check covers a view unbound before the delay ends.
        if (myScrollViewerInstanceState == null) {
            new Handler().postDelayed(() -> {
                if (mNestedScroll != null)
                    mNestedScroll.smoothScrollTo(0, 0);
            }, 50);
        }
    }

    private void showBanners(List<BannersItem> banners) {
        // Old slides are removed first, so a refresh replaces banners instead of adding to them.
        sliderLayout.removeAllSliders();
        if (banners == null || banners.isEmpty()) {
            sliderRelativeLayout.setVisibility(View.GONE);
            return;
        }
        sliderRelativeLayout.setVisibility(View.VISIBLE);
        for (BannersItem item : banners) {
            DefaultSliderView sliderView = new DefaultSliderView(getActivity());
            sliderView.description(null).image(item.getImage())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);
            // The bundle carries each banner's type, target and texts to onSliderClick, which
            // reads nothing else.
            sliderView.bundle(new Bundle());
            sliderView.getBundle().putString("type", item.getType());
            sliderView.getBundle().putLong("destination_id", item.getTypeItemId());
            sliderView.getBundle().putInt("banner_id", item.getId());
            sliderView.getBundle().putString("url", item.getTypeItem());
            sliderView.getBundle().putString("image_url", item.getImage());
            if (item.getDescription() != null)
                sliderView.getBundle().putString("description", item.getDescription().toString());
            if (item.getCategory() != null)
                sliderView.getBundle().putString("category_name", item.getCategory().getName());
            sliderLayout.addSlider(sliderView);
        }
        // With a single banner, auto cycling stops and an empty transformer replaces the page
        // animation, so the banner does not move.
        if (banners.size() < 2) {
            sliderLayout.stopAutoCycle();
            sliderLayout.setPagerTransformer(false, new BaseTransformer() {
                @Override
                protected void onTransform(View view, float v) {
                }
            });
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        Bundle bundle = slider.getBundle();
        String type = bundle.getString("type");
        String url = bundle.getString("url", "");
        // -1 marks a banner without a destination id, and the last branch then does nothing.
        long destinationId = bundle.getLong("destination_id", -1);
        saveUserLog("clickOnBanner", "banner_id", bundle.getInt("banner_id", -1));
        Utils.resetShopBackValues(requireActivity());
        NavController navController = NavHostFragment.findNavController(this);
        // Video and browser banners need a non-empty url, image banners open their own image, and
        // any other type with an id goes to its destination screen; a banner matching none of
        // these does nothing beyond the log.
        if ("video".equals(type) && url != null && !url.isEmpty()) {
            NotificationUtils.getInstance().openRecipeDetailsFragment(navController, url,
                    bundle.getString("description"), type, bundle.getString("category_name"));
        } else if ("image".equals(type)) {
            NotificationUtils.getInstance().openRecipeDetailsFragment(navController, bundle.getString("image_url"),
                    bundle.getString("description"), type, bundle.getString("category_name"));
        } else if ("browser".equals(type) && url != null && !url.isEmpty()) {
            String mUrl = url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
        } else if (type != null && destinationId != -1) {
            NotificationUtils.getInstance().openDestinationFragment(getActivity(), this, type, destinationId);
        }
    }

    /**
     * Children of a first-level section open the category screen; deeper ones open the product
     * screen with their siblings as tabs.
     */
    @Override
    public void onItemClick(int position, Category category, List<Category> categoryList, Category parentCategory) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putSerializable("parentCategory", parentCategory);
        // The list is copied into an ArrayList because putSerializable needs a Serializable
        // object, which a plain List is not.
        bundle.putSerializable("categoryList", new ArrayList<>(categoryList));
        bundle.putInt("position", position);
        // Shared static positions are set for the next screen: the parent takes the tapped
        // position and the child starts at 0.
        GaldaLorApp.parentPosition = position;
        GaldaLorApp.childPosition = 0;
        NavController navController = NavHostFragment.findNavController(this);
        // The parent's child_type chooses the screen: firstLevel parents open the details screen,
        // and all others, including a null parent, open the product screen.
        if (parentCategory != null && ChildType.firstLevel.name().equals(parentCategory.getChild_type())) {
            navController.navigate(R.id.action_global_homeShopScreen_to_homeShopDetailsScreen, bundle);
        } else {
            navController.navigate(R.id.action_global_homeShopScreen_to_homeShopCategoryProductFragment, bundle);
        }
    }

    /**
     * "See all" of a product section lists all its products on the product screen.
     */
    @Override
    public void onItemClick(Category category) {
        Bundle bundle = new Bundle();
        ArrayList<Category> categories = new ArrayList<>();
        categories.add(category);
        bundle.putSerializable("category", category);
        bundle.putSerializable("categoryList", categories);
        // The section is the only tab, so position and both shared positions are 0.
        bundle.putInt("position", 0);
        bundle.putLong("category_id", category.getId());
        GaldaLorApp.parentPosition = 0;
        GaldaLorApp.childPosition = 0;
        saveUserLog("see_all", "category_id", category.getId());
        NavHostFragment.findNavController(this)
                .navigate(R.id.action_global_homeShopScreen_to_homeShopCategoryProductFragment, bundle);
    }

    @Override
    public void onSeeAllClick(Category category) {
        // A "see all" card in a product row takes the same path as a section's see-all action.
        onItemClick(category);
    }

    @Override
    public void onItemClick(Product product) {
        // A product that is both half hidden and on hold cannot be opened; the dialog only offers
        // a notification and never navigates.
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
        Bundle bundle = new Bundle();
        bundle.putString("source", "explore");
        bundle.putLong("product_id", product.getId());
        bundle.putLong("category_id", product.getCategoryid());
        bundle.putSerializable("product", product);
        saveUserLog("select_product", "product_id", product.getId());
        NavHostFragment.findNavController(this).navigate(R.id.action_global_productDetailsFragment, bundle);
    }

    @Override
    public void onNotifyClick(Product product) {
        Utils.notifyMe(requireActivity(), product.getId(), "explore_notifyMe");
    }

    private void saveUserLog(String action, String key, long id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_tab", "explore");
            jsonObject.put("current_view", "explore");
            jsonObject.put("timestamp", Utils.getCurrentTimeStamp());
            jsonObject.put("action", action);
            jsonObject.put(key, id);
            Logger.getInstance().addUserLog(jsonObject);
            Log.w("userLogAction", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread, so adapters are refreshed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultReceived(MessageEvent event) {
        // Product or order changes made on other screens redraw both lists without reloading from
        // the server.
        if (event.getEventType().equals(MessageEvent.UPDATE_PRODUCTS_DATA)
                || event.getEventType().equals(MessageEvent.ORDER_DATA_CHANGED)) {
            if (sectionAdapter != null)
                sectionAdapter.notifyDataSetChanged();
            if (recommendedAdapter != null)
                recommendedAdapter.notifyDataSetChanged();
        }
        // A quantity change waiting for its delay is sent before the user leaves the tab.
        if (event.getEventType().equals(MessageEvent.CHANGE_TAB)
                && GaldaLorApp.getInstance().getSession().getIsCreateOrderChangeTab()) {
            GaldaLorApp.getInstance().getSession().setIsCreateOrderChangeTab(false);
            // Only the product adapter the section adapter holds is flushed; createFastOrder gets
            // null here.
            if (sectionAdapter != null && sectionAdapter.homeShopProductAdapter != null)
                sectionAdapter.homeShopProductAdapter.createFastOrder(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so events sent while the tab is stopped are not
        // received; a newly observed view still redraws from the view model's latest data.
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
        if (getActivity() != null)
            ((HomeActivity) getActivity()).currentView = "explore";
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved on every pause, so the next view of this instance reopens where the user was.
        myScrollViewerInstanceState = mNestedScroll.onSaveInstanceState();
    }

    /**
     * Even spacing between the cards of a horizontal row.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Each card gets half the space on each side, so neighbours end up a full space apart;
            // 21 px gives 10 px per side and a 20 px gap.
            outRect.left = space / 2;
            outRect.right = space / 2;
        }
    }
}
