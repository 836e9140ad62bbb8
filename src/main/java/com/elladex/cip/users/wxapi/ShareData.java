/*
 * Holds the content of one WeChat share: title, description, link, thumbnail bitmap, a type code
 * that selects text, picture or webpage sharing (webpage by default), and an optional image
 * resource id used as the picture thumbnail source.
 */
package com.elladex.cip.users.wxapi;

import android.graphics.Bitmap;

public class ShareData {
    public String title;
    public String description;
    public String webpageUrl;
    /**
     * May stay null; the share code checks it before use.
     */
    public Bitmap thumbnail;

    // [text:1, pic:2, webpage:3]
    public int type = 3;
    // 图片资源 id, -1 表示不使用
    public int imageResId =-1;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setWebpageUrl(String url) {
        this.webpageUrl = url;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageResId() {
        return imageResId;
    }
}
