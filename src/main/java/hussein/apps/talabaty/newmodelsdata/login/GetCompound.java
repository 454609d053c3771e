/*
 * Holds one compound record decoded by Gson, nesting the district it belongs to, which in turn
 * nests its Area, so one compound object carries the whole compound, district and area chain.
 * Timestamp and audit fields are typed Object, so Gson fills them with whatever JSON type arrives
 * (a string, a number, a map or null), and callers must check the type before using one. Numeric
 * fields are boxed Long and stay null when their key is absent. No method here converts, validates
 * or derives a value.
 */
package hussein.apps.talabaty.newmodelsdata.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCompound {

    @Expose
    private String compound;
    @SerializedName("created_at")
    private Object createdAt;
    @SerializedName("created_by")
    private Object createdBy;
    @SerializedName("deleted_at")
    private Object deletedAt;
    /**
     * Plain district key kept next to the nested getDistrict object; the two are filled
     * independently, and nothing here checks that this id matches the nested district's own id.
     */
    @Expose
    private Long districtid;
    @SerializedName("english_name")
    private String englishName;
    /**
     * Read from the get_district key; null when the response omits the nested object, so a caller
     * must test it before reaching into the district or its area.
     */
    @SerializedName("get_district")
    private GetDistrict getDistrict;
    @Expose
    private Long hide;
    @Expose
    private Long id;
    @Expose
    private Long isCovered;
    @Expose
    private Long route;
    @SerializedName("start_date")
    private Object startDate;
    @SerializedName("updated_at")
    private Object updatedAt;
    @SerializedName("updated_by")
    private Object updatedBy;

    public String getCompound() {
        return compound;
    }

    public void setCompound(String compound) {
        this.compound = compound;
    }

    public Object getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Object createdAt) {
        this.createdAt = createdAt;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public Long getDistrictid() {
        return districtid;
    }

    public void setDistrictid(Long districtid) {
        this.districtid = districtid;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public GetDistrict getGetDistrict() {
        return getDistrict;
    }

    public void setGetDistrict(GetDistrict getDistrict) {
        this.getDistrict = getDistrict;
    }

    public Long getHide() {
        return hide;
    }

    public void setHide(Long hide) {
        this.hide = hide;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIsCovered() {
        return isCovered;
    }

    public void setIsCovered(Long isCovered) {
        this.isCovered = isCovered;
    }

    public Long getRoute() {
        return route;
    }

    public void setRoute(Long route) {
        this.route = route;
    }

    public Object getStartDate() {
        return startDate;
    }

    public void setStartDate(Object startDate) {
        this.startDate = startDate;
    }

    public Object getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Object updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Object getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(Object updatedBy) {
        this.updatedBy = updatedBy;
    }

}
