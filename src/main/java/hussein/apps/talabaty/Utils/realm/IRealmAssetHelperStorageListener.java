/*
 * Callback that receives an asset file name and the storage status reported for it.
 */
package hussein.apps.talabaty.Utils.realm;

public interface IRealmAssetHelperStorageListener {
    void onLoadedToStorage(String realmAssetFileName, RealmAssetHelperStatus status);
}
