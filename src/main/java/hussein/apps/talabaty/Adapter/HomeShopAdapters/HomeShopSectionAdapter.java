/*
 * Shows a vertical list of sections, each a title row over a nested horizontal RecyclerView.
 * Sections whose child type is products or offerProducts get a HomeShopProductAdapter over the
 * response items, plus a see-all control when a next page exists. All other sections get a
 * HomeShopCategoryAdapter over their child categories. All nested lists share one view pool. A
 * child scroll position is saved when a section holder is recycled and restored by position when a
 * section is bound again.
 */
package hussein.apps.talabaty.Adapter.HomeShopAdapters;

import android.app.Activity;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import hussein.apps.talabaty.Adapter.ChildType;
import hussein.apps.talabaty.Fragments.HomeShop.ShopFirstScreen.HomeShopFragment;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Category;
import hussein.apps.talabaty.SeeAllClickLisenter;
import hussein.apps.talabaty.services.FastOrderSinglton;

import java.util.List;

public class HomeShopSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The holder creates its own horizontal layout manager once. Category sections attach it to
     * rvChilds, and recycling reads the scroll position from it.
     */
    static class SectionViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout linViewAll;
        public TextView tvSectionName;
        public ImageView btnViewAll;
        public RecyclerView rvChilds;
        public LinearLayoutManager layoutManager;

        SectionViewHolder(View itemView) {
            super(itemView);
            tvSectionName = itemView.findViewById(R.id.tvSectionName);
            rvChilds = itemView.findViewById(R.id.rvChilds);
            btnViewAll = itemView.findViewById(R.id.btnViewAll);
            linViewAll = itemView.findViewById(R.id.linViewAll);
            layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        }
    }

    /**
     * Holds the product adapter from the most recent product-section bind; each such bind replaces
     * it.
     */
    public HomeShopProductAdapter homeShopProductAdapter;
    private List<Category> data;
    private HomeShopCategoryAdapter.ClickListener clickListener;
    private HomeShopProductAdapter.ClickListener clickListenerProduct;
    private SeeAllClickLisenter seeAllClickLisenter;
    private Activity context;
    /**
     * One pool is shared by every nested list, so child item views can be reused across section
     * rows.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    /**
     * Maps a section's adapter position to the first visible child position saved when that
     * section was recycled.
     */
    private SparseIntArray positionList = new SparseIntArray();


    public HomeShopSectionAdapter(Activity context,
                                  List<Category> data,
                                  HomeShopCategoryAdapter.ClickListener clickListener,
                                  HomeShopProductAdapter.ClickListener clickListenerProduct,
                                  SeeAllClickLisenter seeAllClickLisenter) {
        this.context = context;
        this.clickListener = clickListener;
        this.clickListenerProduct = clickListenerProduct;
        this.seeAllClickLisenter = seeAllClickLisenter;
        this.data = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_section, parent, false);

        SectionViewHolder holder = new SectionViewHolder(v);
        // Converts 7 dp to pixels and truncates the result. At a density of 2.0, for example, this
        // gives 14 px.
        int dpAsPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, context.getResources().getDisplayMetrics());
        HomeShopFragment.SpacesItemDecoration decoration = new HomeShopFragment.SpacesItemDecoration(dpAsPixels);
        // The decoration is added once, when the holder is created, so rebinding the holder does
        // not stack extra spacing.
        holder.rvChilds.addItemDecoration(decoration);
        holder.rvChilds.setRecycledViewPool(viewPool);
        return holder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

        // Save scroll position
        int adapterPosition = holder.getAdapterPosition();
        // Either value can be -1 (no adapter position, or no child visible); a -1 scroll position
        // is ignored when it is restored.
        int scrollPosition = ((SectionViewHolder) holder).layoutManager.findFirstVisibleItemPosition();
        positionList.put(adapterPosition, scrollPosition);
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Category category = data.get(position);
        SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;


        // Restore the scroll position
        int scrollPosition = positionList.get(position, 0);
        // A section with nothing saved defaults to 0 and is scrolled to its start. The scroll is
        // applied to the holder's own layout manager before any adapter is set below.
        if (scrollPosition >= 0)
            sectionViewHolder.layoutManager.scrollToPositionWithOffset(scrollPosition, 0);

        sectionViewHolder.tvSectionName.setText(category.getName());
        //check child type
        if (category.getChild_type().equals(ChildType.offerProducts.name()) || category.getChild_type().equals(ChildType.products.name())) {
            // See-all appears only when the response has a next page URL. Otherwise the click
            // listener is cleared so that a reused holder does not keep the previous section's
            // handler.
            if (category.getChildProductResponse() == null || category.getChildProductResponse().getNext_page_url() == null) {
                sectionViewHolder.btnViewAll.setVisibility(View.GONE);
                sectionViewHolder.linViewAll.setOnClickListener(null);
            } else {
                sectionViewHolder.btnViewAll.setVisibility(View.VISIBLE);
                sectionViewHolder.linViewAll.setOnClickListener(view -> seeAllClickLisenter.onItemClick(category));
            }

            if (category.getChildProductResponse() != null && category.getChildProductResponse().getItems() != null) {
                //fill Tomorrow orders
                FastOrderSinglton.getInstance().getUserTomorrowOrdersFromResponse(category.getChildProductResponse().getItems());
                // display list
                homeShopProductAdapter = new HomeShopProductAdapter(context, category.getChildProductResponse().getItems(), category);
                homeShopProductAdapter.setOnItemClickListener(clickListenerProduct);

                // Product sections get a new layout manager on each bind rather than the holder's
                // own one.
                sectionViewHolder.rvChilds.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                sectionViewHolder.rvChilds.setAdapter(homeShopProductAdapter);

                // disable change animations
                RecyclerView.ItemAnimator animator = sectionViewHolder.rvChilds.getItemAnimator();
                if (animator instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                }
                homeShopProductAdapter.notifyDataSetChanged();
            } else {
                // With no response or no items, the adapter is removed so a reused holder shows no
                // children from an earlier section.
                sectionViewHolder.rvChilds.setAdapter(null);
            }
        } else {
            sectionViewHolder.btnViewAll.setVisibility(View.GONE);
            sectionViewHolder.linViewAll.setOnClickListener(null);
            // Each child category's parent id is set to this section's id before the list goes to
            // the category adapter; a null child list would throw here.
            for (int idx = 0; idx < category.getChild_categories().size(); idx++) {
                category.getChild_categories().get(idx).setParentId(category.getId());
            }

            HomeShopCategoryAdapter categoryAdapter = new HomeShopCategoryAdapter(context, category.getChild_categories(), category);
            // The holder's own layout manager is used here, so the saved scroll position above
            // applies to category sections.
            sectionViewHolder.rvChilds.setLayoutManager(sectionViewHolder.layoutManager);
            categoryAdapter.setOnItemClickListener(clickListener);
            sectionViewHolder.rvChilds.setAdapter(categoryAdapter);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
