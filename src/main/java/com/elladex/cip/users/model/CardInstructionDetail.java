/*
 * Read-only card instruction detail with no setters, exposing the result code, card type,
 * instruction detail id, bank code, bank name and description through getters. MembershipID,
 * BankCardID and error have no getters.
 */
package com.elladex.cip.users.model;

import java.io.Serializable;

public class CardInstructionDetail implements Serializable{
	private int result;
	private String MembershipID;
	private String BankCardID;
	private String CardType;
	private String InstructionDetailID;
	private String BankCode;
	private String error;
	private String description;
	private String BankName;

	public String getBankCode() {
		return BankCode;
	}

	public String getBankName() {
		return BankName;
	}

	public String getCardType() {
		return CardType;
	}

	public String getDescription() {
		return description;
	}

	public String getInstructionDetailId() {
		return InstructionDetailID;
	}

	public int getResult() {
		return result;
	}
}
