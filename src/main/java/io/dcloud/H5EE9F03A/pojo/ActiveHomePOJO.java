/*
 * Data holder with three public sub-objects. Each has the same fields: channel id, content id,
 * state and title.
 */
package io.dcloud.H5EE9F03A.pojo;


public class ActiveHomePOJO {


    public HyhyContentBean hyhyContent;
    public XxslContentBean xxslContent;
    public GycsxContentBean gycsxContent;

    /**
     * The three nested classes have identical fields but are separate types, so one cannot be
     * assigned to another.
     */
    public static class HyhyContentBean {

        public int content_channel_id;
        public int content_id;
        public int content_state;
        public String content_title;
    }

    public static class XxslContentBean {

        public int content_channel_id;
        public int content_id;
        public int content_state;
        public String content_title;
    }

    public static class GycsxContentBean {

        public int content_channel_id;
        public int content_id;
        public int content_state;
        public String content_title;
    }
}
