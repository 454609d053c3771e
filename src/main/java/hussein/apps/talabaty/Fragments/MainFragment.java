/*
 * Fetches the offers each time the view is built and turns the reply into a banner slider above a
 * tabbed pager of grids. onLoadingOffers fills two parallel lists, pageTitles and pageAdapters:
 * index i holds both the tab title and the grid adapter of page i. pagerAdapter reads both lists
 * whenever it is told the data changed. Requests start from onCreateView and from the retry
 * button, and a failed request swaps the main layout for the connection error layout. The fragment
 * also watches the process lifecycle, so the slider stops when the whole app goes to the
 * background.
 */
package hussein.apps.talabaty.Fragments;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import hussein.apps.talabaty.Adapter.HomeCategoryOffersAdapter;
import hussein.apps.talabaty.Adapter.ProductOrderedAdapter;
import hussein.apps.talabaty.Model.BannersItem;
import hussein.apps.talabaty.Model.Offers;
import hussein.apps.talabaty.Model.TopPicks;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.AppConstants;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.noties.scrollable.ScrollableLayout;

/**
 * Home of the offers: a banner slider above one tab per offers category, each tab a grid of its
 * offers, and a "top picks" tab when the server sends top picks.
 */
public class MainFragment extends Fragment implements LifecycleObserver, HomeCategoryOffersAdapter.ClickListener {

