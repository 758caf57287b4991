/*
 * Names six user-profile fields as static strings, each equal to its own field name. None of them
 * is final.
 */
package io.dcloud.H5EE9F03A.base;

public class User {
    public static String username = "username";
    public static String password = "password";
    public static String phoneNum = "phoneNum";
    public static String user_mail = "user_mail";
    public static String headIcon = "headIcon";
    public static String commentCount = "commentCount";
}
