/*
 * Connects FullScreenImageDialogFragment's cancel icon, spinner and image gallery fields to views
 * in the inflated layout, and clears them again on unbind. Unlike the other bindings, it attaches
 * no click listeners.
 */
package hussein.apps.talabaty.Fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import hussein.apps.talabaty.R;

public class FullScreenImageDialogFragment_ViewBinding implements Unbinder {
  private FullScreenImageDialogFragment target;

  public FullScreenImageDialogFragment_ViewBinding(FullScreenImageDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with a message naming the field when the view is missing or has the wrong
    // type.
    target.cancelImageView = Utils.findRequiredViewAsType(source, R.id.cancelImageView, "field 'cancelImageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'progressBar'", SpinKitView.class);
    target.productImagesScrollGallery = Utils.findRequiredViewAsType(source, R.id.productImages, "field 'productImagesScrollGallery'", ScrollGalleryView.class);
  }

  @Override
  public void unbind() {
    FullScreenImageDialogFragment target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelImageView = null;
    target.progressBar = null;
    target.productImagesScrollGallery = null;
  }
}
