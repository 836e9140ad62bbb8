/*
 * Holds countdown values; only seconds is exposed, as a raw string.
 */
package com.elladex.cip.users.model;

import com.ralmebex.model.BaseModel;

public class Countdown extends BaseModel {
  private String newTimes;

  public String getSeconds() {
    return seconds;
  }

  private String seconds;
}
