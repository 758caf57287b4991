/*
 * Gathers shared string keys, the absolute URLs of the backend API and the picture-count codes 0
 * to 3 in one place. It also holds a photo directory path that is built from external storage when
 * the class is first loaded. All members are static, and every member except PhotoDir is final.
 */
package io.dcloud.H5EE9F03A.base;

import android.os.Environment;

/**
 * Members are read statically, as Constant.NAME, so the class needs no instance.
 */
public class Constant {
    /**
     * FIRST_OPEN and TOKEN are key strings and HOME_LIST is a file name, not a URL.
     */
    public static final String FIRST_OPEN = "first_open";
    public static final String HOME_LIST = "index.json";
    public static final String TOKEN = "TOKEN";


    /**
     * CHANNEL_ID and CONTENT_ID are key names. Their text must stay the same wherever the same
     * value is written and read back.
     */
    public static final String CHANNEL_ID = "CHANNEL_ID";
    public static final String CONTENT_ID = "CONTENT_ID";

    /**
     * Each endpoint spells out the full host and port that HOST also holds rather than building on
     * HOST, so moving the server means editing every URL.
     */
    public static final String HOST_DETAIL_NEWS = "http://203.0.113.1:89/api/message/content/newsh5.jhtml";
    /**
     * HOST_DETAIL_OTHER has the same path as HOST_DETAIL_NEWS and differs only in its suffix,
     * .json instead of .jhtml.
     */
    public static final String HOST_DETAIL_OTHER = "http://203.0.113.1:89/api/message/content/newsh5.json";
    /**
     * The picture-count codes are consecutive ints, so a count of pictures from zero to three maps
     * straight to NONE, ONE, TWO or THREE.
     */
    public static final int NONE = 0;//不显示图片

    public static final int ONE = 1;//有一张图
    public static final int TWO = 2;//有两张图
    public static final int THREE = 3;//有3张图

    //获取评论列表
    public static final String COMMENT_LIST = "http://203.0.113.1:89/api/message/content/comment.json";
    //用户用户头像和评论数
    public static final String GET_USERINFO = "http://203.0.113.1:89/api/personalCenter.json";
    //用户发表评论
    public static final String SEND_COMMENT = "http://203.0.113.1:89/api/message/content/userComment.json";
    //提交意见
    public static final String SUBMIT_ADVICE = "http://203.0.113.1:89/api/userFeedback.json";
    //发送验证码
    public static final String USER_ECODE = "http://203.0.113.1:89/api/sendCodeNew.json";
    //用户注册
    public static final String USER_REGISTER = "http://203.0.113.1:89/api/user/register.json";
    //用户登录
    public static final String USER_LOGIN = "http://203.0.113.1:89/api/user/login.json";
    //修改用户名
    public static final String EDIT_USERNAME = "http://203.0.113.1:89/api/updateUsername.json";
    //修改个人头像
    public static final String UPDATEICON = "http://203.0.113.1:89/api/file/upload.json";
    //用户修密码
    public static final String CORRECT_PASSWORD = "http://203.0.113.1:89/api/user/modificationPassword.json";
    //找回密码，第一步获取验证码
    public static final String FIND_PASSWORD = "http://203.0.113.1:89/api/sendCodeNew.json";
    //找回密码,第二步修改密码
    public static final String UPDATE_FIND_PASSWORD = "http://203.0.113.1:89/api/user/resetPassword.json";

    //抽屉跳转到资讯列表
    public static final String DRAWER_TO_ZIXUN_LIST = "http://203.0.113.1:89/api/message/content/getnewslist.json";

    //明星首页
    public static final String PERSON_HOME = "http://203.0.113.1:89/api/figure/getFigureList.json";
    //人物志全部列表
    public static final String PERSON_LIST = "http://203.0.113.1:89/api/figure/getPageFigureList.json";

    //名人堂
    public static final String PERSON_PERSON_LIST = "http://203.0.113.1:89/api/figure/getgetHallOfFame.json";


    //名人速览
    public static final String PERSON_READ_LIST = "http://203.0.113.1:89/api/figure/getCelebrityViewsList.json";

    //会议首页
    public static final String ACTIVE_HOME = "http://203.0.113.1:89/api/activity/getActivityPageData.json";

    //会议列表
    public static final String MEET_LIST = "http://203.0.113.1:89/api/activity/getActivityList.json";

    //专栏首页
    public static final String COLUMN_HOME = "http://203.0.113.1:89/api/column/getColumnPage.json";
    //专栏作家
    public static final String COLUMN_WRITER_LIST = "http://203.0.113.1:89/api/zuojia/getAuthorPage.json";
    //作家详情
    public static final String COLUMN_WRITE_DETAIL = "http://203.0.113.1:89/api/zuojia/getAuthorArticleNew.json";
    //专栏活动
    public static final String COLUMN_ACTIVE_LIST = "http://203.0.113.1:89/api/column/getzhuanlanhuodongList.json";
    //专栏导读
    public static final String COLUMN_GUIDEREAD_LIST = "http://203.0.113.1:89/api/column/getzhuanlandataList.json";
    //搜索作家
    public static final String SEARCH_WRITER = "http://203.0.113.1:89/api/author/getAuthor.json";
    //搜索全部
    public static final String SEARCH_RESULT_ALL = "http://203.0.113.1:89/api/search/getContent.json";
    //测试
    public static final String TEST_BANNER = "http://gank.io/api/data/%E7%A6%8F%E5%88%A9/";
    /**
     * TEST_BANNER_PIC is TEST_BANNER with one more path segment added. Both are kept
     * percent-encoded, so they can be passed on as they are.
     */
    public static final String TEST_BANNER_PIC = "http://gank.io/api/data/%E7%A6%8F%E5%88%A9/5/";
    /**
     * PhotoDir is computed once, when Constant is first loaded, from the external storage root. It
     * is not final, so other code can reassign it. It ends with a slash, so a file name can be
     * appended directly.
     */
    public static String PhotoDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/PhotoDemo/image/";

    //接口根地址
    public static final String HOST = "http://203.0.113.1:89/api/";


    //视频列表
    public static final String VIDEO_LIST = "http://203.0.113.1:89/api/video/getVideoList.json";
    //视频首页
    public static final String VIDEO_HOME = "http://203.0.113.1:89/api/video/getVideoPage.json";

}
