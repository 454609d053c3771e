/*
 * Shows a product's images full screen in a swipeable gallery inside a dialog with a transparent
 * background. onCreateDialog builds a title-less dialog that fills the window and closes on an
 * outside touch. onCreateView inflates the gallery layout, reads the Product from the "product"
 * argument and loads each image through PicassoImageLoader. The cancel icon dismisses the dialog.
 */
package hussein.apps.talabaty.Fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.veinhorn.scrollgalleryview.MediaInfo;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.Realm.ProductImage;
import hussein.apps.talabaty.Utils.PicassoImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FullScreenImageDialogFragment extends DialogFragment {
    @BindView(R.id.productImages)
    ScrollGalleryView productImagesScrollGallery;
    @BindView(R.id.cancelImageView)
    ImageView cancelImageView;
    @BindView(R.id.spin_kit)
    SpinKitView progressBar;
    Product product;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Placeholder content that fills the window, set before the dialog is returned.
        RelativeLayout rl = new RelativeLayout(getActivity());
        rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));

        Dialog dialog = new Dialog(requireActivity());
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rl);
        // The transparent window background and the match-parent layout let the content cover the
        // whole screen without the default dialog frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_images_dialog, container, false);
        ButterKnife.bind(this, view);

        // The cancel icon only dismisses the dialog; it does not change the arguments.
        cancelImageView.setOnClickListener(view13 -> dismiss());
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getLong("product_id");
            // The product comes from the serialized "product" argument and must carry an image
            // list, because images.size() is read next.
            product = (Product) bundle.getSerializable("product");
            List<ProductImage> images = product.getImages();

            //noinspection ConstantConditions
            ArrayList<MediaInfo> infos = new ArrayList<>(images.size());
            for (ProductImage img : images) {
                // Each image gets its own loader that shares the spin_kit progress view; the final
                // false argument is passed to PicassoImageLoader as shown.
                infos.add(MediaInfo.mediaLoader(new PicassoImageLoader(img.getImage(), progressBar, false)));
            }
            // Thumbnails are hidden for zero or one image: with 1 image this is true, with 3 it is
            // false.
            boolean withHiddenThumbnails = infos.size() <= 1;
            // Thumbnails are 100 in size, zoom is off, and tapping hides the thumbnail strip; the
            // gallery runs on the child fragment manager.
            productImagesScrollGallery
                    .setThumbnailSize(100)
                    .setZoom(false)
                    .withHiddenThumbnails(withHiddenThumbnails)
                    .hideThumbnailsOnClick(true)
                    .setFragmentManager(getChildFragmentManager())
                    .addMedia(infos);
        }
        return view;
    }
}
