/*
 * Serializable holder for an action's result, type and description text, exposed through read-only
 * getters that map the underscore-named fields.
 */
package com.elladex.cip.users.model;

import java.io.Serializable;

public class ActionResult implements Serializable {

    private String result;

    private String act_type;
    private String act_type_name;
    private String description;
    private String error;


    public String getActType() {
        return act_type;
    }

    public String getDescription() {
        return description;
    }

    public String getResult() {
        return result;
    }
}
