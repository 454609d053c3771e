/*
 * Callback that receives the Category of a clicked item.
 */
package hussein.apps.talabaty;

import hussein.apps.talabaty.Realm.Category;

public interface SeeAllClickLisenter {
    void onItemClick(Category category);
}
