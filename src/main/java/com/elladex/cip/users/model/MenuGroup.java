/*
 * Titled group of discovery menu items with two link strings, all set together by the constructor
 * and read directly from public fields.
 */
package com.elladex.cip.users.model;

import com.ralmebex.model.BaseModel;

import java.util.List;

public class MenuGroup extends BaseModel {

    public String title;

    public List<DiscoveryMenuItem> menus;

    public String midLink;

    public String botLink;

    public MenuGroup(List<DiscoveryMenuItem> menus, String midLink, String botLink, String title) {
        this.menus = menus;
        this.midLink = midLink;
        this.botLink = botLink;
        this.title = title;
    }
}
