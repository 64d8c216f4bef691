/*
 * Tests LogisticsActivity under Robolectric. The first test checks the four tabs and that tab 0
 * lists four providers while tab 2 lists two. It then drives a row's contact button through its
 * confirm dialog to the clipboard and a toast, and long-presses the description to open a detail
 * popup. The second test recreates the activity on tab 2 and checks the page still has two rows.
 * It then gives /video/list a success reply without rows and checks that the request count stops
 * growing.
 */
package com.renvetro.shopeeteaching;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.renvetro.shopeeteaching.activity.LogisticsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

/** City tabs of logistics providers (category 3072), the copy dialog and the detail popup. */
public class LogisticsTest extends AppTestCase {

    @Test
    public void cityTabsCopyDialogAndDetailPopup() {
        LogisticsActivity activity = launch(LogisticsActivity.class);
        SlidingTabLayout tabs = activity.findViewById(R.id.tl_7);
        ViewPager pager = activity.findViewById(R.id.vp);
        assertEquals(4, tabs.getTabCount());
        assertEquals("东莞市", tabs.getTitleView(2).getText().toString());

        // "全部" lists every provider of category 3072
        waitUntil(() -> list(pager, 0).getChildCount() == 4);
        assertEquals("泉州顺达国际货运", text(list(pager, 0).getChildAt(0), R.id.item_logistics_title));

        // a city tab lists only the providers that name the city
        ((View) tabs.getTitleView(2).getParent()).performClick();
        // The click goes to the title's parent, which is the tab's own view, and the pager follows
        // it to index 2.
        assertEquals(2, pager.getCurrentItem());
        // The null check is needed because tab 2's fragment may not have built its view when the
        // pager moves, and list returns null in that case.
        waitUntil(() -> list(pager, 2) != null && list(pager, 2).getChildCount() == 2);
        // The dialog and the popup below both come from this second row of tab 2.
        View row = list(pager, 2).getChildAt(1);
        assertEquals("东莞华南集运中心", text(row, R.id.item_logistics_title));
        assertEquals("东莞仓：越南陆运，时效6-9天，大件优惠。", text(row, R.id.item_logistics_desc));

        // "联系方式" asks before copying the contact to the clipboard
        row.findViewById(R.id.item_logistics_obtain).performClick();
        // The obtain click only shows an AlertDialog; nothing is copied until its positive button
        // is pressed.
        AlertDialog copy = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message begins with a newline, but the clipped text checked below does not.
        assertEquals("\n电话 0769-00000000", text(copy.getWindow().getDecorView(), android.R.id.message));
        copy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        waitUntil(clipboard::hasPrimaryClip);
        assertEquals("电话 0769-00000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", latestToast());

        // a long press on the description opens the detail popup
        row.findViewById(R.id.item_logistics_desc).performLongClick();
        // The popup is also read as the latest dialog, so it replaced the copy dialog as the
        // newest window.
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("东莞华南集运中心", text(popup, R.id.popup_title));
        assertEquals("东莞仓：越南陆运，时效6-9天，大件优惠。", text(popup, R.id.popup_desc));
    }

    @Test
    public void cityTabKeepsItsCityWhenRebuiltAndEmptyRepliesEnd() {
        // setup takes the activity to resumed, and the controller keeps a handle so the same
        // activity can be recreated.
        ActivityController<LogisticsActivity> controller = Robolectric.buildActivity(LogisticsActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.vp)).setCurrentItem(2);
        // recreate rebuilds the activity from saved state, so page 2 must come back still filtered
        // to its city.
        controller.recreate();
        waitUntil(() -> pageRows(controller.get(), R.id.vp, 2, R.id.find_list_view) == 2);
        settle();
        // The count is asserted again after settle, so it must stay at 2 after pending work runs
        // and not just pass through 2.
        assertEquals(2, pageRows(controller.get(), R.id.vp, 2, R.id.find_list_view));

        // replies without rows: each tab asks once more, then stops
        AtomicInteger asked = answer("/video/list", 200, "{\"code\":\"0\",\"msg\":\"ok\"}");
        launch(LogisticsActivity.class);
        waitUntil(() -> asked.get() >= 2);
        settle();
        // sent is read after one settle; if a second settle adds no request, the retries have
        // stopped.
        int sent = asked.get();
        settle();
        assertEquals(sent, asked.get());
    }

    private static RecyclerView list(ViewPager pager, int tab) {
        // getView() stays null until the page's fragment has created its view.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return page == null ? null : page.findViewById(R.id.find_list_view);
    }
}
