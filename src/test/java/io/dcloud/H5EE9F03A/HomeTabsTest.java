/*
 * Drives MainActivity's home tabs under Robolectric against the test API server that AppTestBase
 * starts, reading each tab's fragment view through fragmentView and waiting on its lists with
 * waitUntil. The tests check first-page counts and paging through a failure and an empty page.
 * They also check that lists loaded earlier still show when the server is down or answers garbage,
 * and which intents taps start. Started intents are read with getNextStartedActivity, which hands
 * out each one only once, so follow calls and direct reads must come in the same order as the
 * taps.
 */
package io.dcloud.H5EE9F03A;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H5EE9F03A.activity.ColumnWriterActivity;
import io.dcloud.H5EE9F03A.activity.MainActivity;
import io.dcloud.H5EE9F03A.activity.PersonPicListActivity;
import io.dcloud.H5EE9F03A.activity.VideoListActivity;
import io.dcloud.H5EE9F03A.activity.ZiXunDetailWithWebViewVideoActivity;
import io.dcloud.H5EE9F03A.activity.list.ColumnGuideReadListActivity;
import io.dcloud.H5EE9F03A.activity.list.ColumnWriterListActivity;
import io.dcloud.H5EE9F03A.activity.list.HuoDongDetailActivity;
import io.dcloud.H5EE9F03A.activity.list.PersonListActivity;
import io.dcloud.H5EE9F03A.activity.list.PersonReadListActivity;
import io.dcloud.H5EE9F03A.fragment.homefragment.HomeFragmentHuoDong;
import io.dcloud.H5EE9F03A.fragment.homefragment.HomeFragmentPersonNew;
import io.dcloud.H5EE9F03A.fragment.homefragment.HomeFragmentVideo;
import io.dcloud.H5EE9F03A.fragment.homefragment.HomeFragmentZhuanLan;
import io.dcloud.H5EE9F03A.fragment.homefragment.HomeFragmentZiXun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends AppTestBase {

    /**
     * Builds and sets up a fresh MainActivity without the window-focus step that launch adds; each
     * call is a new run of the screen, and several tests call it twice to see what a second run
     * shows.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Waits for more than two rows, so a list with two rows or fewer is not taken as loaded; a
     * null view or an adapter not yet set throws a RuntimeException, which waitUntil treats as not
     * yet.
     */
    private static RecyclerView list(View root, int id) {
        waitUntil(() -> ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount() > 2);
        return root.findViewById(id);
    }

    @Test
    public void newsShowsBannerAndPagesOnAndOpensDetail() throws Exception {
        MainActivity main = start();
        // The banner pager must exist before the list is read; a fragment whose view is still null
        // makes findViewById throw, and waitUntil swallows that.
        waitUntil(() -> fragmentView(main, HomeFragmentZiXun.class).findViewById(R.id.loop_view_pager) != null);
        RecyclerView news = list(fragmentView(main, HomeFragmentZiXun.class), R.id.recyclerview);
        // Pages hold ten items, so with one row before them and the footer after, the first page
        // gives 12, the second 22 and the third 32.
        assertEquals(1 + 10 + 1, news.getAdapter().getItemCount());
        pagesAfterAFailure(news, 1 + 20 + 1);
        scrollToEnd(news);
        waitUntil(() -> news.getAdapter().getItemCount() == 1 + 30 + 1);
        // After three full pages the paging is still open, so an empty news array is what must end
        // it.
        endsOnAnEmptyPage(main, news, "news");

        // Position 1 is the first row after the leading one; tapping it must start the detail
        // screen with a positive content id.
        tapRow(news, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ZiXunDetailWithWebViewVideoActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getIntExtra("CONTENT_ID", 0) > 0);
    }

    @Test
    public void newsFallsBackToTheCachedCopyOffline() {
        // The first run loads the news list with the server up; the second, after api.stop(), must
        // still show the same 1 + 10 + 1 rows and the asserted failure toast.
        MainActivity first = start();
        list(fragmentView(first, HomeFragmentZiXun.class), R.id.recyclerview);
        api.stop();
        MainActivity offline = start();
        RecyclerView news = list(fragmentView(offline, HomeFragmentZiXun.class), R.id.recyclerview);
        assertEquals(1 + 10 + 1, news.getAdapter().getItemCount());
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("联网失败"));
    }

    @Test
    public void emptyOrBrokenPagesFallBackToTheCachedCopies() throws Exception {
        // Loads the video and column lists once with the server up, so the later runs have
        // something to show.
        MainActivity first = start();
        list(fragmentView(first, HomeFragmentVideo.class), R.id.video_recy_1);
        list(fragmentView(first, HomeFragmentZhuanLan.class), R.id.recyclerview);
        for (String body : new String[] {"", "<html>服务器错误</html>"}) {
            // Keeps the 200 status but sends an empty body, then an HTML page; each pass makes a
            // new MainActivity against that answer.
            answering(200, body);
            MainActivity main = start();
            // Letting every request finish first means the counts below are read after the bad
            // answer was handled, not before it arrived.
            waitForNetwork();
            assertEquals(4, list(fragmentView(main, HomeFragmentVideo.class), R.id.video_recy_1).getAdapter().getItemCount());
            assertEquals(1 + 10, list(fragmentView(main, HomeFragmentZhuanLan.class), R.id.recyclerview).getAdapter().getItemCount());
        }
    }

    @Test
    public void pagesAnsweredAfterTheAppClosedAreDropped() throws Exception {
        // Each page is held until the app has closed, then comes from the stand-in.
        java.util.concurrent.CountDownLatch closed = new java.util.concurrent.CountDownLatch(1);
        // Runs on its own port; the cached thread pool gives each held request its own thread, so
        // one waiting exchange does not hold up the others behind it.
        com.sun.net.httpserver.HttpServer late = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        late.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        late.createContext("/", exchange -> {
            try {
                closed.await();
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            // Once released, each request is passed on unchanged to the test API server and its
            // bytes are sent back, so the app gets real pages, only late.
            byte[] page = new java.net.URL("http://127.0.0.1:" + api.port() + exchange.getRequestURI()).openStream().readAllBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        late.start();
        System.setProperty("api.host", "127.0.0.1:" + late.getAddress().getPort());
        // The activity is set up, which sends its requests, and then paused, stopped and destroyed
        // while every one of those requests is still held.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Releases the held requests; waitForNetwork then runs their callbacks against the
        // destroyed screen, and the test passes if none of them throws.
        closed.countDown();
        waitForNetwork();
        // stopServer only stops the server made by answering, so this one is stopped here.
        late.stop(0);
    }

    @Test
    public void activityBlocksOpenTheirChannelsAndTitles() {
        MainActivity main = start();
        View page = fragmentView(main, HomeFragmentHuoDong.class);
        TextView industry = page.findViewById(R.id.tv_industry);
        // Non-empty industry text shows that the block's data has arrived before anything is
        // tapped.
        waitUntil(() -> industry.getText().length() > 0);
        page.findViewById(R.id.huodong_btn2).performClick();
        // follow takes the intent started by the second button first, so the later read of the
        // next intent returns the one from the industry tap.
        HuoDongDetailActivity welfare = follow(main, HuoDongDetailActivity.class);
        assertTrue(shows(welfare, "公益城市行"));
        waitForItems(welfare, R.id.base_hastitle_recyclerview, 1);

        industry.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The channel id travels here as a string extra, not an int.
        assertEquals("90", detail.getStringExtra("CHANNEL_ID"));
    }

    @Test
    public void columnsShowWritersBannerAndArticles() {
        MainActivity main = start();
        View page = fragmentView(main, HomeFragmentZhuanLan.class);
        RecyclerView articles = list(page, R.id.recyclerview);
        GridView writers = page.findViewById(R.id.grid_view);
        assertEquals(8, writers.getAdapter().getCount());
        // Integer division by 200 means any adapter count from 1000 to 1199 passes as five.
        assertEquals(5, ((com.jude.rollviewpager.RollPagerView) page.findViewById(R.id.zhuanlan_viewpager)).getViewPager().getAdapter().getCount() / 200);
        assertEquals(1 + 10, articles.getAdapter().getItemCount());

        // Clicks the first writer cell through the grid's item-click path, with position 0 and id
        // 0.
        writers.performItemClick(writers.getChildAt(0), 0, 0);
        ColumnWriterActivity writer = follow(main, ColumnWriterActivity.class);
        waitUntil(() -> ((TextView) writer.findViewById(R.id.column_write_name)).getText().length() > 0);
        // Each more link is tapped and followed in turn, so each follow finds the intent of the
        // tap just before it.
        page.findViewById(R.id.listview_horizont_famous_more).performClick();
        follow(main, ColumnWriterListActivity.class);
        page.findViewById(R.id.head_column_guide_more).performClick();
        follow(main, ColumnGuideReadListActivity.class);
    }

    @Test
    public void videoGridsOpenTheirListsAndItems() {
        MainActivity main = start();
        View page = fragmentView(main, HomeFragmentVideo.class);
        RecyclerView first = list(page, R.id.video_recy_1);
        assertEquals(4, first.getAdapter().getItemCount());
        // The third grid is read without a wait of its own, once the first grid has loaded.
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.video_recy_3)).getAdapter().getItemCount());
        page.findViewById(R.id.video_focus_more).performClick();
        VideoListActivity videos = follow(main, VideoListActivity.class);
        waitForItems(videos, R.id.base_hastitle_recyclerview, 1);
        assertTrue(shows(videos, "一周金关注"));

        // The earlier follow already used up the list screen's intent, so this read gets the one
        // from tapping the first grid item.
        tapRow(first, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("78", detail.getStringExtra("CHANNEL_ID"));
    }

    @Test
    public void peopleOpenViewpointsSpecialsAndHallOfFame() {
        MainActivity main = start();
        View page = fragmentView(main, HomeFragmentPersonNew.class);
        list(page, R.id.person_person);
        GridView circles = page.findViewById(R.id.person_gridview);
        // The second circle opens one person's viewpoints, which must fill fewer rows than a full
        // page of ten plus the footer.
        circles.performItemClick(circles.getChildAt(1), 1, 1);
        PersonReadListActivity person = follow(main, PersonReadListActivity.class);
        RecyclerView views = waitForItems(person, R.id.base_hastitle_recyclerview, 1);
        assertTrue(views.getAdapter().getItemCount() < 1 + 10);

        page.findViewById(R.id.person_more).performClick();
        PersonReadListActivity all = follow(main, PersonReadListActivity.class);
        // The more link opens the full list, which must show more than ten rows.
        waitForItems(all, R.id.base_hastitle_recyclerview, 10);
        page.findViewById(R.id.person_special_more).performClick();
        follow(main, PersonPicListActivity.class);
        page.findViewById(R.id.person_cir_more).performClick();
        follow(main, PersonListActivity.class);
        assertFalse(main.isFinishing());
    }
}
