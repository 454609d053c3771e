/*
 * Connects the registration screen's layout views to fields of a RegisterActivity, and sends
 * clicks on three of them to its register, login and loadData methods. The constructor looks up
 * each view by id under a root view, assigns it to the activity, and attaches the click listeners.
 * unbind then clears those fields and removes the listeners. One binding object therefore serves
 * one target for a single bind and unbind cycle.
 */
package hussein.apps.talabaty;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that is how a second unbind call
   * is detected.
   */
  private RegisterActivity target;

  /**
   * Views that carry the click listeners, kept so unbind can remove each listener. The anonymous
   * listeners capture the target activity, so the views would keep it reachable while the
   * listeners stay set.
   */
  private View registerButtonClickView;

  private View loginTextViewClickView;

  private View spinnerLayoutClickView;

  /**
   * Searches under the window's decor view, so it finds the layout's views only after the
   * activity's content view has been set. Called earlier, the required lookups fail.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup raises an error carrying the quoted field description when the id is
   * missing under source or the view has another type. The layout must therefore contain every one
   * of these ids.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.loginMainImage = Utils.findRequiredViewAsType(source, R.id.loginMainImage, "field 'loginMainImage'", ImageView.class);
    target.firstNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.firstNameTextInputLayout, "field 'firstNameTextInputLayout'", TextInputLayout.class);
    target.lastNameInputLayout = Utils.findRequiredViewAsType(source, R.id.lastNameInputLayout, "field 'lastNameInputLayout'", TextInputLayout.class);
    target.emailTextInputLayout = Utils.findRequiredViewAsType(source, R.id.emailTextInputLayout, "field 'emailTextInputLayout'", TextInputLayout.class);
    target.passwordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordTextInputLayout, "field 'passwordTextInputLayout'", TextInputLayout.class);
    target.compoundTextInputLayout = Utils.findRequiredViewAsType(source, R.id.compoundTextInputLayout, "field 'compoundTextInputLayout'", TextInputLayout.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.firstNameEditText, "field 'firstNameEditText'", AppCompatEditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.lastNameEditText, "field 'lastNameEditText'", AppCompatEditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", AppCompatEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", AppCompatEditText.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phoneEditText, "field 'phoneEditText'", AppCompatEditText.class);
    target.compoundEditText = Utils.findRequiredViewAsType(source, R.id.compoundEditText, "field 'compoundEditText'", AppCompatAutoCompleteTextView.class);
    target.areaEditText = Utils.findRequiredViewAsType(source, R.id.areaEditText, "field 'areaEditText'", AppCompatEditText.class);
    View view;
    // Each clickable view is looked up once as a plain View, so the same object is cast into the
    // field and also receives the listener.
    view = Utils.findRequiredView(source, R.id.registerButton, "field 'registerButton' and method 'register'");
    target.registerButton = Utils.castView(view, R.id.registerButton, "field 'registerButton'", Button.class);
    registerButtonClickView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive while a click is still being
    // handled, so a quick double tap does not call register twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginTextView, "field 'loginTextView' and method 'login'");
    target.loginTextView = Utils.castView(view, R.id.loginTextView, "field 'loginTextView'", TextView.class);
    loginTextViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.areasSpinner = Utils.findRequiredViewAsType(source, R.id.areasSpinner, "field 'areasSpinner'", Spinner.class);
    // A click on the layout around the spinner calls loadData. The spinner field itself gets no
    // listener here.
    view = Utils.findRequiredView(source, R.id.spinnerLayout, "field 'spinnerLayout' and method 'loadData'");
    target.spinnerLayout = Utils.castView(view, R.id.spinnerLayout, "field 'spinnerLayout'", LinearLayout.class);
    spinnerLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadData();
      }
    });
    target.edPromoReferralCode = Utils.findRequiredViewAsType(source, R.id.edPromoReferralCode, "field 'edPromoReferralCode'", AppCompatEditText.class);
    target.switcherApply = Utils.findRequiredViewAsType(source, R.id.switcherApply, "field 'switcherApply'", ViewFlipper.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is read and then cleared before anything else, so a repeated call hits the null check
    // and throws instead of clearing twice.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity holds no references to its views, and any of its code that reads
    // these fields afterwards gets null.
    target.loginMainImage = null;
    target.firstNameTextInputLayout = null;
    target.lastNameInputLayout = null;
    target.emailTextInputLayout = null;
    target.passwordTextInputLayout = null;
    target.compoundTextInputLayout = null;
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.phoneEditText = null;
    target.compoundEditText = null;
    target.areaEditText = null;
    target.registerButton = null;
    target.loginTextView = null;
    target.areasSpinner = null;
    target.spinnerLayout = null;
    target.edPromoReferralCode = null;
    target.switcherApply = null;
    target.btnApply = null;

    // Setting the listener to null stops later clicks from reaching register, login or loadData on
    // an activity that is no longer bound.
    registerButtonClickView.setOnClickListener(null);
    registerButtonClickView = null;
    loginTextViewClickView.setOnClickListener(null);
    loginTextViewClickView = null;
    spinnerLayoutClickView.setOnClickListener(null);
    spinnerLayoutClickView = null;
  }
}
