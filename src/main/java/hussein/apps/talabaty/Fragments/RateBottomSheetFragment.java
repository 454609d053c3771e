/*
 * Shows the fragment_bottom_sheet_dialog layout as a bottom sheet that cannot be dragged down.
 * onCreateDialog reads the dialog's private behavior by reflection and attaches a state callback
 * that puts the sheet back to expanded as soon as a drag starts.
 */
package hussein.apps.talabaty.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import hussein.apps.talabaty.R;

import java.lang.reflect.Field;

public class RateBottomSheetFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_sheet_dialog,
                container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.fragment_bottom_sheet_dialog);

        try {
            // The dialog's behavior is private; reach it to keep the sheet expanded while dragged
            Field behaviorField = dialog.getClass().getDeclaredField("mBehavior");
            behaviorField.setAccessible(true);
            // getDeclaredField looks only in the runtime class of the dialog, the
            // BottomSheetDialog built by the superclass, and not in its parents.
            final BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(dialog);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // Each drag is answered by forcing the expanded state, so a swipe down never
                    // hides the sheet; this callback replaces any one set earlier through
                    // setBottomSheetCallback.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {

                }
            });
        } catch (NoSuchFieldException e) {
            // If the field is absent or unreadable, the dialog is still returned, just without the
            // drag lock.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return dialog;
    }
}
