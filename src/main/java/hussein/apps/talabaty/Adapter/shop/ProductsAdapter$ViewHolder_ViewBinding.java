/*
 * Looks up each view of a product row by id and assigns it to the holder's fields, throwing if a
 * view is missing or has the wrong type. It also attaches debounced click listeners to the notify
 * button and to the whole row, which call the holder's lyIsHalfHiddenClick and rootLayoutClick.
 * unbind nulls every field, detaches both listeners and throws if it is called a second time.
 */
package hussein.apps.talabaty.Adapter.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

import me.grantland.widget.AutofitTextView;

public class ProductsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductsAdapter.ViewHolder target;

  /**
   * Keeps the row's root view after binding so that unbind can still remove its click listener
   * once the holder's rootLayout field has been nulled.
   */
  private View view2131362830;

  /**
   * Keeps the notify button view for the same reason: unbind needs it to detach the listener after
   * the target's btnNotifyMe field is cleared.
   */
  private View view2131362035;

  public ProductsAdapter$ViewHolder_ViewBinding(final ProductsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mainCategoryImageView = Utils.findRequiredViewAsType(source, R.id.mainCategoryImageView, "field 'mainCategoryImageView'", ImageView.class);
    target.productIdLabel = Utils.findRequiredViewAsType(source, R.id.productIdLabel, "field 'productIdLabel'", TextView.class);
    target.mainCategoryTitle = Utils.findRequiredViewAsType(source, R.id.mainCategoryTitle, "field 'mainCategoryTitle'", TextView.class);
    target.mainCategoryArabicTitle = Utils.findRequiredViewAsType(source, R.id.mainCategoryArabicTitle, "field 'mainCategoryArabicTitle'", TextView.class);
    target.productPriceTextView = Utils.findRequiredViewAsType(source, R.id.productPriceTextView, "field 'productPriceTextView'", TextView.class);
    target.productOldPriceTextView = Utils.findRequiredViewAsType(source, R.id.productOldPriceTextView, "field 'productOldPriceTextView'", TextView.class);
    target.offerLabelTextView = Utils.findRequiredViewAsType(source, R.id.offerLabelTextView, "field 'offerLabelTextView'", TextView.class);
    // The view is first fetched as a plain View so the same reference can be stored for unbind and
    // given a listener, and only then cast into the typed field.
    view = Utils.findRequiredView(source, R.id.btnNotifyMe, "field 'btnNotifyMe' and method 'lyIsHalfHiddenClick'");
    target.btnNotifyMe = Utils.castView(view, R.id.btnNotifyMe, "field 'btnNotifyMe'", TextView.class);
    view2131362035 = view;
    // The debouncing listener drops a repeated tap that arrives while an earlier one is still
    // pending. It calls the holder method through the captured target, not through this binding's
    // field, so unbind's nulling does not change what this listener calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lyIsHalfHiddenClick();
      }
    });
    target.buttonFavorite = Utils.findRequiredViewAsType(source, R.id.buttonFavorite, "field 'buttonFavorite'", ToggleButton.class);
    target.linToggle = Utils.findRequiredViewAsType(source, R.id.linToggle, "field 'linToggle'", LinearLayout.class);
    // Same pattern as the notify button. A click anywhere on the row goes to the holder's
    // rootLayoutClick.
    view = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout' and method 'rootLayoutClick'");
    target.rootLayout = Utils.castView(view, R.id.rootLayout, "field 'rootLayout'", LinearLayoutCompat.class);
    view2131362830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rootLayoutClick();
      }
    });
    target.fastOrderLayout = Utils.findRequiredViewAsType(source, R.id.fastOrderLayout, "field 'fastOrderLayout'", LinearLayoutCompat.class);
    target.quantityTextView = Utils.findRequiredViewAsType(source, R.id.quantityTextView, "field 'quantityTextView'", AutofitTextView.class);
    target.minusImageView = Utils.findRequiredViewAsType(source, R.id.minusImageView, "field 'minusImageView'", TextView.class);
    target.plusImageView = Utils.findRequiredViewAsType(source, R.id.plusImageView, "field 'plusImageView'", TextView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ProductsAdapter.ViewHolder target = this.target;
    // Ownership ends here: after the first unbind the binding no longer references the holder, and
    // any further call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainCategoryImageView = null;
    target.productIdLabel = null;
    target.mainCategoryTitle = null;
    target.mainCategoryArabicTitle = null;
    target.productPriceTextView = null;
    target.productOldPriceTextView = null;
    target.offerLabelTextView = null;
    target.btnNotifyMe = null;
    target.buttonFavorite = null;
    target.linToggle = null;
    target.rootLayout = null;
    target.fastOrderLayout = null;
    target.quantityTextView = null;
    target.minusImageView = null;
    target.plusImageView = null;
    target.progress_bar = null;

    // Listeners are removed only after the fields are nulled. That works because the listener
    // owners are reached through the saved view references, not through the holder.
    view2131362035.setOnClickListener(null);
    view2131362035 = null;
    view2131362830.setOnClickListener(null);
    view2131362830 = null;
  }
}
