/*
 * Opens each list screen of the app against the test API server, mostly by tapping its button on
 * MainActivity and following the started intent, and some by building the intent directly. The
 * tests check a first page of ten plus the footer, the size of later pages, and paging again after
 * a failed page. They also check that an empty or short page ends the list, that pull-to-refresh
 * starts again from the first page, and the extras of the intent a row's tap starts. Failures come
 * from answering, which replaces the server for every request until online() is called or the test
 * ends.
 */
package io.dcloud.H5EE9F03A;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.H5EE9F03A.activity.ColumnWriterActivity;
import io.dcloud.H5EE9F03A.activity.MainActivity;
import io.dcloud.H5EE9F03A.activity.PersonPicListActivity;
import io.dcloud.H5EE9F03A.activity.VideoListActivity;
import io.dcloud.H5EE9F03A.activity.ZiXunDetailWithWebViewVideoActivity;
import io.dcloud.H5EE9F03A.activity.list.ColumnGuideReadListActivity;
import io.dcloud.H5EE9F03A.activity.list.ColumnWriterListActivity;
import io.dcloud.H5EE9F03A.activity.list.DrawerDetailActivity;
import io.dcloud.H5EE9F03A.activity.list.HuoDongDetailActivity;
import io.dcloud.H5EE9F03A.activity.list.PersonListActivity;
import io.dcloud.H5EE9F03A.activity.list.PersonReadListActivity;
import io.dcloud.H5EE9F03A.activity.list.PersonVideoListActivity;
import io.dcloud.H5EE9F03A.activity.search.WriterSearchResultActivity;
import io.dcloud.H5EE9F03A.fragment.BBSFragment;
import io.dcloud.H5EE9F03A.fragment.PlatformFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each list screen, opened the way the app opens it; counts include a list's footer row. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends AppTestBase {

    /**
     * Every call builds a new MainActivity; taps on its buttons start the list screens that follow
     * then launches.
     */
    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * An Integer value goes in as an int extra and any other value is cast to String, so open(cls,
     * key, "77") puts a string extra, while a Long would throw ClassCastException.
     */
    private static <T extends android.app.Activity> T open(Class<T> cls, String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else {
            intent.putExtra(key, (String) value);
        }
        return launch(cls, intent);
    }

    /** The next page arrives and is appended after scrolling to the end. */
    private static void pagesTo(RecyclerView list, int items) {
        // Unlike pagesAfterAFailure, no failed page comes first: the next page is asked for once
        // and must bring the count to exactly items.
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == items);
    }

    @Test
    public void drawerNewsChannelsOpenWithTheirTitleAndPage() throws Exception {
        MainActivity main = main();
        click(main, R.id.btn1);
        DrawerDetailActivity news = follow(main, DrawerDetailActivity.class);
        // The title shows which channel the drawer button's intent named.
        assertTrue(shows(news, "网贷资讯"));
        RecyclerView list = waitForItems(news, R.id.base_hastitle_recyclerview, 1);
        // Ten items plus the footer; after one failed try the second page gives 21.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        pagesAfterAFailure(list, 20 + 1);
        endsOnAnEmptyPage(news, list, "contentList");
        // This list has no leading row, so position 0 is the first item, and tapping it must send
        // channel 11 as an int extra.
        tapRow(list, 0);
        Intent detail = shadowOf(news).getNextStartedActivity();
        assertEquals(11, detail.getIntExtra("CHANNEL_ID", 0));

        // MainActivity can still start other screens, and follow reads each one from
        // MainActivity's own queue of started intents.
        click(main, R.id.btn6);
        assertTrue(shows(follow(main, DrawerDetailActivity.class), "监管动态"));
    }

    @Test
    public void shortListShowsNoMore() {
        MainActivity main = main();
        click(main, R.id.btn2);
        DrawerDetailActivity weekly = follow(main, DrawerDetailActivity.class);
        RecyclerView list = waitForItems(weekly, R.id.base_hastitle_recyclerview, 1);
        // Six items are fewer than the ten of a full page, so scrolling to the end must show the
        // no-more text and add no rows.
        assertEquals(6 + 1, list.getAdapter().getItemCount());
        scrollToEnd(list);
        waitUntil(() -> shows(weekly, "没有更多了"));
        assertEquals(6 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void activityListsOpenFromDrawerAndColumnMarker() throws Exception {
        MainActivity main = main();
        click(main, R.id.huodong_btn3);
        HuoDongDetailActivity salons = follow(main, HuoDongDetailActivity.class);
        assertTrue(shows(salons, "线下沙龙"));
        RecyclerView list = waitForItems(salons, R.id.base_hastitle_recyclerview, 1);
        // Tapping a salon row must open the article detail screen.
        tapRow(list, 0);
        assertEquals(ZiXunDetailWithWebViewVideoActivity.class.getName(), shadowOf(salons).getNextStartedActivity().getComponent().getClassName());

        // Here the extra's key is a request address and its value the list kind; the column list
        // must show four items plus the footer.
        HuoDongDetailActivity column = open(HuoDongDetailActivity.class, "http://114.55.102.206:89/api/activity/getActivityList.json", "zhuanlanhuodong");
        assertTrue(shows(column, "专栏活动"));
        assertEquals(4 + 1, waitForItems(column, R.id.base_hastitle_recyclerview, 1).getAdapter().getItemCount());

        click(main, R.id.huodong_btn1);
        HuoDongDetailActivity meetings = follow(main, HuoDongDetailActivity.class);
        // Meetings end when a page comes with an empty ActivityList array.
        endsOnAnEmptyPage(meetings, waitForItems(meetings, R.id.base_hastitle_recyclerview, 1), "ActivityList");
    }

    @Test
    public void videoListPagesItsChannel() throws Exception {
        MainActivity main = main();
        click(main, R.id.shipin_btn1);
        VideoListActivity videos = follow(main, VideoListActivity.class);
        RecyclerView list = waitForItems(videos, R.id.base_hastitle_recyclerview, 1);
        assertTrue(shows(videos, "对话新金融人物"));
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        endsOnAnEmptyPage(videos, list, "vedioList");
        // Ending one screen's paging does not carry over: a new screen from the same button still
        // pages on to 12 + 1, a second page of two.
        click(main, R.id.shipin_btn1);
        pagesTo(waitForItems(follow(main, VideoListActivity.class), R.id.base_hastitle_recyclerview, 1), 12 + 1);

        // With every request answered 500, opening the list once more must leave the failure text
        // as the latest toast.
        answering(500, "");
        click(main, R.id.shipin_btn1);
        follow(main, VideoListActivity.class);
        waitForNetwork();
        assertEquals("联网失败,请检查网络", toast());
    }

    @Test
    public void hallOfFameOpensAPersonsViewpoints() throws Exception {
        MainActivity main = main();
        click(main, R.id.person_btn1);
        PersonListActivity famous = follow(main, PersonListActivity.class);
        // The hall of fame uses its own list id; its second page holds two people, giving 12 + 1
        // after the failed try.
        RecyclerView list = waitForItems(famous, R.id.base_hastitle_recyclerview_person, 1);
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        pagesAfterAFailure(list, 12 + 1);
        // The third person's viewpoints must fill at most two rows plus the footer.
        tapRow(list, 2);
        PersonReadListActivity person = follow(famous, PersonReadListActivity.class);
        RecyclerView views = waitForItems(person, R.id.base_hastitle_recyclerview, 1);
        assertTrue(views.getAdapter().getItemCount() <= 2 + 1);
    }

    @Test
    public void viewpointsRefreshOnPullOpenDetailAndPageToTheLast() {
        MainActivity main = main();
        click(main, R.id.person_btn2);
        PersonReadListActivity views = follow(main, PersonReadListActivity.class);
        RecyclerView list = waitForItems(views, R.id.base_hastitle_recyclerview, 1);
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        // Keeps row 0's title and then blanks it, so the wait below passes only once the refresh
        // has bound new data to that row.
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.person_read_title)).getText().toString();

        ((TextView) list.getChildAt(0).findViewById(R.id.person_read_title)).setText("");
        pullToRefresh(list);
        waitUntil(() -> first.contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.person_read_title)).getText()));

        tapRow(list, 0);
        Intent detail = shadowOf(views).getNextStartedActivity();
        // The channel arrives as a string and is parsed; any value from 101 to 112 passes.
        int channel = Integer.parseInt(detail.getStringExtra("CHANNEL_ID"));
        assertTrue("a person's channel", channel >= 101 && channel <= 112);
        // After the refresh the list pages on from its first page and reaches 18 + 1, a second
        // page of eight.
        pagesTo(list, 18 + 1);
    }

    private static void pullToRefresh(RecyclerView list) {
        // Starts from the top, where a downward drag can pull the list to refresh.
        list.scrollToPosition(0);
        waitUntil(() -> true);
        long now = SystemClock.uptimeMillis();
        // A drag at x 50: down at y 20, a move to y 300 after 100 ms and up at y 400 after 200 ms,
        // 380 pixels downward in all.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    @Test
    public void viewpointsEndWithoutAListAndPageFromTheStartAfterARefresh() throws Exception {
        MainActivity main = main();
        click(main, R.id.person_btn2);
        PersonReadListActivity views = follow(main, PersonReadListActivity.class);
        RecyclerView list = waitForItems(views, R.id.base_hastitle_recyclerview, 1);
        // A body without the mrgdList field must count as an empty page and end the list.
        answering(200, "{}");
        scrollToEnd(list);
        waitUntil(() -> shows(views, "没有更多了"));

        // Starts the array with one empty object and adds nine more, ten in all, so the page
        // counts as full.
        StringBuilder ten = new StringBuilder("{\"mrgdList\":[{}");
        for (int i = 1; i < 10; i++) {
            ten.append(",{}");
        }
        answering(200, ten.append("]}").toString());
        pullToRefresh(list);
        // The refresh must clear the ended state; the server then gives the same ten on every
        // page, so one more page makes 21.
        waitUntil(() -> !shows(views, "没有更多了"));
        pagesTo(list, 20 + 1);
        online();
        pullToRefresh(list);
        // Back on the test API server, a refresh must reset to its own first page of ten, and
        // paging then reaches 18 + 1 as before.
        waitUntil(() -> list.getAdapter().getItemCount() == 10 + 1);
        pagesTo(list, 18 + 1);
    }

    @Test
    public void figureInterviewsListInTheirScreenAndTab() throws Exception {
        MainActivity main = main();
        click(main, R.id.person_btn3);
        PersonPicListActivity pics = follow(main, PersonPicListActivity.class);
        RecyclerView list = waitForItems(pics, R.id.base_hastitle_recyclerview, 1);
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        // Ends on an empty figureList; a new screen from the same button then pages to 12 + 1, a
        // second page of two.
        endsOnAnEmptyPage(pics, list, "figureList");
        click(main, R.id.person_btn3);
        pagesTo(waitForItems(follow(main, PersonPicListActivity.class), R.id.base_hastitle_recyclerview, 1), 12 + 1);

        click(main, R.id.BBS);
        // The BBS tab shows its list inside MainActivity, so its adapter may not be set when the
        // list is first read.
        RecyclerView tab = fragmentView(main, BBSFragment.class).findViewById(R.id.base_hastitle_recyclerview);
        waitUntil(() -> tab.getAdapter() != null && tab.getAdapter().getItemCount() == 10 + 1);
        // Its second page has three items, giving 13 after the failed try; row 0 must send channel
        // 77 as an int extra.
        pagesAfterAFailure(tab, 12 + 1);
        tapRow(tab, 0);
        assertEquals(77, shadowOf(main).getNextStartedActivity().getIntExtra("CHANNEL_ID", 0));
    }

    @Test
    public void figureVideosListForAChannel() throws Exception {
        // Opened directly, with a request address as the extra's key and channel 77 as a string
        // value.
        PersonVideoListActivity videos = open(PersonVideoListActivity.class, "http://114.55.102.206:89/api/figure/getPageFigureList.json", "77");
        RecyclerView list = waitForItems(videos, R.id.base_hastitle_recyclerview, 1);
        assertTrue(shows(videos, "视频专访"));
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        endsOnAnEmptyPage(videos, list, "figureList");
        // A second screen starts paging from scratch, so it pages past a failure to 12 + 1 even
        // though the first one ended.
        PersonVideoListActivity again = open(PersonVideoListActivity.class, "http://114.55.102.206:89/api/figure/getPageFigureList.json", "77");
        pagesAfterAFailure(waitForItems(again, R.id.base_hastitle_recyclerview, 1), 12 + 1);
    }

    @Test
    public void industryMeetingsTabPages() {
        MainActivity main = main();
        click(main, R.id.platform);
        RecyclerView list = fragmentView(main, PlatformFragment.class).findViewById(R.id.base_hastitle_recyclerview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10 + 1);
        // Ten items plus the footer, then a second page of three.
        pagesTo(list, 13 + 1);
    }

    @Test
    public void columnWritersPageSearchAndOpen() throws Exception {
        MainActivity main = main();
        click(main, R.id.zhuanlan_btn1);
        ColumnWriterListActivity writers = follow(main, ColumnWriterListActivity.class);
        // The writer list has a search row before its items, so more than two rows are needed: 1 +
        // 20 + 1 first, then a second page of four.
        RecyclerView list = waitForItems(writers, R.id.base_hastitle_recyclerview_writer, 2);
        EditText search = writers.findViewById(R.id.seatch_writer_edit);
        assertEquals(1 + 20 + 1, list.getAdapter().getItemCount());
        pagesAfterAFailure(list, 1 + 24 + 1);

        // Position 1 is the first writer, after the search row.
        tapRow(list, 1);
        ColumnWriterActivity writer = follow(writers, ColumnWriterActivity.class);
        RecyclerView articles = waitForItems(writer, R.id.base_hastitle_recyclerview, 1);
        String name = ((TextView) writer.findViewById(R.id.column_write_name)).getText().toString();
        assertTrue(name.length() > 0);

        list.scrollToPosition(0); // back up to the search field, which the user taps
        // The field was looked up once at the start, so the test waits until its row is attached
        // again.
        waitUntil(search::isAttachedToWindow);
        search.requestFocus();
        search.setText(name);
        // Sends the action that the field's IME options name, as the keyboard's action key does,
        // and that action must open the result screen.
        search.onEditorAction(search.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        waitUntil(() -> true);
        WriterSearchResultActivity found = follow(writers, WriterSearchResultActivity.class);
        waitForItems(found, R.id.writer_search_result, 1);
        search.requestFocus();
        // A name that no writer has must open a result screen that shows its empty view.
        search.setText("没有这个作家");
        search.onEditorAction(search.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        waitUntil(() -> true);
        WriterSearchResultActivity none = follow(writers, WriterSearchResultActivity.class);
        waitUntil(() -> none.findViewById(R.id.empty_search).getVisibility() == android.view.View.VISIBLE);
        // The writer's own article list, loaded earlier, must still hold more than the footer.
        assertTrue(articles.getAdapter().getItemCount() > 1);
    }

    @Test
    public void columnGuidePages() throws Exception {
        MainActivity main = main();
        click(main, R.id.zhuanlan_btn3);
        ColumnGuideReadListActivity guide = follow(main, ColumnGuideReadListActivity.class);
        RecyclerView list = waitForItems(guide, R.id.base_hastitle_recyclerview, 1);
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        // Its second page holds four, giving 15 after the failed try.
        pagesAfterAFailure(list, 14 + 1);

        // Opening the guide again with every request answered 500 must end with the failure toast.
        answering(500, "");
        click(main, R.id.zhuanlan_btn3);
        follow(main, ColumnGuideReadListActivity.class);
        waitForNetwork();
        assertEquals("联网失败,请检查网络", toast());
    }
}
