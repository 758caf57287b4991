/*
 * Login result holder: status, message and a data part with the user and a token.
 */
package io.dcloud.H5EE9F03A.pojo;


public class LoginPOJO {


    public int status;
    public String msg;
    public DataBean data;

    /**
     * The token sits beside the nested user profile, not inside it.
     */
    public static class DataBean {

        public UserBean user;
        public String token;

        public static class UserBean {

            public String img;
            public String phone;
            public String userName;
        }
    }
}
