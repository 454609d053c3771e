/*
 * Shared base for the profile dialogs. On creation it applies a title-less transparent style and
 * gets a ProfileViewModel through a ViewModelFactory built from the repository that Injection
 * provides for the host activity. On each resume it resizes its window to three quarters of the
 * display width, centred. Subclasses read profileViewModel after onCreate and use
 * isProfileDetailsCompleted to decide whether a profile still lacks details. They call
 * openUpdateProfileDialog to show the edit dialog with its arguments, and showDialog for an
 * OK/Cancel confirmation.
 */
package hussein.apps.talabaty.Dialog.profiles;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.Dialog.profiles.di.Injection;
import hussein.apps.talabaty.Model.profile.ProfileItem;
import hussein.apps.talabaty.R;

public class BaseProfileDialog extends DialogFragment {

    static final String TAG = BaseProfileDialog.class.getName();

    /**
     * Assigned in onCreate, so it is null until then; subclasses may only use it once
     * super.onCreate has run.
     */
    ProfileViewModel profileViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE,
                R.style.DialogTheme_transparent);
        // The provider is scoped to this fragment, so each dialog instance gets its own view
        // model; getActivity() supplies the context the repository is built from.
        profileViewModel = new ViewModelProvider(this, new ViewModelFactory(Injection.getInstance().provideProfileRepository(getActivity())))
                .get(ProfileViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so the width is taken from the display size
        // current at that moment.
        updateDialogSize();
    }

    private void updateDialogSize() {
        // getDialog() or its window can be null, for example when the fragment is not being shown
        // as a dialog; the size is then left untouched.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            Point size = new Point();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);
            // Example: a display 1080 pixels wide gives (int)(1080 * 0.75) = 810 pixels of width,
            // while the height wraps the content.
            int width = (int) (size.x * 0.75);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    boolean isProfileDetailsCompleted(ProfileItem profileItem) {
        // The five null checks come first so the isEmpty calls after them cannot throw; a single
        // null or empty field makes the profile count as incomplete.
        return profileItem.getFirstName() != null &&
                profileItem.getLastName() != null &&
                profileItem.getMobile() != null &&
                profileItem.getBirthDate() != null &&
                profileItem.getGender() != null &&
                !profileItem.getFirstName().isEmpty() &&
                !profileItem.getLastName().isEmpty() &&
                !profileItem.getMobile().isEmpty() &&
                !profileItem.getBirthDate().isEmpty() &&
                !profileItem.getGender().isEmpty();
    }

    /**
     * The profile and the edit flag travel as arguments under "profile_details" and
     * "is_edit_mode", while the listener is set directly on the instance rather than placed in the
     * bundle. A null activity means nothing is shown.
     */
    public static void openUpdateProfileDialog(FragmentActivity activity, ProfileItem item, boolean is_edit_mode, UpdateProfileDetailsDialog.OnClickListener listener) {
        if (activity != null) {
            UpdateProfileDetailsDialog updateProfileDialog = new UpdateProfileDetailsDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("profile_details", item);
            bundle.putBoolean("is_edit_mode", is_edit_mode);
            updateProfileDialog.setArguments(bundle);
            updateProfileDialog.setOnClickListener(listener);
            updateProfileDialog.show(activity.getSupportFragmentManager(), "update_profile_dialog");
        }
    }

    public void showDialog(Context context, int icon, String title, String message, View.OnClickListener posBtnListener, View.OnClickListener negBtnListener) {
        // Not cancellable, so the user has to choose OK or Cancel; each button runs the listener
        // passed for it.
        new LovelyStandardDialog(context)
                .setTopColorRes(R.color.orange)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, posBtnListener)
                .setNegativeButton(android.R.string.cancel, negBtnListener)
                .show();
    }
}
