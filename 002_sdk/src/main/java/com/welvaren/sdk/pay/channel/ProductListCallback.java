/*
 * Turns the pay-config reply into the product lists shown by the payment dialog. onSuccess reads
 * the shared currency and name strings into PayConfigManager statics, builds one ChannelInfo array
 * per payment channel found under pay_list, sets the visibility flags, and publishes nine arrays
 * to PayChannelRegistry. A reply without code "0" and content, or a JSONException outside the
 * per-channel try blocks, publishes nine empty arrays instead. Both callbacks end by notifying the
 * owner's listener, but only onSuccess cancels the retry timer, so a failure leaves the timer
 * running.
 */
package com.welvaren.sdk.pay.channel;

import android.content.Context;

import com.welvaren.sdk.LogUtil;
import com.welvaren.sdk.base.model.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

class ProductListCallback extends RequestCallBack
{
	
	/**
	 * Manager whose channel array fields are filled here and whose listener is notified when
	 * parsing ends.
	 */
	final PayConfigManager owner;
	final Context context;
	
	ProductListCallback(PayConfigManager manager, Context ctx)
	{
		owner = manager;
		context = ctx;
	}
	
	@Override
	public void onFailure(HttpException error, String msg)
	{
		// An HTTP failure replaces the registry contents with empty arrays; the owner's own arrays
		// are left untouched.
		ChannelInfo[] leftChannels = new ChannelInfo[0];
		ChannelInfo[] topChannels = new ChannelInfo[0];
		ChannelInfo[] rightChannels = new ChannelInfo[0];
		ChannelInfo[] footerChannels = new ChannelInfo[0];
		ChannelInfo[] headerChannels = new ChannelInfo[0];
		ChannelInfo[] bottomChannels = new ChannelInfo[0];
		ChannelInfo[] centerChannels = new ChannelInfo[0];
		ChannelInfo[] extraChannels = new ChannelInfo[0];
		ChannelInfo[] buttonChannels = new ChannelInfo[0];
		// The argument order (left, top, right, bottom, footer, header, extra, button, center)
		// differs from the order the locals are declared in. Every setChannels call in this file
		// uses this same order.
		PayChannelRegistry.getInstance().setChannels(leftChannels,topChannels,
				rightChannels, bottomChannels, footerChannels, headerChannels, extraChannels, buttonChannels, centerChannels);
		
		try{
			// Listener exceptions are caught so they cannot escape into the HTTP callback.
			owner.listener.onComplete();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	@Override
	public void onSuccess(ResponseInfo response)
	{
		String code;
		String result;
		String content;
		
		result =  (String) response.result;
		
		try{
			JSONObject resultJson = new JSONObject(result);
			code = resultJson.getString("code");
			// Only code "0" with a non-empty content string is parsed; anything else falls to the
			// else branch that publishes empty arrays. A missing code or content field throws
			// JSONException and reaches the same result through the catch.
			if("0".equals(code) && !"".equals(resultJson.getString("content"))){
				content = resultJson.getString("content");
				JSONObject contentJson = new JSONObject(content);
				// getString returns a nested object as its JSON text. Wrapping it in new
				// JSONObject therefore accepts pay_list whether it arrives as an object or as a
				// JSON-encoded string, and each channel below uses the same pattern.
				JSONObject channelJson = new JSONObject(contentJson.getString("pay_list"));//各个渠道商品列表
			
				// channelCode is appended after prices and gameCode after gold counts in the
				// labels built below, so both must be read before any channel loop.
				PayConfigManager.channelCode = contentJson.getString("plat_currency");
				PayConfigManager.gameCode = contentJson.getString("in_app_product_name");
				// area_code is also copied into DeviceInfo.extraInfo.
				PayConfigManager.orderCode = contentJson.getString("area_code");
				DeviceInfo.getInstance(context).extraInfo = PayConfigManager.orderCode;
	
				//google wallet channel start
				if(channelJson.has("google_wallet")){
				
					// Each wallet product becomes a ChannelInfo made of the product id, an image
					// name, the full label, the price plus currency, and the price. A parse error
					// is printed and swallowed; if it happens after the array is allocated, the
					// later entries stay null and visibilityDefault keeps its old value.
					try{
						String gglWalletResult;
						gglWalletResult = channelJson.getString("google_wallet");
						JSONObject gglWalletJson = new JSONObject(gglWalletResult);
						JSONArray gglWalletArr = gglWalletJson.getJSONArray("product_list");
						 
						//store ggl wallet product list
						owner.leftChannels = new ChannelInfo[gglWalletArr.length()];
						for (int index = 0; index < gglWalletArr.length(); index++)
						{
							JSONObject wallet = gglWalletArr.getJSONObject(index);
							//reuse the existing img, for button type, need to be (type + index) 
							String id = "thail_pay_image7.png";
							// Images are reused by position: indexes 0 to 6 use
							// thail_pay_image0.png to thail_pay_image6.png, and every later index
							// shares thail_pay_image7.png, so index 9 gets image7.
							if(index < 7 )
								id = "thail_pay_image" + index + ".png";							
							String priceStr = wallet.getString("price");
							// For price "100", channelCode "THB", gold_num "500" and gameCode "G",
							// the label is "100THB——500G" and the short text is "100THB".
							String priceLabel = priceStr+PayConfigManager.channelCode+"——"+wallet.getString("gold_num")+PayConfigManager.gameCode;
							ChannelInfo info = new ChannelInfo(wallet.getString("product_id"),id,priceLabel,priceStr+PayConfigManager.channelCode,priceStr);
							owner.leftChannels[index] = info;
						}
						
						// The "google" flag is stored as visibilityDefault only when the whole
						// product list has parsed.
						int channelVal = DeviceInfo.resolvePayFlag(context, "google");
						PayConfigManager.visibilityDefault = channelVal;
						
					}catch(Exception e){
						e.printStackTrace();
					}
				}else{
					owner.leftChannels = new ChannelInfo[0];
				}
				
				//mol channel start
				PayConfigManager.visibilityRowI = DeviceInfo.resolvePayFlag(context, "Mol");
				if(channelJson.has("mol") && PayConfigManager.visibilityRowI == 0 ){
					// These parses sit outside any inner try, so a malformed mol or sub_payment
					// value throws JSONException to the outer catch, which drops everything parsed
					// so far. If mol has no sub_payment, the five arrays keep their previous
					// values.
					JSONObject molJson = new JSONObject(channelJson.getString("mol"));
					if (molJson.has("sub_payment")){
						JSONObject subPurchaseJson = new JSONObject(molJson.getString("sub_payment"));							
						if(subPurchaseJson.has("12call")){
							
							try{
								String callResult = subPurchaseJson.getString("12call");
								JSONObject callJson = new JSONObject(callResult);
								JSONArray callArr = callJson.getJSONArray("product_list");
								
								//12call topup card starts from here
								owner.rightChannels = new ChannelInfo[callArr.length()];
								for (int index = 0; index < callArr.length(); index++)
								{
									JSONObject callCard = callArr.getJSONObject(index);
									
									if(index < 7 ){
										String id = "thail_pay_image" + index + ".png";
									}
									String value = callCard.getString("gold_num");
									String realPopMsgDisplay = callCard.getString("price") + " THB——"+ callCard.getString("gold_num") + PayConfigManager.gameCode;
									// The image name uses the raw index with no cap at 7, so index
									// 8 gives thail_pay_image8.png. The ids are "12call_" plus the
									// index.
									ChannelInfo info = new ChannelInfo("12call_" + index, "thail_pay_image" + index + ".png" , realPopMsgDisplay , value+PayConfigManager.gameCode, value);
									owner.rightChannels[index] = info;
								}
								// Row C is set to 0 only after the whole list has parsed; a
								// swallowed error leaves it unchanged.
								PayConfigManager.visibilityRowC = 0;
							}catch(Exception e){
							 e.printStackTrace();
							} 
						}else{
							owner.rightChannels = new ChannelInfo[0];
						}
							
						//molpoint card channel start
						if(subPurchaseJson.has("molpoint")){
								
							try{
								String callResult = subPurchaseJson.getString("molpoint");
								JSONObject callJson = new JSONObject(callResult);
								JSONArray callArr = callJson.getJSONArray("product_list");
								//molpoint card channel , start from here
								owner.topChannels = new ChannelInfo[callArr.length()];
								for (int index = 0; index < callArr.length(); index++)
								{
									JSONObject callCard = callArr.getJSONObject(index);
									if(index < 7 ){
										String id = "thail_pay_image" + index + ".png";
									}
									String value = callCard.getString("gold_num");
									String realPopMsgDisplay = callCard.getString("price") + " THB——"+ callCard.getString("gold_num") + PayConfigManager.gameCode;
									ChannelInfo info = new ChannelInfo("12call_" + index, "thail_pay_image" + index + ".png" , realPopMsgDisplay, value+PayConfigManager.gameCode,value);
									owner.topChannels[index] = info;
								}
								PayConfigManager.visibilityRowD = 0;	
							}catch(Exception e){
								 e.printStackTrace();
							} 
						}else{
							owner.topChannels = new ChannelInfo[0];
						}
									
						//zest card channel start
						if(subPurchaseJson.has("zest")){
									
							try{
								String callResult = subPurchaseJson.getString("zest");
								JSONObject callJson = new JSONObject(callResult);
								JSONArray callArr = callJson.getJSONArray("product_list");
								// zest fills bottomChannels and sets visibilityRowE, with the same
								// construction.
								owner.bottomChannels = new ChannelInfo[callArr.length()];
								for (int index = 0; index < callArr.length(); index++)
								{
									JSONObject callCard = callArr.getJSONObject(index);
									if(index <7 ){
										String id = "thail_pay_image" + index + ".png";
									}
									String value = callCard.getString("gold_num");
									String realPopMsgDisplay =callCard.getString("price") + " THB——"+callCard.getString("gold_num")+ PayConfigManager.gameCode; 
									ChannelInfo info = new ChannelInfo("12call_" + index, "thail_pay_image" + index + ".png" , realPopMsgDisplay, value+PayConfigManager.gameCode,value);  
									owner.bottomChannels[index] = info;
								}							
								PayConfigManager.visibilityRowE = 0;
							}catch(Exception e){
								 e.printStackTrace();
							} 
						}else{
							owner.bottomChannels = new ChannelInfo[0];
						}
											
						//truemoney channel start
						if(subPurchaseJson.has("truemoney")){
							
							try{
								String callResult = subPurchaseJson.getString("truemoney");
								JSONObject callJson = new JSONObject(callResult);
								JSONArray callArr = callJson.getJSONArray("product_list");
							
								// truemoney fills headerChannels and sets visibilityRowF. Unlike
								// the three above, its image name is capped at
								// thail_pay_image7.png.
								owner.headerChannels = new ChannelInfo[callArr.length()];
								for (int index = 0; index < callArr.length(); index++)
								{
									JSONObject callCard = callArr.getJSONObject(index);
									
									//reuse the existing img, for button type, need to be (type + index) 
									String id = "thail_pay_image7.png";
									if(index < 7 )
										id = "thail_pay_image" + index + ".png";
									String value = callCard.getString("gold_num");
									String realPopMsgDisplay = callCard.getString("price") + " THB——"+ callCard.getString("gold_num") + PayConfigManager.gameCode;
									ChannelInfo info = new ChannelInfo("12call_" + index, id , realPopMsgDisplay, value + PayConfigManager.gameCode, value);
									owner.headerChannels[index] = info;
								}
								PayConfigManager.visibilityRowF = 0;
							}catch(Exception e){
								 e.printStackTrace();
							}
						}else{
							owner.headerChannels = new ChannelInfo[0];
						}
						
						//dtac channel start
						if(subPurchaseJson.has("dtachappy")){
							
							try{
								String callResult = subPurchaseJson.getString("dtachappy");
								JSONObject callJson = new JSONObject(callResult);
								JSONArray callArr = callJson.getJSONArray("product_list");
								
								// dtachappy fills footerChannels and sets visibilityRowG, also
								// with the capped image name.
								owner.footerChannels = new ChannelInfo[callArr.length()];
								for (int index = 0; index < callArr.length(); index++)
								{
									JSONObject callCard = callArr.getJSONObject(index);
									
									//reuse the existing img, for button type, need to be (type + index) 
									String id = "thail_pay_image7.png";
									if(index < 7 )
										id = "thail_pay_image" + index + ".png";
									String value = callCard.getString("gold_num");
									String realPopMsgDisplay = callCard.getString("price") + " THB——"+ callCard.getString("gold_num") + PayConfigManager.gameCode;
									ChannelInfo info = new ChannelInfo("12call_" + index, id , realPopMsgDisplay,value+PayConfigManager.gameCode,value);
									owner.footerChannels[index] = info;
								}
								PayConfigManager.visibilityRowG = 0;
							}catch(Exception e){
							 e.printStackTrace();
							}
						}else{
							owner.footerChannels = new ChannelInfo[0];
						}
						
						
					}
					
				}else{
					owner.rightChannels = new ChannelInfo[0];
					owner.topChannels = new ChannelInfo[0];
					owner.bottomChannels = new ChannelInfo[0];
					owner.headerChannels = new ChannelInfo[0];
					owner.footerChannels = new ChannelInfo[0];
				}
				
				//GoodGames channel start
				if(channelJson.has("goodgames")){
					// goodgames is parsed without checking any visibility flag. As with mol,
					// malformed outer values reach the outer catch, and a missing sub_payment
					// leaves centerChannels unchanged.
					JSONObject molJson = new JSONObject(channelJson.getString("goodgames"));
					if (molJson.has("sub_payment")){
						JSONObject subPurchaseJson = new JSONObject(molJson.getString("sub_payment"));							
						if(subPurchaseJson.has("dcard")){
							
							try{
								String callResult = subPurchaseJson.getString("dcard");
								JSONObject callJson = new JSONObject(callResult);
								JSONArray callArr = callJson.getJSONArray("product_list");
								
								// dcard fills centerChannels. The label and short text follow the
								// card pattern, but the last ChannelInfo argument is the price
								// rather than gold_num, and no visibility flag is set.
								owner.centerChannels = new ChannelInfo[callArr.length()];
								for (int index = 0; index < callArr.length(); index++)
								{
									JSONObject callCard = callArr.getJSONObject(index);
									
									//reuse the existing img, for button type, need to be (type + index) 
									String id = "thail_pay_image7.png";
									if(index < 7 )
										id = "thail_pay_image" + index + ".png";
									String value = callCard.getString("gold_num");
									String realPopMsgDisplay = callCard.getString("price") + " THB——"+ callCard.getString("gold_num") + PayConfigManager.gameCode;
									ChannelInfo info = new ChannelInfo("12call_" + index, id , realPopMsgDisplay, value+PayConfigManager.gameCode, callCard.getString("price"));
									owner.centerChannels[index] = info;
								}
							}catch(Exception e){
							 e.printStackTrace();
							} 
						}else{
							owner.centerChannels = new ChannelInfo[0];
						}
						
					}
					
				}else{
					owner.centerChannels = new ChannelInfo[0];
				}
					
				// new dynamic module E2P start
				if(channelJson.has("new_e2p")){			
					try{
						JSONObject new_e2pJson = new JSONObject(channelJson.getString("new_e2p"));
						// Only the THB list under product_list_of_currency is read. A missing THB
						// key throws inside the try and leaves buttonChannels and visibilityRowB
						// as they were.
						JSONObject productCurrencyListJson = new JSONObject(new_e2pJson.getString("product_list_of_currency"));
						// THB,thai 泰国的	
						JSONArray THBArr = productCurrencyListJson.getJSONArray("THB");
						
						owner.buttonChannels = new ChannelInfo[THBArr.length()];
						for (int index = 0; index < THBArr.length(); index++)
						{
							JSONObject callCard = THBArr.getJSONObject(index);
							
							//reuse the existing img, for button type, need to be (category + index) 
							String id = "thail_pay_image7.png";
							if(index < 7 )
								id = "thail_pay_image" + index + ".png";
							
							String priceStr = callCard.getString("price");
							String productGameCount = callCard.getString("gold_num");
							String rmb_label =  priceStr+ PayConfigManager.channelCode +"——" + productGameCount+ PayConfigManager.gameCode;
								
							// The ids are "gmol_e_wallet_" plus the index, and the labels follow
							// the wallet pattern with channelCode.
							ChannelInfo info = new ChannelInfo("gmol_e_wallet_"+ index , id , rmb_label , priceStr+PayConfigManager.channelCode , callCard.getString("price"));
							owner.buttonChannels[index] = info;
						}
						
						int channelVal = DeviceInfo.resolvePayFlag(context, "New-E2P-TH");
						PayConfigManager.visibilityRowB = channelVal;
					}catch(Exception e){
						e.printStackTrace();
					}
				}else{
					owner.buttonChannels = new ChannelInfo[0];
				}
					
				//easy2pay
				if(channelJson.has("easy2pay")){			
					try{
						JSONObject easy2payJson = new JSONObject(channelJson.getString("easy2pay"));
						JSONArray easy2payArr = easy2payJson.getJSONArray("product_list");
						// merchant_id and secret_key come from the THB entry of e2p_parameter.
						// They are stored in PayConfigManager statics before the product array is
						// allocated, so they are kept even if a later product fails to parse.
						JSONObject easy2payParamJson = new JSONObject(easy2payJson.getString("e2p_parameter")).getJSONObject("THB");
						
						PayConfigManager.merchantId = easy2payParamJson.getString("merchant_id");
						PayConfigManager.secretKey = easy2payParamJson.getString("secret_key");
						owner.extraChannels = new ChannelInfo[easy2payArr.length()];
						
						for (int index = 0; index < easy2payArr.length(); index++)
						{
							JSONObject easy2payCard = easy2payArr.getJSONObject(index);
							
							//reuse the existing img, for button type, need to be (category + index) 
							String id = "thail_pay_image7.png";
							if(index < 7 )
								id = "thail_pay_image" + index + ".png";
							
							String priceStr = easy2payCard.getString("price");
							String productGameCount = easy2payCard.getString("gold_num");
							String rmb_label =  priceStr+ PayConfigManager.channelCode +"——" + productGameCount + PayConfigManager.gameCode;
								
							ChannelInfo info = new ChannelInfo("easy2pay_"+index,id,rmb_label,priceStr+PayConfigManager.channelCode ,easy2payCard.getString("price"));
							owner.extraChannels[index] = info;
						}
						
						int channelVal = DeviceInfo.resolvePayFlag(context, "E2P-TH");
						// visibilityRowA takes the E2P-TH flag only after every easy2pay product
						// has parsed.
						PayConfigManager.visibilityRowA = channelVal;
					}catch(Exception e){
						e.printStackTrace();
					}
				}else{
					owner.extraChannels=new ChannelInfo[0];
				}
					
				//new dynamic module E2P end
				PayChannelRegistry.getInstance().setChannels(owner.leftChannels,owner.topChannels,
						owner.rightChannels, owner.bottomChannels, owner.footerChannels, owner.headerChannels, owner.extraChannels, owner.buttonChannels, owner.centerChannels);
			}else{
				// A non-zero code or empty content publishes empty arrays, the same as an HTTP
				// failure.
				ChannelInfo[] leftChannels = new ChannelInfo[0];
				ChannelInfo[] topChannels = new ChannelInfo[0];
				ChannelInfo[] rightChannels = new ChannelInfo[0];
				ChannelInfo[] footerChannels = new ChannelInfo[0];
				ChannelInfo[] headerChannels = new ChannelInfo[0];
				ChannelInfo[] bottomChannels = new ChannelInfo[0];
				ChannelInfo[] centerChannels = new ChannelInfo[0];
				ChannelInfo[] extraChannels = new ChannelInfo[0];
				ChannelInfo[] buttonChannels = new ChannelInfo[0];
				PayChannelRegistry.getInstance().setChannels(leftChannels,topChannels,
						rightChannels, bottomChannels, footerChannels, headerChannels, extraChannels, buttonChannels, centerChannels);
			}

		}catch(JSONException e){
			// A JSONException from the top-level fields or from an outer channel value lands here
			// and replaces all channels with empty arrays.
			e.printStackTrace();
			ChannelInfo[] leftChannels = new ChannelInfo[0];
			ChannelInfo[] topChannels = new ChannelInfo[0];
			ChannelInfo[] rightChannels = new ChannelInfo[0];
			ChannelInfo[] footerChannels = new ChannelInfo[0];
			ChannelInfo[] headerChannels = new ChannelInfo[0];
			ChannelInfo[] bottomChannels = new ChannelInfo[0];
			ChannelInfo[] centerChannels = new ChannelInfo[0];
			ChannelInfo[] extraChannels = new ChannelInfo[0];
			ChannelInfo[] buttonChannels = new ChannelInfo[0];
			PayChannelRegistry.getInstance().setChannels(leftChannels,topChannels,rightChannels, bottomChannels,
					footerChannels, headerChannels,extraChannels, buttonChannels, centerChannels);
		}
		
		try{
			// Any response that reaches onSuccess stops the retry timer, whether or not the reply
			// had usable content. Nulling the field marks that no timer is running, and exceptions
			// from cancel are ignored.
			if(PayConfigManager.configTimer!=null){
				PayConfigManager.configTimer.cancel();
				PayConfigManager.configTimer = null;
				LogUtil.log("test", "mTimer.cancel()");
			}
		}catch(Exception e){
		}
		try{
			// The listener is notified last, once the registry holds the new or empty arrays.
			owner.listener.onComplete();
		}catch(Exception e){
			e.printStackTrace();
		}
	
	}
}
