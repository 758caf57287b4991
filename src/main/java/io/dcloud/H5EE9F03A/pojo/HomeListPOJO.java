/*
 * Home index model parsed by HomeFragmentZiXun. lbtList feeds the banner, and news feeds the list
 * and grows with each page loaded later.
 */
package io.dcloud.H5EE9F03A.pojo;

import java.io.Serializable;
import java.util.List;


/**
 * The nested beans also implement Serializable, which Java serialization needs for every object
 * this one references.
 */
public class HomeListPOJO implements Serializable {


    public List<LbtListBean> lbtList;

    public List<NewsBean> news;

    public static class LbtListBean implements Serializable {
        public int content_channel_id;
        public int content_id;
        public String content_title;
        public String content_titleImg;
    }

    public static class NewsBean implements Serializable {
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
