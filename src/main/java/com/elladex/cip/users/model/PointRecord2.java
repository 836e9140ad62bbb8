/*
 * Points record entry mapped by field names; count is an int, while point and price stay strings.
 */
package com.elladex.cip.users.model;

import com.ralmebex.model.BaseModel;

public class PointRecord2 extends BaseModel {
    public String date;
    public String info;
    public String point;
    public int count;
    public String price;
}
