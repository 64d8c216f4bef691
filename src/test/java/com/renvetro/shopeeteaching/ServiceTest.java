/*
 * Checks the service screen in two forms: SettleInNewActivity as a page of its own, and
 * SettleInNewFragment as the third tab of MainActivity. In the first test, a tap made while logged
 * out only completes login and starts nothing, and after that each of the three cards starts its
 * own activity. The second test stores "0" under "app.pay.switch" before launch, and with that
 * value the member block is visible.
 */
package com.renvetro.shopeeteaching;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.renvetro.shopeeteaching.activity.FormActivity;
import com.renvetro.shopeeteaching.activity.MainActivity;
import com.renvetro.shopeeteaching.activity.SettleInNewActivity;
import com.renvetro.shopeeteaching.activity.ShopActivity;
import com.renvetro.shopeeteaching.activity.WaterActivity;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.fragment.SettleInNewFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The service cards ask for login first, then open the form, shop and water screens. */
public class ServiceTest extends AppTestCase {

    @Test
    public void cardsAskForLoginThenOpenTheirScreens() {
        SettleInNewActivity activity = launch(SettleInNewActivity.class);
        View root = activity.getWindow().getDecorView();
        // page mode: back arrow and its own title; pay switch off, so no member block
        assertEquals("立即入驻", text(root, R.id.txt_show_set_back));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_back).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.vip_container).getVisibility());

        // logged out: the tap only signs in through WeChat and opens nothing
        assertFalse(ResponseUtils.isLogin());
        root.findViewById(R.id.check2_in).performClick();
        // The wait covers both flags, so the card loop below runs only after the login round trip
        // has finished.
        waitUntil(() -> ResponseUtils.isLogin() && ResponseUtils.isUserDataUpdate());
        assertNull(nextStarted(activity));

        // cards and screens are paired by index: check1_in goes to FormActivity, check2_in to
        // ShopActivity and check3_in to WaterActivity.
        int[] cards = {R.id.check1_in, R.id.check2_in, R.id.check3_in};
        Class<?>[] screens = {FormActivity.class, ShopActivity.class, WaterActivity.class};
        for (int i = 0; i < cards.length; i++) {
            root.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(activity).getComponent().getClassName());
        }
        root.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabModeShowsTopBarAndMemberBlockWhilePayIsOn() {
        SPUtils.getInstance().put("app.pay.switch", "0");
        MainActivity main = launch(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Moving the pager to item 2 creates the service fragment, and settle lets it attach its
        // view before the search below.
        settle();
        View tab = null;
        // The loop keeps the last SettleInNewFragment it finds; if none is attached, tab stays
        // null and assertNotNull fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettleInNewFragment) {
                tab = f.getView();
            }
        }
        assertNotNull(tab);
        assertEquals("服务", text(tab, R.id.txt_show_set_back));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.my_topbar).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.iv_back).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.vip_container).getVisibility());
    }
}
