/*
 * Mutable holder for one payment request: order id, unit price, count, product id, name and
 * description, exchange rate, currency name, an extension string and the paying role. Setters
 * store values as given with no checks, so unset fields stay null or zero. toString joins every
 * field into one line.
 */
package com.mirimex.framework;

/**
 * One payment as the game asks for it.
 */
public class PayParams {

	private String orderId;
	/**
	 * Unit price as a float. PayRulesTest sees 0.01 and 1 stored as 0.01f and 1f on the server's
	 * order.
	 */
	private float price;
	private int count;
	private String productId;
	private String productName;
	private String productDesc;
	private int exchangeRate;
	private String currencyName;
	private String extension;
	/**
	 * The paying role; toString prints it through UserExtraData's own toString, or as null when
	 * unset.
	 */
	private UserExtraData roleInfo;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public int getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(int exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public UserExtraData getRoleInfo() {
		return roleInfo;
	}

	public void setRoleInfo(UserExtraData roleInfo) {
		this.roleInfo = roleInfo;
	}

	@Override
	public String toString() {
		// Values go in unquoted and unescaped, so text holding a comma or brace cannot be read
		// back into fields. The text looks like JSON but is for reading, not parsing.
		return "{orderId:" + orderId + ",price:" + price + ",count:" + count + ",productId:" + productId
				+ ",productName:" + productName + ",productDesc:" + productDesc + ",exchangeRate:"
				+ exchangeRate + ",currencyName:" + currencyName + ",extension:" + extension
				+ ",roleInfo:" + roleInfo + "}";
	}
}
