/*
 * Dialog that lists the user's profiles and lets the user switch to one, edit one, or add a new
 * one through an inline form. onCreateView binds the views and reads the is_show_edit flag, which
 * also makes the dialog cancellable and shows Done. It then fills the list through an observer on
 * profileViewModel.getProfiles and starts fetchProfile. Add, switch and restore each build their
 * request parameters in the view model and observe the returned resource, with a progress dialog
 * covering LOADING until SUCCESS or ERROR. Adding a profile that already exists offers to restore
 * it, and a successful switch saves the chosen profile, sets the shared header flag and opens the
 * update dialog when details are missing.
 */
package hussein.apps.talabaty.Dialog.profiles;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textfield.TextInputEditText;

import es.dmoral.toasty.Toasty;

import hussein.apps.talabaty.Adapter.ProfilesAdapter;
import hussein.apps.talabaty.Model.profile.AddUpdateProfileResponse;
import hussein.apps.talabaty.Model.profile.ProfileItem;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Viewmodels.SharedViewModel;

import java.util.Map;

/**
 * Receives the delete and update callbacks from UpdateProfileDetailsDialog, since this dialog
 * passes itself as the listener whenever it opens one, and applies them to the adapter.
 */
public class ManageProfilesDialog extends BaseProfileDialog implements UpdateProfileDetailsDialog.OnClickListener {

    @BindView(R.id.profiles_recycler_view)
    RecyclerView profilesRecyclerView;
    @BindView(R.id.add_profile_layout)
    ConstraintLayout addProfileLayout;
    @BindView(R.id.add_profile_dialog)
    ConstraintLayout addProfileDialog;
    @BindView(R.id.first_name_edittext)
    TextInputEditText firstNameEdittext;
    @BindView(R.id.last_name_edittext)
    TextInputEditText lastNameEditText;
    @BindView(R.id.mobile_edittext)
    TextInputEditText phoneEditText;
    @BindView(R.id.gender_radio_group)
    RadioGroup genderRadioGroup;
    @BindView(R.id.loading)
    SpinKitView loadingBar;
    @BindView(R.id.tap_to_retry_textview)
    TextView tapToRetryTextview;
    @BindView(R.id.done_text_view)
    TextView doneTextView;

    private ProfilesAdapter profilesAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Read from the "is_show_edit" argument and false when absent; it controls cancellability, the
     * Done button, and the flag given to the adapter and to the update dialog.
     */
    private boolean isShowEdit;
    /**
     * Request code that onActivityResult matches to recognise the contact picker's result.
     */
    private static final int RESULT_PICK_CONTACT = 1;
    /**
     * Replaced on each LOADING state and dismissed on SUCCESS or ERROR, so only the most recently
     * created progress dialog is tracked.
     */
    private ProgressDialog progressDialog;
    /**
     * Activity-scoped, so the host activity and its other fragments share it; after a successful
     * switch it receives setHeader(true).
     */
    private SharedViewModel model;

