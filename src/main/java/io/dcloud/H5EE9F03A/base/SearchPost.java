package io.dcloud.H5EE9F03A.base;

public class SearchPost {
    /**
     * keyword : 发发发
     * search_name : search_content
     */
    public  String keyword;
    /**
     *
     * search_name 指定是所有还包括哪些，传递的是键值：
     * a.所有：		content_title 标题，		tag 标签，		author_name 作者列表，		intro 简介
     * 以下都是在此基础上取的；
     * b.按标题： 	content_title 标题
     * c.按作者：		author_name 作者列表
     * d.按简介：		intro 简介
     * e.按标签：		tag 标签
     * */
    public  String search_name;

    public SearchPost() {
    }

    public SearchPost(String keyword, String search_name) {
        this.keyword = keyword;
        this.search_name = search_name;
    }

    @Override
    public String toString() {
        return "SearchPost{" +
                "keyword='" + keyword + '\'' +
                ", search_name='" + search_name + '\'' +
                '}';
    }
}
