/*
 * Holds a share prompt, its title and the links read by Gson.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class ShareInfo extends BaseModel {
  /**
   * Bound to the shot_url key, not short_url, so the key must match that spelling exactly.
   */
  @SerializedName("shot_url")
  public String short_url;
  @SerializedName("prompt_text")
  public String promptText;
  @SerializedName("prompt_title")
  public String promptTitle;
  public String url;
  public String uuid;
}
