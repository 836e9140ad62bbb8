/*
 * Service manual entry holding only a name, which maps by its field name.
 */
package com.elladex.cip.users.model;

import com.ralmebex.model.BaseModel;

public class ServiceItem extends BaseModel {

    public String name;
}
