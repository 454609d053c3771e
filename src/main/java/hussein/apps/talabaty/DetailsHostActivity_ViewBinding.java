/*
 * Connects the activity's toolbar field to the view with that id and clears it again on unbind.
 * The one-argument constructor searches the window's decor view, and a second unbind throws
 * because the first one sets target to null.
 */
package hussein.apps.talabaty;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DetailsHostActivity_ViewBinding implements Unbinder {
  private DetailsHostActivity target;

  public DetailsHostActivity_ViewBinding(DetailsHostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailsHostActivity_ViewBinding(DetailsHostActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    DetailsHostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
