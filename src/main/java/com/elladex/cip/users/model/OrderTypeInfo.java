/*
 * Pairs an order type with a payment state, both enums whose Gson codes are numeric strings.
 */
package com.elladex.cip.users.model;

import com.elladex.cip.users.model.category.OrderType;
import com.elladex.cip.users.model.category.PayType;
import com.ralmebex.model.BaseModel;

public class OrderTypeInfo extends BaseModel {
  public OrderType orderType;
  public PayType orderPayType;
}
