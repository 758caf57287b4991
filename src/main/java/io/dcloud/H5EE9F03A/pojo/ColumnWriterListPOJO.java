/*
 * Paged writer list. It holds totalPage, totalCount, pageSize and pageNo next to the authors of
 * the current page.
 */
package io.dcloud.H5EE9F03A.pojo;

import java.util.List;


public class ColumnWriterListPOJO {

    public int totalPage;
    public int totalCount;
    public int pageSize;
    public int pageNo;
    public List<AuthorsBean> authors;

    public static class AuthorsBean {

        public int author_articleCount;
        public String author_bimingFirstThenUserName;
        public int author_id;
        public String author_img;
        public String author_signature;
        /**
         * An int flag named with a cmsUser_ prefix, unlike the author_ fields beside it.
         */
        public int cmsUser_isCelebrity;
    }
}
