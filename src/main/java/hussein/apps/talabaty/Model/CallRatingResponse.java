/*
 * Gson model of the call-rating reply: a status, the call to rate and the star labels. The star
 * labels reuse the order rating's StarDescription type.
 */
package hussein.apps.talabaty.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET callRating: the call waiting for a rating and the labels of the five stars.
 */
public class CallRatingResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private Data data;

    public boolean isStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("callRating")
        private CallRating callRating;

        /**
         * The JSON key is spelled "startsDescription" and must stay so to match the reply.
         */
        @SerializedName("startsDescription")
        private List<OrderRating.StarDescription> startsDescription;

        public CallRating getCallRating() {
            return callRating;
        }

        public List<OrderRating.StarDescription> getStartsDescription() {
            return startsDescription;
        }
    }

    public static class CallRating {

        /**
         * Sent back as rate_id.
         */
        @SerializedName("id")
        private int id;

        @SerializedName("callDate")
        private String callDate;

        /**
         * The rated call itself, with callDate given separately on the rating.
         */
        @SerializedName("call")
        private Call call;

        public int getId() {
            return id;
        }

        public String getCallDate() {
            return callDate;
        }

        public Call getCall() {
            return call;
        }
    }
}