    public ManageProfilesDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.manage_profiles_dialog, container, false);
        ButterKnife.bind(this, view);
        // Arguments are read before setCancelable and showHideDoneButton because both depend on
        // isShowEdit.
        getExtraData();
        setCancelable(isShowEdit);
        showHideDoneButton();
        // The adapter must exist before the observer is attached, since a SUCCESS update calls
        // submitProfilesList on it.
        setupRecyclerView();
        setupGetProfileObserver();
        // The fetch is started only once the list observer is in place.
        profileViewModel.fetchProfile();
        // Obtained here but used only inside the switch callback, which runs later.
        model = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
        return view;
    }

    private void showHideDoneButton() {
        if (isShowEdit) {
            doneTextView.setVisibility(View.VISIBLE);
        } else {
            doneTextView.setVisibility(View.GONE);
        }
    }

    private void getExtraData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isShowEdit = bundle.getBoolean("is_show_edit", false);
        }
    }

    private void setupGetProfileObserver() {
        // Observed with the fragment as lifecycle owner, so updates stop once the fragment is
        // destroyed. On SUCCESS the add-profile entry appears and the whole list is submitted
        // together with isShowEdit; on ERROR the retry text appears.
        profileViewModel.getProfiles().observe(this, dataResource -> {
            switch (dataResource.getStatus()) {
                case LOADING:
                    loadingBar.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    loadingBar.setVisibility(View.GONE);
                    tapToRetryTextview.setVisibility(View.GONE);
                    addProfileLayout.setVisibility(View.VISIBLE);
                    profilesAdapter.submitProfilesList(dataResource.getData(), isShowEdit);
                    break;
                case ERROR:
                    loadingBar.setVisibility(View.GONE);
                    tapToRetryTextview.setVisibility(View.VISIBLE);
                    break;
            }
        });
    }

    private void setupRecyclerView() {
        profilesAdapter = new ProfilesAdapter();
        profilesRecyclerView.setAdapter(profilesAdapter);
        // The adapter reports whether the edit action or the row itself was tapped. Edit opens the
        // update dialog with this dialog as listener, and a row tap switches to that profile.
        profilesAdapter.setOnItemClickListener((profileItem, isEditProfile) -> {
            if (isEditProfile) {
                openUpdateProfileDialog(getActivity(), profileItem, isShowEdit, this);
            } else {
                setupSwitchProfileObserver(profileItem);
            }
        });
    }

    private void setupAddProfileObserver() {
        // The form is read at the moment OK is tapped; gender is "female" unless the male button
        // is the checked one.
        Map<String, String> params = profileViewModel.getAddProfileParams(
                firstNameEdittext.getText().toString(),
                lastNameEditText.getText().toString(),
                phoneEditText.getText().toString(),
                getSelectedGender()
        );
        // LOADING creates a progress dialog that SUCCESS closes in onAddProfileSuccess and ERROR
        // closes here before showing a short error toast.
        profileViewModel.addProfile(params).observe(this, addProfileResponseResource -> {
            switch (addProfileResponseResource.getStatus()) {
                case LOADING:
                    progressDialog = Utils.getProgressDialog(getActivity());
                    break;
                case SUCCESS:
                    onAddProfileSuccess(addProfileResponseResource.getData());
                    break;
                case ERROR:
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), getString(R.string.error_has_been_occurred), Toast.LENGTH_SHORT).show();
                    break;
            }
        });
    }

    private void onAddProfileSuccess(AddUpdateProfileResponse profileResponse) {
        progressDialog.dismiss();
        // A false status that still carries a profile is shown under the already_exist title, and
        // OK restores that profile by id while Cancel does nothing. A false status without a
        // profile only shows the server's message.
        if (profileResponse.getStatus()) {
            // Switches back to list mode, then appends the new profile to the adapter.
            showProfilesDialog();
            profilesAdapter.addProfile(profileResponse.getProfile());
            Toasty.success(getActivity(), "Your profile was added successfully", Toast.LENGTH_SHORT).show();
        } else {
            if (profileResponse.getProfile() != null) {
                showDialog(getActivity(), R.drawable.ic_info_outline_white_48dp,
                        getString(R.string.already_exist),
                        profileResponse.getMessage(),
                        view -> setupRestoreProfileObserver(profileResponse.getProfile().getId()), view -> {
                        });
            } else {
                Toasty.success(getActivity(), profileResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void setupSwitchProfileObserver(ProfileItem profileItem) {
        // Only the profile id goes into the switch request.
        Map<String, String> params = profileViewModel.getSwitchProfileParams(profileItem.getId());
        profileViewModel.switchProfile(params).observe(this, profileItemResource -> {
            switch (profileItemResource.getStatus()) {
                case LOADING:
                    progressDialog = Utils.getProgressDialog(getActivity());
                    break;
                case SUCCESS:
                    progressDialog.dismiss();
                    // The profile returned by the server is saved before this dialog closes.
                    ProfileItem.saveProfileDate(profileItemResource.getData());
                    this.dismiss();
                    if (getActivity() != null) {
                        // The shared header flag is only set while the fragment is still attached
                        // to an activity.
                        model.setHeader(true);
                    }
                    // Completeness is judged on the tapped list item, but the update dialog is
                    // opened with the profile the server returned.
                    if (!isProfileDetailsCompleted(profileItem)) {
                        openUpdateProfileDialog(getActivity(), profileItemResource.getData(), isShowEdit, this);
                    }
                    break;
                case ERROR:
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), getString(R.string.error_has_been_occurred), Toast.LENGTH_SHORT).show();
                    break;
            }
        });
    }

    private void setupRestoreProfileObserver(int id) {
        // Sends the form values again, together with the id of the existing profile taken from the
        // add response.
        Map<String, String> params = profileViewModel.getRestoreProfileParams(
                firstNameEdittext.getText().toString(),
                lastNameEditText.getText().toString(),
                phoneEditText.getText().toString(),
                getSelectedGender()
        );
        profileViewModel.restoreProfile(params, id).observe(this, profileItemResource -> {
            switch (profileItemResource.getStatus()) {
                case LOADING:
                    progressDialog = Utils.getProgressDialog(getActivity());
                    break;
                case SUCCESS:
                    progressDialog.dismiss();
                    // On success the restored profile is appended to the list and the form gives
                    // way to list mode.
                    profilesAdapter.addProfile(profileItemResource.getData());
                    showProfilesDialog();
                    break;
                case ERROR:
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), getString(R.string.error_has_been_occurred), Toast.LENGTH_SHORT).show();
                    break;
            }
        });
    }

    @OnClick({R.id.add_profile_layout, R.id.done_text_view, R.id.tap_to_retry_textview, R.id.pickContactImage, R.id.ok_text_view, R.id.cancel_text_view})
    void onViewClicked(View view) {
        // One handler serves all six clickable views and dispatches on the id of the clicked view.
        switch (view.getId()) {
            case R.id.add_profile_layout:
                showAddProfileDialog();
                addProfileDialog.setVisibility(View.VISIBLE);
                break;
            case R.id.done_text_view:
                this.dismiss();
                break;
            case R.id.tap_to_retry_textview:
                tapToRetryTextview.setVisibility(View.GONE);
                // Retry hides itself first; the observer shows it again if the new fetch also
                // fails.
                profileViewModel.fetchProfile();
                break;
            case R.id.ok_text_view:
                // Only first and last name are required, so the mobile field may be left empty.
                if (isValidForm()) {
                    setupAddProfileObserver();
                }
                break;
            case R.id.cancel_text_view:
                showProfilesDialog();
                break;
            case R.id.pickContactImage:
                pickContactIntent();
                break;
        }
    }

    private void pickContactIntent() {
        // Picks from phone-number rows, so the returned uri points at a single number row, which
        // onActivityResult reads.
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT);
    }

    private boolean isValidForm() {
        // Checks stop at the first empty field, so at most one error is shown at a time, starting
        // with the first name.
        if (TextUtils.isEmpty(firstNameEdittext.getText())) {
            firstNameEdittext.setError(this.getString(R.string.required_field));
            return false;
        } else if (TextUtils.isEmpty(lastNameEditText.getText())) {
            lastNameEditText.setError(this.getString(R.string.required_field));
            return false;
        } else {
            return true;
        }
    }

    private void showAddProfileDialog() {
        // Form mode: the list, retry text, Done button and add entry are all hidden.
        addProfileDialog.setVisibility(View.VISIBLE);
        profilesRecyclerView.setVisibility(View.GONE);
        tapToRetryTextview.setVisibility(View.GONE);
        doneTextView.setVisibility(View.GONE);
        addProfileLayout.setVisibility(View.GONE);
    }

    /**
     * List mode again: Done reappears only when isShowEdit is set, and the retry text stays
     * hidden.
     */
    private void showProfilesDialog() {
        addProfileDialog.setVisibility(View.GONE);
        profilesRecyclerView.setVisibility(View.VISIBLE);
        addProfileLayout.setVisibility(View.VISIBLE);
        if (isShowEdit) {
            doneTextView.setVisibility(View.VISIBLE);
        }
    }

    private String getSelectedGender() {
        // Any other checked id, or none at all (-1), counts as "female".
        int selectedId = genderRadioGroup.getCheckedRadioButtonId();
        if (selectedId == R.id.male_radio_button) {
            return "male";
        } else {
            return "female";
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Other request codes, cancelled picks and results without data are ignored.
        if (reqCode == RESULT_PICK_CONTACT && resultCode == Activity.RESULT_OK && data != null) {
            Uri contactUri = data.getData();
            String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};
            if (getActivity() != null && contactUri != null) {
                // Only the NUMBER column is queried, and the first row's value fills the mobile
                // field.
                Cursor cursor = getActivity().getContentResolver().query(contactUri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String number = cursor.getString(column);
                    phoneEditText.setText(number);
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void onDeleteClickListener(int profileId) {
        // Called back from the update dialog with the id of the deleted profile, which the adapter
        // then drops.
        profilesAdapter.deleteProfile(profileId);
    }

    @Override
    public void onUpdateClickListener(ProfileItem profileItem) {
        // Called back from the update dialog with the edited profile, which is handed to the
        // adapter.
        profilesAdapter.updateProfile(profileItem);
    }
}
