/*
 * Wraps a list of BankItem entries; only the list is exposed, while result, description and error
 * stay private with no getters.
 */
package com.elladex.cip.users.model;

import com.ralmebex.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class BankListResponse extends BaseModel {
	private int result;
	private Object description;
	private Object error;
	private List<BankItem> data;

	public List<BankItem> getData() {
		return data;
	}

	/**
	 * BankItem is the only type in these models with setters, so its entries can be built or
	 * changed in code as well as parsed.
	 */
	public static class BankItem implements Serializable {
		private String BankCode;
		private String BankName;
		private String FirstLetter;
		/**
		 * FirstLetterPosition is held as a String and must be converted before it is used as a
		 * number.
		 */
		private String FirstLetterPosition;

		public String getBankCode() {
			return BankCode;
		}

		public String getBankName() {
			return BankName;
		}

		public String getFirstLetter() {
			return FirstLetter;
		}

		public String getFirstLetterPosition() {
			return FirstLetterPosition;
		}

		public void setBankCode(String BankCode) {
			this.BankCode = BankCode;
		}

		public void setBankName(String BankName) {
			this.BankName = BankName;
		}

		public void setFirstLetter(String FirstLetter) {
			this.FirstLetter = FirstLetter;
		}

		public void setFirstLetterPosition(String FirstLetterPosition) {
			this.FirstLetterPosition = FirstLetterPosition;
		}
	}
}
