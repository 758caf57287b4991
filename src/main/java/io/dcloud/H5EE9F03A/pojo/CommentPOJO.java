/*
 * Plain status, message and string data fields.
 */
package io.dcloud.H5EE9F03A.pojo;


public class CommentPOJO {


    public int status;
    public String msg;
    public String data;
}
