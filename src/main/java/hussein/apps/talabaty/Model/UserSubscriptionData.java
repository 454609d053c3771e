/*
 * Groups a user's subscriptions as deserialized by Gson: a single current entry plus lists of
 * upcoming and past entries under the JSON keys next and history.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserSubscriptionData {

    /**
     * If the JSON lacks a key, Gson leaves the matching field null, so callers must check current,
     * next and history before use.
     */
    @SerializedName("current")
    private UserSubscriptionDTO current;

    @SerializedName("next")
    private List<UserSubscriptionDTO> next;

    @SerializedName("history")
    private List<UserSubscriptionDTO> history;

    public UserSubscriptionDTO getCurrent() {
        return current;
    }

    public void setCurrent(UserSubscriptionDTO current) {
        this.current = current;
    }

    public List<UserSubscriptionDTO> getNext() {
        return next;
    }

    public void setNext(List<UserSubscriptionDTO> next) {
        this.next = next;
    }

    public List<UserSubscriptionDTO> getHistory() {
        return history;
    }

    public void setHistory(List<UserSubscriptionDTO> history) {
        this.history = history;
    }
}
