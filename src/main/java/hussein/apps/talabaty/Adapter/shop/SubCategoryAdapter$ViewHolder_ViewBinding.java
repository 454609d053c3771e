/*
 * Finds the image view and the two title views of a SubCategoryAdapter.ViewHolder by id in the
 * row's root view and assigns them to the holder's fields. unbind reverses this by nulling those
 * fields and dropping the holder reference.
 */
package hussein.apps.talabaty.Adapter.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

public class SubCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubCategoryAdapter.ViewHolder target;

  public SubCategoryAdapter$ViewHolder_ViewBinding(SubCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Required lookups: if an id is absent from the row or its view is not the requested class,
    // the constructor throws instead of leaving a null field.
    target.mainCategoryImageView = Utils.findRequiredViewAsType(source, R.id.mainCategoryImageView, "field 'mainCategoryImageView'", ImageView.class);
    target.mainCategoryTitle = Utils.findRequiredViewAsType(source, R.id.mainCategoryTitle, "field 'mainCategoryTitle'", TextView.class);
    target.mainCategoryArabicTitle = Utils.findRequiredViewAsType(source, R.id.mainCategoryArabicTitle, "field 'mainCategoryArabicTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SubCategoryAdapter.ViewHolder target = this.target;
    // Because target is cleared right after this check, calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainCategoryImageView = null;
    target.mainCategoryTitle = null;
    target.mainCategoryArabicTitle = null;
  }
}
