/*
 * Assigns the image view and the two title views of a SubSubCategoryAdapter.ViewHolder by finding
 * each id in the row's root view. unbind sets the same fields back to null and clears its holder
 * reference so that it cannot run twice.
 */
package hussein.apps.talabaty.Adapter.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

public class SubSubCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubSubCategoryAdapter.ViewHolder target;

  public SubSubCategoryAdapter$ViewHolder_ViewBinding(SubSubCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each field must resolve: an id absent from the layout or bound to a view of another class
    // makes the constructor throw rather than leave the field null.
    target.mainCategoryImageView = Utils.findRequiredViewAsType(source, R.id.mainCategoryImageView, "field 'mainCategoryImageView'", ImageView.class);
    target.mainCategoryTitle = Utils.findRequiredViewAsType(source, R.id.mainCategoryTitle, "field 'mainCategoryTitle'", TextView.class);
    target.mainCategoryArabicTitle = Utils.findRequiredViewAsType(source, R.id.mainCategoryArabicTitle, "field 'mainCategoryArabicTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SubSubCategoryAdapter.ViewHolder target = this.target;
    // target is nulled just below, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainCategoryImageView = null;
    target.mainCategoryTitle = null;
    target.mainCategoryArabicTitle = null;
  }
}
