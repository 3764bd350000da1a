/*
 * Turns the server's channel configuration into ChannelInfo arrays and settings on a shared
 * PayConfigManager. Shared values such as platCurrency and inAppProductName are read first,
 * because every product name below is built from them. Each channel key in pay_list then fills its
 * own array and resolves its flag through DeviceInfo.resolvePayFlag. A channel that fails inside
 * its own try block keeps its earlier array and flag, and later channels still parse. After
 * parsing, even when code is not "0" or the JSON is malformed, onSuccess cancels the static
 * refresh timer and notifies the listener.
 */
package com.welvaren.sdk.pay.ui;

import com.welvaren.sdk.LogUtil;
import com.welvaren.sdk.base.model.DeviceInfo;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP callback for downloading the payment channel list.
 * <p>
 * Parses the "pay_list" of the response into the product arrays and flags of
 * the PayConfigManager and hands the arrays to PayChannelRegistry.setGroups().
 */
class ProductListCallback extends RequestCallBack {
	ProductListCallback(PayConfigManager config) {
		this.config = config;
	}

	/**
	 * Supplies the context, the listener, the product arrays and containsString; arrays that this
	 * response does not assign keep their earlier values when they are passed to setGroups.
	 */
	final PayConfigManager config;

	/**
	 * {@inheritDoc}
	 * <p>
	 * On failure only the completion listener is called; the refresh timer
	 * is cancelled only in {@link #onSuccess}.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		// Exceptions from the listener are caught and printed, so they do not escape the HTTP
		// callback.
		try {
			this.config.listener.onComplete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Parses nested JSON: outer response {"code":"0","content":{...}},
	 * where the content contains "pay_list" with the channel groups.
	 */
	@Override
	public void onSuccess(ResponseInfo httpResponse) {
		// The result is cast to String, so the request must deliver text that parses as a JSON
		// object with a readable code.
		String jsonStr = (String) httpResponse.result;
		try {
			JSONObject jsonRoot = new JSONObject(jsonStr);
			String jsonCode = jsonRoot.getString("code");
			// Any other code skips all parsing but still reaches the timer cancel and the listener
			// below.
			if ("0".equals(jsonCode)) {
				// getString followed by new JSONObject accepts content either as a nested object
				// or as JSON text, because org.json's getString returns the value's text form; an
				// empty string skips parsing.
				String jsonContent = jsonRoot.getString("content");
				if (!"".equals(jsonContent)) {
					JSONObject jsonContentObject = new JSONObject(jsonContent);
					JSONObject list = new JSONObject(jsonContentObject
							.getString("pay_list"));
					// A key missing here keeps the value set by an earlier response.
					if (jsonContentObject.has("plat_currency"))
						PayConfigManager.platCurrency = jsonContentObject.getString("plat_currency");
					if (jsonContentObject.has("in_app_product_name"))
						PayConfigManager.inAppProductName = jsonContentObject.getString("in_app_product_name");
					if (jsonContentObject.has("area_code"))
						PayConfigManager.areaCode = jsonContentObject.getString("area_code");
					// Copied even when area_code was absent, in which case DeviceInfo gets the
					// earlier value.
					DeviceInfo.getInstance(this.config.context).extraInfo = PayConfigManager.areaCode;
					if (list.has("google_wallet")) {
						try {
							JSONObject channelJson = new JSONObject(list
									.getString("google_wallet"));
							JSONArray productList = channelJson
									.getJSONArray("product_list");
							// Sized before the loop; if a later product lacks a key, the exception
							// leaves trailing null entries and cardFlag unchanged.
							this.config.productGoogleWallet = new ChannelInfo[productList.length()];
							for (int i = 0; i < productList.length(); i++) {
								JSONObject product = productList.getJSONObject(i);
								String price_v = product.getString("price");
								// With price "4.99", platCurrency "USD", gold_num "500" and
								// inAppProductName "Gold", the name is "4.99USD——500Gold", the
								// label is "4.99USD" and the last argument is "4.99".
								String str_name = price_v + PayConfigManager.platCurrency + "——"
										+ product.getString("gold_num") + PayConfigManager.inAppProductName;
								// Google entries keep the server's product_id, while the other
								// channels below use ids made from a prefix and the index.
								this.config.productGoogleWallet[i] = new ChannelInfo(product.getString("product_id"),"pay_image1.png",
										str_name, price_v + PayConfigManager.platCurrency,price_v);
							}
							// Set only after every product has parsed, so a failed channel keeps
							// its earlier flag.
							PayConfigManager.cardFlag = 0 + DeviceInfo.resolvePayFlag(this.config.context, "google");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (list.has("mycard_ingame")) {
						try {
							JSONObject channelJson = new JSONObject(list
									.getString("mycard_ingame"));
							JSONArray productList = channelJson
									.getJSONArray("point_list");
							// MyCard reads point_list and labels entries by gold rather than by
							// price: point "150" and gold_num "300" give "MyCard 150 Points——300"
							// plus inAppProductName, with ids from mycard_pro_0 upward.
							this.config.productMyCard = new ChannelInfo[productList.length()];
							for (int i = 0; i < productList.length(); i++) {
								JSONObject product = productList.getJSONObject(i);
								String gold_num = product.getString("gold_num");
								String str_name = "MyCard "
										+ product.getString("point")
										+ " Points——" + gold_num + PayConfigManager.inAppProductName;
								this.config.productMyCard[i] = new ChannelInfo("mycard_pro_"+i,"pay_image1.png",
										str_name, gold_num + PayConfigManager.inAppProductName,gold_num);
							}
							PayConfigManager.zestFlag = 0 + DeviceInfo.resolvePayFlag(this.config.context, "Mycard");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (list.has("gmol_e_wallet")) {
						try {
							JSONObject channelJson = new JSONObject(list
									.getString("gmol_e_wallet"));
							JSONArray productList = channelJson
									.getJSONArray("product_list");
							this.config.productMolEWallet = new ChannelInfo[productList.length()];
							for (int i = 0; i < productList.length(); i++) {
								JSONObject product = productList.getJSONObject(i);
								String price_v = product.getString("price");
								String str_name = price_v + PayConfigManager.platCurrency + "——"
										+ product.getString("gold_num") + PayConfigManager.inAppProductName;
								// Ids run from gmol_e_wallet_0 upward; the last argument reads
								// price again and gets the same value as price_v.
								this.config.productMolEWallet[i] = new ChannelInfo("gmol_e_wallet_"+i,"pay_image1.png",
										str_name, price_v + PayConfigManager.platCurrency,product.getString("price"));
							}
							PayConfigManager.molCardEwFlag = 0 + DeviceInfo.resolvePayFlag(this.config.context, "Mol-EWallet");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (list.has("easy2pay")) {
						// This parse sits outside the inner try blocks, so a malformed easy2pay
						// entry sends a JSONException to the outer catch and skips every later
						// channel, parseExtraChannels and setGroups; the timer and listener steps
						// still run.
						JSONObject channelJson = new JSONObject(list
								.getString("easy2pay"));
						// Without all three keys, neither currency is parsed; each currency also
						// has to be listed as supported and be present in both objects.
						if (channelJson.has("product_list_of_currency")
								&& channelJson.has("e2p_parameter")
								&& channelJson.has("supported_currency_code")) {
							JSONObject vJson = new JSONObject(
									channelJson
											.getString("product_list_of_currency"));
							JSONObject e2p_parameter = new JSONObject(
									channelJson
											.getString("e2p_parameter"));
							JSONArray supported_currency_code = channelJson
									.getJSONArray("supported_currency_code");
							// Malaysia (MYR)
							try {
								if (this.config.containsString(supported_currency_code, "MYR")
										&& e2p_parameter.has("MYR")
										&& vJson.has("MYR")) {
									JSONObject e2pProduct = e2p_parameter
											.getJSONObject("MYR");
									// Stored before the products, so the merchant settings stay
									// set even if product parsing fails.
									PayConfigManager.myrMerchantId = e2pProduct.getString("merchant_id");
									PayConfigManager.myrSecretKey = e2pProduct.getString("secret_key");
									JSONArray productList = vJson
											.getJSONArray("MYR");
									this.config.productEasy2payMyr = new ChannelInfo[productList.length()];
									for (int i = 0; i < productList.length(); i++) {
										JSONObject product = productList.getJSONObject(i);
										String price_v = product
												.getString("price");
										String str_name = price_v + "MYR" + "——"
												+ product.getString("gold_num") + PayConfigManager.inAppProductName;
										// The easy2pay_ ids repeat across the MYR, THB and new_e2p
										// arrays, so they are unique only within one array.
										this.config.productEasy2payMyr[i] = new ChannelInfo("easy2pay_"+i,"pay_image1.png",
												str_name, price_v+"MYR",product.getString("price"));
									}
									PayConfigManager.truemoneyFlag = 0 + DeviceInfo.resolvePayFlag(this.config.context, "E2P-MY");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Thailand (THB)
							try {
								if (this.config.containsString(supported_currency_code, "THB")
										&& e2p_parameter.has("THB")
										&& vJson.has("THB")) {
									JSONObject e2pProduct = e2p_parameter
											.getJSONObject("THB");
									PayConfigManager.thbMerchantId = e2pProduct.getString("merchant_id");
									PayConfigManager.thbSecretKey = e2pProduct.getString("secret_key");
									JSONArray productList = vJson
											.getJSONArray("THB");
									this.config.productEasy2payThb = new ChannelInfo[productList.length()];
									for (int i = 0; i < productList.length(); i++) {
										JSONObject product = productList.getJSONObject(i);
										String price_v = product
												.getString("price");
										String str_name = price_v + "THB" + "——"
												+ product.getString("gold_num") + PayConfigManager.inAppProductName;
										this.config.productEasy2payThb[i] = new ChannelInfo("easy2pay_"+i,"pay_image1.png",str_name, price_v+"THB",product.getString("price"));
									}
									PayConfigManager.dtacFlag = 0 + DeviceInfo.resolvePayFlag(this.config.context, "E2P-TH");
									// Only a resolved flag of 0 changes molPointEnabled; any other
									// value leaves it as it was.
									if(0 == PayConfigManager.dtacFlag)
										PayConfigManager.molPointEnabled = true;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					if (list.has("new_e2p")) {
						JSONObject channelJson = new JSONObject(list
								.getString("new_e2p"));
						// new_e2p has no merchant parameters; PHP, THB and IDR are each parsed
						// only when listed and present, and each in its own try block.
						if (channelJson.has("product_list_of_currency")
								&& channelJson.has("supported_currency_code")) {
							JSONObject vJson = new JSONObject(
									channelJson
											.getString("product_list_of_currency"));
							JSONArray supported_currency_code = channelJson
									.getJSONArray("supported_currency_code");
							if (this.config.containsString(supported_currency_code, "PHP")
									&& vJson.has("PHP")) {
								try {
									JSONArray productList = vJson
											.getJSONArray("PHP");
									this.config.productNewE2pPhp = new ChannelInfo[productList.length()];
									for (int i = 0; i < productList.length(); i++) {
										JSONObject product = productList.getJSONObject(i);
										String price_v = product
												.getString("price");
										String str_name = price_v + "PHP" + "——"
												+ product.getString("gold_num") + PayConfigManager.inAppProductName;
										this.config.productNewE2pPhp[i] = new ChannelInfo("easy2pay_"+i,"pay_image1.png",str_name, price_v+"PHP",product.getString("price"));
									}
									PayConfigManager.philippinesFlag = 0 + DeviceInfo.resolvePayFlag(this.config.context,"E2P-PH");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							if (this.config.containsString(supported_currency_code, "THB")
									&& vJson.has("THB")) {
								try {
									JSONArray productList = vJson
											.getJSONArray("THB");
									this.config.productNewE2pThb = new ChannelInfo[productList.length()];
									for (int i = 0; i < productList.length(); i++) {
										JSONObject product = productList.getJSONObject(i);
										String price_v = product
												.getString("price");
										String str_name = price_v + "THB" + "——"
												+ product.getString("gold_num") + PayConfigManager.inAppProductName;
										this.config.productNewE2pThb[i] = new ChannelInfo("easy2pay_"+i,"pay_image1.png",str_name, price_v+"THB",product.getString("price"));
									}
									PayConfigManager.thailandNewFlag = 0 + DeviceInfo.resolvePayFlag(this.config.context,"New-E2P-TH");
									// Same rule as the easy2pay THB branch: a flag of 0 turns
									// molPointEnabled on.
									if (0 == PayConfigManager.thailandNewFlag)
										PayConfigManager.molPointEnabled = true;
									
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							if (this.config.containsString(supported_currency_code, "IDR")
									&& vJson.has("IDR")) {
								try {
									JSONArray productList = vJson
											.getJSONArray("IDR");
									this.config.productNewE2pIdr = new ChannelInfo[productList.length()];
									for (int i = 0; i < productList.length(); i++) {
										JSONObject product = productList.getJSONObject(i);
										String price_v = product
												.getString("price");
										String str_name = price_v + "IDR" + "——"
												+ product.getString("gold_num") + PayConfigManager.inAppProductName;
										this.config.productNewE2pIdr[i] = new ChannelInfo("easy2pay_"+i,"pay_image1.png",str_name, price_v+"IDR",product.getString("price"));
									}
									PayConfigManager.indonesiaFlag = 0 + DeviceInfo.resolvePayFlag(this.config.context,"E2P-ID");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
					// MOL prepaid card: a single entry built from the first product
					if (list.has("gmol_prepaid_card")) {
						try {
							JSONObject channelJson = new JSONObject(list
									.getString("gmol_prepaid_card"));
							JSONArray productList = channelJson
									.getJSONArray("product_list");
							// An empty product_list throws at getJSONObject(0), which leaves the
							// prepaid array and molCardFlag unchanged.
							JSONObject product = productList.getJSONObject(0);
							String price_v = product.getString("price");
							String str_name = price_v + PayConfigManager.platCurrency + "——"
									+ product.getString("gold_num") + PayConfigManager.inAppProductName;
							String etxt_dsp_content = "  The currency will be converted into dollars when you top up,"
									+ "the game points you can get are based on " 
									+ str_name + ".";
							this.config.productMolPrepaidCard = new ChannelInfo[1];
							// The first argument, which holds an id for the other channels, here
							// holds the allowed-currency notice; the label is "Confirm" and the
							// last argument carries the conversion note.
							this.config.productMolPrepaidCard[0] = new ChannelInfo("  This top up channel is allowed to use prepaid cards "
									+ "with the following currency SGD,MYR,INR,IDR,PHP,AUD,BRL,NZD and USD.","pay_image1.png",
									str_name, "Confirm",etxt_dsp_content);
							PayConfigManager.molCardFlag = 0 + DeviceInfo.resolvePayFlag(this.config.context, "Mol-PrepaidCard");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (list.has("paypal")) {
						try {
							JSONObject channelJson = new JSONObject(list
									.getString("paypal"));
							JSONArray productList = channelJson
									.getJSONArray("product_list");
							this.config.productPaypal = new ChannelInfo[productList.length()];
							for (int i = 0; i < productList.length(); i++) {
								JSONObject product = productList.getJSONObject(i);
								String price_v = product.getString("price");
								String str_name = price_v + PayConfigManager.platCurrency + "——"
										+ product.getString("gold_num") + PayConfigManager.inAppProductName;
								// Ids here have no underscore: paypal0, paypal1 and so on.
								this.config.productPaypal[i] = new ChannelInfo("paypal"+i,"pay_image1.png",
										str_name, price_v + PayConfigManager.platCurrency,product.getString("price"));
							}
							PayConfigManager.payPalFlag = 0 + DeviceInfo.resolvePayFlag(this.config.context, "Paypal");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Runs after all the channels above, on the same pay_list; this method does
					// not itself assign productMolPoint, product12call, productZest, productDtac
					// or productTrueMoney.
					this.config.parseExtraChannels(list);
					PayChannelRegistry.getInstance().setGroups(this.config.productGoogleWallet, this.config.productMyCard,
							this.config.productMolEWallet, this.config.productEasy2payMyr,
							this.config.productNewE2pPhp, this.config.productNewE2pIdr,
							this.config.productMolPrepaidCard, this.config.productPaypal,
							this.config.productMolPoint, this.config.product12call,
							this.config.productZest, this.config.productDtac,
							this.config.productTrueMoney, this.config.productEasy2payThb,
							this.config.productNewE2pThb);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// cancel the refresh timer
		try {
			// Setting the field to null makes later responses skip the cancel; errors from cancel
			// are ignored so the listener still runs.
			if (PayConfigManager.refreshTimer != null) {
				PayConfigManager.refreshTimer.cancel();
				PayConfigManager.refreshTimer = null;
				LogUtil.log("test", "mTimer.cancel()");
			}
		} catch (Exception e) {}
		try {
			this.config.listener.onComplete();
		} catch (Exception e) {
			e.printStackTrace();				
		}
	}
}
