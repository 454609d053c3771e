// Stand-in for cn.lightsky.infiniteindicator (not served here): loads a page's data into its ImageView.
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void load(Context context, ImageView imageView, Object data);
}
