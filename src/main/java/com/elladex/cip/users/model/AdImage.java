/*
 * Ad entry pairing an image with a link url; the constructor sets only the image.
 */
package com.elladex.cip.users.model;

import com.ralmebex.model.BaseModel;

public class AdImage extends BaseModel {
    public String image;
    public String url;

    public AdImage(String image) {
        this.image = image;
    }
}
