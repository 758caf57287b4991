/*
 * Data holder wrapping one public list of activity entries.
 */
package io.dcloud.H5EE9F03A.pojo;

import java.util.List;


public class MeetingListPOJO {

    /**
     * The field name starts with an uppercase letter, unlike the other list fields in these
     * classes.
     */
    public List<ActivityListBean> ActivityList;

    public static class ActivityListBean {

        public String content_author;
        public int content_channel_id;
        public int content_id;
        public String content_img;
        public String content_publishedTime;
        public int content_randomAddViews;
        public String content_title;
    }
}
