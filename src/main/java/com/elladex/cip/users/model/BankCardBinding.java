/*
 * Outcome of binding a bank card, holding a result code, membership and card identifiers and a
 * description, with getters only.
 */
package com.elladex.cip.users.model;

import com.ralmebex.model.BaseModel;

public class BankCardBinding extends BaseModel{
	private int result;
	private String MembershipID;
	private String BankCardID;
	private String description;
	private Object error;

	public String getDescription() {
		return description;
	}

	public String getBankCardId() {
		return BankCardID;
	}

	public String getMembershipId() {
		return MembershipID;
	}

	public int getResult() {
		return result;
	}

}
