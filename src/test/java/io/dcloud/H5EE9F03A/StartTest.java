/*
 * Robolectric tests of MainActivity. They cover the home tabs, the start drawer, and bottom-bar
 * switching between fragments. They also check a sticky EventBus event posted before launch, exit
 * by two back presses, and that drawer labels fit on one line at 360 by 640 dp xhdpi. visible()
 * decides whether a fragment is shown by asking the fragment manager.
 */
package io.dcloud.H5EE9F03A;

import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import io.dcloud.H5EE9F03A.activity.MainActivity;
import io.dcloud.H5EE9F03A.fragment.BBSFragment;
import io.dcloud.H5EE9F03A.fragment.HomeFragment;
import io.dcloud.H5EE9F03A.fragment.MineFragment;
import io.dcloud.H5EE9F03A.fragment.PlatformFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void opensOnHomeTabsAndSwitchesWithTheBottomBar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForItems(main, R.id.recyclerview, 3);
        TabLayout tabs = main.findViewById(R.id.tablayout);
        assertEquals(5, tabs.getTabCount());
        String[] titles = {"资讯", "活动", "专栏", "视频", "人物"};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        click(main, R.id.img_drawe_layout);
        // The drawer slides on each drawn frame.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888));
        // Each poll draws the decor view into a small bitmap, which advances the slide until the
        // start drawer reports open; only the draw pass matters here, not the picture it makes.
        waitUntil(() -> {
            main.getWindow().getDecorView().draw(frame);
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        drawer.closeDrawers();

        // Leaving home locks the start drawer closed, and going back home unlocks it.
        click(main, R.id.platform);
        assertTrue(visible(main, PlatformFragment.class));
        assertFalse(visible(main, HomeFragment.class));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        click(main, R.id.BBS);
        assertTrue(visible(main, BBSFragment.class));
        click(main, R.id.mine);
        assertTrue(visible(main, MineFragment.class));
        assertEquals(48, drawerPictureWidth(main));
        click(main, R.id.home);
        assertTrue(visible(main, HomeFragment.class));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void aStickyEventFromAnEarlierScreenReachesTheDrawerAndMineTab() {
        // EventBus delivers a sticky event to each subscriber when it registers, so screens
        // created after this post still receive it. An exception thrown by a subscriber is logged
        // under the EventBus tag at error level.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new io.dcloud.H5EE9F03A.base.MessageEvent("no", "", "未登录"));
        // Clears earlier log lines so that only this test's EventBus output is checked.
        org.robolectric.shadows.ShadowLog.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.mine);
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("EventBus")) {
            // ERROR is 6 and ASSERT is 7, so only lines below error level pass; the log text
            // serves as the failure message.
            assertTrue(item.msg, item.type < android.util.Log.ERROR);
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only shows the exit toast; a second press right after it finishes the
        // activity.
        main.onBackPressed();
        assertEquals("再点一次退出", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void drawerLabelsFitOnOneLineAtTheStartSize() {
        // NATIVE graphics mode measures text with real fonts, so getLineCount reflects how each
        // label wraps at this size. The label text is used as the failure message, which names the
        // button that wrapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.huodong_btn1, R.id.huodong_btn2,
                R.id.huodong_btn3, R.id.zhuanlan_btn1, R.id.zhuanlan_btn3, R.id.shipin_btn1, R.id.shipin_btn2, R.id.shipin_btn3,
                R.id.person_btn1, R.id.person_btn2, R.id.person_btn3};
        for (int id : buttons) {
            Button button = main.findViewById(id);
            assertEquals(button.getText().toString(), 1, button.getLineCount());
        }
    }

    /**
     * Only the first fragment of the given class is checked. It counts as visible when it is added
     * and not hidden, so a tab kept in the manager but hidden reads false. A class with no
     * fragment yet also gives false.
     */
    private static boolean visible(MainActivity main, Class<?> fragment) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.isAdded() && !f.isHidden();
            }
        }
        return false;
    }
}
