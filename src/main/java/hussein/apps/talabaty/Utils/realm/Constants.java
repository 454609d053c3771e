/*
 * Shared string prefix for preference keys that track a stored database version.
 */
package hussein.apps.talabaty.Utils.realm;

public interface Constants {
    String PREFERENCES_DB_VERSION = "android_realm_asset_helper_db_version_";
}
