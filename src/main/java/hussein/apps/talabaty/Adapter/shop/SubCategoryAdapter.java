/*
 * Feeds a RecyclerView from a list of Category records. The first record becomes an image slider
 * row when it carries banners, and each remaining record becomes a tappable row with an image and
 * two titles. Row taps go to a listener kept in a static field. Slide taps are decoded from the
 * Bundle each slide carries and routed to a details screen, a browser or NotificationUtils. Sizing
 * the slider and logging clicks and page views use helpers inherited from BaseAdapter.
 */
package hussein.apps.talabaty.Adapter.shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.squareup.picasso.Picasso;

import hussein.apps.talabaty.Fragments.Shop.SubCategoryFragment;
import hussein.apps.talabaty.Model.CategoryBanner;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Category;
import hussein.apps.talabaty.Utils.NotificationUtils;

import java.util.List;

/**
 * Acts as the click listener of every slide it builds, so all banner taps arrive in onSliderClick.
 */
public class SubCategoryAdapter extends BaseAdapter implements BaseSliderView.OnSliderClickListener{

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final static int BANNER_TYPE = 0;
    private final static int ITEM_TYPE = 1;
    /**
     * Used to build slides, load row images with Picasso and start the browser intent.
     */
    private Activity mContext;
    /**
     * Handed to NotificationUtils for slides that are not handled as a video, an image or a
     * browser link.
     */
    private Fragment subCategoryFragment;
    /**
     * One-shot flag per banner holder: the slider is filled on the first bind of each new banner
     * holder only, so rebinding row 0 does not add the same slides twice.
     */
    private Boolean setBanner = true;
    /**
     * Static, so one listener is shared by every instance of this adapter and the latest
     * setOnItemClickListener call wins; it has to be set before any row is tapped.
     */
    private static ClickListener clickListener;
    /**
     * Backing list: its size is the row count, and index 0 also supplies the banners for the
     * slider row.
     */
    private List<Category> categoryList;
    /**
     * Keeps the caller's list reference as is, not a copy.
     */
    public SubCategoryAdapter(Activity context, SubCategoryFragment subCategoryFragment, List<Category> categoryList){
        this.mContext = context;
        this.categoryList = categoryList;
        this.subCategoryFragment = subCategoryFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder = null;
        // Banner rows inflate the slider layout; every other view type gets the category row
        // layout.
        if (viewType == BANNER_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shop_products_banner, parent, false);
            mViewHolder = new ViewHolderBanner(view);
            // Without this, a banner holder inflated after the first one would stay empty, because
            // setBanner would still be false from the earlier fill.
            setBanner = true;

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shop_main_category, parent, false);
            mViewHolder = new ViewHolder(view);
        }

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Bound holders are kept out of the recycle pool, so RecyclerView creates a new holder
        // rather than reusing one. For the banner row that means a fresh, empty slider, which the
        // flag reset in onCreateViewHolder then lets be filled.
        holder.setIsRecyclable(false);
        // The banner row also reads from categoryList; it uses the banners of the category at
        // position 0, not its name or image.
        final Category category = categoryList.get(position);
        if (holder.getItemViewType() == BANNER_TYPE) {

           // setBanner is reset whenever a new banner holder is created (for example after
           // scrolling back), so that holder is filled on its first bind.
           if (category.getBanners() != null && category.getBanners().size() != 0 && setBanner == true) {
               setBanner = false;
               // The container is sized with updateSliderDimensions before showBanners makes it
               // visible and adds the slides.
               updateSliderDimensions(mContext, ((ViewHolderBanner) holder).sliderRelativeLayout);
               showBanners(((ViewHolderBanner) holder).sliderRelativeLayout, ((ViewHolderBanner) holder).sliderLayout, category.getBanners());
            }


        } else {

            ((ViewHolder) holder).mainCategoryTitle.setText(category.getName());
            ((ViewHolder) holder).mainCategoryArabicTitle.setText(category.getArabicname());

            // Picasso scales the image to the view's bounds and crops from the centre; if the load
            // fails, the app icon is shown instead.
            Picasso.with(mContext).load(category.getImage()).fit().centerCrop().error(R.drawable.app_icon).into(((ViewHolder) holder).mainCategoryImageView);
        }

    }

    @Override
    public int getItemCount() {
        // Counts position 0 even when it is shown as the banner row.
        return categoryList.size();
    }

    /**
     * Holder for ordinary category rows; the whole row view is the click target.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.mainCategoryImageView)
        ImageView mainCategoryImageView;
        @BindView(R.id.mainCategoryTitle)
        TextView mainCategoryTitle;
        @BindView(R.id.mainCategoryArabicTitle)
        TextView mainCategoryArabicTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the adapter position, which counts the banner row as 0, so a listener can
            // index categoryList directly. It can be RecyclerView.NO_POSITION if the row was just
            // removed.
            clickListener.onItemClick(getAdapterPosition(), view);
        }

    }

    /**
     * Holder for the banner row: sliderRelativeLayout is the container that showBanners makes
     * visible, and sliderLayout receives the slides.
     */
    public class ViewHolderBanner extends RecyclerView.ViewHolder {

        @BindView(R.id.sliderRelativeLayout)
        RelativeLayout sliderRelativeLayout;
        @BindView(R.id.slider)
        SliderLayout sliderLayout;

        ViewHolderBanner(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for taps on category rows, given the adapter position and the tapped row view.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be a banner row, and only when its category has a non-empty banner
        // list; with null or empty banners the first category is a normal row. Example: three
        // banners at position 0 give BANNER_TYPE, while position 1 is ITEM_TYPE even if it has
        // banners.
        if (position == 0 && categoryList.get(position).getBanners() != null && categoryList.get(position).getBanners().size() != 0) {
            return BANNER_TYPE;
        } else {
            return ITEM_TYPE;
        }
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Reads back the values showBanners stored in this slide's Bundle, under the same keys.
        String type = slider.getBundle().getString("type");

        String desc = slider.getBundle().getString("description");

        // Falls back to "0" when no destination id was stored or it was null, so the parse below
        // does not receive null.
        String typeItemId = slider.getBundle().getString("destination_id", "0");

        String videoLink = slider.getBundle().getString("video_link");
        String imageUrl = slider.getBundle().getString("image_url");
        String categoryTitle =  slider.getBundle().getString("category_name");


        // getLong yields 0 when the key is absent; the result is boxed into a Long.
        Long categoryId = slider.getBundle().getLong("category_id");


        int bannerId = slider.getBundle().getInt("banner_id");
        // The click is logged first, whichever branch follows.
        saveAdsHeaderLogClick("SubCategory_Banners", bannerId);

        // Branches are tried in order. A video needs a non-empty link. An image opens with the
        // slide's image URL. A browser type needs a non-empty link. Any other case, including a
        // video or browser type with an empty link, goes to NotificationUtils.
        if (type.equals("video") && videoLink != null && !videoLink.isEmpty()) {
            openRecipeDetailsFragment(mContext, categoryId, videoLink, desc, type, categoryTitle);
        } else if (type.equals("image")) {
            openRecipeDetailsFragment(mContext, categoryId, imageUrl, desc, type, categoryTitle);
        } else if (type.equals("browser") && videoLink != null && !videoLink.isEmpty()) {
            String url = videoLink;
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mContext.startActivity(browse);
        } else {
            // typeItemId must be numeric here, because Long.parseLong throws NumberFormatException
            // for any other text.
            NotificationUtils.getInstance().openDestinationFragment(mContext, subCategoryFragment, type, Long.parseLong(typeItemId));
        }

    }

    /**
     * Makes the banner container visible, registers a page listener that logs each selected
     * banner, then adds one slide per banner. Each call adds another listener and another full set
     * of slides, which is why onBindViewHolder guards it with setBanner.
     */
    private void showBanners(final RelativeLayout relativeBannersLayout, SliderLayout sliderLayout, final List<CategoryBanner> banners) {

        relativeBannersLayout.setVisibility(View.VISIBLE);
        sliderLayout.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Checks the page index against the banner list before reading the banner id.
                if (i < banners.size()) {
                    saveAdsHeaderLogScroll("SubCategory_Banners", banners.get(i).getId());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        for (CategoryBanner categoryBanner : banners) {

            DefaultSliderView sliderView = new DefaultSliderView(mContext);

            // No caption is set; the image is scaled to fit, and taps come back to this adapter's
            // onSliderClick.
            sliderView.description(null).image(categoryBanner.getImage()).setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);

            // Each slide gets its own Bundle; the keys written below are exactly the ones
            // onSliderClick reads.
            sliderView.bundle(new Bundle());
            sliderView.getBundle().putString("type", categoryBanner.getType());

            sliderView.getBundle().putString("destination_id", categoryBanner.getTypeItemId());
            // The same typeItem value is the link for video banners and the address for browser
            // banners.
            sliderView.getBundle().putString("video_link", categoryBanner.getTypeItem());
            sliderView.getBundle().putString("description", categoryBanner.getDescription());
            sliderView.getBundle().putLong("category_id", categoryBanner.getCategoryId());
            sliderView.getBundle().putInt("banner_id", categoryBanner.getId());
            sliderView.getBundle().putString("image_url", categoryBanner.getImage());
            // Each banner needs a category here, since its name is read from it.
            sliderView.getBundle().putString("category_name", categoryBanner.getCategory().getName());


            sliderLayout.addSlider(sliderView);

            // Checked on every pass but true only for a single banner. With one slide,
            // auto-cycling stops and a transformer that does nothing replaces the page animation;
            // two or more banners keep cycling.
            if (banners.size() < 2) {
                sliderLayout.stopAutoCycle();
                sliderLayout.setPagerTransformer(false, new BaseTransformer() {
                    @Override
                    protected void onTransform(View page, float position) {
                        // disable sliding
                    }
                });
            }
        }


    }

}
