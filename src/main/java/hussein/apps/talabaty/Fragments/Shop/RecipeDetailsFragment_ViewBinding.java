/*
 * Binds the view fields of a RecipeDetailsFragment to views in an inflated layout and clears them
 * again. The constructor looks up five views by id and stores each one, cast to its declared type,
 * in the target's fields. unbind drops the target and nulls the same fields, so the fragment holds
 * no view references afterwards. Calling unbind a second time throws.
 */
package hussein.apps.talabaty.Fragments.Shop;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import hussein.apps.talabaty.R;

public class RecipeDetailsFragment_ViewBinding implements Unbinder {
  private RecipeDetailsFragment target;

  @UiThread
  public RecipeDetailsFragment_ViewBinding(RecipeDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type, so the layout must contain all five views.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youTubePlayerView'", YouTubePlayerView.class);
    target.recipeDetailsTextView = Utils.findRequiredViewAsType(source, R.id.recipeDetailsTextView, "field 'recipeDetailsTextView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
    target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.mViewSwitcher, "field 'mViewSwitcher'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipeDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.youTubePlayerView = null;
    target.recipeDetailsTextView = null;
    target.mImageView = null;
    target.mViewSwitcher = null;
  }
}
