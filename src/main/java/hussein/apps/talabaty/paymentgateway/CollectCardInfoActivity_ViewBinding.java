/*
 * Connects the card screen's view fields to views found by id under a root view, and clears them
 * again on unbind. Each lookup is required and checked against the field's declared type; the
 * description string names the field in any resulting error. The single-argument constructor uses
 * the activity window's decor view as the root, so it can find every view in the content.
 */
package hussein.apps.talabaty.paymentgateway;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

public class CollectCardInfoActivity_ViewBinding implements Unbinder {
  private CollectCardInfoActivity target;

  public CollectCardInfoActivity_ViewBinding(CollectCardInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectCardInfoActivity_ViewBinding(CollectCardInfoActivity target, View source) {
    this.target = target;

    target.cardnumber = Utils.findRequiredViewAsType(source, R.id.cardnumber, "field 'cardnumber'", AppCompatEditText.class);
    target.expiry_date = Utils.findRequiredViewAsType(source, R.id.expiry_date, "field 'expiry_date'", AppCompatEditText.class);
    target.cvv = Utils.findRequiredViewAsType(source, R.id.cvv, "field 'cvv'", AppCompatEditText.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitButton'", Button.class);
    target.vsLoading = Utils.findRequiredViewAsType(source, R.id.vsLoading, "field 'vsLoading'", ViewSwitcher.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.btnOpenCamera = Utils.findRequiredViewAsType(source, R.id.btnOpenCamera, "field 'btnOpenCamera'", ImageView.class);
    target.btnHelpCvv = Utils.findRequiredViewAsType(source, R.id.btnHelpCvv, "field 'btnHelpCvv'", ImageView.class);
    target.btnHelpExpDate = Utils.findRequiredViewAsType(source, R.id.btnHelpExpDate, "field 'btnHelpExpDate'", ImageView.class);
    target.ivCardNumber = Utils.findRequiredViewAsType(source, R.id.ivCardNumber, "field 'ivCardNumber'", ImageView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectCardInfoActivity target = this.target;
    // Works only once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference first means the binder no longer holds the screen once its
    // fields are cleared.
    this.target = null;

    target.cardnumber = null;
    target.expiry_date = null;
    target.cvv = null;
    target.submitButton = null;
    target.vsLoading = null;
    target.ivBack = null;
    target.btnOpenCamera = null;
    target.btnHelpCvv = null;
    target.btnHelpExpDate = null;
    target.ivCardNumber = null;
    target.tvTotal = null;
  }
}
