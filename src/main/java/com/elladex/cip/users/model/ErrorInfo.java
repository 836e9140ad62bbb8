/*
 * Holds an error code and message as strings, outside the BaseModel hierarchy.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;

public class ErrorInfo {
  @SerializedName("errorCode")
  public String errorCode;
  @SerializedName("errorMsg")
  public String errorMsg;
}
