/*
 * Connects LoginActivity's fields and click handlers to views in its layout through ButterKnife
 * helpers. Plain fields are looked up with findRequiredViewAsType. The five clickable views are
 * each found once, cast into their field, kept in this object, and given a debouncing listener
 * that calls the matching LoginActivity method. unbind nulls all twelve activity fields, removes
 * the five listeners and drops the target, so a second call throws IllegalStateException.
 */
package hussein.apps.talabaty;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * The clickable views are held here as well as in the activity, so unbind can still remove
     * their listeners after it has nulled the activity fields.
     */
    private View loginButtonView;
    private View forgetPasswordView;
    private View registerView;
    private View getNewPasswordView;
    private View loginAsGuestView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches under the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.emailTextInputLayout = Utils.findRequiredViewAsType(source, R.id.emailTextInputLayout, "field 'emailTextInputLayout'", TextInputLayout.class);
        target.passwordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordTextInputLayout, "field 'passwordTextInputLayout'", TextInputLayout.class);
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", AppCompatEditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", AppCompatEditText.class);
        target.loginMainImage = Utils.findRequiredViewAsType(source, R.id.loginMainImage, "field 'loginMainImage'", ImageView.class);
        View view;
        // findRequiredView throws when the id is missing, and the description, which names both
        // the field and the click method, goes into that error. castView then throws if the view
        // is not a Button.
        view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'login'");
        target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
        loginButtonView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a quick double tap on login starts one request, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        view = Utils.findRequiredView(source, R.id.forgetPasswordTextView, "field 'forgetPasswordTextView' and method 'forget_password'");
        target.forgetPasswordTextView = Utils.castView(view, R.id.forgetPasswordTextView, "field 'forgetPasswordTextView'", TextView.class);
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forget_password();
            }
        });
        view = Utils.findRequiredView(source, R.id.registerTextView, "field 'registerTextView' and method 'register'");
        target.registerTextView = Utils.castView(view, R.id.registerTextView, "field 'registerTextView'", TextView.class);
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.register();
            }
        });
        target.nestedScroll_login = Utils.findRequiredViewAsType(source, R.id.nestedScroll_login, "field 'nestedScroll_login'", ScrollView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.getNewPasswordButton, "field 'getNewPasswordButton' and method 'getNewPassword'");
        target.getNewPasswordButton = Utils.castView(view, R.id.getNewPasswordButton, "field 'getNewPasswordButton'", Button.class);
        getNewPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getNewPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.loginAsGuestTextView, "field 'loginAsGuestTextView' and method 'loginAsaGuest'");
        // castView requires this view to be a LinearLayout, and login as guest fires on a click
        // anywhere inside it.
        target.loginAsGuestTextView = Utils.castView(view, R.id.loginAsGuestTextView, "field 'loginAsGuestTextView'", LinearLayout.class);
        loginAsGuestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginAsaGuest();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind fails at the null check
        // above.
        this.target = null;

        target.emailTextInputLayout = null;
        target.passwordTextInputLayout = null;
        target.emailEditText = null;
        target.passwordEditText = null;
        target.loginMainImage = null;
        target.loginButton = null;
        target.forgetPasswordTextView = null;
        target.registerTextView = null;
        target.nestedScroll_login = null;
        target.container = null;
        target.getNewPasswordButton = null;
        target.loginAsGuestTextView = null;

        // Removing each listener frees the view's reference to the anonymous listener, which in
        // turn references the activity.
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        getNewPasswordView.setOnClickListener(null);
        getNewPasswordView = null;
        loginAsGuestView.setOnClickListener(null);
        loginAsGuestView = null;
    }
}