    @BindView(R.id.internetConnectionErrorLayout)
    LinearLayout internetConnectionErrorLayout;
    @BindView(R.id.tryAgainButton)
    Button tryAgainButton;
    @BindView(R.id.mainFragmentLayout)
    LinearLayout mainFragmentLayout;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.sliderRelativeLayout)
    RelativeLayout sliderRelativeLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabsLayout;
    @BindView(R.id.slider)
    SliderLayout sliderLayout;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Kept in step with pageAdapters: both are cleared and appended together in onLoadingOffers,
     * so one index names a page and fills it.
     */
    private final List<String> pageTitles = new ArrayList<>();
    /**
     * Holds one HomeCategoryOffersAdapter per category and, last, a ProductOrderedAdapter for top
     * picks when there are any; the pager sets each on the RecyclerView of its page.
     */
    private final List<RecyclerView.Adapter<?>> pageAdapters = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the process lifecycle rather than the fragment's, so ON_STOP arrives when
        // the app as a whole leaves the foreground; onDestroy removes the observer again.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The slider height is 40 percent of the screen width: on a screen 1080 pixels wide the
        // slider is (int)(1080 * 0.4) = 432 pixels high.
        sliderRelativeLayout.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.4);
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        sliderLayout.setDuration(AppConstants.SLIDER_DURATION);
        // The adapter is set before setupWithViewPager so the tabs are built from its titles; it
        // has no pages until the offers arrive.
        viewPager.setAdapter(pagerAdapter);
        tabsLayout.setupWithViewPager(viewPager);
        // Runs on every view creation, so the offers are fetched again each time the view is
        // rebuilt.
        getOffers();
        return view;
    }

    /**
     * The slider stops turning while the app is in the background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        // The observer is registered in onCreate, before onCreateView binds the views, so the
        // slider can still be null when ON_STOP arrives.
        if (sliderLayout != null)
            sliderLayout.stopAutoCycle();
    }

    @OnClick(R.id.tryAgainButton)
    public void tryAgainButtonClick() {
        getOffers();
    }

    private void getOffers() {
        // Any earlier error layout is hidden before the request goes out, so a retry shows only
        // the progress bar.
        progressBar.setVisibility(View.VISIBLE);
        internetConnectionErrorLayout.setVisibility(View.GONE);
        CustomStringRequest request = new CustomStringRequest(Request.Method.GET, URls.BASE_URL + URls.OFFERS_URL,
                response -> {
                    progressBar.setVisibility(View.GONE);
                    Log.w("offers", response);
                    onLoadingOffers(response);
                }, error -> {
            // On failure all content is hidden and only the error layout with its retry button
            // stays.
            progressBar.setVisibility(View.GONE);
            mainFragmentLayout.setVisibility(View.GONE);
            internetConnectionErrorLayout.setVisibility(View.VISIBLE);
        });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * data: {banners: [...], categories: [{name, link, offers: [...]}], top_picks: [...]}.
     */
    private void onLoadingOffers(String response) {
        // The reply can arrive after the fragment has left its activity; getString and the
        // adapters need one, so the reply is dropped.
        if (getActivity() == null)
            return;
        // Gson skips the final, transient and static fields of the models when filling them.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls().create();
        // Both lists are emptied before parsing, so a retried load replaces the pages instead of
        // adding to them; pages added before a JSONException stay.
        pageTitles.clear();
        pageAdapters.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject data = jsonObject.optJSONObject("data");
            // A false status or a missing data object shows the error layout and refreshes the
            // pager, which now has no pages because both lists were just cleared.
            if (!jsonObject.getBoolean("status") || data == null) {
                internetConnectionErrorLayout.setVisibility(View.VISIBLE);
                pagerAdapter.notifyDataSetChanged();
                return;
            }
            JSONArray banners = data.optJSONArray("banners");
            // A missing banners array gives an empty list, and showBanners then hides the slider.
            showBanners(banners == null ? new ArrayList<>() : gson.fromJson(banners.toString(),
                    new TypeToken<List<BannersItem>>() {
                    }.getType()));
            JSONArray categories = data.optJSONArray("categories");
            for (int i = 0; categories != null && i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                // The category object gives only the tab title; its offers array is parsed
                // separately just below, and a missing array gives an empty grid.
                Offers.OffersCategory offersCategory = gson.fromJson(category.toString(), Offers.OffersCategory.class);
                JSONArray offers = category.optJSONArray("offers");
                List<Offers.Offer> offerList = offers == null ? new ArrayList<>() : gson.fromJson(offers.toString(),
                        new TypeToken<List<Offers.Offer>>() {
                        }.getType());
                HomeCategoryOffersAdapter adapter = new HomeCategoryOffersAdapter(getActivity(), offerList);
                // Every category adapter reports taps to this fragment; see onItemClick.
                adapter.setOnItemClickListener(this);
                pageTitles.add(offersCategory.getName());
                pageAdapters.add(adapter);
            }
            JSONArray topPicks = data.optJSONArray("top_picks");
            // The top picks tab comes last and only when the array has at least one entry; it uses
            // ProductOrderedAdapter and gets no click listener here.
            if (topPicks != null && topPicks.length() > 0) {
                pageTitles.add(getString(R.string.top_picks));
                pageAdapters.add(new ProductOrderedAdapter(getActivity(), gson.fromJson(topPicks.toString(),
                        new TypeToken<ArrayList<TopPicks>>() {
                        }.getType())));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after success and also after a JSONException, showing whatever pages were built
        // before the failure.
        mainFragmentLayout.setVisibility(View.VISIBLE);
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop every page and
        // build each one again from the new lists.
        pagerAdapter.notifyDataSetChanged();
    }

    private void showBanners(List<BannersItem> banners) {
        // Old slides are removed first so a reload does not stack the new banners after the
        // previous ones.
        sliderLayout.removeAllSliders();
        sliderRelativeLayout.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
        for (BannersItem item : banners) {
            DefaultSliderView sliderView = new DefaultSliderView(getActivity());
            sliderView.description(null).image(item.getImage()).setScaleType(BaseSliderView.ScaleType.Fit);
            sliderLayout.addSlider(sliderView);
        }
        // With zero or one banner there is nothing to turn to, so the auto cycle is stopped.
        if (banners.size() < 2)
            sliderLayout.stopAutoCycle();
    }

    /**
     * A tapped offer shows its quantity buttons; only one offer is selected at a time.
     */
    @Override
    public void onItemClick(int position, View v) {
        // selectedRow is static on HomeCategoryOffersAdapter, so one selection is shared by all
        // category pages.
        HomeCategoryOffersAdapter.selectedRow = position;
        int page = viewPager.getCurrentItem();
        // Only the shown page is redrawn; the other pages pick up the new selection when the pager
        // builds them again. The index check covers a tap that arrives while the lists are
        // shorter, such as right after a failed reload cleared them.
        if (page < pageAdapters.size())
            pageAdapters.get(page).notifyDataSetChanged();
    }

    /**
     * Builds each page as a two-column grid whose adapter comes from pageAdapters at the same
     * position. The RecyclerView itself serves as the page's key object, which is why
     * isViewFromObject compares by identity.
     */
    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pageAdapters.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new RecyclerView is built each time a page is instantiated; only the adapter is
            // carried across rebuilds.
            RecyclerView recyclerView = new RecyclerView(container.getContext());
            recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 2));
            recyclerView.setAdapter(pageAdapters.get(position));
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Always POSITION_NONE, so every notifyDataSetChanged destroys and recreates all live
            // pages; without it the pager would keep grids bound to adapters that were cleared
            // from the list.
            return POSITION_NONE;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the process lifecycle, which outlives the fragment and would otherwise
        // keep delivering ON_STOP to it.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }
}
