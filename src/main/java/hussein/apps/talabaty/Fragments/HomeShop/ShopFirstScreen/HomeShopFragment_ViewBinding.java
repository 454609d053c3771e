/*
 * Connects a HomeShopFragment to its inflated layout. The constructor looks up each required view
 * by id in the given root, stores it in the fragment's matching field and wires the retry button
 * to tryAgainButtonClick. unbind must then run exactly once: it clears those fields and the click
 * listener so the binding no longer ties the fragment to the views, and a second call throws.
 */
package hussein.apps.talabaty.Fragments.HomeShop.ShopFirstScreen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;

import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.SaveScrollNestedScrollViewer;

public class HomeShopFragment_ViewBinding implements Unbinder {
  private HomeShopFragment target;

  private View tryAgainButtonView;

  /**
   * findRequiredViewAsType throws if an id is absent from source or the view has another type; the
   * quoted string names the field in that error.
   */
  public HomeShopFragment_ViewBinding(final HomeShopFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.mViewFlipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mNestedScroll = Utils.findRequiredViewAsType(source, R.id.mNestedScroll, "field 'mNestedScroll'", SaveScrollNestedScrollViewer.class);
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.slider, "field 'sliderLayout'", SliderLayout.class);
    target.sliderRelativeLayout = Utils.findRequiredViewAsType(source, R.id.sliderRelativeLayout, "field 'sliderRelativeLayout'", RelativeLayout.class);
    target.rvRecommended = Utils.findRequiredViewAsType(source, R.id.rvRecommended, "field 'rvRecommended'", RecyclerView.class);
    target.linRecommended = Utils.findRequiredViewAsType(source, R.id.linRecommended, "field 'linRecommended'", LinearLayout.class);
    target.rvSections = Utils.findRequiredViewAsType(source, R.id.rvSections, "field 'rvSections'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.tryAgainButton, "method 'tryAgainButtonClick'");
    tryAgainButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick burst of taps triggers a single retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgainButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeShopFragment target = this.target;
    // this.target is cleared right after this check, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mViewFlipper = null;
    target.mNestedScroll = null;
    target.sliderLayout = null;
    target.sliderRelativeLayout = null;
    target.rvRecommended = null;
    target.linRecommended = null;
    target.rvSections = null;

    // The anonymous listener captures target, so the listener is removed as well as the stored
    // view.
    tryAgainButtonView.setOnClickListener(null);
    tryAgainButtonView = null;
  }
}
