/*
 * Holds one district decoded by Gson, sitting between GetCompound and Area; it carries both the
 * nested Area object and the plain areaid key, which are filled independently from the JSON, while
 * deletedAt is an Object, so any JSON type or null may arrive there.
 */
package hussein.apps.talabaty.newmodelsdata.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetDistrict {

    @Expose
    private Area area;
    @Expose
    private Long areaid;
    @SerializedName("deleted_at")
    private Object deletedAt;
    @Expose
    private String district;
    @Expose
    private Long id;

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public Long getAreaid() {
        return areaid;
    }

    public void setAreaid(Long areaid) {
        this.areaid = areaid;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
