// Stand-in for com.veinhorn.scrollgalleryview (not served here): loads one medium (and its thumbnail) into an
// ImageView; the app's PicassoImageLoader implements it.
package com.veinhorn.scrollgalleryview.loader;

import android.content.Context;
import android.widget.ImageView;

public interface MediaLoader {

    interface SuccessCallback {
        void onSuccess();
    }

    void loadMedia(Context context, ImageView imageView, SuccessCallback callback);

    void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback);
}
