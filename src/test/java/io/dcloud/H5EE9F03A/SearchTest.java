/*
 * Robolectric tests of keyword search. search() types a word and fires the field's editor action
 * the way the keyboard would, and historyAt() reads the label of one history row. The tests cover
 * the path from the home screen to paged results, one result screen per Enter press, history
 * order, repeats, persistence and clearing, and the refusal of a blank keyword.
 */
package io.dcloud.H5EE9F03A;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.H5EE9F03A.activity.MainActivity;
import io.dcloud.H5EE9F03A.activity.search.SearchActivity;
import io.dcloud.H5EE9F03A.activity.search.SearchResultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    private static void search(SearchActivity activity, String word) {
        EditText edit = activity.findViewById(R.id.search_edit_platform);
        edit.requestFocus(); // a tap on the field, as the search key moves focus on to the next view
        edit.setText(word);
        // IME_MASK_ACTION keeps only the action bits of the field's imeOptions, so this fires the
        // same action the keyboard key would send. With no action set, the value is
        // IME_ACTION_UNSPECIFIED, which is 0.
        edit.onEditorAction(edit.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        waitUntil(() -> true);
    }

    private static String historyAt(SearchActivity activity, int position) {
        RecyclerView history = activity.findViewById(R.id.search_history);
        // A RecyclerView has a holder for a position only once that row has been laid out, so the
        // holder is polled for before its Button label is read.
        waitUntil(() -> history.findViewHolderForAdapterPosition(position) != null);
        return ((Button) history.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.activity_search_item)).getText().toString();
    }

    @Test
    public void keywordIsStoredAndShowsPagedResults() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.home_search);
        SearchActivity search = follow(main, SearchActivity.class);
        search(search, "北京");
        // The keyword is already at the top of the history before the results screen is followed.
        assertEquals("北京", historyAt(search, 0));
        SearchResultActivity results = follow(search, SearchResultActivity.class);
        RecyclerView list = waitForItems(results, R.id.search_result_recy, 1);
        // The count label reads 19 while the list first holds 10 results plus one more row.
        // Scrolling to the end must bring the list to 19 + 1 rows.
        assertEquals("19", ((TextView) results.findViewById(R.id.search_number)).getText().toString());
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 19 + 1);
    }

    @Test
    public void enterKeyOpensOneResultScreen() {
        SearchActivity search = launch(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        ((EditText) search.findViewById(R.id.search_edit_platform)).setText("北京");
        // A full Enter press, down and then up, must start exactly one screen: the first read of
        // started activities finds it, and the second finds none.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> true);
        assertNotNull(org.robolectric.Shadows.shadowOf(search).getNextStartedActivity());
        assertNull(org.robolectric.Shadows.shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void historyIsNewestFirstWithoutRepeatsAndClears() {
        SearchActivity search = launch(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // Searching 上海, then 融资, then 上海 leaves two rows with 上海 first: a repeated keyword moves
        // to the top instead of being added again.
        search(search, "上海");
        search(search, "融资");
        search(search, "上海");
        RecyclerView history = search.findViewById(R.id.search_history);
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals("上海", historyAt(search, 0));
        assertEquals("融资", historyAt(search, 1));

        // A new SearchActivity still shows the history, so the history outlives a single activity.
        SearchActivity again = launch(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        assertEquals("上海", historyAt(again, 0));
        // Each started intent is handed out only once, so reading until null empties the queue of
        // earlier starts.
        while (org.robolectric.Shadows.shadowOf(again).getNextStartedActivity() != null) {
            // only the tap below counts
        }
        ((RecyclerView) again.findViewById(R.id.search_history)).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.activity_search_item).performClick();
        // The tapped keyword is sent as a String extra whose key is the search API's URL string.
        assertEquals("融资", org.robolectric.Shadows.shadowOf(again).getNextStartedActivity()
                .getStringExtra("http://203.0.113.10:89/api/search/getContent.json"));

        click(again, R.id.search_del);
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.search_history)).getAdapter().getItemCount());
        // Clearing also hides the clear button, and a later launch shows that the stored history
        // is gone too.
        assertEquals(View.GONE, again.findViewById(R.id.search_del).getVisibility());
        SearchActivity cleared = launch(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        assertEquals(0, ((RecyclerView) cleared.findViewById(R.id.search_history)).getAdapter().getItemCount());
    }

    @Test
    public void emptyKeywordIsRefused() {
        SearchActivity search = launch(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // Two spaces count as an empty keyword: the refusal toast shows and no screen starts.
        search(search, "  ");
        assertEquals("搜索关键词不能为空", toast());
        assertNull(org.robolectric.Shadows.shadowOf(search).getNextStartedActivity());
    }
}
