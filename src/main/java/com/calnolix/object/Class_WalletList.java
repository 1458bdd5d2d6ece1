/*
 * Mutable bean for one wallet entry: an integer type, a registration date, and references to a
 * shop list, a coupon list and a membership list object, each with a plain getter and setter.
 */
package com.calnolix.object;

import java.util.Date;

public class Class_WalletList {
	
	/**
	 * No values for type are defined here, and the setters accept any int and never check which
	 * list reference is filled in.
	 */
	private int type;
	
	private Class_ShopList class_shopList;
	private Class_CouponList class_couponList;
	private Class_MembershipList class_membershipList;
	
	private Date regDate;

	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Class_ShopList getClass_shopList() {
		return class_shopList;
	}

	public void setClass_shopList(Class_ShopList class_shopList) {
		this.class_shopList = class_shopList;
	}

	public Class_CouponList getClass_couponList() {
		return class_couponList;
	}

	public void setClass_couponList(Class_CouponList class_couponList) {
		this.class_couponList = class_couponList;
	}

	public Class_MembershipList getClass_membershipList() {
		return class_membershipList;
	}

	public void setClass_membershipList(Class_MembershipList class_membershipList) {
		this.class_membershipList = class_membershipList;
	}

	public Date getRegDate() {
		return regDate;
	}

	public void setRegDate(Date regDate) {
		this.regDate = regDate;
	}
	

}
