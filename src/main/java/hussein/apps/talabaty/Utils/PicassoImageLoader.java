/*
 * Supplies the scrolling gallery with one picture per loader: loadMedia draws the picture into the
 * large view and loadThumbnail a fitted copy into the strip, both fetched through Picasso from the
 * same URL. Only loadMedia touches the spinner, hiding it whether the load succeeds or fails. The
 * gallery's success callback runs only after a good load.
 */
package hussein.apps.talabaty.Utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

/**
 * Loads one picture of the full-screen gallery from its URL with Picasso. The shared spinner is
 * hidden once the picture has loaded or failed.
 */
public class PicassoImageLoader implements MediaLoader {

    private final String url;
    private final SpinKitView progressBar;
    private final boolean centerCrop;

    /**
     * centerCrop fills the screen with the picture, cutting its edges; otherwise the whole picture
     * is shown.
     */
    public PicassoImageLoader(String url, SpinKitView progressBar, boolean centerCrop) {
        this.url = url;
        this.progressBar = progressBar;
        this.centerCrop = centerCrop;
    }

    @Override
    public void loadMedia(Context context, ImageView imageView, SuccessCallback callback) {
        // fit() waits until the ImageView has been measured and scales the picture to that size,
        // so a large picture is not decoded at full resolution.
        RequestCreator request = Picasso.with(context).load(url).fit();
        (centerCrop ? request.centerCrop() : request.centerInside()).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
                callback.onSuccess();
            }

            @Override
            public void onError() {
                // The gallery callback is not called here, so a failed load only hides the
                // spinner.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback) {
        Picasso.with(context).load(url).fit().centerInside().into(thumbnailView, new Callback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError() {
            }
        });
    }
}
