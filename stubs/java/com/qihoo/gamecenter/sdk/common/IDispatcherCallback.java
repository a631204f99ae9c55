// Stand-in for the 360 SDK's answer callback (the SDK is not rebuilt).
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
