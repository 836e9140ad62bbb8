/*
 * Wraps one TaxiOrderStatus; the no-argument constructor leaves it null until the field is set.
 */
package com.elladex.cip.users.model;

import com.elladex.cip.users.model.category.TaxiOrderStatus;
import com.ralmebex.model.BaseModel;

public class OrderStatus extends BaseModel {
  public TaxiOrderStatus mStatusType;

  public OrderStatus() {
  }

  public OrderStatus(TaxiOrderStatus statusType) {
    this.mStatusType = statusType;
  }
}
