/*
 * Holds one call record as Gson reads it from JSON. Each field is tied to a JSON key through
 * @SerializedName, and every getter and setter simply reads or writes its field. Nothing here
 * checks, parses or converts values, so times, dates and flags stay in the raw form the server
 * sends.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these fields directly by reflection and does not go through the setters.
 */
@SuppressWarnings("unused")
public class Call {

    /**
     * Fields typed Object take whatever JSON value arrives: null stays null, text becomes a
     * String, a number becomes a Double and a JSON object becomes a Map.
     */
    @SerializedName("DeletedBy")
    private Object deletedBy;

    /**
     * Durations are kept as text, and no conversion to a number or time span happens in this
     * class.
     */
    @SerializedName("callDuration")
    private String callDuration;

    @SerializedName("firstname")
    private String firstname;

    /**
     * Key matching is case-sensitive, so a reply that spells this key as createdBy or created_by
     * leaves the field null.
     */
    @SerializedName("CreatedBy")
    private String createdBy;

    @SerializedName("AssignedTeam")
    private Object assignedTeam;

    @SerializedName("mobile")
    private String mobile;

    /**
     * The JSON key SLA is read into the field sLA, and the accessors are named getSLA and setSLA.
     */
    @SerializedName("SLA")
    private String sLA;

    /**
     * For a primitive int, a missing key or a JSON null leaves 0, which cannot be told apart from
     * a real 0 sent by the server.
     */
    @SerializedName("isFollowUp")
    private int isFollowUp;

    @SerializedName("type")
    private String type;

    @SerializedName("OrderID")
    private int orderID;

    @SerializedName("userid")
    private int userid;

    @SerializedName("lastname")
    private String lastname;

    @SerializedName("FollowUpDate")
    private Object followUpDate;

    @SerializedName("calltime")
    private Object calltime;

    @SerializedName("callHandlingTime")
    private String callHandlingTime;

    /**
     * DATETIME is held as the raw string; it is never parsed into a date here.
     */
    @SerializedName("DATETIME")
    private String dATETIME;

    @SerializedName("reasonid")
    private int reasonid;

    /**
     * The key Assignee_id mixes a capital letter and an underscore and must match exactly; its
     * value is typed Object, like the other nullable references.
     */
    @SerializedName("Assignee_id")
    private Object assigneeId;

    @SerializedName("id")
    private int id;

    @SerializedName("WalletID")
    private int walletID;

    /**
     * The snake_case key call_channel_id maps to the camelCase field callChannelId.
     */
    @SerializedName("call_channel_id")
    private int callChannelId;

    @SerializedName("DeletedAt")
    private Object deletedAt;

    @SerializedName("desc")
    private String desc;

    @SerializedName("ProductID")
    private int productID;

    public Object getDeletedBy() {
        return deletedBy;
    }

    public void setDeletedBy(Object deletedBy) {
        this.deletedBy = deletedBy;
    }

    public String getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    /**
     * Returns the raw int flag as sent; it is not turned into a boolean.
     */
    public int getIsFollowUp() {
        return isFollowUp;
    }

    public void setIsFollowUp(int isFollowUp) {
        this.isFollowUp = isFollowUp;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Object getAssignedTeam() {
        return assignedTeam;
    }

    public void setAssignedTeam(Object assignedTeam) {
        this.assignedTeam = assignedTeam;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSLA() {
        return sLA;
    }

    public void setSLA(String sLA) {
        this.sLA = sLA;
    }

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public Object getFollowUpDate() {
        return followUpDate;
    }

    public void setFollowUpDate(Object followUpDate) {
        this.followUpDate = followUpDate;
    }

    public Object getCalltime() {
        return calltime;
    }

    public void setCalltime(Object calltime) {
        this.calltime = calltime;
    }

    public String getCallHandlingTime() {
        return callHandlingTime;
    }

    public void setCallHandlingTime(String callHandlingTime) {
        this.callHandlingTime = callHandlingTime;
    }

    public String getDATETIME() {
        return dATETIME;
    }

    public void setDATETIME(String dATETIME) {
        this.dATETIME = dATETIME;
    }

    public int getReasonid() {
        return reasonid;
    }

    public void setReasonid(int reasonid) {
        this.reasonid = reasonid;
    }

    public Object getAssigneeId() {
        return assigneeId;
    }

    public void setAssigneeId(Object assigneeId) {
        this.assigneeId = assigneeId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWalletID() {
        return walletID;
    }

    public void setWalletID(int walletID) {
        this.walletID = walletID;
    }

    public int getCallChannelId() {
        return callChannelId;
    }

    public void setCallChannelId(int callChannelId) {
        this.callChannelId = callChannelId;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Values print in a different order from the fields above. Every value, numbers included, is
     * wrapped in single quotes, and null references print as null. Most labels follow the field
     * names, but assignee_id and call_channel_id use the JSON keys.
     */
    @Override
    public String toString() {
        return "Call{" +
                "deletedBy = '" + deletedBy + '\'' +
                ",callDuration = '" + callDuration + '\'' +
                ",firstname = '" + firstname + '\'' +
                ",isFollowUp = '" + isFollowUp + '\'' +
                ",createdBy = '" + createdBy + '\'' +
                ",assignedTeam = '" + assignedTeam + '\'' +
                ",mobile = '" + mobile + '\'' +
                ",sLA = '" + sLA + '\'' +
                ",productID = '" + productID + '\'' +
                ",type = '" + type + '\'' +
                ",orderID = '" + orderID + '\'' +
                ",userid = '" + userid + '\'' +
                ",lastname = '" + lastname + '\'' +
                ",followUpDate = '" + followUpDate + '\'' +
                ",calltime = '" + calltime + '\'' +
                ",callHandlingTime = '" + callHandlingTime + '\'' +
                ",dATETIME = '" + dATETIME + '\'' +
                ",reasonid = '" + reasonid + '\'' +
                ",assignee_id = '" + assigneeId + '\'' +
                ",id = '" + id + '\'' +
                ",walletID = '" + walletID + '\'' +
                ",call_channel_id = '" + callChannelId + '\'' +
                ",deletedAt = '" + deletedAt + '\'' +
                ",desc = '" + desc + '\'' +
                "}";
    }
}
