/*
 * Carries one event between app components. eventType names what happened, and the string
 * constants give the known names. The remaining fields are optional payloads: a product, a
 * favorite message, wallet day details, an offer adapter, or a selected tab or navigation id.
 * Nothing here ties a payload to an event type, so the receiver must know which fields the sender
 * filled.
 */
package hussein.apps.talabaty.Model;

import ru.noties.vt.ViewTypesAdapter;

public class MessageEvent {

    /**
     * These are mutable static fields, not constants. Receivers should compare eventType with
     * equals, because an equal string made elsewhere may be a different object.
     */
    public static String ORDER_DATA_CHANGED = "order_data_changed";
    public static String CHECK_EMPTY_ORDERS = "checkEmptyOrders";
    public static String REFRESH_ORDERS = "refreshOrders";
    public static String CHANGE_TAB = "changeTab";
    public static String SELECTED_TAB_ID = "selectedTabId";
    public static String SELECTED_DES_ID = "selectedDesId";
    public static String PHONE_DIALOG = "phone_dialog";
    public static String RATING = "rating";
    public static String TOMORROW_ORDER_INCREMENT = "tomorrow_order_increment";
    public static String TOMORROW_ORDER_DECREMENT = "tomorrow_order_decrement";
    public static String OFFER_PRODUCT_ITEM_ADAPTER = "offer_products_item_adapter";
    public static String TOGGLE_FAV_CLICK = "toggle_fav_click";
    public static String NOTIFY_ME_CLICK = "notify_me_click";
    public static String UPDATE_PRODUCTS_DATA = "update_products_data";

    /**
     * The product type comes from the Realm package and is written out in full.
     */
    private hussein.apps.talabaty.Realm.Product item;
    private MessageFavoritePojo messageFavoritePojo;
    private String eventType;
    private WalletDayDetails walletDayDetails;

    /**
     * A reference to a live adapter is carried, so receivers can act on the same adapter instance
     * the sender used.
     */
    private ViewTypesAdapter<OfferProductsItem> OfferProductsItemAdapter;
    /**
     * Boxed Integer ids leave null when the sender did not set them.
     */
    private Integer selectedTabId;
    private Integer selectedNavDes;

    public Integer getSelectedTabId() {
        return selectedTabId;
    }

    public void setSelectedTabId(Integer selectedTabId) {
        this.selectedTabId = selectedTabId;
    }

    public Integer getSelectedNavDes() {
        return selectedNavDes;
    }

    public void setSelectedNavDes(Integer selectedNavDes) {
        this.selectedNavDes = selectedNavDes;
    }

    public ViewTypesAdapter<OfferProductsItem> getOfferProductsItemAdapter() {
        return OfferProductsItemAdapter;
    }

    public void setOfferProductsItemAdapter(ViewTypesAdapter<OfferProductsItem> offerProductsItemAdapter) {
        OfferProductsItemAdapter = offerProductsItemAdapter;
    }

    public hussein.apps.talabaty.Realm.Product getItem() {
        return item;
    }

    public void setItem(hussein.apps.talabaty.Realm.Product item) {
        this.item = item;
    }

    public MessageFavoritePojo getMessageFavoritePojo() {
        return messageFavoritePojo;
    }

    public void setMessageFavoritePojo(MessageFavoritePojo messageFavoritePojo) {
        this.messageFavoritePojo = messageFavoritePojo;
    }

    /**
     * Leaves eventType null until setEventType is called.
     */
    public MessageEvent() {
    }

    public MessageEvent(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public WalletDayDetails getWalletDayDetails() {
        return walletDayDetails;
    }

    public void setWalletDayDetails(WalletDayDetails walletDayDetails) {
        this.walletDayDetails = walletDayDetails;
    }
}
