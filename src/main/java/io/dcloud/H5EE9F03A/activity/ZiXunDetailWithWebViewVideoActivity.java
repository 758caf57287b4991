/*
 * Shows one news item. On create it reads a channel id and a content id from the launching intent
 * and fetches a JSON detail record over HTTP. The parsed record then fills a video WebView (only
 * when it has a media path), an article WebView, a related-items list, a comment list and the
 * comment counters. Control runs from initMyNet to processData, which calls the setup methods in a
 * fixed order. Posting a comment goes through a popup whose send and cancel buttons report back to
 * onClick. Fullscreen video is handled by showCustomView and hideCustomView, which share
 * customView, fullscreenContainer and customViewCallback, and the back key leaves fullscreen
 * first.
 */
package io.dcloud.H5EE9F03A.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.activity.list.CommentListActivity;
import io.dcloud.H5EE9F03A.adapter.EmptyAdapter;
import io.dcloud.H5EE9F03A.adapter.RecyclerViewNewsCommentAdapter;
import io.dcloud.H5EE9F03A.adapter.RecyclerViewNewsRelativeAdapter;
import io.dcloud.H5EE9F03A.adapter.videohomeadapter.VideoZixunRelateAdapter;
import io.dcloud.H5EE9F03A.base.BaseActivity;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.CommentPOJO;
import io.dcloud.H5EE9F03A.pojo.NewsDetailPOJO;
import io.dcloud.H5EE9F03A.utils.ImageUtils;
import io.dcloud.H5EE9F03A.utils.MyToast;
import io.dcloud.H5EE9F03A.utils.SharedPreferenceUtil;
import io.dcloud.H5EE9F03A.view.MyDecoration;
import io.dcloud.H5EE9F03A.view.selectedpopup.SelectEditPopupWindow;

import okhttp3.Call;

public class ZiXunDetailWithWebViewVideoActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout base_img_back;
    private TextView base_detail_title;
    private TextView comment_edit;
    private WebView webviewvideo;
    private WebView mWebView;
    private Intent intentJump;
    private ProgressBar pb;
    private RecyclerView mRecyclerView_relative;
    private RecyclerView mRecyclerView_comment;
    private EmptyAdapter emptyAdapter;
    private VideoZixunRelateAdapter relatevideoAdapter;
    private RecyclerViewNewsRelativeAdapter relativeAdapter;
    private RecyclerViewNewsCommentAdapter commentAdapter;
    /**
     * Match-parent layout shared by the fullscreen holder and by the video view placed inside it,
     * so both cover the whole window.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private RelativeLayout title_share;
    private LinearLayout comment_morecomment_click;
    private TextView comment_bottom_commentnum;
    private TextView comment_morecomment;
    private ImageView comment_bottom_share;
    /**
     * Handed over by the video WebView when it enters fullscreen; hideCustomView calls it to tell
     * the page that fullscreen has ended.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
     /**
      * Both ids are kept untyped, exactly as extras.get returns them, and are only ever used
      * through toString() when building URLs and form parameters; an Integer extra of 7 becomes
      * "7" in the query string.
      */
     private Object channel_id;
     private Object content_id;
     /**
      * Stays null until the detail request succeeds; every setup method after processData reads
      * it.
      */
     private NewsDetailPOJO newsDetailPOJO;
     private Button btn_edit_send;
     /**
      * Set by showInputDialog; sendComment and the send/cancel branches of onClick expect it to
      * have run first.
      */
     private SelectEditPopupWindow editPopupWindow;
     private EditText edit_comment;
     private String url;
    /**
     * Static, so it is shared by every instance of this activity. setView seeds it from the total
     * comment count, and each successful post adds one: a total of "5" followed by one post shows
     * 6.
     */
    private static int count;
    private RelativeLayout detail_activity_father;
    /**
     * Both are non-null only while a video is fullscreen; the customView null test keeps a second
     * fullscreen request from stacking another holder.
     */
    private FrameLayout fullscreenContainer;
    private View customView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_with_webvideo);

        //准备跳转的Intent
        intentJump = new Intent();
        //获取父活动传递的参数
        Intent it = getIntent();
        Bundle extras = it.getExtras();
        // Both ids must be present, because every URL built later calls toString on them.
        channel_id = extras.get("CHANNEL_ID");
        content_id = extras.get("CONTENT_ID");
        base_img_back = (RelativeLayout) findViewById(R.id.base_img_back);
        base_img_back.setOnClickListener(this);
        base_detail_title = (TextView) findViewById(R.id.base_detail_title);
        base_detail_title.setText("");
        comment_edit = (TextView) findViewById(R.id.comment_edit);
        pb = (ProgressBar) findViewById(R.id.pb);
        mWebView = (WebView)findViewById(R.id.webView);
        webviewvideo = (WebView) findViewById(R.id.webviewvideo);
        title_share = (RelativeLayout) findViewById(R.id.title_share);
        comment_morecomment_click = (LinearLayout)findViewById(R.id.comment_morecomment_click);
        comment_morecomment = (TextView)findViewById(R.id.comment_morecomment);
        comment_bottom_commentnum = (TextView)findViewById(R.id.comment_bottom_commentnum);
        comment_edit.setOnClickListener(this);
        comment_bottom_share = (ImageView) findViewById(R.id.comment_bottom_share);
        detail_activity_father = (RelativeLayout)findViewById(R.id.detail_activity_father);
        comment_bottom_share.setOnClickListener(this);
        //默认显示出来
        pb.setVisibility(View.VISIBLE);

        // The view lookups above must come first, since the network callback and the WebView
        // clients touch pb and both WebViews.
        initMyNet();
    }

    private void initMyNet() {
        //连接网络
        url = "http://203.0.113.10:89/api/message/content/newsh5.json?id=" + content_id.toString() + "&channelId="
                + channel_id.toString();
        // Runs asynchronously. On failure only a toast is shown; on success processData builds the
        // rest of the page.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MyToast.show(ZiXunDetailWithWebViewVideoActivity.this, "联网失败,请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                processData(response);
            }
        });
    }

    private void processData(String json) {
        Gson gson = new Gson();
        // The order below matters: initMyData must run before setRelativeView and setCommentView,
        // which use the RecyclerViews it finds, and setView reads the comment counts last.
        newsDetailPOJO = gson.fromJson(json, NewsDetailPOJO.class);
        initWebVideo();
        initWebViewText();
        initMyData();
        setRelativeView();
        setCommentView();
        setView();
    }

    private void initMyData() {
        mRecyclerView_relative = (RecyclerView)findViewById(R.id.acticity_detail_recyclerview_read);
        mRecyclerView_comment = (RecyclerView)findViewById(R.id.acticity_detail_recyclerview_comm);
    }

    /**
     * A null media path hides the video WebView; setRelativeView tests the same field to choose
     * between the video grid and the plain list.
     */
    private void initWebVideo() {
        String mediaPath = newsDetailPOJO.mediaPath;
        if (mediaPath!=null){
            // The query keeps the same ids; for content 7 in channel 3 the media path gets
            // "?id=7&channelId=3" appended.
            final String urlNewsVideo = mediaPath + "?id=" + content_id.toString() + "&channelId="
                    + channel_id.toString();
            webviewvideo.getSettings().setJavaScriptEnabled(true);
            // A WebView holds only one WebViewClient and one WebChromeClient, so this client and
            // wvcc are replaced by the ones set below. For this view only wvc and the
            // fullscreen-aware chrome client take effect.
            webviewvideo.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    pb.setVisibility(View.GONE);
                }
            });

            WebChromeClient wvcc=new WebChromeClient();

            WebSettings webSettings=webviewvideo.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setAllowFileAccess(true); // 允许访问文件
            webSettings.setSupportZoom(true); // 支持缩放

            webSettings.setLoadWithOverviewMode(true);

            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            webviewvideo.setWebChromeClient(wvcc);
            //设置Web视图
            WebViewClient wvc = new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the clicked URL here and returning true keeps link navigation inside
                    // this WebView instead of handing it to another app.
                    view.loadUrl(url);
                    return true;
                }
            };
            webviewvideo.setWebViewClient(wvc);
            webviewvideo.setWebChromeClient(new WebChromeClient() {
                @Override
                public View getVideoLoadingProgressView() {//loading样式
                    FrameLayout frameLayout = new FrameLayout(ZiXunDetailWithWebViewVideoActivity.this);
                    frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return frameLayout;
                }
                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    showCustomView(view, callback);
                }
                @Override
                public void onHideCustomView() {
                    hideCustomView();
                }
            });
            webviewvideo.loadUrl(urlNewsVideo);
        }else {
            webviewvideo.setVisibility(View.GONE);
        }
    }

    private void initWebViewText() {
        // The article page uses the same id and channel query as the detail request.
        String urlNews = "http://203.0.113.10:89/api/message/content/newsh5.jhtml?id=" + content_id.toString()
                + "&channelId=" + channel_id.toString();
        mWebView.getSettings().setJavaScriptEnabled(true);
        //设置webView背景的透明度
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getBackground().setAlpha(0);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pb.setVisibility(View.GONE);
            }
        });
        // This view's onPageFinished is the one that hides the spinner.
        mWebView.loadUrl(urlNews);
    }

    private void setRelativeView() {
        // A video item gets a two-column grid of video cards; other items get a single-column list
        // with dividers.
        if (newsDetailPOJO.mediaPath!=null){
            //网格布局
            GridLayoutManager manager = new GridLayoutManager(this,2);
            manager.setOrientation(GridLayoutManager.VERTICAL);
            mRecyclerView_relative.setLayoutManager(manager);
            relatevideoAdapter = new VideoZixunRelateAdapter(R.layout.base_video_item1, newsDetailPOJO.Related,this);
            mRecyclerView_relative.setAdapter(relatevideoAdapter);
            relatevideoAdapter.setOnItemClickListener(new OnMyItemClickListener() {
                @Override
                public void onMyItemClick(View v, int channel_id, int content_id, int position) {
                    // A related-item tap opens a new instance of this activity for the tapped ids
                    // and then finishes this one, so the back stack does not grow with each
                    // related item followed.
                    Intent it = new Intent(ZiXunDetailWithWebViewVideoActivity.this, ZiXunDetailWithWebViewVideoActivity.class);
                    it.putExtra("CHANNEL_ID", channel_id);
                    it.putExtra("CONTENT_ID", content_id);
                    startActivity(it);
                    finish();
                }
            });
        }else {
            //下方相关列表
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView_relative.setLayoutManager(layoutManager);
            mRecyclerView_relative.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL,R.drawable.divider_sample_01));
            relativeAdapter = new RecyclerViewNewsRelativeAdapter(this, newsDetailPOJO.Related);
            mRecyclerView_relative.setAdapter(relativeAdapter);
            relativeAdapter.setOnItemClickListener(new OnMyItemClickListener() {
                @Override
                public void onMyItemClick(View v, int channel_id, int content_id, int position) {
                    Intent it = new Intent(ZiXunDetailWithWebViewVideoActivity.this, ZiXunDetailWithWebViewVideoActivity.class);
                    it.putExtra("CHANNEL_ID", channel_id);
                    it.putExtra("CONTENT_ID", content_id);
                    startActivity(it);
                    finish();
                }
            });
        }
    }

    private void setCommentView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView_comment.setLayoutManager(layoutManager);
        mRecyclerView_comment.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_sample_01));

        // The real comment list is shown only when both the comment list and comment_count are
        // present. Otherwise a placeholder adapter is shown, tapping it opens the comment input,
        // and the "more comments" row is hidden.
        if (newsDetailPOJO.comment!=null&&newsDetailPOJO.comment_count!=null){
            commentAdapter = new RecyclerViewNewsCommentAdapter(this,newsDetailPOJO.comment);
            mRecyclerView_comment.setAdapter(commentAdapter);
        }else {
            //如果没有数据的话
            emptyAdapter = new EmptyAdapter(this);
            // Any child views left in the RecyclerView are cleared before the placeholder adapter
            // is attached.
            mRecyclerView_comment.removeAllViews();
            comment_morecomment_click.setVisibility(View.GONE);
            mRecyclerView_comment.setAdapter(emptyAdapter);
            emptyAdapter.setOnItemClickListener(new OnMyItemClickListener() {
                @Override
                public void onMyItemClick(View v, int channel_id, int content_id, int position) {
                    showInputDialog();
                }
            });
        }

    }

    private void setView() {
        // comment_totalCount arrives as a String. A total of "12" shows 12 in the bottom counter
        // and also sets the "more" text from comment_count; a total of "0" leaves the "more" text
        // unchanged.
        comment_bottom_commentnum.setText(newsDetailPOJO.comment_totalCount.toString());
        if(!(newsDetailPOJO.comment_totalCount.toString().equals("0"))){
            comment_morecomment.setText(newsDetailPOJO.comment_count.toString());
        }
        // These listeners are attached only after the record has loaded, so a share or
        // more-comments tap never reaches onClick while newsDetailPOJO is still null.
        title_share.setOnClickListener(this);
        //点击跳转可以查看更多评论的信息
        comment_morecomment_click.setOnClickListener(this);

        // parseInt throws NumberFormatException if the total is not a plain integer string.
        count = Integer.parseInt(newsDetailPOJO.comment_totalCount);

    }

    private void showInputDialog() {
        // The activity is passed as the popup's click listener, so the popup's send and cancel
        // buttons arrive in onClick. The edit field is then read from a static field on the popup
        // class, so it must be fetched after the popup is created.
        editPopupWindow = ImageUtils.getEditPopupWindow(this,this,detail_activity_father);
        edit_comment = SelectEditPopupWindow.edit_comment;
        //获取焦点
        edit_comment.setFocusableInTouchMode(true);
        edit_comment.setFocusable(true);
        //显示出键盘
        InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        //自动弹出键盘
        inputManager.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);//自动弹出键盘
    }

    private void sendComment() {
        // Sends the stored token (the literal "token" when none is saved), the content id and the
        // typed text as form parameters.
        OkHttpUtils.post().addParams("token", SharedPreferenceUtil.getString(this, "TOKEN", "token"))
                .addParams("contentId", content_id.toString())
                .addParams("text", edit_comment.getText().toString())
                .url("http://203.0.113.10:89/api/message/content/userComment.json")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MyToast.show(ZiXunDetailWithWebViewVideoActivity.this, "联网失败,请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                CommentPOJO commentPOJO = gson.fromJson(response, CommentPOJO.class);
                // Only status 200 updates both counters, clears the field and closes the popup;
                // any other status leaves the popup open with the text still in it.
                if(commentPOJO.status==200){
                    MyToast.show(ZiXunDetailWithWebViewVideoActivity.this, "评论成功");
                    count = count+1;
                    comment_bottom_commentnum.setText(""+count);
                    comment_morecomment.setText("查看全部"+count+"条评论");
                    edit_comment.setText("");
                    editPopupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_share:
                showShare();
                break;
            case R.id.comment_morecomment_click:
                // intentJump is created once in onCreate and reused, so extras from earlier taps
                // stay on it.
                intentJump.setClass(this, CommentListActivity.class);
                intentJump.putExtra("http://114.55.102.206:89/api/message/content/comment.json", newsDetailPOJO.content_id);
                startActivity(intentJump);
                break;
            case R.id.base_img_back:
                finish();
                break;
            case R.id.comment_edit:
                showInputDialog();
                break;
            case R.id.comment_bottom_share:
                showShare();
                break;
            case R.id.edit_btn_send:
                // Text made only of whitespace counts as empty and is not sent.
                if (TextUtils.isEmpty(edit_comment.getText().toString().trim())){
                    MyToast.show(this, "评论内容不能为空");
                }else {
                    sendComment();
                }
                break;
            case R.id.edit_btn_cancle:
                editPopupWindow.dismiss();
                break;
        }
    }

    private void showShare() {
        // Builds a ShareSDK share sheet. The title link, the link and the site link all point at
        // the same article page, and the title and image come from the parsed record.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(newsDetailPOJO.content_title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("http://203.0.113.10:89/api/message/content/newsh5.jhtml?id=" + content_id.toString()
                + "&channelId=" + channel_id.toString());
        oks.setText("示例资讯");
        oks.setImageUrl(newsDetailPOJO.content_img);
        oks.setUrl("http://203.0.113.10:89/api/message/content/newsh5.jhtml?id=" + content_id.toString()
                + "&channelId=" + channel_id.toString());
        oks.setComment("评论");
        oks.setSite("示例资讯");
        oks.setSiteUrl("http://203.0.113.10:89/api/message/content/newsh5.jhtml?id=" + content_id.toString()
                + "&channelId=" + channel_id.toString());

        oks.show(this);
    }


    /**
     * 视频播放全屏
     **/
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The holder is added straight to the window's decor view, so it sits above the whole
        // activity layout.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        // The status bar is hidden for true fullscreen; hideCustomView shows it again.
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /** 全屏容器界面 */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            // The black background fills any space the video view leaves uncovered.
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consuming every touch keeps taps from falling through to the page underneath while
            // fullscreen is shown.
            return true;
        }
    }

    /**
     * 退出全屏
     **/
    private void hideCustomView() {
        if (customView == null)
            return;

        // Status bar, holder and state are restored before the WebView's callback is told that
        // fullscreen has ended.
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is used as the mask, so a value of 0 clears the flag and FLAG_FULLSCREEN
        // sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 捕获返回键：先退出全屏，其次webview可以返回则返回webview，否则关闭页面
     **/
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back steps through three levels: leave fullscreen, then go back in the article
                // WebView's history, then close. Returning true stops the default back handling
                // from also running.
                if (customView != null) {
                    hideCustomView();
                } else if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * 暂停视频
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the video WebView with the activity stops playback while the page is hidden;
        // onResume restarts it.
        webviewvideo.onPause();
    }

    /**
     * 继续视频
     */
    @Override
    protected void onResume() {
        super.onResume();
        webviewvideo.onResume();
    }

    /**
     * 关闭视频
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Navigating away first unloads the current video page before the views are destroyed.
        webviewvideo.loadUrl("file:///android_asset/nonexistent.html");
        webviewvideo.destroy();
        mWebView.destroy();
    }
}
