package com.elladex.cip.users.model;

import com.ralmebex.model.BaseModel;

/**
 * Holds the system message type.
 */
public class MessageModel {

    /**
     * One system message. FatherType is the group ("1" orders, "2" flights), MessageType what a
     * tap opens and Type the icon.
     */
    public static class SystemMessage extends BaseModel {
        public String FatherType;
        public String MessageType;
        public String Type;
        public String pushMessageTitle;
        public String pushMessageBody;
        public String pushMessageDate;
        public String pushMessageLink;
        public String pushMessageOrderNo;
    }
}
