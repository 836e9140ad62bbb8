/*
 * List of products with a result code and description; each ProductItem exposes its id, image,
 * name, type and URL through getters.
 */
package com.elladex.cip.users.model;

import java.io.Serializable;
import java.util.List;

public class ProductListResponse implements Serializable {
	private int result;
	private Object description;
	private Object error;
	private List<ProductItem> data;

	public List<ProductItem> getData() {
		return data;
	}

	public Object getDescription() {
		return description;
	}

	public int getResult() {
		return result;
	}

	public static class ProductItem implements Serializable {
		private String p_id;
		private String p_img;
		private String p_name;
		private String p_type;
		private String p_url;

		/**
		 * The getters drop the underscore and use a P prefix, so p_id is read through getPId, and
		 * the other four fields follow the same pattern.
		 */
		public String getPId() {
			return p_id;
		}

		public String getPImg() {
			return p_img;
		}

		public String getPName() {
			return p_name;
		}

		public String getPType() {
			return p_type;
		}

		public String getPUrl() {
			return p_url;
		}
	}
}
