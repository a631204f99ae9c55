/*
 * Main Cocos2d-x activity that loads the cocos2dlua native library, keeps itself in static fields
 * for static callers, and starts platform, billing, analytics and Matrix SDKs in onCreate. The SIM
 * operator code is mapped to a number from 0 to 3 and stored in the static cp, which picks the
 * carrier billing SDK to initialize. DCAgent analytics is told about resume, pause and exit. The
 * back key opens the Matrix quit screen, and its callback ends the process either at once or after
 * a carrier exit dialog, depending on cp.
 */
package com.zalrifen.spartacus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.dataeye.DCAgent;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.unicom.dcLoader.Utils;
import com.zalrifen.platform.GmPlatformSdk;
import com.zalrifen.platform.YZHTools;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class Spartacus extends Cocos2dxActivity {
	/**
	 * Set in onCreate and null before it runs; exitApp, getActivity, getMoreGame and the quit
	 * callback all read these.
	 */
	private static Activity mActivity = null;
	public static Context mContext = null;

	static {
		//load .so
        System.loadLibrary("cocos2dlua");
	}


	/**
	 * Compares getSimOperator() with fixed codes and returns 0 for a null or unmatched code. For
	 * example, "46001" yields 2.
	 */
	public   int getSimOperatorInfo(){
		int code= 0;//0未能识别运营商，1是移动，2是联通，3是电信
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String operatorCode = telephonyManager.getSimOperator();
		if (operatorCode != null) {
			if (operatorCode.equals("46000") || operatorCode.equals("46002")
					|| operatorCode.equals("46007")) {
				//中国移动SIM卡
				code =1;
			} else if (operatorCode.equals("46001")) {
				//中国联通SIM卡
				code = 2;
			} else if (operatorCode.equals("46003")) {
				//中国电信SIM卡
				code =3;
			}
		}
		return code;
	}
	
	/** 厂商 */
	enum CARRIEROPERATOR
	{
		/**
		 * Each value equals the code from getSimOperatorInfo, so SetCarrierOperation maps 1 to MM,
		 * 2 to UNIPAY and 3 to EGAME.
		 */
		NONE (0),
		MM (1),
		UNIPAY(2),
		EGAME(3);
		
		private int value;
		
		CARRIEROPERATOR(int value)
		{
			this.value = value;
		}
		
		public int getValue()
		{
			return this.value;
		}
	}
	
	/** 厂商 */
	CARRIEROPERATOR carrierOperator = CARRIEROPERATOR.NONE;
	/** 为了好判断运营商 */
	public static int cp = 0;
	/**
	 * Sets the static references before anything else, then registers the BouncyCastle provider
	 * and starts the SDKs. cp is computed afterwards, and its switch adds carrier-specific billing
	 * setup. GameInterface.initializeApp runs here for every carrier, and a second time when cp is
	 * 1.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Spartacus.mActivity = this;
		mContext = this;
		Security.addProvider(new BouncyCastleProvider());
		GmPlatformSdk.init(this);
		GameInterface.initializeApp(this);
		// 参数是否开启Log
		DCAgent.setDebugMode(true);
		// 设置上报策略
		DCAgent.setReportMode(1);
		Matrix.init(this, mSDKCallback);
		cp = SetCarrierOperation();
		YZHTools.log("cpcpcpcp====" + cp);
		System.out.print("------------------" + cp + "------------");
		switch (cp) {
		case 0:
			YZHTools.log("找不到运营商");
			break;
		case 1:
			YZHTools.log("咪咕初始化");
			GameInterface.initializeApp(this);
			YZHTools.log("咪咕初始化了");
			break;
		case 2:
			YZHTools.log("联通初始化");
			Utils.getInstances().initPayContext(this, GmPlatformSdk.offLineListener);
			YZHTools.log("联通初始化了");
			break;
		case 3:
			YZHTools.log("电信初始化");
			EgamePay.init(this);
			YZHTools.log("电信初始化了");
			break;

		// cp comes from getSimOperatorInfo, so it is always in the range 0 to 3 here.
		default:
			YZHTools.log("并没有sdk初始化");
			break;
		}
	}

	/**
	 * Stores the matching enum in carrierOperator and returns the SIM code unchanged. The default
	 * branch only logs.
	 */
	int SetCarrierOperation() {
	    int simCode = this.getSimOperatorInfo();
	    YZHTools.log("simCode =" + simCode);
	    switch (simCode){
	    case 0:carrierOperator=CARRIEROPERATOR.NONE;
	                  break;
	    case 1:carrierOperator=CARRIEROPERATOR.MM;
	                  break;
	    case 2:carrierOperator=CARRIEROPERATOR.UNIPAY;
	                  break;
	    case 3:carrierOperator=CARRIEROPERATOR.EGAME;
	                  break;
	    default :
	        Log.e("unity","SetCarrierOperation error");
	    }
	    return simCode;
	}

	@Override
	protected void onResume() {
		super.onResume();
		 DCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		 DCAgent.onPause(this);
	}

    /**
     * Cocos2dxActivity gets its GL view from this factory method.
     */
    public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
        return new LuaGLSurfaceView(this);
    }
	
	/**
	 * Passed to Matrix.init; execute has an empty body, so nothing reacts to these calls.
	 */
	protected CPCallBackMgr.MatrixCallBack mSDKCallback = new CPCallBackMgr.MatrixCallBack() {

		/**
		 * 调用360SDK后的回调函数
		 */
		@Override
		public void execute(Context context, int functionCode,
				String functionParams) {
		}
	};

	/**
	 * Needs onCreate to have set mActivity. It finishes the activity, reports the exit to DCAgent,
	 * then ends the VM with status 0.
	 */
	public static void exitApp(){  
		mActivity.finish();
	    DCAgent.onKillProcessOrExit();
		System.exit(0);
    }
	
	public static Activity getActivity() {
		return mActivity;
	}
	public static Context getContext() {
		return mContext;
	}
	
	/**
	 * Opens the EgamePay more-games screen on the stored activity and returns a fixed string.
	 */
	public static  String getMoreGame(){
		Log.e("WDFEfde","WDFEfdeWDFEfdeWDFEfdeWDFEfde-----------------------------------");
		EgamePay.moreGame(mActivity);
		
		return "Wade";
	}
	
	 public static void guhuTest(){
	    	Log.e("Spartacus","guhu test -------------------");
	    }

	/**
	 * "which" defaults to -1 when it is absent, so only an explicit 0 keeps the game running. If
	 * the JSON fails to parse, the exception is printed and the game keeps running.
	 */
	private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			try {
				JSONObject jsonRes = new JSONObject(data);
				int which = jsonRes.optInt("which", -1);
				jsonRes.optString("label");
				switch (which) {
				case 0:
					break;

				default:
					// For cp 1, 2 and 3 the GameInterface exit dialog is shown, and the app quits
					// only on confirm; 0 and any other value quit at once.
					switch (cp) {
					case 0:
						DCAgent.onKillProcessOrExit();
						finish();
						System.exit(0);
						break;
					case 1: //咪咕
						GameInterface.exit(mActivity, new GameInterface.GameExitCallback() {
							
							@Override
							public void onConfirmExit() {
								// 确认退出游戏操作
								DCAgent.onKillProcessOrExit();
								finish();
								System.exit(0);
							}
							
							@Override
							public void onCancelExit() {
								// 取消退出游戏操作，什么都不用作
							}
						});
						break;
					case 2: //联通
						GameInterface.exit(mActivity, new GameInterface.GameExitCallback() {
							
							@Override
							public void onConfirmExit() {
								// 确认退出游戏操作
								DCAgent.onKillProcessOrExit();
								finish();
								System.exit(0);
							}
							
							@Override
							public void onCancelExit() {
								// 取消退出游戏操作，什么都不用作
							}
						});
						break;
					case 3: //电信
						GameInterface.exit(mActivity, new GameInterface.GameExitCallback() {
							
							@Override
							public void onConfirmExit() {
								// 确认退出游戏操作
								DCAgent.onKillProcessOrExit();
								finish();
								System.exit(0);
							}
							
							@Override
							public void onCancelExit() {
								// 取消退出游戏操作，什么都不用作
							}
						});
						break;

					default:
						DCAgent.onKillProcessOrExit();
						finish();
						System.exit(0);
						break;
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Builds the extras that ContainerActivity reads: the orientation flag, a function code and an
	 * empty background picture. The user's choice comes back through mQuitCallback.
	 */
	protected void doSdkQuit(boolean isLandScape) {

		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);

		// 退出界面
		bundle.putInt("function_code", 2050);
		bundle.putString("ui_background_pictrue", "");
		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(this, intent, mQuitCallback);
	}

	/**
	 * Consumes Back by returning true and opens the quit screen with the landscape flag set, so
	 * the parent handler never sees it. Every other key goes to the parent.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		YZHTools.log("onKeyDown:执行了返回 Spartacus.cp==" + cp);
		if(keyCode == KeyEvent.KEYCODE_BACK){
			doSdkQuit(true);
			YZHTools.log("KeyEvent.KEYCODE_BACK:执行了返回 Spartacus.cp==" + cp);
		}
		else{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
