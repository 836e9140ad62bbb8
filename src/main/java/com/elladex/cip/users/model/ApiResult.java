/*
 * Holds a generic API reply that Gson fills from the description, result, error and Tn keys, with
 * Tn stored in tn.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class ApiResult extends BaseModel {
  @SerializedName("description")
  public String description;
  @SerializedName("result")
  public int result;
  @SerializedName("error")
  public String error;
  @SerializedName("Tn")
  public String tn;
}
