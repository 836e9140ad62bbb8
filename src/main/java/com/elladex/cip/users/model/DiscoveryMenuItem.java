package com.elladex.cip.users.model;

import com.ralmebex.model.BaseModel;

/**
 * One entry of the discovery page menu: an icon and a name that open link.
 */
public class DiscoveryMenuItem extends BaseModel {
    public String icon;
    public String link;
    public String name;
}
