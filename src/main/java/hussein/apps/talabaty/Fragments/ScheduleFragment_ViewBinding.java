/*
 * Connects ScheduleFragment to its layout: the constructor finds six views by id in the given root
 * and assigns them to the fragment's fields. These are the floating action button, the
 * MaterialCalendarView date picker, the scheduled-orders RecyclerView and the no-orders,
 * selected-date and day-total text views. unbind sets them back to null.
 */
package hussein.apps.talabaty.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import hussein.apps.talabaty.R;

public class ScheduleFragment_ViewBinding implements Unbinder {
  private ScheduleFragment target;

  @UiThread
  public ScheduleFragment_ViewBinding(ScheduleFragment target, View source) {
    this.target = target;

    // Each lookup checks that the id exists in the layout and that the view has the stated class,
    // and throws otherwise, so an edited layout fails while binding and not later.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", MaterialCalendarView.class);
    target.scheduledOrdersRecyclerView = Utils.findRequiredViewAsType(source, R.id.scheduledOrdersRecyclerView, "field 'scheduledOrdersRecyclerView'", RecyclerView.class);
    target.noOrdersTextView = Utils.findRequiredViewAsType(source, R.id.noOrdersTextView, "field 'noOrdersTextView'", TextView.class);
    target.selectedDateTextView = Utils.findRequiredViewAsType(source, R.id.selectedDateTextView, "field 'selectedDateTextView'", TextView.class);
    target.dayTotalPriceTextView = Utils.findRequiredViewAsType(source, R.id.dayTotalPriceTextView, "field 'dayTotalPriceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleFragment target = this.target;
    // Unbind can run only once for each binding, because target is set to null and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.datePicker = null;
    target.scheduledOrdersRecyclerView = null;
    target.noOrdersTextView = null;
    target.selectedDateTextView = null;
    target.dayTotalPriceTextView = null;
  }
}
