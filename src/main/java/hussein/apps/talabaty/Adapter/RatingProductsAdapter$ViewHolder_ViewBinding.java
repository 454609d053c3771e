/*
 * Fills the four @BindView fields of RatingProductsAdapter.ViewHolder with views found by id in
 * the product row, and nulls them again on unbind. findRequiredViewAsType throws if an id is
 * missing or its view has a different type, quoting the field name in the message. unbind may run
 * once; a second call throws IllegalStateException because target is already null.
 */
package hussein.apps.talabaty.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

public class RatingProductsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RatingProductsAdapter.ViewHolder target;

  public RatingProductsAdapter$ViewHolder_ViewBinding(RatingProductsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.productImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'productImageView'", ImageView.class);
    target.productTitleTextView = Utils.findRequiredViewAsType(source, R.id.productTitleTextView, "field 'productTitleTextView'", TextView.class);
    target.productArabicTitleTextView = Utils.findRequiredViewAsType(source, R.id.productArabicTitleTextView, "field 'productArabicTitleTextView'", TextView.class);
    target.checkboxSelected = Utils.findRequiredViewAsType(source, R.id.checkboxSelected, "field 'checkboxSelected'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    RatingProductsAdapter.ViewHolder target = this.target;
    // The target is copied to a local and nulled before its fields are cleared, so a repeated
    // unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImageView = null;
    target.productTitleTextView = null;
    target.productArabicTitleTextView = null;
    target.checkboxSelected = null;
  }
}
