/*
 * Data holder for one author's page. It pairs an author profile and paging counters with that
 * author's list of content entries.
 */
package io.dcloud.H5EE9F03A.pojo;

import java.util.List;


public class ColumnWriterPOJO {

    public AuthorBean author;
    public PageBean page;
    public List<ContentBean> content;

    public static class AuthorBean {

        public int articleCount;
        public int id;
        public String img;
        public int popularity;
        public String signature;
        public String username;
    }

    /**
     * Paging counters like the top-level fields of ColumnWriterListPOJO.
     */
    public static class PageBean {

        public int pageNo;
        public int pageSize;
        public int totalCount;
        public int totalPage;
    }

    /**
     * Content entries use unprefixed names such as id, title, url and views.
     */
    public static class ContentBean {

        public int channel_id;
        public String description;
        public int id;
        public String publishTime;
        public String titieImg;
        public String title;
        public String url;
        public int views;
    }
}
