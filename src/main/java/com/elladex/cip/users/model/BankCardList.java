/*
 * Read-only result holder with getters only. It is Serializable, so the list can be passed between
 * screens in an Intent extra or a Bundle.
 */
package com.elladex.cip.users.model;

import java.io.Serializable;
import java.util.List;

/**
 * The card types a bank offers rights for. code 0 means success; otherwise message says why.
 */
public class BankCardList implements Serializable {
	private int code;
	private String message;
	private List<Card> cards;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<Card> getCards() {
		return cards;
	}

	/**
	 * Card also implements Serializable, which the outer class needs so its cards list serializes
	 * without NotSerializableException.
	 */
	public static class Card implements Serializable {
		private String cardId;
		private String bankName;
		private String logoUrl;
		private String title;
		private String subtitle;

		public String getCardId() {
			return cardId;
		}

		public String getBankName() {
			return bankName;
		}

		public String getLogoUrl() {
			return logoUrl;
		}

		public String getTitle() {
			return title;
		}

		public String getSubtitle() {
			return subtitle;
		}
	}
}
