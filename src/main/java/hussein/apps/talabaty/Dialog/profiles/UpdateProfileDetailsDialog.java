/*
 * A dialog fragment that edits or deletes one profile, passed in its arguments under
 * "profile_details". onCreateView binds the views, reads the arguments, fills the form and takes
 * the activity-scoped SharedViewModel. Every click goes through onViewClicked: the picture opens
 * the image picker, the birth date opens ChooseBirthDateDialog, OK validates and posts an update,
 * and delete posts a removal. Picker and date results come back through onActivityResult and are
 * stored in profilePictureBitmap and selectedBirthDate, which getUpdatedProfileParams later reads.
 * Outcomes go to the OnClickListener, so the host must call setOnClickListener before a save or
 * delete can succeed.
 */
package hussein.apps.talabaty.Dialog.profiles;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.Model.profile.AddUpdateProfileResponse;
import hussein.apps.talabaty.Model.profile.ProfileItem;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.AppConstants;
import hussein.apps.talabaty.Utils.CircleTransform;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.Resource;
import hussein.apps.talabaty.Viewmodels.SharedViewModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class UpdateProfileDetailsDialog extends BaseProfileDialog {

    /**
     * Read permission and auth type handed to the Facebook login button in setupFacebookLogin.
     */
    private static final String EMAIL = "email";
    private static final String AUTH_TYPE = "rerequest";
    private static final String BIRTHDAY = "user_birthday";
    private static final String USER_GENDER = "user_gender";
    @BindView(R.id.first_name_edittext)
    TextInputEditText firstNameEdittext;
    @BindView(R.id.last_name_edittext)
    TextInputEditText lastNameEdittext;
    @BindView(R.id.mobile_edittext)
    TextInputEditText mobileEdittext;
    @BindView(R.id.email_edittext)
    TextInputEditText emailEdittext;
    @BindView(R.id.male_radio_button)
    MaterialRadioButton maleRadioButton;
    @BindView(R.id.female_radio_button)
    MaterialRadioButton femaleRadioButton;
    @BindView(R.id.gender_radio_group)
    RadioGroup genderRadioGroup;
    @BindView(R.id.birth_date_value)
    TextView birthDateValue;
    @BindView(R.id.add_image_imageview)
    AppCompatImageView addImageImageView;
    @BindView(R.id.ok_text_view)
    TextView okTextView;
    @BindView(R.id.delete_text_view)
    TextView deleteTextView;
    @BindView(R.id.login_button)
    LoginButton facebookLoginButton;

    /**
     * The profile being edited; stays null when no arguments were supplied, and then setupViews
     * leaves the form empty.
     */
    private ProfileItem profileItem;
    private OnClickListener onClickListener;
    private ProgressDialog progressDialog;
    private View view;
    /**
     * Scaled copy of the picked picture; it is sent as "image" only when it is non-null, so an
     * unchanged picture is not uploaded again.
     */
    private Bitmap profilePictureBitmap = null;
    private boolean isEditMode;
    /**
     * Starts empty so that isValidForm rejects the form until a date comes from the profile or
     * from ChooseBirthDateDialog.
     */
    private String selectedBirthDate = "";
    private SharedViewModel model;
    /**
     * Receives Facebook login results for the callback registered in setupFacebookLogin.
     */
    private CallbackManager mCallbackManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.update_profile_details_dialog, container, false);
        ButterKnife.bind(this, view);
        // Must run before setupViews, which reads profileItem to decide whether to fill the form.
        getBundleData();
        setupViews();
        this.model = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
        return view;
    }

    private void setupViews() {
        if (this.profileItem != null) {
            enableDisableFields();
            fillViewsData();
        }
    }

    /**
     * Asks only for the email permission and registers success, cancel and error handlers; on
     * success the access token is passed to getUserDetailsFromFacebook.
     */
    private void setupFacebookLogin() {
        mCallbackManager = CallbackManager.Factory.create();
        facebookLoginButton.setReadPermissions(Arrays.asList(EMAIL));
        facebookLoginButton.setAuthType(AUTH_TYPE);
        facebookLoginButton.setFragment(this);
        facebookLoginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.w(TAG, "onSuccess: " + loginResult);
                getUserDetailsFromFacebook(loginResult);
            }

            @Override
            public void onCancel() {
                Toast.makeText(getContext(), "cancel", Toast.LENGTH_SHORT).show();
                Log.w(TAG, "onCancel: ");
            }

            @Override
            public void onError(FacebookException e) {
                Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                Log.w(TAG, "onError: " + e.getMessage());
            }
        });

    }

    /**
     * Requests the id, name and email of the logged-in Facebook user asynchronously; the
     * completion callback only logs the returned object.
     */
    private void getUserDetailsFromFacebook(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                (object, response) -> {
                    Log.w(TAG, "onCompleted: " + object);

                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void fillViewsData() {
        this.firstNameEdittext.setText(profileItem.getFirstName());
        this.lastNameEdittext.setText(profileItem.getLastName());
        this.emailEdittext.setText(profileItem.getEmail());
        this.mobileEdittext.setText(profileItem.getMobile());
        // With no image URL the layout's default picture stays; a failed load shows
        // ic_account_default, cropped to a circle by CircleTransform.
        if (profileItem.getProfileImage() != null && !profileItem.getProfileImage().isEmpty())
            Picasso.with(getActivity()).load(profileItem.getProfileImage()).transform(new CircleTransform())
                    .error(R.drawable.ic_account_default)
                    .into(this.addImageImageView);
        if (profileItem.getBirthDate() != null && !profileItem.getBirthDate().isEmpty()) {
            // Copies the stored date into selectedBirthDate so that validation passes without
            // reopening the date dialog.
            this.selectedBirthDate = profileItem.getBirthDate();
            this.birthDateValue.setText(profileItem.getBirthDate());
        }
        if (profileItem.getGender() != null && !profileItem.getGender().isEmpty()) {
            setSelectedGender();
        }
    }

    private void setSelectedGender() {
        // Any value other than "male", compared without case, checks the female button, so "Male"
        // picks male and "other" picks female.
        if (this.profileItem.getGender().equalsIgnoreCase("male")) {
            this.genderRadioGroup.check(R.id.male_radio_button);
        } else
            this.genderRadioGroup.check(R.id.female_radio_button);
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.profileItem = bundle.getParcelable("profile_details");
            // Defaults to false when the key is absent.
            this.isEditMode = bundle.getBoolean("is_edit_mode", false);
        }
    }

    @OnClick({R.id.add_image_imageview, R.id.birth_date_value, R.id.ok_text_view, R.id.delete_text_view})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_image_imageview:
                openImagePicker();
                break;

            case R.id.birth_date_value:
                openChooseBirthDateDialog();
                break;

            case R.id.ok_text_view:
                // Nothing is sent when a required field is empty; isValidForm has already marked
                // the field.
                if (isValidForm())
                    setupUpdateProfileObserver();
                break;

            case R.id.delete_text_view:
                setupDeleteProfileObserver();
                break;
        }
    }

    /**
     * Checks first name, last name, mobile, then birth date, and stops at the first empty one, so
     * only one error shows at a time. Email and gender are not required.
     */
    private boolean isValidForm() {
        if (TextUtils.isEmpty(firstNameEdittext.getText())) {
            firstNameEdittext.setError(getString(R.string.required_field));
            return false;
        } else if (TextUtils.isEmpty(lastNameEdittext.getText())) {
            lastNameEdittext.setError(getString(R.string.required_field));
            return false;
        } else if (TextUtils.isEmpty(mobileEdittext.getText())) {
            mobileEdittext.setError(getString(R.string.required_field));
            return false;
        } else if (TextUtils.isEmpty(this.selectedBirthDate)) {
            birthDateValue.setError(getString(R.string.required_field));
            return false;
        }
        return true;
    }

    private void enableDisableFields() {
        // The parent profile's identity fields can't be edited, and it can't be deleted
        if (this.profileItem.getIsParent() == 1) {
            this.firstNameEdittext.setEnabled(false);
            this.lastNameEdittext.setEnabled(false);
            this.emailEdittext.setEnabled(false);
            this.mobileEdittext.setEnabled(false);
            this.deleteTextView.setEnabled(false);
        }
        // The profile currently selected in the session cannot be deleted either, even when it is
        // not the parent.
        if (this.profileItem.isSelectedProfile())
            this.deleteTextView.setEnabled(false);
    }

    private void setupDeleteProfileObserver() {
        // Observed with this dialog as lifecycle owner. LOADING opens the progress dialog, which
        // SUCCESS and ERROR then close.
        this.profileViewModel.deleteProfile(this.profileItem.getId()).observe(this, resource -> {
            switch (resource.getStatus()) {
                case LOADING:
                    progressDialog = Utils.getProgressDialog(getActivity());
                    break;

                case SUCCESS:
                    // The host is told the deleted id before the dialog dismisses itself.
                    this.onClickListener.onDeleteClickListener(this.profileItem.getId());
                    progressDialog.dismiss();
                    Toasty.success(getActivity(), getString(R.string.profile_deleted_successfully), Toast.LENGTH_SHORT).show();
                    dismiss();
                    break;

                case ERROR:
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), getString(R.string.error_has_been_occurred), Toast.LENGTH_SHORT).show();
                    break;
            }
        });
    }

    private void setupUpdateProfileObserver() {
        // The parameter map is built once, at click time, so edits made while the request is
        // running are not included.
        this.profileViewModel.updateProfileDetails(getUpdatedProfileParams()).observe(this, (Resource<AddUpdateProfileResponse> resource) -> {
            switch (resource.getStatus()) {
                case LOADING:
                    progressDialog = Utils.getProgressDialog(getActivity());
                    break;

                case SUCCESS:
                    onUpdateSuccess(resource.getData());
                    break;

                case ERROR:
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), getString(R.string.error_has_been_occurred), Toast.LENGTH_SHORT).show();
                    break;
            }
        });
    }

    /**
     * Only when the edited profile is the session's current one is it saved locally and the header
     * flag raised on the activity-scoped model, so observers of that model can refresh.
     */
    private void updateProfileSuccessfully(ProfileItem profile) {
        int selectedProfileId = GaldaLorApp.getInstance().getSession().getProfileId();
        if (profile.getId() == selectedProfileId && getActivity() != null) {
            ProfileItem.saveProfileDate(profile);
            this.model.setHeader(true);
        }
    }

    /**
     * Starts from the stored profile values and overwrites name, email and mobile with the typed
     * text only when isParent is 0. For example, a parent profile stored as "A" always sends
     * first_name "A", while a non-parent profile where "B" was typed sends "B". Gender and birth
     * date always come from the form.
     */
    private Map<String, String> getUpdatedProfileParams() {
        Map<String, String> profileParams = new HashMap<>();
        profileParams.put("profile_id", String.valueOf(profileItem.getId()));
        profileParams.put("first_name", profileItem.getFirstName());
        profileParams.put("last_name", profileItem.getLastName());
        profileParams.put("email", profileItem.getEmail());
        profileParams.put("mobile", profileItem.getMobile());
        profileParams.put("gender", getSelectedGender());
        profileParams.put("birth_date", this.selectedBirthDate);
        if (this.profilePictureBitmap != null)
            profileParams.put("image", Utils.getStringImage(this.profilePictureBitmap));
        if (profileItem.getIsParent() == 0) {
            profileParams.put("first_name", this.firstNameEdittext.getText().toString());
            profileParams.put("last_name", this.lastNameEdittext.getText().toString());
            profileParams.put("email", this.emailEdittext.getText().toString());
            profileParams.put("mobile", this.mobileEdittext.getText().toString());
        }
        Log.w(TAG, "getUpdatedProfileParams: " + profileParams);
        return profileParams;
    }


    /**
     * Anything other than the male button, including no selection, is sent as "female".
     */
    private String getSelectedGender() {
        int selectedId = this.genderRadioGroup.getCheckedRadioButtonId();
        if (selectedId == R.id.male_radio_button)
            return "male";
        else
            return "female";
    }

    /**
     * Opens a single-image picker in folder mode with the camera option; the choice returns
     * through onActivityResult.
     */
    private void openImagePicker() {
        ImagePicker.create(this)
                .returnMode(ReturnMode.ALL)
                .folderMode(true)
                .single()
                .toolbarFolderTitle(getResources().getString(R.string.profile_picture))
                .toolbarImageTitle(getResources().getString(R.string.profile_picture))
                .toolbarArrowColor(Color.WHITE)
                .theme(R.style.ImagePickerTheme)
                .single()
                .showCamera(true)
                .start();
    }

    private void onUpdateSuccess(AddUpdateProfileResponse body) {
        // When the status is false, the server message is shown and the dialog stays open so the
        // user can edit and retry.
        if (body.getStatus()) {
            progressDialog.dismiss();
            this.onClickListener.onUpdateClickListener(body.getProfile());
            Toasty.success(getActivity(), getString(R.string.profile_updated_successfully), Toast.LENGTH_SHORT).show();
            // Runs after the host is notified and before dismiss, while getActivity is still
            // non-null, which updateProfileSuccessfully checks.
            updateProfileSuccessfully(body.getProfile());
            dismiss();
        } else {
            progressDialog.dismiss();
            Toasty.success(getActivity(), body.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CHOOSE_BIRTHDATE_DIALOG is the request code given to ChooseBirthDateDialog in
        // openChooseBirthDateDialog; any other result goes to the image picker check.
        if (requestCode == AppConstants.CHOOSE_BIRTHDATE_DIALOG && resultCode == Activity.RESULT_OK) {
            onBirthDateSelected(data);

        } else if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            onProfilePictureSelected(data);
        }
    }

    private void onBirthDateSelected(Intent data) {
        // A null intent leaves the earlier date unchanged.
        if (data != null) {
            this.selectedBirthDate = data.getStringExtra("birthdate");
            this.birthDateValue.setText(this.selectedBirthDate);
        }
    }

    private void onProfilePictureSelected(Intent data) {
        // The scaled bitmap is what gets uploaded; the preview is loaded separately by Glide from
        // the file path and cropped to a circle.
        this.profilePictureBitmap = Utils.createScaledBitmap(ImagePicker.getFirstImageOrNull(data));
        Glide.with(this).load(ImagePicker.getFirstImageOrNull(data).getPath())
                .apply(RequestOptions.circleCropTransform())
                .into(addImageImageView);
    }


    private void openChooseBirthDateDialog() {
        if (getActivity() != null) {
            ChooseBirthDateDialog chooseBirthDateDialog = new ChooseBirthDateDialog();
            Bundle bundle = new Bundle();
            // Passes the current date, empty when none was chosen, so the picker can start from
            // it.
            bundle.putString("selected_birthday", this.selectedBirthDate);
            chooseBirthDateDialog.setArguments(bundle);
            // The result comes back through onActivityResult with this request code
            chooseBirthDateDialog.setTargetFragment(UpdateProfileDetailsDialog.this, AppConstants.CHOOSE_BIRTHDATE_DIALOG);
            chooseBirthDateDialog.show(getActivity().getSupportFragmentManager(), "choose_birth_date_dialog");
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callbacks to the host: delete passes the removed profile's id, and update passes the profile
     * returned in the server response.
     */
    public interface OnClickListener {
        void onDeleteClickListener(int profileId);

        void onUpdateClickListener(ProfileItem profile);
    }
}
