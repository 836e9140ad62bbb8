/*
 * One bank entry holding its name, code and isbank value, all kept as strings.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class BankInfo extends BaseModel {
	@SerializedName("name")
	public String name;
	@SerializedName("code")
	public String code;
	@SerializedName("isbank")
	public String isbank;
}
