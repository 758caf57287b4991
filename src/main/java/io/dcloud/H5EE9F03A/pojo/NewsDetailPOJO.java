/*
 * Content detail model with ids, title, media path, channel, related items and comments. It
 * implements Serializable along with its nested beans.
 */
package io.dcloud.H5EE9F03A.pojo;

import java.io.Serializable;
import java.util.List;


public class NewsDetailPOJO implements Serializable {


    /**
     * Typed Object, so it can hold a value of any type, unlike comment_totalCount, which is a
     * String.
     */
    public Object comment_count;
    public String bimingOrUserName;
    public String comment_totalCount;
    public int channelId;
    public int content_id;
    public String content_img;
    public String mediaPath;
    public ChannelBean channel;
    public String content_title;
    /**
     * The field name starts with an uppercase letter, unlike the other fields here.
     */
    public List<RelatedBean> Related;
    public List<CommentBean> comment;


    /**
     * Wraps a single channel string.
     */
    public static class ChannelBean implements Serializable {

        public String channel;
    }

    /**
     * Related items carry author, ids, description, image, publish time, view count and title.
     */
    public static class RelatedBean implements Serializable {
        public String content_author;
        public int content_channel_id;
        public String content_description;
        public int content_id;
        public String content_img;
        public String content_publishedTime;
        public int content_randomAddViews;
        public String content_title;
    }

    /**
     * Comments carry text, creation time, user image and user name.
     */
    public static class CommentBean implements Serializable {

        public String comment_comment;
        public String comment_createTime;
        public String comment_userImg;
        public String comment_userName;
    }
}
