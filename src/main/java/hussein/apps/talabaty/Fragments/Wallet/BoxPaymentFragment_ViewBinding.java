/*
 * Attaches a BoxPaymentFragment's submit button and amount picker to views under the given root,
 * and sends button taps to submitPayment; unbind clears them and fails if it runs twice.
 */
package hussein.apps.talabaty.Fragments.Wallet;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.stephenvinouze.materialnumberpickercore.MaterialNumberPicker;

import hussein.apps.talabaty.R;

public class BoxPaymentFragment_ViewBinding implements Unbinder {
  private BoxPaymentFragment target;

  private View view2131361833;

  public BoxPaymentFragment_ViewBinding(final BoxPaymentFragment target, View source) {
    this.target = target;

    View view;
    // The button is looked up once and serves as both the field and the click target, so the view
    // with that id must be a Button.
    view = Utils.findRequiredView(source, R.id.SubmitPaymentButton, "field 'SubmitPaymentButton' and method 'submitPayment'");
    target.SubmitPaymentButton = Utils.castView(view, R.id.SubmitPaymentButton, "field 'SubmitPaymentButton'", Button.class);
    view2131361833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitPayment();
      }
    });
    target.numberPicker = Utils.findRequiredViewAsType(source, R.id.amountSpinner, "field 'numberPicker'", MaterialNumberPicker.class);
  }

  @Override
  public void unbind() {
    BoxPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.SubmitPaymentButton = null;
    target.numberPicker = null;

    // Removing the listener drops its reference to the fragment before the stored view is
    // released.
    view2131361833.setOnClickListener(null);
    view2131361833 = null;
  }
}
