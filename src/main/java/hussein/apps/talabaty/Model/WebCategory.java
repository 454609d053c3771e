/*
 * Holds one category record parsed by Gson, where several Java field names differ from their JSON
 * keys (_id from id, img from image, arabic_name from arabicname, update_col, sort_col and
 * hidden_col from update, sort and hidden). It can be created empty and filled through setters, or
 * all at once through the eight-argument constructor.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

public class WebCategory {


    /**
     * Gson matches on the annotation value, so renaming a field keeps JSON mapping intact, while
     * changing the annotation string breaks parsing of that key.
     */
    @SerializedName("id")
    private long _id;

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String img;

    @SerializedName("parent")
    private int parent;

    @SerializedName("arabicname")
    private String arabic_name;

    @SerializedName("update")
    private long update_col;

    @SerializedName("sort")
    private int sort_col;

    @SerializedName("hidden")
    private int hidden_col;

    /**
     * Declaring the all-fields constructor removes Java's implicit no-argument one, so this empty
     * constructor is what lets callers create a blank instance whose fields start at null or 0.
     */
    public WebCategory()
    {}

    public WebCategory(long _id, String name, String img, int parent, String arabic_name, long update_col, int sort_col, int hidden_col) {
        this._id = _id;
        this.name = name;
        this.img = img;
        this.parent = parent;
        this.arabic_name = arabic_name;
        this.update_col = update_col;
        this.sort_col = sort_col;
        this.hidden_col = hidden_col;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public String getArabic_name() {
        return arabic_name;
    }

    public void setArabic_name(String arabic_name) {
        this.arabic_name = arabic_name;
    }

    public long getUpdate_col() {
        return update_col;
    }

    public void setUpdate_col(long update_col) {
        this.update_col = update_col;
    }

    public int getSort_col() {
        return sort_col;
    }

    public void setSort_col(int sort_col) {
        this.sort_col = sort_col;
    }

    public int getHidden_col() {
        return hidden_col;
    }

    public void setHidden_col(int hidden_col) {
        this.hidden_col = hidden_col;
    }
}
