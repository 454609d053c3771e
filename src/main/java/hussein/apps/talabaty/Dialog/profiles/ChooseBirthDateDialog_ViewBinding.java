/*
 * Binds ChooseBirthDateDialog's views. It looks up the date picker and the OK view in the inflated
 * layout, stores the picker on the dialog and routes OK clicks to onViewClicked. unbind clears
 * both and may be called only once.
 */
package hussein.apps.talabaty.Dialog.profiles;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;

import hussein.apps.talabaty.R;

public class ChooseBirthDateDialog_ViewBinding implements Unbinder {
    private ChooseBirthDateDialog target;

    private View view7f0a036c;

    public ChooseBirthDateDialog_ViewBinding(final ChooseBirthDateDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is of another type,
        // naming the field in its message.
        target.birthDatePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'birthDatePicker'", WheelDatePicker.class);
        view = Utils.findRequiredView(source, R.id.ok_text_view, "method 'onViewClicked'");
        view7f0a036c = view;
        // A debouncing listener ignores repeated clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChooseBirthDateDialog target = this.target;
        // A second call throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.birthDatePicker = null;

        // Removing the listener drops the anonymous listener's captured reference to the dialog.
        view7f0a036c.setOnClickListener(null);
        view7f0a036c = null;
    }
}
