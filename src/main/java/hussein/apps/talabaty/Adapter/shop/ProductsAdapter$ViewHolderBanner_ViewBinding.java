/*
 * Looks up the banner row's slider container and slider by id and assigns them to the holder's
 * fields, throwing if either view is missing or has the wrong type. unbind later nulls both
 * fields.
 */
package hussein.apps.talabaty.Adapter.shop;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;

import hussein.apps.talabaty.R;

public class ProductsAdapter$ViewHolderBanner_ViewBinding implements Unbinder {
  private ProductsAdapter.ViewHolderBanner target;

  public ProductsAdapter$ViewHolderBanner_ViewBinding(ProductsAdapter.ViewHolderBanner target,
      View source) {
    this.target = target;

    target.sliderRelativeLayout = Utils.findRequiredViewAsType(source, R.id.sliderRelativeLayout, "field 'sliderRelativeLayout'", RelativeLayout.class);
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.slider, "field 'sliderLayout'", SliderLayout.class);
  }

  @Override
  public void unbind() {
    ProductsAdapter.ViewHolderBanner target = this.target;
    // A second unbind call throws here, because the target reference was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sliderRelativeLayout = null;
    target.sliderLayout = null;
  }
}
