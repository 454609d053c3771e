/*
 * Connects a category row holder to its inflated layout. The constructor looks up the image view
 * and the two title text views by id and stores them in the holder's fields, and unbind sets all
 * three back to null. A missing or wrongly typed view fails at lookup, and calling unbind twice
 * throws IllegalStateException.
 */
package hussein.apps.talabaty.Adapter.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

public class MainCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainCategoryAdapter.ViewHolder target;

  public MainCategoryAdapter$ViewHolder_ViewBinding(MainCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mainCategoryImageView = Utils.findRequiredViewAsType(source, R.id.mainCategoryImageView, "field 'mainCategoryImageView'", ImageView.class);
    target.mainCategoryTitle = Utils.findRequiredViewAsType(source, R.id.mainCategoryTitle, "field 'mainCategoryTitle'", TextView.class);
    target.mainCategoryArabicTitle = Utils.findRequiredViewAsType(source, R.id.mainCategoryArabicTitle, "field 'mainCategoryArabicTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MainCategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainCategoryImageView = null;
    target.mainCategoryTitle = null;
    target.mainCategoryArabicTitle = null;
  }
}
