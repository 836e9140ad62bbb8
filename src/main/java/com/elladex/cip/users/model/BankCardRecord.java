/*
 * Read-only bank card record with no setters or constructor, so its values arrive only through
 * reflective deserialization; it implements Serializable directly and has no BaseModel parent.
 */
package com.elladex.cip.users.model;

import java.io.Serializable;

public class BankCardRecord implements Serializable {
	private int result;
	private String MembershipID;
	private String BankCardID;
	private String BaiduFour;
	private String InstructionDetailID;
	private String error;
	private String description;

	public String getBaiduFour() {
		return BaiduFour;
	}

	public String getBankCardId() {
		return BankCardID;
	}

	public String getDescription() {
		return description;
	}

	public int getResult() {
		return result;
	}
}
