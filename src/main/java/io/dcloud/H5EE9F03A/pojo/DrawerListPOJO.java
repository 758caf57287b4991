/*
 * Data holder wrapping one public list of content entries.
 */
package io.dcloud.H5EE9F03A.pojo;

import java.util.List;


public class DrawerListPOJO {

    public List<ContentListBean> contentList;

    /**
     * Each entry carries author, channel and content ids, published time, view count, title and
     * title image.
     */
    public static class ContentListBean {

        public String content_author;
        public int content_channelId;
        public int content_id;
        public String content_publishedTime;
        public int content_randomAddViews;
        public String content_title;
        public String content_titleImg;
    }
}
