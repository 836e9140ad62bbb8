/*
 * Basic user profile: uuid through mobile bind to keys named like the fields, while dtGet and
 * dtShare map to dt_get and dt_share.
 */
package com.elladex.cip.users.model;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

public class UserProfile extends BaseModel {
    public String uuid;
    public String name;
    public String nickname;
    public String logo;
    public String mobile;
    @SerializedName("dt_get")
    public String dtGet;
    @SerializedName("dt_share")
    public String dtShare;
}
