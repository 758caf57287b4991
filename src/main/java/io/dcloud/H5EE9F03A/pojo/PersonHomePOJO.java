/*
 * Data holder with three public lists: channel entries, text items and image-text items.
 */
package io.dcloud.H5EE9F03A.pojo;

import java.util.List;


public class PersonHomePOJO {



    public List<MrtListBean> mrtList;

    public List<RwContentListBean> rwContentList;

    public List<TwzfListBean> twzfList;

    /**
     * The view count field is named content_Views, with a capital V.
     */
    public static class TwzfListBean {
        public int content_Views;
        public String content_author;
        public int content_channel_id;
        public int content_id;
        public String content_img;
        public String content_publishedTime;
        public String content_title;
    }

    /**
     * Text entries carry channel id, description, content id, title and user name.
     */
    public static class RwContentListBean {
        public int content_channel_id;
        public String content_description;
        public int content_id;
        public String content_title;
        public String userName;
    }

    /**
     * Channel entries carry only id, image and name.
     */
    public static class MrtListBean {
        public int channel_id;
        public String channel_img;
        public String channel_name;
    }
}
