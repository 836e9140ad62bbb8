/*
 * List of card types with a result code; each CardType holds an id, name, category fields, code,
 * isbank and a key/value pair.
 */
package com.elladex.cip.users.model;

import java.io.Serializable;
import java.util.List;

public class CardTypeList implements Serializable {
	private int result;
	private String description;
	private String error;
	private String BasicType;

	private List<CardType> data;

	public List<CardType> getData() {
		return data;
	}

	public int getResult() {
		return result;
	}

	/**
	 * Only key, value, id and name have getters; the category, code and isbank values are parsed
	 * but stay private.
	 */
	public static class CardType implements Serializable {
		private String id;
		private String name;
		private String ParentTypeCategory;
		private String Category;
		private String code;
		private String isbank;
		private String key;
		private String value;

		public String getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
