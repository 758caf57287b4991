/*
 * Data holder with three public lists of video entries.
 */
package io.dcloud.H5EE9F03A.pojo;

import java.util.List;


public class VideoHomePOJO {

    public List<YzhjgzListBean> yzhjgzList;
    public List<DhxjrrwListBean> dhxjrrwList;
    public List<QyhcListBean> qyhcList;

    /**
     * The three nested beans have identical fields: channel id, description, id, image, title and
     * views. They are still distinct types, so a list of one cannot be used as a list of another.
     */
    public static class YzhjgzListBean {

        public int vedio_channelId;
        public String vedio_description;
        public int vedio_id;
        public String vedio_img;
        public String vedio_title;
        public int views;
    }

    public static class DhxjrrwListBean {

        public int vedio_channelId;
        public String vedio_description;
        public int vedio_id;
        public String vedio_img;
        public String vedio_title;
        public int views;
    }

    public static class QyhcListBean {

        public int vedio_channelId;
        public String vedio_description;
        public int vedio_id;
        public String vedio_img;
        public String vedio_title;
        public int views;
    }
}
