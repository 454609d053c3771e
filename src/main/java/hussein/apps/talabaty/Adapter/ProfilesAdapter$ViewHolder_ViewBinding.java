/*
 * Fills the four @BindView fields of ProfilesAdapter.ViewHolder with views found by id in the row,
 * and clears them again on unbind. findRequiredViewAsType throws if an id is missing or its view
 * has another type, quoting the field name in the message. unbind works only once: a second call
 * finds target already null and throws IllegalStateException.
 */
package hussein.apps.talabaty.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

public class ProfilesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfilesAdapter.ViewHolder target;

  public ProfilesAdapter$ViewHolder_ViewBinding(ProfilesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.profilePhotoImageView = Utils.findRequiredViewAsType(source, R.id.profile_photo_imageview, "field 'profilePhotoImageView'", ImageView.class);
    target.highlightBackground = Utils.findRequiredViewAsType(source, R.id.highlightBackground, "field 'highlightBackground'", ImageView.class);
    target.profileNameTextView = Utils.findRequiredViewAsType(source, R.id.profile_name_textview, "field 'profileNameTextView'", TextView.class);
    target.editProfileTextView = Utils.findRequiredViewAsType(source, R.id.edit_profile_textview, "field 'editProfileTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfilesAdapter.ViewHolder target = this.target;
    // The target is copied to a local and nulled before its fields are cleared, so any later
    // unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilePhotoImageView = null;
    target.highlightBackground = null;
    target.profileNameTextView = null;
    target.editProfileTextView = null;
  }
}
