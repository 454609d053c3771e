/*
 * Connects the three views of a category item holder to the views of its inflated layout, and
 * clears them again on unbind. The constructor looks up each id inside the given source view and
 * stores the cast result in the holder's field. Unbinding is allowed once per binding.
 */
package hussein.apps.talabaty.Adapter.HomeShopAdapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

public class HomeShopCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HomeShopCategoryAdapter.ViewHolder target;

    /**
     * Each lookup searches only within source, so the ids must exist in the item layout; a missing
     * or wrongly typed view makes the lookup throw instead of leaving a field null.
     */
    public HomeShopCategoryAdapter$ViewHolder_ViewBinding(HomeShopCategoryAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mainCategoryImageView = Utils.findRequiredViewAsType(source, R.id.mainCategoryImageView, "field 'mainCategoryImageView'", ImageView.class);
        target.mainCategoryTitle = Utils.findRequiredViewAsType(source, R.id.mainCategoryTitle, "field 'mainCategoryTitle'", TextView.class);
        target.mainCardContainer = Utils.findRequiredViewAsType(source, R.id.mainCardContainer, "field 'mainCardContainer'", CardView.class);
    }

    @Override
    public void unbind() {
        HomeShopCategoryAdapter.ViewHolder target = this.target;
        // The target is cleared before the fields, so a second unbind call finds it null and
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainCategoryImageView = null;
        target.mainCategoryTitle = null;
        target.mainCardContainer = null;
    }
}
