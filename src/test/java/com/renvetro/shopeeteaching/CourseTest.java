/*
 * Drives the course tab of MainActivity and the free course grid of ClassListActivity against the
 * test backend. The tests check how many rows each list holds, that an entry stays closed until
 * the login its first tap starts has finished, and which extras each row tap puts into the
 * ClassDetailActivity intent. One test makes the list and pick requests reply without rows and
 * counts how often each path is asked. The rows helper reads a list's data through its adapter,
 * not through its laid-out views.
 */
package com.renvetro.shopeeteaching;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvetro.shopeeteaching.activity.ClassDetailActivity;
import com.renvetro.shopeeteaching.activity.ClassListActivity;
import com.renvetro.shopeeteaching.activity.MainActivity;
import com.renvetro.shopeeteaching.activity.StudyActivity;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.zsxf.framework.bean.VideoExtBean;
import com.zsxf.framework.bean.VideoInfoBean;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static com.renvetro.shopeeteaching.HomeTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The course tab (CourseFragment) and the free course grid (ClassListActivity). */
public class CourseTest extends AppTestCase {

    /**
     * Ids the free category may return; the first free row only has to be one of them, so the test
     * does not fix their order.
     */
    private static final List<String> FREE = Arrays.asList("16070", "16066", "30866", "30870");
    /**
     * Ids the VIP category may return, used the same way for the first VIP row.
     */
    private static final List<String> VIP = Arrays.asList("31001", "31002", "31003");

    @Test
    public void courseTabListsPicksAndEntries() {
        MainActivity main = launch(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The ViewPager was moved to page 1 first, where these four lists sit.
        RecyclerView free = main.findViewById(R.id.class_free_rv);
        RecyclerView freePicks = main.findViewById(R.id.class_free_selected_rv);
        RecyclerView vip = main.findViewById(R.id.class_vip_rv);
        RecyclerView vipPicks = main.findViewById(R.id.class_vip_selected_rv);
        // Only the pick lists are waited on; the counts below also read the two category lists, so
        // those must have their adapters by then.
        waitUntil(() -> freePicks.getAdapter() != null && vipPicks.getAdapter() != null);
        // three of each list, up to nine picks: the free list has 9 episodes, the VIP list 7
        assertEquals(3, free.getAdapter().getItemCount());
        assertEquals(3, vip.getAdapter().getItemCount());
        assertEquals(9, freePicks.getAdapter().getItemCount());
        assertEquals(7, vipPicks.getAdapter().getItemCount());
        // rows() reads the adapter's data, so this works even if the row is not laid out.
        assertTrue(FREE.contains(this.<VideoInfoBean>rows(free).get(0).getVideoId()));
        assertTrue(VIP.contains(this.<VideoInfoBean>rows(vip).get(0).getVideoId()));

        // Logged out, the tap starts no activity; the wait then lets the login and the user data
        // refresh finish before the same entry is tapped again.
        main.findViewById(R.id.class_free_all).performClick();
        assertNull(nextStarted(main));
        waitUntil(() -> ResponseUtils.isLogin() && ResponseUtils.isUserDataUpdate());
        main.findViewById(R.id.class_free_all).performClick();
        assertEquals(ClassListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.learning_center).performClick();
        assertEquals(StudyActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // A category row opens the detail screen with its own video id, with isFree false and an
        // empty itemId.
        tapRow(vip, 0);
        Intent course = nextStarted(main);
        assertEquals(ClassDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(this.<VideoInfoBean>rows(vip).get(0).getVideoId(), course.getStringExtra("videoId"));
        // The default passed here is true, so the check fails unless the extra is present and
        // false.
        assertFalse(course.getBooleanExtra("isFree", true));
        assertEquals("", course.getStringExtra("itemId"));

        // a pick opens its course with the episode's id
        VideoExtBean pick = this.<VideoExtBean>rows(freePicks).get(0);
        tapRow(freePicks, 0);
        course = nextStarted(main);
        assertEquals(pick.getVideoId(), course.getStringExtra("videoId"));
        assertEquals(pick.getId(), course.getStringExtra("itemId"));
        // Here the default is false, so the extra must be present and true.
        assertTrue(course.getBooleanExtra("isFree", false));

        // refresh: after the spin, a new set of free picks
        RecyclerView.Adapter<?> before = freePicks.getAdapter();
        // The old adapter is kept because the refresh installs a new adapter object instead of
        // changing the old one's data; waiting for a different object marks the end of the
        // refresh.
        main.findViewById(R.id.free_upload).performClick();
        waitUntil(() -> freePicks.getAdapter() != before);
        assertEquals(9, freePicks.getAdapter().getItemCount());
    }

    @Test
    public void rowsMissingFromTheRepliesAreAskedForOnceMore() {
        // A successful code with no data field at all.
        String noRows = "{\"code\":\"0\",\"msg\":\"ok\"}";
        // the two category lists, then the two pick lists, come without rows: one more request
        for (String path : new String[]{"/video/list", "/video/ext"}) {
            // Each request to the path gets the empty reply, and the counter grows by one per
            // request.
            AtomicInteger asked = answer(path, 200, noRows);
            launch(MainActivity.class);
            // Two first requests plus one retry make 3; settle() then gives any further retry time
            // to show up.
            waitUntil(() -> asked.get() >= 3);
            settle();
            // The path is the assertion message, so a failure names the endpoint.
            assertEquals(path, 3, asked.get());
        }
    }

    @Test
    public void classListShowsFreeCoursesAndOpensOne() {
        ClassListActivity list = launch(ClassListActivity.class);
        RecyclerView grid = list.findViewById(R.id.class_rv);
        waitUntil(() -> grid.getAdapter().getItemCount() > 0);
        // The grid lays out three columns, and the four rows match the four ids in FREE.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());
        tapRow(grid, 0);
        assertEquals("Shopee新手开店全流程", text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.item_all_title).trim());
        Intent course = nextStarted(list);
        assertEquals(ClassDetailActivity.class.getName(), course.getComponent().getClassName());
        // The first free course is 16070, and the intent marks it with priceCode "free" as well as
        // isFree.
        assertEquals("16070", course.getStringExtra("videoId"));
        assertEquals("free", course.getStringExtra("priceCode"));
        assertTrue(course.getBooleanExtra("isFree", false));
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> rows(RecyclerView list) {
        // The cast assumes the list's adapter is a BaseQuickAdapter; any other adapter would throw
        // ClassCastException here.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }
}
