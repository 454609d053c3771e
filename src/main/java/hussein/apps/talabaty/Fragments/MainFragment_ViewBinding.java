/*
 * Connects MainFragment's layouts, view pager, tabs, slider, scrollable layout and progress bar to
 * views in the inflated layout. It also sends tryAgainButton clicks, debounced, to
 * tryAgainButtonClick. unbind clears all of these fields and the listener and may run only once.
 */
package hussein.apps.talabaty.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.tabs.TabLayout;

import hussein.apps.talabaty.R;

import ru.noties.scrollable.ScrollableLayout;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Holds the try-again button so unbind can remove its listener.
   */
  private View view2131363054;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    View view;
    target.internetConnectionErrorLayout = Utils.findRequiredViewAsType(source, R.id.internetConnectionErrorLayout, "field 'internetConnectionErrorLayout'", LinearLayout.class);
    // The button is looked up once and serves both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.tryAgainButton, "field 'tryAgainButton' and method 'tryAgainButtonClick'");
    target.tryAgainButton = Utils.castView(view, R.id.tryAgainButton, "field 'tryAgainButton'", Button.class);
    view2131363054 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a burst of taps
    // triggers one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgainButtonClick();
      }
    });
    // Each lookup fails with a message naming the field when the view is missing or is not of the
    // expected type.
    target.mainFragmentLayout = Utils.findRequiredViewAsType(source, R.id.mainFragmentLayout, "field 'mainFragmentLayout'", LinearLayout.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
    target.sliderRelativeLayout = Utils.findRequiredViewAsType(source, R.id.sliderRelativeLayout, "field 'sliderRelativeLayout'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabsLayout'", TabLayout.class);
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.slider, "field 'sliderLayout'", SliderLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.internetConnectionErrorLayout = null;
    target.tryAgainButton = null;
    target.mainFragmentLayout = null;
    target.scrollableLayout = null;
    target.sliderRelativeLayout = null;
    target.viewPager = null;
    target.tabsLayout = null;
    target.sliderLayout = null;
    target.progressBar = null;

    // Detaching the listener stops the button from holding a reference to the fragment after
    // unbinding.
    view2131363054.setOnClickListener(null);
    view2131363054 = null;
  }
}
