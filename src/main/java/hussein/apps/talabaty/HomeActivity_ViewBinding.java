/*
 * Uses ButterKnife to bind three views of a HomeActivity to its fields and to clear them again.
 * The one-argument constructor looks the views up under the window's decor view. unbind nulls the
 * fields and the stored target, so a second unbind throws IllegalStateException.
 */
package hussein.apps.talabaty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target) {
        // This searches the whole window, so the activity's content view must already be set when
        // the binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must contain all three.
        target.voucherLayout = Utils.findRequiredViewAsType(source, R.id.voucherLayout, "field 'voucherLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentContainer = null;
        target.toolbar = null;
        target.voucherLayout = null;
    }
}
