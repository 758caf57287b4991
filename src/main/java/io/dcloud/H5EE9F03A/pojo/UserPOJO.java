/*
 * User result holder: status, message and profile data.
 */
package io.dcloud.H5EE9F03A.pojo;


public class UserPOJO {


    public int status;
    public String msg;
    public DataBean data;

    /**
     * Adds a comment count to the image, phone and name fields.
     */
    public static class DataBean {

        public String img;
        public String phone;
        public String userName;
        public int commentCount;
    }
}
