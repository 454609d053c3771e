/*
 * Loads images with Picasso for the indicator library's ImageLoader. A shared spinner is hidden
 * when a load succeeds or fails.
 */
package hussein.apps.talabaty.Utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.lightsky.infiniteindicator.ImageLoader;

import com.github.ybq.android.spinkit.SpinKitView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class PicassoLoader implements ImageLoader {

    private SpinKitView progressBar;

    public PicassoLoader(SpinKitView progressBar) {

        this.progressBar = progressBar;
    }

    /**
     * Ignores the context and returns a new loader bound to the same spinner.
     */
    public PicassoLoader getImageLoader(Context context) {
        return new PicassoLoader(progressBar);
    }

    @Override
    public void load(Context context, ImageView imageView, Object path) {
        // A null path returns at once without hiding the spinner.
        if (path == null)
            return;

        Picasso picasso = Picasso.with(context);
        // Empty strings and types other than String, File or Integer leave the creator null, so
        // nothing loads and the spinner stays as it is.
        RequestCreator requestCreator = null;

        if (path instanceof String) {
            String pathUri = (String) path;

            if (pathUri.length() > 0)
                requestCreator = picasso.load(pathUri);
        } else if (path instanceof File)
            requestCreator = picasso.load((File) path);
        else if (path instanceof Integer)
            requestCreator = picasso.load((Integer) path);

        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        if (requestCreator != null)
            requestCreator
                    .fit()
                    .tag(context)
                    .centerInside()
                    .into(imageView, new Callback() {
                        // Both callbacks hide the spinner, so a failed load does not leave it
                        // spinning.
                        @Override
                        public void onSuccess() {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
    }
}
