/*
 * Tests SearchActivity. The first test checks the empty history and the lately and hot lists. It
 * then searches and checks that the results mix the 823 and 3075 lists, and opens one row. After
 * that it returns to the history, clears it through a dialog and reshuffles the lately list. The
 * second test puts its own rows into the adapter to check that a tapped row is matched to a list
 * by video id, and that an unmatched id fetches both lists and starts nothing. search and quiet
 * wait until the requests finish and the main looper has run their replies; open waits for a
 * started activity.
 */
package com.renvetro.shopeeteaching;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.renvetro.shopeeteaching.activity.ClassDetailActivity;
import com.renvetro.shopeeteaching.activity.SearchActivity;
import com.renvetro.shopeeteaching.util.DBUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zsxf.framework.bean.VideoExtBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;

import static com.renvetro.shopeeteaching.HomeTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SearchActivity's history, lately and hot lists, the search and its results. */
public class SearchTest extends AppTestCase {

    @Test
    public void searchShowsResultsKeepsHistoryAndClears() {
        SearchActivity search = launch(SearchActivity.class);
        // No search is saved yet, so the empty label shows.
        assertEquals(View.VISIBLE, search.findViewById(R.id.record_empty).getVisibility());
        assertEquals(3, count(search, R.id.lately_rv));
        // The database holds twelve hot entries, and all twelve are shown.
        assertEquals(12, DBUtil.getAllHot().size());
        assertEquals(12, count(search, R.id.hot_rv));
        search.findViewById(R.id.delete).performClick();
        // With no history the delete button only shows a toast; the later delete opens a dialog.
        assertEquals("暂无可清理记录", latestToast());

        RecyclerView results = search(search, "第1节");
        // The search term is saved as the newest history entry, at index 0.
        assertEquals("第1节", DBUtil.getAllSearch().get(0).getTitle());
        // The history container is hidden while results are shown.
        assertEquals(View.GONE, search.findViewById(R.id.search_record_container).getVisibility());
        // the results of both lists stand together
        assertTrue(shown(results).stream().anyMatch(row -> "823".equals(row.getCategoryId())));
        assertTrue(shown(results).stream().anyMatch(row -> "3075".equals(row.getCategoryId())));
        // The row is read before the tap so the intent can be compared with it.
        VideoExtBean first = shown(results).get(0);
        Intent detail = open(search, results, 0);
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getVideoId(), detail.getStringExtra("videoId"));
        // isFree is true exactly when the row came from the 823 list.
        assertEquals("823".equals(first.getCategoryId()), detail.getBooleanExtra("isFree", false));

        // emptying the field goes back to the history, which now shows the search; clear it
        ((EditText) search.findViewById(R.id.search_edit)).setText("");
        // Clearing the text alone switches back to the history; no button is pressed.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_record_container).getVisibility());
        // The one record is the search made above.
        assertEquals(1, count(search, R.id.record_rv));
        search.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The entries are removed only after the positive button is pressed, so the test waits for
        // the database to empty.
        waitUntil(() -> DBUtil.getAllSearch().isEmpty());
        assertEquals(View.VISIBLE, search.findViewById(R.id.record_empty).getVisibility());

        // reshuffle: a new set of three after the one-second spin
        RecyclerView lately = search.findViewById(R.id.lately_rv);
        // The reshuffle is detected by a new adapter being set, not by the rows it holds.
        RecyclerView.Adapter<?> before = lately.getAdapter();
        search.findViewById(R.id.search_upload).performClick();
        // The wait covers the one-second spin before the new set appears.
        waitUntil(() -> lately.getAdapter() != before);
        assertEquals(3, lately.getAdapter().getItemCount());
    }

    /** A result opens from the free (823) or VIP (3075) list whose video id matches, spaces ignored. */
    @Test
    public void resultIsMatchedToFreeOrVipListById() {
        SearchActivity search = launch(SearchActivity.class);
        RecyclerView results = search(search, "第1节");
        List<VideoExtBean> shown = shown(results);
        Gson gson = new Gson();
        // shown is the adapter's own list, so clearing it and adding to it changes the rows
        // directly.
        shown.clear();
        // The video id ' 308 70' contains spaces, yet the intent below carries 30870, so spaces
        // are dropped before matching.
        shown.add(gson.fromJson("{id:'5008',videoId:' 308 70',categoryId:'823'}", VideoExtBean.class));
        shown.add(gson.fromJson("{id:'5015',videoId:'31003',categoryId:'3075'}", VideoExtBean.class));
        shown.add(gson.fromJson("{id:'1',videoId:'99999',categoryId:'823'}", VideoExtBean.class));
        results.getAdapter().notifyDataSetChanged();

        // Row 0 matches in the free list: its id 5008 is passed as itemId, with isFree true and
        // priceCode free.
        Intent free = open(search, results, 0);
        assertEquals("30870", free.getStringExtra("videoId"));
        assertEquals("5008", free.getStringExtra("itemId"));
        assertTrue(free.getBooleanExtra("isFree", false));
        assertEquals("free", free.getStringExtra("priceCode"));

        // Row 1's 31003 is found in the VIP list, giving isFree false and priceCode vip.
        Intent vip = open(search, results, 1);
        assertEquals("31003", vip.getStringExtra("videoId"));
        assertFalse(vip.getBooleanExtra("isFree", true));
        assertEquals("vip", vip.getStringExtra("priceCode"));

        // no list holds the id: both lists are fetched and nothing opens
        int asked = BackendServer.requests().size();
        tapRow(results, 2);
        quiet(() -> BackendServer.requests().size() == asked + 2);
        // quiet has already run the replies, so a null intent means nothing was started, not that
        // the start is still pending.
        assertNull(nextStarted(search));
    }

    /** Searches both lists (823 and 3075) and waits for both replies. */
    private static RecyclerView search(SearchActivity search, String text) {
        // Only requests made after this point are counted.
        int asked = BackendServer.requests().size();
        ((EditText) search.findViewById(R.id.search_edit)).setText(text);
        search.findViewById(R.id.search_btn).performClick();
        // /video/ext is counted among the new requests; two means one for each list.
        quiet(() -> BackendServer.requests().subList(asked, BackendServer.requests().size())
                .stream().filter("/video/ext"::equals).count() == 2);
        RecyclerView results = search.findViewById(R.id.search_list_rv);
        // A search that returns nothing fails here rather than in the callers.
        assertTrue(results.getAdapter().getItemCount() > 0);
        return results;
    }

    /** Waits for the requests, then for every reply to be handed to the main looper and run. */
    private static void quiet(java.util.function.BooleanSupplier asked) {
        // Both conditions must hold: the requests were seen and OkHttp has no call still running.
        waitUntil(() -> asked.getAsBoolean() && OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // The main looper is then idled so replies posted there run before the caller reads any
        // view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent open(SearchActivity search, RecyclerView results, int position) {
        tapRow(results, position);
        // The start follows a lookup that runs later, so the test waits; peek leaves the intent
        // for nextStarted.
        waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        return nextStarted(search);
    }

    /** The rows on screen: the adapter holds the activity's result list itself. */
    @SuppressWarnings("unchecked")
    private static List<VideoExtBean> shown(RecyclerView results) {
        // getData returns the list the adapter holds, which the second test edits in place.
        return ((BaseQuickAdapter<VideoExtBean, ?>) results.getAdapter()).getData();
    }

    private static int count(SearchActivity search, int id) {
        // This counts adapter items, not laid-out children, so rows off screen are counted too.
        return ((RecyclerView) search.findViewById(id)).getAdapter().getItemCount();
    }
}
