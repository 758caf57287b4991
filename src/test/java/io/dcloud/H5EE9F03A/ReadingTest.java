/*
 * Robolectric tests of the detail screen. Each test opens the screen through detail(), which puts
 * a channel id and a content id into the intent and launches ZiXunDetailWithWebViewVideoActivity.
 * Checks read views by id: text() reads a TextView, and page() gets the HTML behind a WebView by
 * fetching it here, because Robolectric's WebView shadow only records the URL. The tests cover the
 * article and video layouts, sending a comment, paging through all comments and sharing.
 */
package io.dcloud.H5EE9F03A;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.H5EE9F03A.activity.ZiXunDetailWithWebViewVideoActivity;
import io.dcloud.H5EE9F03A.activity.list.CommentListActivity;
import io.dcloud.H5EE9F03A.view.selectedpopup.SelectEditPopupWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail screen: article, video, related items, comments and sharing. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest extends AppTestBase {

    /**
     * The type of channel picks the extra type, and content is cast the same way. Both must be
     * Integers, as in detail(11, 1001), or both Strings, as in detail("78", "1081"); mixing the
     * two throws ClassCastException.
     */
    private static ZiXunDetailWithWebViewVideoActivity detail(Object channel, Object content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZiXunDetailWithWebViewVideoActivity.class);
        if (channel instanceof Integer) {
            intent.putExtra("CHANNEL_ID", (Integer) channel).putExtra("CONTENT_ID", (Integer) content);
        } else {
            intent.putExtra("CHANNEL_ID", (String) channel).putExtra("CONTENT_ID", (String) content);
        }
        ZiXunDetailWithWebViewVideoActivity activity = launch(ZiXunDetailWithWebViewVideoActivity.class, intent);
        waitForItems(activity, R.id.acticity_detail_recyclerview_comm, 0);
        return activity;
    }

    private static String text(ZiXunDetailWithWebViewVideoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The page that a WebView of the screen loaded, as the stand-in answers it. */
    private static String page(ZiXunDetailWithWebViewVideoActivity activity, int id) throws java.io.IOException {
        // The host in the recorded URL is replaced by the api.host system property, so the fetch
        // reaches the server the tests run against.
        String url = shadowOf((android.webkit.WebView) activity.findViewById(id)).getLastLoadedUrl()
                .replace("203.0.113.10:89", System.getProperty("api.host"));
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            // Any status other than 200 fails here, so a missing page cannot pass as text that
            // merely lacks the phrase.
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    @Test
    public void articleShowsRelatedAndLatestComments() throws Exception {
        ZiXunDetailWithWebViewVideoActivity article = detail(11, 1001);
        assertTrue(page(article, R.id.webView).contains("杭州财富管理调整借款利率"));
        // There are 14 comments in all but only 3 rows in the list: the screen shows a few
        // comments and links to the rest.
        assertEquals("14", text(article, R.id.comment_bottom_commentnum));
        assertEquals("查看全部14条评论", text(article, R.id.comment_morecomment));
        assertEquals(3, ((RecyclerView) article.findViewById(R.id.acticity_detail_recyclerview_comm)).getAdapter().getItemCount());
        assertEquals(View.GONE, article.findViewById(R.id.webviewvideo).getVisibility());
        RecyclerView related = article.findViewById(R.id.acticity_detail_recyclerview_read);
        assertEquals(4, related.getAdapter().getItemCount());
        // Tapping a related row opens another detail screen in channel 11 and finishes this one,
        // rather than stacking a new screen on top of it.
        tapRow(related, 0);
        Intent next = shadowOf(article).getNextStartedActivity();
        assertEquals(11, next.getIntExtra("CHANNEL_ID", 0));
        assertTrue(article.isFinishing());
    }

    @Test
    public void videoShowsItsPlayerAndRelatedGrid() throws Exception {
        ZiXunDetailWithWebViewVideoActivity video = detail("78", "1081");
        assertEquals(View.VISIBLE, video.findViewById(R.id.webviewvideo).getVisibility());
        assertTrue(page(video, R.id.webviewvideo).contains("视频：杭州消费金融公司调整借款利率"));
        RecyclerView related = video.findViewById(R.id.acticity_detail_recyclerview_read);
        assertTrue(related.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(4, related.getAdapter().getItemCount());

        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // A pause followed by a resume of the activity must reach the video WebView, and the
        // WebView's shadow records that it did.
        instrumentation.callActivityOnPause(video);
        instrumentation.callActivityOnResume(video);
        assertTrue(shadowOf((android.webkit.WebView) video.findViewById(R.id.webviewvideo)).wasOnResumeCalled());
    }

    @Test
    public void loggedInCommentIsSentAndCounted() throws Exception {
        loggedIn("读者", "13800138000");
        ZiXunDetailWithWebViewVideoActivity article = detail(11, 1002);
        // Content 1002 starts at 0 comments. After one send the count reads 1 both here and on a
        // newly launched screen, so the count is not kept only in this activity.
        assertEquals("0", text(article, R.id.comment_bottom_commentnum));
        RecyclerView comments = article.findViewById(R.id.acticity_detail_recyclerview_comm);
        tapRow(comments, 0);
        waitUntil(() -> true);
        // The comment box lives in a popup that opens when the first comment row is tapped; its
        // EditText is read through the popup's static field.
        EditText edit = SelectEditPopupWindow.edit_comment;
        assertNotNull(edit);
        // The button is looked up from the field's root view because the popup has its own window,
        // outside the activity's views.
        View send = edit.getRootView().findViewById(R.id.edit_btn_send);
        send.performClick();
        assertEquals("评论内容不能为空", toast());

        edit.setText("很有启发");
        send.performClick();
        // The count is polled until it reads 1, and only then is the success toast checked.
        waitUntil(() -> "1".equals(text(article, R.id.comment_bottom_commentnum)));
        assertEquals("评论成功", toast());
        assertEquals("1", text(detail(11, 1002), R.id.comment_bottom_commentnum));
    }

    @Test
    public void allCommentsPage() throws Exception {
        ZiXunDetailWithWebViewVideoActivity article = detail(11, 1001);
        article.findViewById(R.id.comment_morecomment_click).performClick();
        CommentListActivity all = follow(article, CommentListActivity.class);
        // The list always shows one row more than there are comments. The first page gives 10 + 1
        // rows, and paging, with one failed load along the way, must end at 14 + 1.
        RecyclerView list = waitForItems(all, R.id.base_hastitle_recyclerview, 1);
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        pagesAfterAFailure(list, 14 + 1);
    }

    @Test
    public void shareHandsOnTitleAndLink() {
        ZiXunDetailWithWebViewVideoActivity article = detail(11, 1001);
        article.findViewById(R.id.title_share).performClick();
        // The chooser's EXTRA_INTENT holds the ACTION_SEND intent. That intent carries the article
        // title as its subject, and its text holds the share link with id 1001 and channel 11.
        Intent chooser = shadowOf(article).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("杭州财富管理调整借款利率", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("newsh5.jhtml?id=1001&channelId=11"));
    }
}
