/*
 * Connects a Cocos2d-x game to several billing SDKs and reports each outcome back to native code.
 * init must run first, because every other method uses the activity, context and TelephonyManager
 * it stores. Pay runs on the main thread, looks up the fallback amount and product name for the
 * charge id, then chooses a billing SDK from Spartacus.cp. Each SDK listener either queues
 * nativeLoginCall on the GL thread or, on other outcomes, hands off to doSdkPay. doSdkPay builds a
 * QihooPayInfo, opens ContainerActivity through Matrix, and lets mPayCallback map its JSON result
 * to a native call. initSDK and Login report success at once without contacting any SDK.
 */
package com.zalrifen.platform;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.sdk.QihooPayInfo;
import com.unicom.dcLoader.Utils;
import com.zalrifen.spartacus.Spartacus;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class GmPlatformSdk
{
	/**
	 * Holds the same object as _gameActivity, cast to Spartacus, so init throws ClassCastException
	 * if it is given any other activity type.
	 */
	private static Spartacus activity;
	private static Context context;
	/**
	 * Masks a signed byte to the range 0..255, so that byte -1 becomes 255 and prints as "ff"
	 * rather than a negative hex string.
	 */
	private static final int BYTE_MASK = 0x00ff;
	
	public static int operator = 5;
	private static final String TAG = "GmPlatformSdk";
	private static Cocos2dxActivity _gameActivity = null;
	private static TelephonyManager telephonyManager;
	
	
    public static final String ACTION_LOGIN = "ACTION_LOGIN";
    public static final String ACTION_PAY = "ACTION_PAY";

	
	 /**
	  * These are shared across payments. Each Pay call overwrites them, and every listener's
	  * fallback to doSdkPay later reads whatever values the latest Pay call stored.
	  */
	 public static String payMoney360;
	 public static String payInfo360;
		 
	/**
	 * This is a precondition for the rest of the class, since telephonyManager and _gameActivity
	 * stay null until it runs.
	 */
	public static void init(Cocos2dxActivity gameActivity)
	{
		Log.d(TAG, "guhu init ---------------------------");
		_gameActivity = gameActivity;
		activity = (Spartacus) gameActivity;
		context = gameActivity;
		telephonyManager = (TelephonyManager) gameActivity.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static Context getContext()
	{
		return context;
	}

	public static Spartacus getSpartacus()
	{
		return activity;
	}


	/**
	 * Login and payment outcomes both come back to native code through this one channel, as
	 * "success", "canceled" or "failed" with an empty info string.
	 */
	static native void nativeLoginCall(String result, String info);

	/**
	 * It first hops to the main thread, then queues the native callback on the GL thread through
	 * queueEvent, so the Cocos2d-x native side is called on its renderer thread.
	 */
	public static void initSDK()
	{
		new Handler(Looper.getMainLooper()).post( new Runnable() {
		@SuppressLint("NewApi") 
		public void run() 
		{
			Log.d(TAG, "guhu initSDK start---------------------------");
			
			Cocos2dxGLSurfaceView.getInstance().queueEvent(
					new Runnable() {
						
							public void run() {
								nativeInitCall("success", "");
							}
					});
		}
		});
	}
	
	
	/**
	 * It reports a successful login with an empty info string and makes no login SDK call.
	 */
	public static void Login()
	{
		new Handler(Looper.getMainLooper()).post( new Runnable() {
			public void run() 
			{

				Log.d(TAG, "guhu Login ---------------------------");
				
				Cocos2dxGLSurfaceView.getInstance().queueEvent(
						new Runnable() {
							
								public void run() {
									nativeLoginCall("success", "");
								}

								});

		}});
	}
	
	
	/**
	 * Of the parameters, only chargeId drives the payment; orderId, money, sign and customInfo are
	 * only logged.
	 */
	public static void Pay(final String orderId, final String money, final String sign,final String customInfo,final String chargeId) {
		
		if (_gameActivity == null) {
			Log.e(TAG, "pay",new Exception("******************_gameActivity没有赋值 ,请调用GmPlatformSdk.init(this);********************"));
		}
		
		new Handler(Looper.getMainLooper()).post( new Runnable() {
			
			@SuppressLint("NewApi")
			public void run() 
			{
			
				Log.d(TAG, "guhu doPay 1---------------------------"+orderId);
				Log.d(TAG, "guhu doPay 2---------------------------"+money);
				Log.d(TAG, "guhu doPay 3---------------------------"+sign);
				Log.d(TAG, "guhu doPay 4---------------------------"+customInfo);
				Log.d(TAG, "guhu doPay 5---------------------------"+chargeId);
		
				YZHTools.log("Spartacus.cp="+Spartacus.cp);

				
				// Both values are looked up before the switch, so any SDK listener that later
				// falls back to doSdkPay has an amount and a product name to use.
				payMoney360=GmPlatformCfg.get360PayCode(chargeId);
				payInfo360=GmPlatformCfg.get360PayInfo(chargeId);
				
			    // A value of 1 uses GameInterface, 2 uses Utils and 3 uses EgamePay; 0 and any
			    // other value go straight to doSdkPay with no operator SDK.
			    switch (Spartacus.cp) {
			        case 0:
			        	YZHTools.log("无法识别运营商");
			            GmPlatformSdk.doSdkPay(true, 1025 , payMoney360, payInfo360);
			        	break;
			        case 1:
			        	
	            		GameInterface.doBilling(_gameActivity, true, true,
	            				GmPlatformCfg.getMiguPayCode(chargeId), null, payCallback);
	            		YZHTools.log("咪咕支付调用了,计费点是："+GmPlatformCfg.getMiguPayCode(chargeId));

	            		break;
		    		case 2:
		    			
	            		 // Only this branch replaces the product name, so a fallback after a Utils
	            		 // payment shows getUnionPayName's value instead of get360PayInfo's.
	            		 payInfo360 = GmPlatformCfg.getUnionPayName(chargeId);
						 Utils.getInstances().pay(_gameActivity,GmPlatformCfg.getUniPayCode(chargeId), offLineListener);
		    			 YZHTools.log("联通支付调用了");
	            		
	            		break;
		    		case 3:	

		    		    // EgamePay receives the item code under the "toolsAlias" key.
		    		    HashMap<String, String> payParams = new HashMap<String, String>();
		    	        payParams.put("toolsAlias", GmPlatformCfg.getTelePayCode(chargeId));
		    	        EgamePay.pay(_gameActivity, payParams, eGamePayListener);
		    			 YZHTools.log("电信支付调用了");
		    			 
						break;
						
		    		default:
		    			
			            GmPlatformSdk.doSdkPay(true, 1025 , payMoney360, payInfo360);
		    			YZHTools.log("并没有支付调用");
		            	break;
		        }

		}});
	}

    /**
     * It needs init to have run first, and getLine1Number may return null, which is then returned
     * unchanged.
     */
    public static String getNativePhoneNumber() {
    	String phoneNumber = telephonyManager.getLine1Number();
    	Log.d(TAG, "NativePhoneNumber-------------------------" + phoneNumber);
    	return phoneNumber;
    }

    /**
     * Success is reported to native code on the GL thread, while a failure or a cancel starts
     * doSdkPay with the latest Pay values.
     */
    static EgamePayListener eGamePayListener = new EgamePayListener(){
        @Override
        public void paySuccess(Map<String, String> params) {
			Cocos2dxGLSurfaceView.getInstance().queueEvent(
					new Runnable() {
							public void run() {
								GmPlatformSdk.nativeLoginCall( "success", "");
							}
					}); 
        }

        @Override
        public void payFailed(Map<String, String> params, int errorInt) {
        	YZHTools.log("failed,道具支付失败：错误代码：" + errorInt);
			 GmPlatformSdk.doSdkPay(true, 1025 , payMoney360, payInfo360);
        }

        @Override
        public void payCancel(Map<String, String> params) {
        	 GmPlatformSdk.doSdkPay(true, 1025 , payMoney360, payInfo360);
        }
    };
    
  //***********************************************联通 start************************************************/
	public static Utils.UnipayPayResultListener offLineListener = new Utils.UnipayPayResultListener() {   
		@Override
		 public void PayResult(String orderId, int resultCode, int flag, String desc) {
			 // A result code of 1 reports success; codes 2 and 3 and any other code fall back to
			 // doSdkPay.
			 switch (resultCode) {
		 
				case 1:
					YZHTools.log("支付成功");
					 Cocos2dxGLSurfaceView.getInstance().queueEvent(
							 new Runnable() {
								 public void run() {
									 GmPlatformSdk.nativeLoginCall("success", "");
									 
								 }
							 });
					 
					break;
				case 2:
					      GmPlatformSdk.doSdkPay(true, 1025 , payMoney360, payInfo360);
			
					 break;
				case 3:
					      GmPlatformSdk.doSdkPay(true, 1025 , payMoney360, payInfo360);
				
					break;
				default:
					YZHTools.log("支付结果未知");
	
					 GmPlatformSdk.doSdkPay(true, 1025 , payMoney360, payInfo360);
					
					break;
			}

		}
	};
//***********************************************联通 end************************************************/

		//***********************************************移动咪咕 start************************************************/
		static final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
				@Override
				public void onResult(int resultCode, String billingIndex, Object obj) {
					// Code 1 counts as success unless obj prints as "10". In that case the code
					// only logs, with no native callback and no fallback. Code 2 and any other
					// code start doSdkPay.
					switch (resultCode) {
					case 1:
						String result = null; 
						// "10" means the SMS billing timed out
						if ("10".equals(obj.toString())) {
							result = "短信计费超时";
							YZHTools.log(result);

						}else {
							 result = "购买道具："
									+ "[" + billingIndex + "] 成功！" + "obj=" + obj;

							YZHTools.log("before 购买道具：success"+result);
						 Cocos2dxGLSurfaceView.getInstance().queueEvent(
							 new Runnable() {
								 public void run() {
									 YZHTools.log("before 购买道具：nativeLoginCall success");

									 nativeLoginCall( "success", "");

									 YZHTools.log("after 购买道具：nativeLoginCall success");
								 }
							 });


								result = "购买道具："
										+ "[" + billingIndex + "] 成功！" + "obj=" + obj;

							YZHTools.log("after 购买道具：success"+result);
						}

						break;
					case 2:
						 GmPlatformSdk.doSdkPay(true, 1025 , payMoney360, payInfo360);

						break;
					default:
						 GmPlatformSdk.doSdkPay(true, 1025 , payMoney360, payInfo360);
						
						break;
					}

				}
			};
	//***********************************************移动咪咕 end************************************************/

		protected static IDispatcherCallback mPayCallback = new IDispatcherCallback() {
			
			@Override
			public void onFinished(String data) {
				
				// Null or empty data is ignored, and malformed JSON only prints a stack trace, so
				// neither reaches native code.
				if (!TextUtils.isEmpty(data)) {
					try {
						JSONObject jsonRes = new JSONObject(data);
						
						// error_code: 0 = paid, -1 = canceled, 1 = failed
						int error = jsonRes.optInt("error_code");
						
						// optInt returns 0 when error_code is absent or not a number, so data "{}"
						// reports "success". A code other than 0, -1 or 1 returns without any
						// native call.
						switch (error) {
							case 0:
								Cocos2dxGLSurfaceView.getInstance().queueEvent(
										new Runnable() {
												public void run() {
													nativeLoginCall( "success", "");
												}
										});
								
								return;
							case -1:
								Cocos2dxGLSurfaceView.getInstance().queueEvent(
									new Runnable() {
											public void run() {
												nativeLoginCall( "canceled", "");
											}
									});
								
								return;
							case 1:
								Cocos2dxGLSurfaceView.getInstance().queueEvent(
										new Runnable() {
												public void run() {
													nativeLoginCall( "failed", "");
												}
										});
								return;
							default:
								return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};

		/**
		 * Hashes the UTF-8 bytes and returns 32 lowercase hex characters. Bytes below 0x10 get a
		 * leading zero, so 0x0a becomes "0a". Both checked exceptions are rethrown unchecked, and
		 * a null argument throws NullPointerException.
		 */
		public static String md5(String string)
		{
			byte[] digestBytes;
			try {
				digestBytes = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
			} catch (NoSuchAlgorithmException e) {
				throw new RuntimeException("Huh, MD5 should be supported?", e);
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException("Huh, UTF-8 should be supported?", e);
			}
			StringBuilder sb = new StringBuilder(digestBytes.length * 2);
			for (byte b : digestBytes)
			{
				if ((b & BYTE_MASK) < 0x10)
					sb.append("0");
				sb.append(Integer.toHexString(b & BYTE_MASK));
			}
			return sb.toString();
		}

		/**
		 * Returns null for null input and also if MD5 is unavailable. getBytes() uses the platform
		 * default charset, so non-ASCII input matches md5 only when that charset is UTF-8.
		 */
		public static String encode(String arg) 
		 {  
			 String str = null;
				if (arg == null) {  
				    return null;  
				} else {  
				    try {  
				        MessageDigest md = MessageDigest.getInstance("MD5");  
				        md.update(arg.getBytes());  
				        str = byteToHex(md.digest());  
				    } catch (NoSuchAlgorithmException e) {  
				        e.printStackTrace();  
				    }  
				  
				    return str;  
				}  
		 }  
		 
		 /**
		  * Pads single-digit hex with '0', giving the same two-characters-per-byte format as md5.
		  */
		 private static String byteToHex(byte[] byteArray) 
		 {  
			 StringBuilder hs = new StringBuilder(byteArray.length * 2);
			 for (byte b:byteArray) 
			 {  
		    	 String stmp = Integer.toHexString(b & BYTE_MASK);
		    	 if (stmp.length() == 1)  
		    		 hs.append('0');
		    	 hs.append(stmp);
			 }  
		    return hs.toString();
		 }  
		 
		 private static native void nativeInitCall(String code,String info);
		 public static native void nativePayCall(String payResult);
		 public static native void nativeGotoPortal();
		 public static void onDestroy(){

		 }

		 public static void onResume(){
		 }

		 public static void onPause(){
		 }
		 
		 public static void Quit(){

		 }		 
		 
		  /**
		   * Every fallback call passes isLandScape true and functionCode 1025. The resulting
		   * intent targets ContainerActivity, and mPayCallback receives its result.
		   */
		  protected static void doSdkPay(boolean isLandScape,int  functionCode,String money,String customInfo) {
		        QihooPayInfo qihooInfo = getQihooPayInfo(functionCode,money,customInfo);
		        Intent intent = getPayIntent(isLandScape, qihooInfo, functionCode);
		        intent.putExtra("ui_background_pictrue","");
		        Matrix.invokeActivity(_gameActivity, intent, mPayCallback);
		    }
			  
		    /**
		     * Both branches call getQihooPay with the same arguments, so the result is the same
		     * for any functionCode.
		     */
		    protected static QihooPayInfo getQihooPayInfo(int functionCode,String money,String customInfo) {
		        QihooPayInfo qihooInfo;
		
		        if (functionCode == 1025) {
		        	qihooInfo = getQihooPay(money,customInfo);
					
				} else {
					qihooInfo = getQihooPay(money,customInfo);
					
				}
		        
		        return qihooInfo;
		    }
		    
		    /**
		     * Each QihooPayInfo getter is copied under a fixed bundle key, isLandScape travels as
		     * the boolean "screen_orientation", and functionCode is passed through unchanged.
		     */
		    protected static Intent getPayIntent(boolean isLandScape, QihooPayInfo qihooInfo,
		            int functionCode) {
		        Bundle bundle = new Bundle();
		        bundle.putBoolean("screen_orientation", isLandScape);
		        bundle.putString("amount", qihooInfo.getMoneyAmount());
		        bundle.putString("product_name", qihooInfo.getProductName());
		        bundle.putString("product_id", qihooInfo.getProductId());
		        bundle.putString("notify_uri", qihooInfo.getNotifyUri());
		        bundle.putString("app_name", qihooInfo.getAppName());
		        bundle.putString("app_user_name", qihooInfo.getAppUserName());
		        bundle.putString("app_user_id", qihooInfo.getAppUserId());
		        bundle.putString("app_ext_1", qihooInfo.getAppExt1());
		        bundle.putString("app_ext_2", qihooInfo.getAppExt2());
		        bundle.putString("app_order_id", qihooInfo.getAppOrderId());
		        
		       bundle.putInt("function_code", functionCode);

		        Intent intent = new Intent(_gameActivity, ContainerActivity.class);
		        intent.putExtras(bundle);
		        return intent;
		    }

			  
		    /**
		     * Only the amount and product name vary, taken from the caller. The exchange rate "1",
		     * product id "100", user id and user name are fixed, and the Qihoo user id is set to
		     * null.
		     */
		    private static QihooPayInfo getQihooPay(String moneyAmount,String customInfo) {
		        QihooPayInfo qihooInfo = new QihooPayInfo();
		        qihooInfo.setQihooUserId(null);
		        qihooInfo.setMoneyAmount(moneyAmount);
		        qihooInfo.setExchangeRate("1");
		        qihooInfo.setProductName(customInfo);
		        qihooInfo.setProductId("100");
		        qihooInfo.setNotifyUri("http://mgame.360.cn/gamecp/status");
		        qihooInfo.setAppName("战魂无双");
		        qihooInfo.setAppUserName("战魂无双玩家");
		        qihooInfo.setAppUserId("1888");

		        return qihooInfo;
		    }
}
