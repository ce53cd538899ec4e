/*
 * Holds one product specification: identifiers, stock count, several price figures kept as text,
 * and two fields, mCurrentItem and isClick, that carry mutable per-instance state beside the
 * descriptive data. Every member is a plain getter or setter with no validation or conversion.
 */
package com.zalnetor.android.pojo;

public class Specifications {
	private String specificationId;
	/**
	 * Primitive int, so a value that was never set reads as 0, the same as an actual stock of
	 * zero.
	 */
	private int inventory;
	/**
	 * Prices are Strings, so any comparison or arithmetic needs the caller to parse them first;
	 * this class never does.
	 */
	private String currentPrice;
	private String originalPrice;
	private String picUrl;
	private String name;
	private String groupPrice;//成团价
	private String shareMakes;//分享赚
	private String brokerage;//佣金

	/**
	 * Starts at 0 and changes only through setmCurrentItem; nothing in this class ties it to the
	 * other fields.
	 */
	private int mCurrentItem = 0;
	private boolean isClick = false;

	public String getSpecificationId() {
		return specificationId;
	}

	public int getmCurrentItem() {
		return mCurrentItem;
	}

	public void setmCurrentItem(int mCurrentItem) {
		this.mCurrentItem = mCurrentItem;
	}

	/**
	 * The boolean getter is isClick and the setter is setClick, so JavaBeans-style tools see a
	 * property named click, not isClick.
	 */
	public boolean isClick() {
		return isClick;
	}

	public void setClick(boolean click) {
		isClick = click;
	}

	public void setSpecificationId(String specificationId) {
		this.specificationId = specificationId;
	}

	public int getInventory() {
		return inventory;
	}

	public void setInventory(int inventory) {
		this.inventory = inventory;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGroupPrice() {
		return groupPrice = groupPrice;
	}

	public void setGroupPrice(String groupPrice) {
		this.groupPrice = groupPrice;
	}

	public String getShareMakes() {
		return shareMakes;
	}

	public void setShareMakes(String shareMakes) {
		this.shareMakes = shareMakes;
	}

	public String getBrokerage() {
		return brokerage;
	}

	public void setBrokerage(String brokerage) {
		this.brokerage = brokerage;
	}
}
