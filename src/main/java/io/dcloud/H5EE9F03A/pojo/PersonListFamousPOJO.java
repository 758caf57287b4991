/*
 * Data holder wrapping one public list of channel entries.
 */
package io.dcloud.H5EE9F03A.pojo;

import java.util.List;


public class PersonListFamousPOJO {

    public List<MrtPageListBean> mrtPageList;

    /**
     * Adds channel_title to the id, image and name fields.
     */
    public static class MrtPageListBean {

        public int channel_id;
        public String channel_img;
        public String channel_name;
        public String channel_title;
    }
}
