// Part of the SDK backend stand-in: the pay desk of the global (English) pay dialog, and the card and
// Easy2Pay paths it shares with the Thai dialog. Every request needs a known oauth_token and records
// an order; pay-page URLs point at the backend's own page; a card charge answers paid only for an
// order a test marked paid (SdkBackend.markPaid).
package com.welvaren.backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PayDesk {

	private static final String MYCARD_ORDER = "pay/mycard/ingame_get_order_id";

	private final SdkBackend backend;
	private final List<Map<String, String>> molReports = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	public PayDesk(SdkBackend backend) {
		this.backend = backend;
		// MOL and other prepaid cards: the charge of a new order, so it answers not paid
		backend.onUser("pay/mol/pay", new SdkBackend.UserDesk() {
			@Override
			public SdkBackend.Answer answer(SdkBackend.Request request, String uid) throws Exception {
				SdkBackend.Order order = newOrder(request, uid);
				String state = order.paid ? "paid" : "not paid";
				return reply(order.paid ? "0" : "1", "result", order.id + " " + state, order, "payment_channel_id=" + request.get("payment_channel_id") + " " + state);
			}
		});
		// Easy2Pay web payment: the pay page of the order
		backend.onUser("pay/easy2pay/new_pay", new SdkBackend.UserDesk() {
			@Override
			public SdkBackend.Answer answer(SdkBackend.Request request, String uid) throws Exception {
				SdkBackend.Order order = newOrder(request, uid);
				return reply("0", "content", backend.payPageUrl(order.id), order, "channel_id=" + request.get("channel_id") + " currency_code=" + request.get("currency_code"));
			}
		});
		// Easy2Pay SMS: the order id is the ptxid handed to the Easy2Pay SDK
		backend.onUser("pay/easy2pay/get_order_info", new SdkBackend.UserDesk() {
			@Override
			public SdkBackend.Answer answer(SdkBackend.Request request, String uid) throws Exception {
				SdkBackend.Order order = newOrder(request, uid);
				return reply("0", "content", order.id, order, "currency_code=" + request.get("currency_code") + " get_money=" + request.get("get_money"));
			}
		});
		SdkBackend.UserDesk payPage = new SdkBackend.UserDesk() {
			@Override
			public SdkBackend.Answer answer(SdkBackend.Request request, String uid) throws Exception {
				SdkBackend.Order order = newOrder(request, uid);
				return reply("0", "result", backend.payPageUrl(order.id), order, "amount=" + request.get("amount") + " payment_channel_id=" + request.get("payment_channel_id"));
			}
		};
		backend.onUser("pay/paypal/pay", payPage);
		backend.onUser("pay/gmol/pay", payPage);
		backend.on("pay/mol/report", new SdkBackend.Desk() {
			@Override
			public SdkBackend.Answer answer(SdkBackend.Request request) {
				molReports.add(request.params);
				return new SdkBackend.Answer("{\"code\":\"0\"}", "mol_type=" + request.get("mol_type") + " mol_operation=" + request.get("mol_operation"));
			}
		});
		// MyCard: first the order, then the card charge against it
		backend.onUser(MYCARD_ORDER, new SdkBackend.UserDesk() {
			@Override
			public SdkBackend.Answer answer(SdkBackend.Request request, String uid) throws Exception {
				SdkBackend.Order order = newOrder(request, uid);
				JSONObject content = new JSONObject();
				content.put("trade_type", "1");
				content.put("order_id", order.id);
				JSONObject body = new JSONObject();
				body.put("code", "0");
				body.put("content", content);
				return new SdkBackend.Answer(body.toString(), "order=" + order.id);
			}
		});
		backend.onUser("pay/mycard/ingame_pay", new SdkBackend.UserDesk() {
			@Override
			public SdkBackend.Answer answer(SdkBackend.Request request, String uid) throws Exception {
				SdkBackend.Order order = backend.order(request.get("order_id"));
				if (order == null || !order.uid.equals(uid) || !order.path.equals(MYCARD_ORDER)) {
					return reply("1", "content", "order not found", null, "order_id=" + request.get("order_id") + " not found");
				}
				SdkBackend.Order charge = newOrder(request, uid);
				String state = order.paid ? "paid" : "not paid";
				return reply(order.paid ? "0" : "1", "content", state, charge, "order_id=" + order.id + " card_id=" + request.get("card_id") + " " + state);
			}
		});
	}

	/** The MOL operation reports received, each with its parameters. */
	public List<Map<String, String>> molReports() {
		synchronized (molReports) {
			return new ArrayList<Map<String, String>>(molReports);
		}
	}

	private SdkBackend.Order newOrder(SdkBackend.Request request, String uid) {
		return backend.newOrder(request.path, uid, request.params);
	}

	private static SdkBackend.Answer reply(String code, String key, String value, SdkBackend.Order order, String note) throws Exception {
		JSONObject body = new JSONObject();
		body.put("code", code);
		body.put(key, value);
		return new SdkBackend.Answer(body.toString(), (order == null ? "" : "order=" + order.id + " ") + note);
	}
}
