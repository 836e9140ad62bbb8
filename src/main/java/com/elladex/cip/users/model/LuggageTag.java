package com.elladex.cip.users.model;

import com.ralmebex.model.BaseModel;

/**
 * A luggage tag bound to the member. autolink "1" means the app connects to it by itself.
 */
public class LuggageTag extends BaseModel {
    public String luggageTagId;
    public String luggageTagName;
    public String luggageTagTagMac;
    public String luggageTagTagAutolink;
}
