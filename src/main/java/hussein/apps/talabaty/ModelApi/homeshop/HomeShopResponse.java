package hussein.apps.talabaty.ModelApi.homeshop;

/**
 * Reply of explore: the shop's section categories and banners, in the same shape as the reply
 * for a parent category.
 */
public class HomeShopResponse extends HomeShopDetailsResponse {
}
