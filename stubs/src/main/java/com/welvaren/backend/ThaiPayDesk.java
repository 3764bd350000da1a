// Part of the stand-in for the SDK's backend server: the Thai region's GoodGames order page
// (pay/goodgames/order), which the SDK loads in its pay web dialog: the token is checked, the order is
// recorded, and a small page shows it with a link to the backend's pay page for that order.
package com.welvaren.backend;

public class ThaiPayDesk {

	private final SdkBackend backend;

	public ThaiPayDesk(SdkBackend backend) {
		this.backend = backend;
		backend.onUser("pay/goodgames/order", new SdkBackend.UserDesk() {
			@Override
			public SdkBackend.Answer answer(SdkBackend.Request request, String uid) {
				return goodGamesOrder(request, uid);
			}
		});
	}

	private SdkBackend.Answer goodGamesOrder(SdkBackend.Request request, String uid) {
		SdkBackend.Order order = backend.newOrder(request.path, uid, request.params);
		String note = "order_id=" + order.id + " payment_code=" + request.get("payment_code") + " get_money=" + request.get("get_money");
		String page = "<html><body><h3>GoodGames " + request.get("payment_code") + "</h3>"
				+ "<p>Order " + order.id + ", amount " + request.get("get_money") + "</p>"
				+ "<p><a href=\"" + backend.payPageUrl(order.id) + "\">Pay</a></p></body></html>";
		return new SdkBackend.Answer(page, note, "text/html; charset=utf-8");
	}
}
