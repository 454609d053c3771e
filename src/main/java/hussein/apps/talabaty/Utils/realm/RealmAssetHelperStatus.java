/*
 * The three outcomes reported for an asset file: installed, updated or ignored.
 */
package hussein.apps.talabaty.Utils.realm;

public enum RealmAssetHelperStatus {
    INSTALLED,
    UPDATED,
    IGNORED
}
