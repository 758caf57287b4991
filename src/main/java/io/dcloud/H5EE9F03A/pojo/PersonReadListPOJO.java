/*
 * Data holder wrapping one public list of text entries.
 */
package io.dcloud.H5EE9F03A.pojo;

import java.util.List;


public class PersonReadListPOJO {

    public List<MrgdListBean> mrgdList;

    /**
     * Has the same fields as PersonHomePOJO's RwContentListBean.
     */
    public static class MrgdListBean {

        public int content_channel_id;
        public String content_description;
        public int content_id;
        public String content_title;
        public String userName;
    }
}
