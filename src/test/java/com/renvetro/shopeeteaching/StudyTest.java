/*
 * Tests StudyActivity against records written with DBUtil before launch. record builds a
 * ClassRecordBean titled "课程 " plus its id and stores it at once, so the screen finds it when it
 * starts. confirm presses the latest dialog's positive button and idles the main looper, so the
 * deletion has run before the asserts. One test answers "/video/ext" with a reply that carries no
 * data and expects exactly two requests.
 */
package com.renvetro.shopeeteaching;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.renvetro.shopeeteaching.activity.ClassDetailActivity;
import com.renvetro.shopeeteaching.activity.StudyActivity;
import com.renvetro.shopeeteaching.greendao.bean.ClassRecordBean;
import com.renvetro.shopeeteaching.util.DBUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The learning centre: random courses, the stored records, open / delete one / delete all. */
public class StudyTest extends AppTestCase {

    /** A record as ClassDetailActivity saves it. */
    static ClassRecordBean record(String id, String videoId, boolean free, int progress, boolean end) {
        ClassRecordBean r = new ClassRecordBean();
        r.setId(id);
        r.setVideoId(videoId);
        r.setTitle("课程 " + id);
        r.setImg("");
        r.setIsfree(free);
        r.setProgress(progress);
        r.setIsClassEnd(end);
        // The bean is saved before it is returned, so callers must create their records before
        // launching the screen that lists them.
        DBUtil.addClass(r);
        return r;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsMissingFromTheReplyAreAskedForOnceMore() {
        // The reply has only a code and a message; the count of 2 after settle shows the screen
        // asks once more and then stops.
        AtomicInteger asked = answer("/video/ext", 200, "{\"code\":\"0\",\"msg\":\"ok\"}");
        launch(StudyActivity.class);
        waitUntil(() -> asked.get() >= 2);
        settle();
        assertEquals(2, asked.get());
    }

    @Test
    public void recordsOpenAndDeleteOneThenAll() {
        SPUtils.getInstance().put("app.pay.switch", "0");
        // Record 5001 is free with progress 30, and record 5010 is paid and ended; 5010 is added
        // second and is expected first in the list.
        record("5001", "16070", true, 30, false);
        record("5010", "31001", false, 0, true);
        StudyActivity activity = launch(StudyActivity.class);
        RecyclerView courses = activity.findViewById(R.id.class_rv);
        RecyclerView records = activity.findViewById(R.id.class_record_rv);

        // random picks of the free category's 9 episodes, the records newest first
        waitUntil(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 9);
        assertEquals(2, records.getAdapter().getItemCount());
        assertEquals("课程 5010", text(ClassDetailTest.row(records, 0), R.id.item_record_list_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.member_entrance).getVisibility());

        // a record opens its course's detail on its own episode
        ClassDetailTest.row(records, 1).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = nextStarted(activity);
        assertEquals(ClassDetailActivity.class.getName(), next.getComponent().getClassName());
        // The extras come from the record in row 1 (5001): its videoId, its id as itemId, and its
        // free flag.
        assertEquals("16070", next.getStringExtra("videoId"));
        assertEquals("5001", next.getStringExtra("itemId"));
        assertTrue(next.getBooleanExtra("isFree", false));

        // long press (consumed, so no tap follows), confirm: that record alone goes
        assertTrue(ClassDetailTest.row(records, 1).performLongClick());
        confirm();
        // Both the database and the adapter are checked, so the deletion must reach both.
        assertEquals(1, DBUtil.getAllClass().size());
        assertEquals("5010", DBUtil.getAllClass().get(0).getId());
        assertEquals(1, records.getAdapter().getItemCount());

        // clean, confirm: everything goes and the empty page shows
        activity.findViewById(R.id.clean).performClick();
        confirm();
        assertTrue(DBUtil.getAllClass().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.default_page).getVisibility());
        assertEquals(View.GONE, records.getVisibility());
    }
}
