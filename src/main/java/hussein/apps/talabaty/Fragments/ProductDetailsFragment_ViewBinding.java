/*
 * Connects the views of the product details layout to the fields of a ProductDetailsFragment and
 * routes four clicks to its methods, in the form ButterKnife bindings use. The constructor looks
 * up every view by id under the given root and fails at once if one is missing or has the wrong
 * type. unbind then clears those fields and the listeners, so the fragment no longer holds views
 * of a layout that has been torn down. The constructor runs once after inflation, and unbind runs
 * at most once for each binding.
 */
package hussein.apps.talabaty.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lightsky.infiniteindicator.InfiniteIndicator;

import com.github.ybq.android.spinkit.SpinKitView;

import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.SaveScrollNestedScrollViewer;

public class ProductDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as already cleared.
   */
  private ProductDetailsFragment target;

  /**
   * The clickable views are also held here, apart from the target's fields, so unbind can still
   * remove their listeners after it has set those fields to null.
   */
  private View viewZoomImageView;

  private View viewOrderButton;

  private View viewShowMoreTextView;

  private View viewShowLessTextView;

  /**
   * Runs on the UI thread. source must be the inflated root that contains every id used below.
   */
  @UiThread
  public ProductDetailsFragment_ViewBinding(final ProductDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
    // quoted description names the field in that error.
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.productNameTextView, "field 'productNameTextView'", TextView.class);
    target.productArabicNameTextView = Utils.findRequiredViewAsType(source, R.id.productArabicNameTextView, "field 'productArabicNameTextView'", TextView.class);
    target.lastOrderTimeTextView = Utils.findRequiredViewAsType(source, R.id.lastOrderTimeTextView, "field 'lastOrderTimeTextView'", TextView.class);
    target.productPriceTextView = Utils.findRequiredViewAsType(source, R.id.productPriceTextView, "field 'productPriceTextView'", TextView.class);
    target.productPricesRecyclerView = Utils.findRequiredViewAsType(source, R.id.productPricesRecyclerView, "field 'productPricesRecyclerView'", RecyclerView.class);
    target.productImageScroll = Utils.findRequiredViewAsType(source, R.id.productImageScroll, "field 'productImageScroll'", RelativeLayout.class);
    // The field name and its id differ: productImagesScrollGallery is found under
    // indicator_default_circle, so renaming that id in the layout breaks this lookup.
    target.productImagesScrollGallery = Utils.findRequiredViewAsType(source, R.id.indicator_default_circle, "field 'productImagesScrollGallery'", InfiniteIndicator.class);
    // A view that both fills a field and takes a click is found once as a plain View and then
    // cast, so the field and the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.zoomImageView, "field 'zoomImageView' and method 'zoomImage'");
    target.zoomImageView = Utils.castView(view, R.id.zoomImageView, "field 'zoomImageView'", ImageView.class);
    viewZoomImageView = view;
    // DebouncingOnClickListener drops clicks that follow too closely after one it has just
    // handled, so rapid repeated taps do not call zoomImage several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zoomImage();
      }
    });
    target.productDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.productDescriptionTextView, "field 'productDescriptionTextView'", TextView.class);
    // orderButton is typed as a TextView, so the layout can use any TextView at this id as long as
    // it is clickable.
    view = Utils.findRequiredView(source, R.id.orderButton, "field 'orderButton' and method 'order'");
    target.orderButton = Utils.castView(view, R.id.orderButton, "field 'orderButton'", TextView.class);
    viewOrderButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
    target.relatedProductsRecyclerView = Utils.findRequiredViewAsType(source, R.id.relatedProductsRecyclerView, "field 'relatedProductsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.showMoreTextView, "field 'showMoreTextView' and method 'showMore'");
    target.showMoreTextView = Utils.castView(view, R.id.showMoreTextView, "field 'showMoreTextView'", TextView.class);
    viewShowMoreTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.showLessTextView, "field 'showLessTextView' and method 'showLess'");
    target.showLessTextView = Utils.castView(view, R.id.showLessTextView, "field 'showLessTextView'", TextView.class);
    viewShowLessTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLess();
      }
    });
    target.relatedProductsLayout = Utils.findRequiredViewAsType(source, R.id.relatedProductsLayout, "field 'relatedProductsLayout'", LinearLayout.class);
    // The loading spinner has the id spin_kit but is bound to the field progressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'progressBar'", SpinKitView.class);
    // The field's type is the app's SaveScrollNestedScrollViewer, so the layout must use that
    // class at this id or the cast fails.
    target.mNestedScroll = Utils.findRequiredViewAsType(source, R.id.mNestedScroll, "field 'mNestedScroll'", SaveScrollNestedScrollViewer.class);
    target.offerLabelTextView = Utils.findRequiredViewAsType(source, R.id.offerLabelTextView, "field 'offerLabelTextView'", TextView.class);
    target.linToggle = Utils.findRequiredViewAsType(source, R.id.linToggle, "field 'linToggle'", LinearLayout.class);
    target.buttonFavorite = Utils.findRequiredViewAsType(source, R.id.buttonFavorite, "field 'buttonFavorite'", ToggleButton.class);
    target.vsFav = Utils.findRequiredViewAsType(source, R.id.vsFav, "field 'vsFav'", ViewSwitcher.class);
  }

  /**
   * A subclass that overrides unbind must call this one, or these fields and listeners stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsFragment target = this.target;
    // A second call throws instead of passing silently, because target is already null after the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a call that fails further down still counts as unbound.
    this.target = null;

    target.productNameTextView = null;
    target.productArabicNameTextView = null;
    target.lastOrderTimeTextView = null;
    target.productPriceTextView = null;
    target.productPricesRecyclerView = null;
    target.productImageScroll = null;
    target.productImagesScrollGallery = null;
    target.zoomImageView = null;
    target.productDescriptionTextView = null;
    target.orderButton = null;
    target.relatedProductsRecyclerView = null;
    target.showMoreTextView = null;
    target.showLessTextView = null;
    target.relatedProductsLayout = null;
    target.progressBar = null;
    target.mNestedScroll = null;
    target.offerLabelTextView = null;
    target.linToggle = null;
    target.buttonFavorite = null;
    target.vsFav = null;

    // Each listener's anonymous class captures target. Removing the listeners drops that reference
    // even if the views outlive the fragment.
    viewZoomImageView.setOnClickListener(null);
    viewZoomImageView = null;
    viewOrderButton.setOnClickListener(null);
    viewOrderButton = null;
    viewShowMoreTextView.setOnClickListener(null);
    viewShowMoreTextView = null;
    viewShowLessTextView.setOnClickListener(null);
    viewShowLessTextView = null;
  }
}
