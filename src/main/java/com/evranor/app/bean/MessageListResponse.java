/*
 * Models a paged message list response, where data holds the has_more flag, a total and the list
 * of MessageItem entries.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseResponse;

import java.util.List;

public class MessageListResponse extends BaseResponse {

    public MessageListResponse.MessageListData data;

    public static class MessageListData {

        public boolean has_more;
        public int total;
        public List<MessageItem> list;
    }

    public static class MessageItem {
        /**
         * Integer message type codes, while m_type on each item is a String, so comparing the two
         * needs a conversion first.
         */
        public static final int MESSAGE_PROMOTION = 1;
        public static final int MESSAGE_LOGISTICS = 2;
        public static final int MESSAGE_ACCOUNT = 3;
        public static final int MESSAGE_SYSTEM = 4;

        public String uid;
        public String oid;
        public String url;
        public String cid;
        public String m_type;
        public String mid;
        public String desc;
        public String imgurl;
        public String title;
        public String content;
        public String ctime;
    }
}
