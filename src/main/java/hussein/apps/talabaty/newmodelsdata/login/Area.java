/*
 * Holds one area record decoded from JSON by Gson, and is reached from a district through the area
 * field of GetDistrict. Fields marked only with Expose use a JSON key equal to the field name,
 * while the SerializedName fields read snake_case keys. Every numeric field is a boxed Long, so a
 * key missing from the JSON leaves that field null rather than zero; the getters and setters pass
 * values through unchanged.
 */
package hussein.apps.talabaty.newmodelsdata.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Area {

    @Expose
    private Object hold;
    @Expose
    private Long id;
    @Expose
    private Long isCovered;
    @Expose
    private String name;
    /**
     * Read from the arabic_name key and kept separately from name; nothing here chooses between
     * the two by locale.
     */
    @SerializedName("arabic_name")
    private String arabicName;
    @Expose
    private Long sort;
    @SerializedName("is_compound_mandatory")
    private Long isCompoundMandatory;
    @SerializedName("warehouse_id")
    private Long warehouseId;

    public String getArabicName() {
        return arabicName;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }

    public Object getHold() {
        return hold;
    }

    public void setHold(Object hold) {
        this.hold = hold;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIsCompoundMandatory() {
        return isCompoundMandatory;
    }

    public void setIsCompoundMandatory(Long isCompoundMandatory) {
        this.isCompoundMandatory = isCompoundMandatory;
    }

    public Long getIsCovered() {
        return isCovered;
    }

    public void setIsCovered(Long isCovered) {
        this.isCovered = isCovered;
    }

   public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSort() {
        return sort;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

}
