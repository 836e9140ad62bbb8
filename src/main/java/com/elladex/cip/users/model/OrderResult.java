/*
 * Result of placing an order, holding the order number, creation time and description.
 */
package com.elladex.cip.users.model;

import com.ralmebex.model.BaseModel;

public class OrderResult extends BaseModel {
	private int result;
	private String order_no;
	private String dt_created;
	private String description;

	public String getDescription() {
		return description;
	}

	public String getOrderNo() {
		return order_no;
	}

	/**
	 * Only result 0 is OK, so 1 and -1 both return false.
	 */
	public boolean isResultOk() {
		return result == 0;
	}
}
