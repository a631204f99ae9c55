// Stand-in for the 360 SDK's payment bean (the SDK is not rebuilt).
package com.qihoo.sdk;

public class QihooPayInfo {
	private String qihooUserId;
	private String moneyAmount;
	private String exchangeRate;
	private String productName;
	private String productId;
	private String notifyUri;
	private String appName;
	private String appUserName;
	private String appUserId;
	private String appExt1;
	private String appExt2;
	private String appOrderId;

	public void setQihooUserId(String qihooUserId) { this.qihooUserId = qihooUserId; }
	public void setMoneyAmount(String moneyAmount) { this.moneyAmount = moneyAmount; }
	public void setExchangeRate(String exchangeRate) { this.exchangeRate = exchangeRate; }
	public void setProductName(String productName) { this.productName = productName; }
	public void setProductId(String productId) { this.productId = productId; }
	public void setNotifyUri(String notifyUri) { this.notifyUri = notifyUri; }
	public void setAppName(String appName) { this.appName = appName; }
	public void setAppUserName(String appUserName) { this.appUserName = appUserName; }
	public void setAppUserId(String appUserId) { this.appUserId = appUserId; }

	public String getMoneyAmount() { return moneyAmount; }
	public String getProductName() { return productName; }
	public String getProductId() { return productId; }
	public String getNotifyUri() { return notifyUri; }
	public String getAppName() { return appName; }
	public String getAppUserName() { return appUserName; }
	public String getAppUserId() { return appUserId; }
	public String getAppExt1() { return appExt1; }
	public String getAppExt2() { return appExt2; }
	public String getAppOrderId() { return appOrderId; }
}
