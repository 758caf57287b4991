/*
 * Data holder wrapping one public list of figure entries.
 */
package io.dcloud.H5EE9F03A.pojo;

import java.util.List;


public class PersonVideoListPOJO {


    public List<FigureListBean> figureList;

    /**
     * Its fields match PersonPicListPOJO's FigureListBean, but the two types are not
     * interchangeable.
     */
    public static class FigureListBean {

        public String content_author;
        public int content_channelId;
        public String content_description;
        public int content_id;
        public String content_img;
        public String content_publishedTime;
        public String content_title;
        public int content_views;
    }
}
