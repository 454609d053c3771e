/*
 * Holds the profile screens' calls to the repository and builds the form maps those calls send.
 * The static checks read the app session and shared preferences to decide whether profile
 * management and its tutorial are offered. The profile list is exposed through one
 * MediatorLiveData that is re-pointed at each new repository request. The add, switch, restore,
 * delete and update calls each return the repository's LiveData directly, so the caller observes
 * them itself.
 */
package hussein.apps.talabaty.Dialog.profiles;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.Model.Session;
import hussein.apps.talabaty.Model.SharedPreferencesSingleton;
import hussein.apps.talabaty.Model.profile.AddUpdateProfileResponse;
import hussein.apps.talabaty.Model.profile.ProfileItem;
import hussein.apps.talabaty.Utils.volley.Resource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileViewModel extends ViewModel {

    /**
     * Preference key set once the profiles tutorial has been shown.
     */
    static final String PROFILE_TUTORIAL_SHOWN = "profile_tutorial_shown";

    private final ProfileRepository profileRepository;
    /**
     * Stays the same object for the life of the view model, so observers attached once keep
     * receiving every later fetch.
     */
    private final MediatorLiveData<Resource<List<ProfileItem>>> profiles = new MediatorLiveData<>();
    /**
     * The request currently feeding profiles; null until the first fetchProfile call.
     */
    private LiveData<Resource<List<ProfileItem>>> profilesSource;

    public ProfileViewModel(ProfileRepository profileRepository) {
        this.profileRepository = profileRepository;
    }

    /**
     * Profiles belong to a signed-in account whose login carried a profile; the shared guest
     * account has none to manage.
     */
    public static boolean isHideMenuManageProfile() {
        Session session = GaldaLorApp.getInstance().getSession();
        // A profile id of 0 hides the menu even for a signed-in account, and the guest email hides
        // it whatever the profile id is.
        return session.getEmail().equals(GaldaLorApp.getInstance().GUEST_EMAIL) || session.getProfileId() == 0;
    }

    public static boolean isShowProfileTutorial() {
        // Preferences default to false when the key was never written, so a fresh install with a
        // manageable profile sees the tutorial.
        return !isHideMenuManageProfile() && !SharedPreferencesSingleton.read(PROFILE_TUTORIAL_SHOWN, false);
    }

    /**
     * Only the latest request feeds getProfiles, so a retry replaces the request it follows.
     */
    void fetchProfile() {
        if (profilesSource != null) {
            profiles.removeSource(profilesSource);
        }
        profilesSource = profileRepository.getProfiles();
        // Each resource from the repository, including loading and error states, is passed on
        // unchanged.
        profiles.addSource(profilesSource, profiles::setValue);
    }

    LiveData<Resource<List<ProfileItem>>> getProfiles() {
        return profiles;
    }

    /**
     * The server form keys are fixed here; a null argument is stored as a null value, since
     * HashMap accepts null.
     */
    Map<String, String> getAddProfileParams(String firstName, String lastName, String mobile, String gender) {
        Map<String, String> params = new HashMap<>();
        params.put("first_name", firstName);
        params.put("last_name", lastName);
        params.put("mobile", mobile);
        params.put("gender", gender);
        return params;
    }

    LiveData<Resource<AddUpdateProfileResponse>> addProfile(Map<String, String> params) {
        return profileRepository.addProfile(params);
    }

    Map<String, String> getSwitchProfileParams(int id) {
        Map<String, String> params = new HashMap<>();
        params.put("profile_id", String.valueOf(id));
        return params;
    }

    LiveData<Resource<ProfileItem>> switchProfile(Map<String, String> params) {
        return profileRepository.switchProfile(params);
    }

    /**
     * The form values go with a restore so the restored profile carries what was just entered.
     */
    Map<String, String> getRestoreProfileParams(String firstName, String lastName, String mobile, String gender) {
        // Restore sends the same four fields as add; restoreProfile then adds the id.
        return getAddProfileParams(firstName, lastName, mobile, gender);
    }

    LiveData<Resource<ProfileItem>> restoreProfile(Map<String, String> params, int id) {
        // Writes into the caller's map, so the map leaves here carrying profile_id and keeps it if
        // it is reused.
        params.put("profile_id", String.valueOf(id));
        return profileRepository.restoreProfile(params);
    }

    LiveData<Resource<String>> deleteProfile(int id) {
        // Delete needs only the id, so it reuses the switch map; for example, id 7 sends
        // {"profile_id": "7"}.
        return profileRepository.deleteProfile(getSwitchProfileParams(id));
    }

    LiveData<Resource<AddUpdateProfileResponse>> updateProfileDetails(Map<String, String> params) {
        return profileRepository.updateProfileDetails(params);
    }
}
