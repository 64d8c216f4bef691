/*
 * Tests the start screen's consent dialog and MainActivity's tabs. Refusing finishes StartActivity
 * without starting anything and leaves "ysxy" empty. Agreeing stores "1", starts MainActivity and
 * stores the remote switches, and a later start shows no dialog. The tab test clicks the four
 * BottomTabView children out of order, checks that the pager and the selection agree, and then
 * answers the back question with its negative button only.
 */
package com.renvetro.shopeeteaching;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.renvetro.shopeeteaching.activity.MainActivity;
import com.renvetro.shopeeteaching.activity.StartActivity;
import com.renvetro.shopeeteaching.base.BottomTabView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Consent on the start screen, the four tabs and the question before leaving. */
public class StartAndMainTest extends AppTestCase {

    @Test
    public void consentDisagreeEndsAppAgreeStoresItAndReachesMain() {
        StartActivity refused = launch(StartActivity.class);
        consentDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(refused.isFinishing());
        assertNull(nextStarted(refused));
        assertEquals("", SPUtils.getInstance().getString("ysxy"));

        StartActivity start = launch(StartActivity.class);
        consentDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the positive click before the stored
        // value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", SPUtils.getInstance().getString("ysxy"));
        waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(start).getComponent().getClassName());
        assertTrue(start.isFinishing());
        // the remote switches the start screen asks for are stored: pay on, filing number
        waitUntil(() -> !SPUtils.getInstance().getString("app.filing.switch").isEmpty());
        assertEquals("0", SPUtils.getInstance().getString("app.pay.switch"));

        // agreed once: the next start asks no more
        ShadowDialog.reset();
        launch(StartActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tabsSwitchPagerAndBackAsksBeforeLeaving() {
        MainActivity main = launch(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewPager);
        BottomTabView tabs = main.findViewById(R.id.bottomTabView);
        assertEquals(4, tabs.getChildCount());
        // The order 3, 1, 2, 0 makes each click move away from a different tab, and after each
        // click only the clicked tab may be selected.
        for (int i : new int[]{3, 1, 2, 0}) {
            tabs.getChildAt(i).performClick();
            assertEquals(i, pager.getCurrentItem());
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j, tabs.getChildAt(j).isSelected());
            }
        }
        // Turning the pager directly must move the tab selection as well.
        pager.setCurrentItem(2);
        assertTrue(tabs.getChildAt(2).isSelected());

        // back shows the question; it is only answered with "取消" (confirming ends the process)
        main.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("取消", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());
    }

    private static AlertDialog consentDialog() {
        // The cast fails if the latest dialog is not an AlertDialog, and the assert fails if it is
        // no longer showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
