/*
 * Gson target for a category-screen response carrying a selected id, a next selected id, a level
 * string and a list of categories, all plain fields behind getters and setters; toString prints
 * all four.
 */
package hussein.apps.talabaty.ModelApi.homeshop;

import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.Realm.Category;

import java.util.List;

@SuppressWarnings("unused")
public class ShowCategoryDataResponse {

    /**
     * Primitive long, so a missing selected_id reads as 0; the same holds for next_selected_id,
     * whose field is declared further down with its own key.
     */
    @SerializedName("selected_id")
    private long selected_id;
    @Override
    public String toString() {
        return "ShowCategoryDataResponse{" +
                "selected_id=" + selected_id +
                ", next_selected_id=" + next_selected_id +
                ", level='" + level + '\'' +
                ", categories=" + categories +
                '}';
    }

    public long getSelected_id() {
        return selected_id;
    }

    public void setSelected_id(long selected_id) {
        this.selected_id = selected_id;
    }

    public long getNext_selected_id() {
        return next_selected_id;
    }

    public void setNext_selected_id(long next_selected_id) {
        this.next_selected_id = next_selected_id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    @SerializedName("next_selected_id")
    private long next_selected_id;

    @SerializedName("level")
    private String level;

    /**
     * Unlike the two ids, this list and level stay null when their keys are missing from the
     * response.
     */
    @SerializedName("categories")
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }


}
