/*
 * Search result holder with a total count and a public list of content entries.
 */
package io.dcloud.H5EE9F03A.pojo;

import java.util.List;


public class SearchAllPOJO {



    public int totleCount;

    public List<ContentListBean> contentList;

    /**
     * Has the same fields as HomeListPOJO's NewsBean, but is a separate type.
     */
    public static class ContentListBean {
        public int content_channel_id;
        public String content_channel_name;
        public int content_id;
        public String content_img;
        public String content_publishTime;
        public String content_title;
        public String content_titleImg;
        public int content_views;
    }
}
