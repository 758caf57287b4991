/*
 * Data holder wrapping one public list of video entries.
 */
package io.dcloud.H5EE9F03A.pojo;

import java.util.List;


public class VideoListPOJO {

    public List<VedioListBean> vedioList;

    /**
     * Each entry carries channel id, description, content id, image, title and view count.
     */
    public static class VedioListBean {

        public int content_channelId;
        public String content_description;
        public int content_id;
        public String content_img;
        public String content_title;
        public int content_views;
    }
}
