/*
 * Data holder with three public lists: articles, writers and activity items.
 */
package io.dcloud.H5EE9F03A.pojo;

import java.util.List;


public class ColumnHomePOJO {

    public List<WenzhangListBean> wenzhangList;
    public List<WriterlistBean> writerlist;
    public List<ZlhdListBean> zlhdList;

    /**
     * Has the same fields as ColumnGuideListPOJO's article bean, but it is a distinct type.
     */
    public static class WenzhangListBean {

        public int zhuanlan_channel_id;
        public String zhuanlan_desc;
        public int zhuanlan_id;
        public String zhuanlan_publishedTime;
        public String zhuanlan_title;
        public String zhuanlan_titleImg;
        public String zhuanlan_userNameOrBiming;
        public int zhuanlan_views;
    }

    /**
     * Activity items carry only channel id, content id, title and title image.
     */
    public static class ZlhdListBean {

        public int content_channel_id;
        public int content_id;
        public String content_title;
        public String content_titleImg;
    }

    /**
     * Writer entries carry article count, display name, id, image and signature.
     */
    public static class WriterlistBean {

        public int cmsUser_articleCount;
        public String cmsUser_bimingFirstThenUserName;
        public int cmsUser_id;
        public String cmsUser_img;
        public String cmsUser_signature;
    }
}
