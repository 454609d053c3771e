/*
 * Looks up each view field of ViewTypeItem.ItemHolder by its layout id inside the card's root view
 * and assigns it to the holder. unbind later sets every one of those fields back to null and
 * detaches the holder from this binding.
 */
package hussein.apps.talabaty.Utils.Scroll;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

import me.grantland.widget.AutofitTextView;

public class ViewTypeItem$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null to record that the bindings are
   * cleared.
   */
  private ViewTypeItem.ItemHolder target;

  /**
   * The source view must contain every listed id with the matching widget class, or the lookup
   * fails with an exception that names the field.
   */
  public ViewTypeItem$ItemHolder_ViewBinding(ViewTypeItem.ItemHolder target, View source) {
    this.target = target;

    // The quoted "field '...'" text is used only in the failure message when the view is absent or
    // has another type.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.QuantityLayout = Utils.findRequiredViewAsType(source, R.id.QuantityLayout, "field 'QuantityLayout'", LinearLayout.class);
    target.OrderNowImg = Utils.findRequiredViewAsType(source, R.id.OrderNowImg, "field 'OrderNowImg'", ImageView.class);
    target.imageContainerLayout = Utils.findRequiredViewAsType(source, R.id.imageContainerLayout, "field 'imageContainerLayout'", RelativeLayout.class);
    target.productImg = Utils.findRequiredViewAsType(source, R.id.productImg, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TextView.class);
    target.productDescription = Utils.findRequiredViewAsType(source, R.id.productDescription, "field 'productDescription'", TextView.class);
    target.productOldPrice = Utils.findRequiredViewAsType(source, R.id.productOldPrice, "field 'productOldPrice'", TextView.class);
    target.productNewPrice = Utils.findRequiredViewAsType(source, R.id.productNewPrice, "field 'productNewPrice'", TextView.class);
    target.offerPercentageTextView = Utils.findRequiredViewAsType(source, R.id.offerPercentageTextView, "field 'offerPercentageTextView'", TextView.class);
    target.btnNotifyMe = Utils.findRequiredViewAsType(source, R.id.btnNotifyMe, "field 'btnNotifyMe'", TextView.class);
    target.buttonFavorite = Utils.findRequiredViewAsType(source, R.id.buttonFavorite, "field 'buttonFavorite'", ToggleButton.class);
    target.linToggle = Utils.findRequiredViewAsType(source, R.id.linToggle, "field 'linToggle'", LinearLayout.class);
    target.quantityTextView = Utils.findRequiredViewAsType(source, R.id.quantityTextView, "field 'quantityTextView'", AutofitTextView.class);
    target.minusTextView = Utils.findRequiredViewAsType(source, R.id.minusTextView, "field 'minusTextView'", TextView.class);
    target.plusTextView = Utils.findRequiredViewAsType(source, R.id.plusTextView, "field 'plusTextView'", TextView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewTypeItem.ItemHolder target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so it is already marked unbound while
    // the fields are being nulled.
    this.target = null;

    target.mainLayout = null;
    target.QuantityLayout = null;
    target.OrderNowImg = null;
    target.imageContainerLayout = null;
    target.productImg = null;
    target.productName = null;
    target.productDescription = null;
    target.productOldPrice = null;
    target.productNewPrice = null;
    target.offerPercentageTextView = null;
    target.btnNotifyMe = null;
    target.buttonFavorite = null;
    target.linToggle = null;
    target.quantityTextView = null;
    target.minusTextView = null;
    target.plusTextView = null;
    target.progress_bar = null;
  }
}
