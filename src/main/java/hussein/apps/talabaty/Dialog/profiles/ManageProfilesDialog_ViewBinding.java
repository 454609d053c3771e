/*
 * Binds ManageProfilesDialog to its inflated layout. It looks up the ten annotated view fields and
 * stores them on the dialog, and attaches a debouncing click listener to six views that all call
 * the same onViewClicked(View). The add_profile_layout, tap_to_retry_textview and done_text_view
 * views serve as both fields and click targets, while the ok, cancel and pickContactImage views
 * are click targets only. Every clickable view is also kept in a private field so unbind can
 * detach its listener, after which all fields are cleared; unbind may run only once.
 */
package hussein.apps.talabaty.Dialog.profiles;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textfield.TextInputEditText;

import hussein.apps.talabaty.R;

public class ManageProfilesDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private ManageProfilesDialog target;

    /**
     * These six clickable views are held only so unbind can remove their listeners.
     */
    private View view7f0a00a4;
    private View view7f0a04a0;
    private View view7f0a01d4;
    private View view7f0a036c;
    private View view7f0a010d;
    private View view7f0a03a6;

    public ManageProfilesDialog_ViewBinding(final ManageProfilesDialog target, View source) {
        this.target = target;

        View view;
        target.profilesRecyclerView = Utils.findRequiredViewAsType(source, R.id.profiles_recycler_view, "field 'profilesRecyclerView'", RecyclerView.class);
        // findRequiredView throws when the id is missing from the layout, and castView then checks
        // the view's type before it is assigned to the field.
        view = Utils.findRequiredView(source, R.id.add_profile_layout, "field 'addProfileLayout' and method 'onViewClicked'");
        target.addProfileLayout = Utils.castView(view, R.id.add_profile_layout, "field 'addProfileLayout'", ConstraintLayout.class);
        view7f0a00a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, which lets onViewClicked dispatch on its id.
                target.onViewClicked(p0);
            }
        });
        // These views are stored as fields but receive no click listener.
        target.addProfileDialog = Utils.findRequiredViewAsType(source, R.id.add_profile_dialog, "field 'addProfileDialog'", ConstraintLayout.class);
        target.firstNameEdittext = Utils.findRequiredViewAsType(source, R.id.first_name_edittext, "field 'firstNameEdittext'", TextInputEditText.class);
        target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.last_name_edittext, "field 'lastNameEditText'", TextInputEditText.class);
        target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.mobile_edittext, "field 'phoneEditText'", TextInputEditText.class);
        target.genderRadioGroup = Utils.findRequiredViewAsType(source, R.id.gender_radio_group, "field 'genderRadioGroup'", RadioGroup.class);
        target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingBar'", SpinKitView.class);
        view = Utils.findRequiredView(source, R.id.tap_to_retry_textview, "field 'tapToRetryTextview' and method 'onViewClicked'");
        target.tapToRetryTextview = Utils.castView(view, R.id.tap_to_retry_textview, "field 'tapToRetryTextview'", TextView.class);
        view7f0a04a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.done_text_view, "field 'doneTextView' and method 'onViewClicked'");
        target.doneTextView = Utils.castView(view, R.id.done_text_view, "field 'doneTextView'", TextView.class);
        view7f0a01d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The ok, cancel and pickContactImage views have no field in the dialog and are bound only
        // for their clicks.
        view = Utils.findRequiredView(source, R.id.ok_text_view, "method 'onViewClicked'");
        view7f0a036c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_text_view, "method 'onViewClicked'");
        view7f0a010d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pickContactImage, "method 'onViewClicked'");
        view7f0a03a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ManageProfilesDialog target = this.target;
        // Calling unbind a second time throws here, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field on the dialog is nulled so it no longer references the unbound layout.
        target.profilesRecyclerView = null;
        target.addProfileLayout = null;
        target.addProfileDialog = null;
        target.firstNameEdittext = null;
        target.lastNameEditText = null;
        target.phoneEditText = null;
        target.genderRadioGroup = null;
        target.loadingBar = null;
        target.tapToRetryTextview = null;
        target.doneTextView = null;

        // Removing each listener drops the captured dialog reference held by the anonymous
        // listeners.
        view7f0a00a4.setOnClickListener(null);
        view7f0a00a4 = null;
        view7f0a04a0.setOnClickListener(null);
        view7f0a04a0 = null;
        view7f0a01d4.setOnClickListener(null);
        view7f0a01d4 = null;
        view7f0a036c.setOnClickListener(null);
        view7f0a036c = null;
        view7f0a010d.setOnClickListener(null);
        view7f0a010d = null;
        view7f0a03a6.setOnClickListener(null);
        view7f0a03a6 = null;
    }
}
