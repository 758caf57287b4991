/*
 * Data holder wrapping a public list of comments.
 */
package io.dcloud.H5EE9F03A.pojo;

import java.util.List;


public class CommentListPOJO {

    public List<CommentListBean> commentList;

    /**
     * Each comment holds creation time, id, text, user image and user name.
     */
    public static class CommentListBean {

        public String comment_createTime;
        public int comment_id;
        public String comment_text;
        public String comment_userImg;
        public String comment_userName;
    }
}
