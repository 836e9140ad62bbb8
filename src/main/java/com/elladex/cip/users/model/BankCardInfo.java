/*
 * Read-only result holder: each field has a getter and no setter. Because it is Serializable, a
 * whole result can travel in an Intent extra or a Bundle.
 */
package com.elladex.cip.users.model;

import java.io.Serializable;
import java.util.List;

/**
 * The introduction of one bank card type. code 0 means success; otherwise message says why.
 */
public class BankCardInfo implements Serializable {
	private int code;
	private String message;
	private List<Item> items;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<Item> getItems() {
		return items;
	}

	/**
	 * Item must stay Serializable as well, because serializing the outer object throws
	 * NotSerializableException when its list holds a non-serializable element.
	 */
	public static class Item implements Serializable {
		private String title;
		private String imageUrl;
		private String description;
		private String detailUrl;
		private String detailTitle;

		public String getTitle() {
			return title;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getDescription() {
			return description;
		}

		public String getDetailUrl() {
			return detailUrl;
		}

		public String getDetailTitle() {
			return detailTitle;
		}
	}
}
