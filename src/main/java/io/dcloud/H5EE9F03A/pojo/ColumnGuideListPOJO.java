/*
 * Data holder wrapping one list of column articles. Each entry has channel, id, description,
 * published time, title, image, author name and view count.
 */
package io.dcloud.H5EE9F03A.pojo;

import java.util.List;


public class ColumnGuideListPOJO {

    public List<ZhuanLanWenZhangListBean> zhuanLanWenZhangList;

    public static class ZhuanLanWenZhangListBean {

        public int zhuanlan_channel_id;
        public String zhuanlan_desc;
        public int zhuanlan_id;
        public String zhuanlan_publishedTime;
        public String zhuanlan_title;
        public String zhuanlan_titleImg;
        public String zhuanlan_userNameOrBiming;
        public int zhuanlan_views;
    }
}
