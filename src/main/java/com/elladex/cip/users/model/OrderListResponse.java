/*
 * List of orders with a result code and description; each OrderItem holds order identifiers,
 * image, name, place, status and status name, creation time, price, remark and a line value.
 */
package com.elladex.cip.users.model;

import java.io.Serializable;
import java.util.List;

public class OrderListResponse implements Serializable {
	private int result;
	private Object description;
	private Object error;
	private List<OrderItem> data;

	public List<OrderItem> getData() {
		return data;
	}

	public Object getDescription() {
		return description;
	}

	public int getResult() {
		return result;
	}

	/**
	 * order_uuid, order_create, order_price and line are parsed but have no getters, so reading
	 * them needs a new accessor.
	 */
	public static class OrderItem implements Serializable {
		private String order_uuid;
		private String order_img;
		private String order_no;
		private String order_name;
		private String order_place;
		private String order_status;
		private String order_status_name;
		private String order_create;
		private String order_price;
		private String order_remark;
		private String line;

		public String getOrderImg() {
			return order_img;
		}

		public String getOrderName() {
			return order_name;
		}

		public String getOrderNo() {
			return order_no;
		}

		public String getOrderPlace() {
			return order_place;
		}

		public String getOrderRemark() {
			return order_remark;
		}

		public String getOrderStatus() {
			return order_status;
		}

		public String getOrderStatusName() {
			return order_status_name;
		}
	}
}
