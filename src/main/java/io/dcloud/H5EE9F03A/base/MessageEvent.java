/*
 * Bundles three public, reassignable String values into one event object: a head image, a token
 * flag and a name.
 */
package io.dcloud.H5EE9F03A.base;

public class MessageEvent {
    public String headImg;
    public String hasToken;
    public String hasName;
    public MessageEvent(String headImg,String hasToken,String hasName) {
        this.headImg=headImg;
        this.hasToken=hasToken;
        this.hasName=hasName;
    }
}
