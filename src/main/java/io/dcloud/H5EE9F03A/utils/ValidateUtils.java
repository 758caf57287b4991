/*
 * Whole-string regex checks for phone, user name and password input; each returns false for null.
 * For example 13912345678 passes the phone check and 12345 fails it.
 */
package io.dcloud.H5EE9F03A.utils;

public class ValidateUtils {

    /**
     * 中国大陆手机号: 11 digits starting 13 to 19.
     */
    public static boolean validatePhoneNum(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 仅允许中文,数字,字母,下划线.
     */
    public static boolean validateUserName(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]+");
    }

    /**
     * 6 到 8 位字母或数字.
     */
    public static boolean validatePassword(String pwd) {
        return pwd != null && pwd.matches("[A-Za-z0-9]{6,8}");
    }
}
