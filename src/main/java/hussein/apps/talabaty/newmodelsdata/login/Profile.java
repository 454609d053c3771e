package hussein.apps.talabaty.newmodelsdata.login;

import hussein.apps.talabaty.Model.profile.ProfileItem;

/**
 * The login's current profile: the same JSON and the same session helpers as ProfileItem.
 */
public class Profile extends ProfileItem {
}
