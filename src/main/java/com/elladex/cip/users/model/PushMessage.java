package com.elladex.cip.users.model;

/**
 * A notification as the push service delivered it.
 */
public class PushMessage {
    public String title;
    public String description;
    public String customContent;

    public PushMessage(String title, String description, String customContent) {
        this.title = title;
        this.description = description;
        this.customContent = customContent;
    }
}
