/*
 * Assigns MenuFragment's six bound view fields from a root view and sets them back to null on
 * unbind.
 */
package hussein.apps.talabaty.Fragments.Menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  /**
   * findRequiredViewAsType throws, naming the field, when an id is missing or its view has another
   * type, so a layout mismatch surfaces at bind time.
   */
  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    target.userDataHeaderLayout = Utils.findRequiredViewAsType(source, R.id.userDataHeaderLayout, "field 'userDataHeaderLayout'", LinearLayoutCompat.class);
    target.linHeader = Utils.findRequiredViewAsType(source, R.id.linHeader, "field 'linHeader'", LinearLayout.class);
    target.rvMenuOptions = Utils.findRequiredViewAsType(source, R.id.rvMenuOptions, "field 'rvMenuOptions'", RecyclerView.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", ImageView.class);
    target.userNameNavigation = Utils.findRequiredViewAsType(source, R.id.userNameNavigation, "field 'userNameNavigation'", TextView.class);
    target.userEmailNavigation = Utils.findRequiredViewAsType(source, R.id.userEmailNavigation, "field 'userEmailNavigation'", TextView.class);
  }

  /**
   * Works once: the target reference is dropped first, so a second call throws. The view fields
   * are then nulled so the fragment stops holding old views.
   */
  @Override
  public void unbind() {
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userDataHeaderLayout = null;
    target.linHeader = null;
    target.rvMenuOptions = null;
    target.profileImageView = null;
    target.userNameNavigation = null;
    target.userEmailNavigation = null;
  }
}
