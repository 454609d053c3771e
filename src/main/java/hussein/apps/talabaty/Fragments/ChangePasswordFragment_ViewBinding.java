/*
 * Connects ChangePasswordFragment's five view fields to the views in its layout and detaches them
 * again. The constructor looks up each id under the given root view and casts it to the field's
 * type. unbind sets the fields to null and may be called only once per binding.
 */
package hussein.apps.talabaty.Fragments;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  @UiThread
  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has a different type.
    target.cancelChangePassword = Utils.findRequiredViewAsType(source, R.id.cancelChangePassword, "field 'cancelChangePassword'", Button.class);
    target.submitChangePassword = Utils.findRequiredViewAsType(source, R.id.submitChangePassword, "field 'submitChangePassword'", Button.class);
    target.currentPasswordEditText = Utils.findRequiredViewAsType(source, R.id.currentPasswordEditText, "field 'currentPasswordEditText'", AppCompatEditText.class);
    target.newPasswordEditText = Utils.findRequiredViewAsType(source, R.id.newPasswordEditText, "field 'newPasswordEditText'", AppCompatEditText.class);
    target.confirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.confirmPasswordEditText, "field 'confirmPasswordEditText'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second unbind throws here because target is cleared on the line below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelChangePassword = null;
    target.submitChangePassword = null;
    target.currentPasswordEditText = null;
    target.newPasswordEditText = null;
    target.confirmPasswordEditText = null;
  }
}
