/*
 * Binds each view of the update dialog's layout to its field and sends clicks on the birth date,
 * picture, OK and delete views to onViewClicked; unbind reverses all of it. The constructor looks
 * up every view by id as a required view and casts it to the field's type. The four clickable
 * views are also kept in the view7f0a fields so that unbind can detach their listeners.
 * Construction has to happen on the UI thread after the layout is inflated, which onCreateView
 * does through ButterKnife.bind.
 */
package hussein.apps.talabaty.Dialog.profiles;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;

import hussein.apps.talabaty.R;

public class UpdateProfileDetailsDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind is detected.
     */
    private UpdateProfileDetailsDialog target;

    /**
     * This field and the three below hold the clickable views so that their listeners can be
     * cleared in unbind.
     */
    private View view7f0a00d5;

    private View view7f0a00a1;

    private View view7f0a036c;

    private View view7f0a01b3;

    @UiThread
    public UpdateProfileDetailsDialog_ViewBinding(UpdateProfileDetailsDialog target, View source) {
        this.target = target;

        View view;
        target.firstNameEdittext = Utils.findRequiredViewAsType(source, R.id.first_name_edittext, "field 'firstNameEdittext'", TextInputEditText.class);
        target.lastNameEdittext = Utils.findRequiredViewAsType(source, R.id.last_name_edittext, "field 'lastNameEdittext'", TextInputEditText.class);
        target.mobileEdittext = Utils.findRequiredViewAsType(source, R.id.mobile_edittext, "field 'mobileEdittext'", TextInputEditText.class);
        target.emailEdittext = Utils.findRequiredViewAsType(source, R.id.email_edittext, "field 'emailEdittext'", TextInputEditText.class);
        target.maleRadioButton = Utils.findRequiredViewAsType(source, R.id.male_radio_button, "field 'maleRadioButton'", MaterialRadioButton.class);
        target.femaleRadioButton = Utils.findRequiredViewAsType(source, R.id.female_radio_button, "field 'femaleRadioButton'", MaterialRadioButton.class);
        target.genderRadioGroup = Utils.findRequiredViewAsType(source, R.id.gender_radio_group, "field 'genderRadioGroup'", RadioGroup.class);
        // Looked up as a plain View first, so that the same reference can be cast for the field
        // and also kept for its listener; the message names both the field and the method, for the
        // error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.birth_date_value, "field 'birthDateValue' and method 'onViewClicked'");
        target.birthDateValue = Utils.castView(view, R.id.birth_date_value, "field 'birthDateValue'", TextView.class);
        view7f0a00d5 = view;
        // DebouncingOnClickListener drops quick repeat taps, so one tap on OK or delete starts one
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_image_imageview, "field 'addImageImageView' and method 'onViewClicked'");
        target.addImageImageView = Utils.castView(view, R.id.add_image_imageview, "field 'addImageImageView'", AppCompatImageView.class);
        view7f0a00a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ok_text_view, "field 'okTextView' and method 'onViewClicked'");
        target.okTextView = Utils.castView(view, R.id.ok_text_view, "field 'okTextView'", TextView.class);
        view7f0a036c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_text_view, "field 'deleteTextView' and method 'onViewClicked'");
        target.deleteTextView = Utils.castView(view, R.id.delete_text_view, "field 'deleteTextView'", TextView.class);
        view7f0a01b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.facebookLoginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'facebookLoginButton'", LoginButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateProfileDetailsDialog target = this.target;
        // Calling unbind a second time fails loudly instead of clearing fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer refers to the dialog.
        this.target = null;

        target.firstNameEdittext = null;
        target.lastNameEdittext = null;
        target.mobileEdittext = null;
        target.emailEdittext = null;
        target.maleRadioButton = null;
        target.femaleRadioButton = null;
        target.genderRadioGroup = null;
        target.birthDateValue = null;
        target.addImageImageView = null;
        target.okTextView = null;
        target.deleteTextView = null;
        target.facebookLoginButton = null;

        // Removes each listener before dropping its reference, so the views stop calling into the
        // unbound dialog.
        view7f0a00d5.setOnClickListener(null);
        view7f0a00d5 = null;
        view7f0a00a1.setOnClickListener(null);
        view7f0a00a1 = null;
        view7f0a036c.setOnClickListener(null);
        view7f0a036c = null;
        view7f0a01b3.setOnClickListener(null);
        view7f0a01b3 = null;
    }
}
