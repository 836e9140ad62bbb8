/*
 * Response carrying an sms code and number at the top level, plus a result, a description and a
 * list of ActivityItem entries. All fields are private with getters only, so values arrive through
 * reflective deserialization.
 */
package com.elladex.cip.users.model;

import java.io.Serializable;
import java.util.List;

public class SmsCodeResponse implements Serializable {
	private int result;
	private Object description;
	private Object error;
	private String sms_code;
	private String sms_num;
	private List<ActivityItem> data;

	public List<ActivityItem> getData() {
		return data;
	}

	public Object getDescription() {
		return description;
	}

	public int getResult() {
		return result;
	}

	public String getSmsCode() {
		return sms_code;
	}

	public String getSmsNum() {
		return sms_num;
	}

	/**
	 * ActivityItem keeps three separate code-like keys, sms_coding, smscode and special_code, and
	 * its own sms_num, distinct from the outer one.
	 */
	public static class ActivityItem implements Serializable {
		private String redame;
		private String sms_coding;
		private String smscode;
		private String url_image;
		private String big_url_image;
		private String ActivityName;//活动名称
		private String ActivityNameDesc;
		/**
		 * value and special_code have no getters.
		 */
		private String value;
		private String special_code;
		private String sms_num;

		public String getActivityName() {
			return ActivityName;
		}

		public String getActivityNameDesc() {
			return ActivityNameDesc;
		}

		public String getBigUrlImage() {
			return big_url_image;
		}

		public String getRedame() {
			return redame;
		}

		public String getSmsCoding() {
			return sms_coding;
		}

		public String getSmsNum() {
			return sms_num;
		}

		/**
		 * This getter reads smscode, not sms_coding; use getSmsCoding for the other key.
		 */
		public String getSmsCode() {
			return smscode;
		}

		public String getUrlImage() {
			return url_image;
		}
	}
}
