/*
 * List of bank logos with a result code and description; each BankLogo pairs a bank code and name
 * with its logo image string. All fields are private and read through getters only, with no
 * setters.
 */
package com.elladex.cip.users.model;

import java.io.Serializable;
import java.util.List;

public class BankLogoList implements Serializable {
	private int result;
	private String description;
	private String error;
	private List<BankLogo> data;

	public List<BankLogo> getData() {
		return data;
	}

	public String getDescription() {
		return description;
	}

	public int getResult() {
		return result;
	}

	public static class BankLogo implements Serializable {
		private String BankCode;
		private String BankName;
		private String BankLogoImg;

		public String getBankCode() {
			return BankCode;
		}

		public String getBankLogoImg() {
			return BankLogoImg;
		}

		public String getBankName() {
			return BankName;
		}
	}
}
