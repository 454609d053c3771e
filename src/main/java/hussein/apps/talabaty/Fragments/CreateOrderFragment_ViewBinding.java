/*
 * Connects CreateOrderFragment's view fields to the views in its layout, looking each one up by id
 * in the given source view, and wires tryAgainButton to call tryAgainButtonClick. unbind reverses
 * this: it nulls every field, removes the click listener and lets go of the fragment. Bind and
 * unbind run once each and in that order, and a second unbind throws.
 */
package hussein.apps.talabaty.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;

import hussein.apps.talabaty.R;

public class CreateOrderFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks bindings already cleared.
   */
  private CreateOrderFragment target;

  /**
   * Kept so unbind can remove the listener it set on this view.
   */
  private View viewTryAgainButton;

  @UiThread
  public CreateOrderFragment_ViewBinding(final CreateOrderFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this throw, and the quoted text names the field
    // in the exception's message.
    target.repeatedTypePicker = Utils.findRequiredViewAsType(source, R.id.repeatedTypePicker, "field 'repeatedTypePicker'", WheelPicker.class);
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'productImageView'", ImageView.class);
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.productNameTextView, "field 'productNameTextView'", TextView.class);
    target.productArabicNameTextView = Utils.findRequiredViewAsType(source, R.id.productArabicNameTextView, "field 'productArabicNameTextView'", TextView.class);
    target.quantityTextView = Utils.findRequiredViewAsType(source, R.id.quantityTextView, "field 'quantityTextView'", TextView.class);
    target.deliveryDateTextView = Utils.findRequiredViewAsType(source, R.id.deliveryDateTextView, "field 'deliveryDateTextView'", TextView.class);
    target.monthdaysTxt = Utils.findRequiredViewAsType(source, R.id.monthdaysTxt, "field 'monthdaysTxt'", TextView.class);
    target.feedBackEditText = Utils.findRequiredViewAsType(source, R.id.feedBackEditText, "field 'feedBackEditText'", AppCompatEditText.class);
    // The order button is bound as a TextView, so any TextView subclass in the layout fits,
    // including a Button.
    target.orderButton = Utils.findRequiredViewAsType(source, R.id.orderButton, "field 'orderButton'", TextView.class);
    target.weekdaysTxt = Utils.findRequiredViewAsType(source, R.id.weekdaysTxt, "field 'weekdaysTxt'", TextView.class);
    target.weeklyViewLayout = Utils.findRequiredViewAsType(source, R.id.weeklyViewLayout, "field 'weeklyViewLayout'", LinearLayout.class);
    target.monthlyViewLayout = Utils.findRequiredViewAsType(source, R.id.monthlyViewLayout, "field 'monthlyViewLayout'", LinearLayout.class);
    target.monthDaysRecyclerView = Utils.findRequiredViewAsType(source, R.id.monthDaysRecyclerView, "field 'monthDaysRecyclerView'", RecyclerView.class);
    target.quantityLayout = Utils.findRequiredViewAsType(source, R.id.quantityLayout, "field 'quantityLayout'", LinearLayout.class);
    target.deliveryDateLayout = Utils.findRequiredViewAsType(source, R.id.deliveryDateLayout, "field 'deliveryDateLayout'", LinearLayout.class);
    target.orderTypeLayout = Utils.findRequiredViewAsType(source, R.id.orderTypeLayout, "field 'orderTypeLayout'", RelativeLayout.class);
    target.deliveryIndicatorTextView = Utils.findRequiredViewAsType(source, R.id.deliveryIndicatorTextView, "field 'deliveryIndicatorTextView'", TextView.class);
    target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.totalPriceTextView, "field 'totalPriceTextView'", TextView.class);
    target.endDateTextView = Utils.findRequiredViewAsType(source, R.id.endDateTextView, "field 'endDateTextView'", TextView.class);
    target.endDateLayout = Utils.findRequiredViewAsType(source, R.id.endDateLayout, "field 'endDateLayout'", LinearLayout.class);
    // The divider is a TextView in the layout, so the lookup requires that type.
    target.endDateDivider = Utils.findRequiredViewAsType(source, R.id.endDateDivider, "field 'endDateDivider'", TextView.class);
    target.updateButton = Utils.findRequiredViewAsType(source, R.id.updateButton, "field 'updateButton'", Button.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", Button.class);
    target.updateOrderLayout = Utils.findRequiredViewAsType(source, R.id.updateOrderLayout, "field 'updateOrderLayout'", RelativeLayout.class);
    target.internetConnectionErrorLayout = Utils.findRequiredViewAsType(source, R.id.internetConnectionErrorLayout, "field 'internetConnectionErrorLayout'", LinearLayout.class);
    // The lookup and the cast are separate steps so the plain View can be kept for removing the
    // listener at unbind; the text names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.tryAgainButton, "field 'tryAgainButton' and method 'tryAgainButtonClick'");
    target.tryAgainButton = Utils.castView(view, R.id.tryAgainButton, "field 'tryAgainButton'", Button.class);
    viewTryAgainButton = view;
    // The debouncing listener drops quick repeat taps, so one tap starts one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgainButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderFragment target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above fails for any later unbind call.
    this.target = null;

    // Nulling the fields stops the fragment holding views of a layout that has gone.
    target.repeatedTypePicker = null;
    target.productImageView = null;
    target.productNameTextView = null;
    target.productArabicNameTextView = null;
    target.quantityTextView = null;
    target.deliveryDateTextView = null;
    target.monthdaysTxt = null;
    target.feedBackEditText = null;
    target.orderButton = null;
    target.weekdaysTxt = null;
    target.weeklyViewLayout = null;
    target.monthlyViewLayout = null;
    target.monthDaysRecyclerView = null;
    target.quantityLayout = null;
    target.deliveryDateLayout = null;
    target.orderTypeLayout = null;
    target.deliveryIndicatorTextView = null;
    target.totalPriceTextView = null;
    target.endDateTextView = null;
    target.endDateLayout = null;
    target.endDateDivider = null;
    target.updateButton = null;
    target.deleteButton = null;
    target.updateOrderLayout = null;
    target.internetConnectionErrorLayout = null;
    target.tryAgainButton = null;

    // The anonymous listener holds the fragment; removing it breaks the link from the view back to
    // the fragment.
    viewTryAgainButton.setOnClickListener(null);
    viewTryAgainButton = null;
  }
}
