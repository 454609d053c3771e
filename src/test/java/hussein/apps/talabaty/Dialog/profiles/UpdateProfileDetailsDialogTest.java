/*
 * Robolectric tests of editing a family member's details from the profile dialog. The first test
 * changes the mobile, gender, birth year and photo, saves, and reopens the editor to see the saved
 * values, including a photo URL made on the server. The second test checks that the profile in use
 * cannot be deleted, that a profile lacking a mobile is not saved, and that another profile can be
 * deleted.
 */
package hussein.apps.talabaty.Dialog.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;

import hussein.apps.talabaty.AppHost;
import hussein.apps.talabaty.Fragments.Menu.AccountMenu;
import hussein.apps.talabaty.Fragments.Menu.MenuFragment;
import hussein.apps.talabaty.Model.profile.ProfileItem;
import hussein.apps.talabaty.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h1000dp")
public class UpdateProfileDetailsDialogTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Waits for a member row, so the edit helper can find the row it needs.
     */
    private void openProfiles() {
        AccountMenu.open(host, "Manage profiles", MenuFragment.class);
        AccountMenu.waitForDialog(host, "Omar");
    }

    @Test
    public void aMembersMobileBirthDateGenderAndPhotoAreSavedOnTheServer() {
        openProfiles();
        ManageProfilesDialogTest.edit(host, "Omar");
        ((EditText) host.view(R.id.mobile_edittext)).setText("01000000009");
        host.click("Female");
        // Tapping the shown birth date opens the wheel picker; only its year is changed.
        host.click("12-9-2012");
        ((WheelDatePicker) host.view(R.id.datePicker)).setSelectedYear(2013);
        // The day and month stay as they were and the year becomes 2013, which is why "12-9-2013"
        // is expected later.
        host.click("OK");
        host.view(R.id.add_image_imageview).performClick();
        host.step();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The first captured external intent is the photo request; answering it with RESULT_OK and
        // a 40x30 bitmap in the "data" extra supplies the photo.
        shadowOf(host.current()).receiveResult(host.external.get(0), Activity.RESULT_OK, new Intent().putExtra("data", photo));
        host.click("Save");
        // The Delete text belongs to the edit dialog, so its absence means the save closed the
        // dialog.
        host.waitFor("the dialog closed", () -> !host.dialogTexts().contains("Delete"));

        ManageProfilesDialogTest.edit(host, "Omar");
        assertTrue(host.dialogTexts().containsAll(List.of("01000000009", "12-9-2013")));
        assertTrue(((RadioButton) host.view(R.id.female_radio_button)).isChecked());
        ProfileItem saved = ((FragmentActivity) host.current()).getSupportFragmentManager()
                .findFragmentByTag("update_profile_dialog").requireArguments().getParcelable("profile_details");
        // A base URL ending in "api/" becomes a prefix ending in "images/profile-", so the image
        // must be a server URL and not local data.
        assertTrue(saved.getProfileImage().startsWith(host.server.baseUrl().replace("api/", "images/profile-")));
    }

    @Test
    public void theCurrentProfileCannotBeDeletedAnIncompleteOneIsNotSavedAnotherIsDeleted() {
        openProfiles();
        ManageProfilesDialogTest.edit(host, "Mona");
        // The profile in use has its delete control disabled.
        assertFalse(host.view(R.id.delete_text_view).isEnabled());
        ShadowDialog.getLatestDialog().onBackPressed();

        ManageProfilesDialogTest.edit(host, "Omar");
        host.click("Save");
        // Save with an empty mobile keeps the dialog open with the error, which is why Delete can
        // be tapped next.
        assertEquals("This field is required", ((EditText) host.view(R.id.mobile_edittext)).getError().toString());
        host.click("Delete");
        host.waitFor("Omar deleted", () -> !host.dialogTexts().contains("Omar"));
    }
}
