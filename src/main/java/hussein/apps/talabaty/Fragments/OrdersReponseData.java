/*
 * Gson model of one page of delivery days: the day sections are in data and the next page's query
 * string is in next_page_url. OrdersFragment appends data and pages on with the url.
 */
package hussein.apps.talabaty.Fragments;

import com.google.gson.annotations.SerializedName;

import hussein.apps.talabaty.ModelApi.orders.Datum;

import java.util.List;

/**
 * One page of delivery days. next_page_url is the query string of the next page (appended after
 * "?"), null on the last page.
 */
public class OrdersReponseData {

    @SerializedName("next_page_url")
    private String next_page_url;

    @SerializedName("data")
    private List<Datum> data;

    public String getNext_page_url() {
        return next_page_url;
    }

    public List<Datum> getData() {
        return data;
    }
}
