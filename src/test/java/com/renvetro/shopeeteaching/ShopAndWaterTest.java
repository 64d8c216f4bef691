/*
 * Covers the shop and warehouse service screens against the local BackendServer. It checks the
 * loaded price, the pay chooser, and the orders the server records with their product, pay type
 * and status. It also covers the WeChat H5 pay page and the code dialog shown when the pay switch
 * is off. payOnAndLogin sets the switch and logs in before a screen opens, lastOrder and
 * askedSince read the server's order and request logs, and texts flattens a view tree's texts for
 * matching dialog content.
 */
package com.renvetro.shopeeteaching;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renvetro.shopeeteaching.activity.SettleInNewActivity;
import com.renvetro.shopeeteaching.activity.ShopActivity;
import com.renvetro.shopeeteaching.activity.WaterActivity;
import com.zsxf.framework.ui.PayWebBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop and warehouse services: price from the backend, the paywall (billing answers unpaid), the QR dialog. */
public class ShopAndWaterTest extends AppTestCase {

    /** Pay switch on as StartActivity stores it from the backend, then logged in. */
    private static void payOnAndLogin() {
        // The switch must be stored before any screen is launched; "0" is the value these tests
        // use for pay on.
        SPUtils.getInstance().put("app.pay.switch", "0");
        login(launch(SettleInNewActivity.class));
    }

    private static Map<String, String> lastOrder() {
        List<Map<String, String>> orders = BackendServer.orders();
        // Returns the newest order; with an empty list, size() - 1 is -1 and get throws.
        return orders.get(orders.size() - 1);
    }

    private static boolean askedSince(int before, String path) {
        List<String> asked = BackendServer.requests();
        // Only requests made after index before are searched, so paths asked by earlier launches
        // in the same test do not match; before must not exceed the current size, or subList
        // throws.
        return asked.subList(before, asked.size()).contains(path);
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            // The walk is depth first and puts '|' after each text, so a group holding TextViews
            // "A" and "B" gives "A|B|".
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void shopPriceFromBackendAndAlipayLeavesItLocked() {
        payOnAndLogin();
        ActivityController<ShopActivity> controller = Robolectric.buildActivity(ShopActivity.class).setup();
        ShopActivity shop = controller.get();
        View root = shop.getWindow().getDecorView();
        // The price text is awaited first so the backend reply has arrived, and settle then lets
        // the rest of the screen update before pay_price is read.
        waitUntil(() -> "¥1298.0".equals(text(root, R.id.shop_pay_price)));
        settle();
        assertEquals("(需支付1298.0元)", text(root, R.id.pay_price));

        root.findViewById(R.id.shop_pay).performClick();
        View chooser = root.findViewById(R.id.select_pay_item);
        assertEquals(View.VISIBLE, chooser.getVisibility());
        root.findViewById(R.id.rechage_alipay_btn).performClick();
        root.findViewById(R.id.confirm_pay_btn).performClick();
        assertEquals(View.GONE, chooser.getVisibility());

        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付失败"));
        Map<String, String> order = lastOrder();
        assertEquals("p-shop", order.get("productId"));
        assertEquals("2", order.get("payType"));
        assertEquals("unpaid", order.get("status"));
        // The price line is unchanged after the failed payment, so the service stays locked.
        assertEquals("(需支付1298.0元)", text(root, R.id.pay_price));

        // once closed, the screen takes no more pay events
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(shop));
    }

    @Test
    public void waterWechatPayPageReturnsUnpaidAndShowsNoCode() {
        payOnAndLogin();
        WaterActivity water = launch(WaterActivity.class);
        View root = water.getWindow().getDecorView();
        waitUntil(() -> "(需支付200.0元)".equals(text(root, R.id.pay_price)));

        root.findViewById(R.id.shop_pay).performClick();
        // No pay method is clicked, so the payType "1" checked below comes from the chooser's
        // default.
        root.findViewById(R.id.confirm_pay_btn).performClick(); // WeChat is the default
        waitUntil(() -> shadowOf(water).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(water).getNextStartedActivityForResult();
        assertEquals(2184, started.requestCode);
        assertEquals(PayWebBaseActivity.class.getName(), started.intent.getComponent().getClassName());
        Map<String, String> order = lastOrder();
        assertEquals("p-water", order.get("productId"));
        assertEquals("1", order.get("payType"));
        // The pay page URL ends with the outTradeNo of the order just created, which ties the page
        // to that order.
        assertTrue(started.intent.getStringExtra("url").endsWith("/pay/h5?outTradeNo=" + order.get("outTradeNo")));

        // the pay page closes without a payment and hands back no data
        PayWebBaseActivity page = Robolectric.buildActivity(PayWebBaseActivity.class, started.intent).setup().get();
        settle();
        page.finish();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        shadowOf(water).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("unpaid", lastOrder().get("status"));
        assertEquals("(需支付200.0元)", text(root, R.id.pay_price));
    }

    @Test
    public void withPayOffTheCodeDialogOpensAndSavesTheConfiguredCode() {
        // The pay switch is not stored here, so the shop_pay tap opens the code dialog rather than
        // the chooser.
        login(launch(SettleInNewActivity.class));
        int before = BackendServer.requests().size();
        WaterActivity water = launch(WaterActivity.class);
        View root = water.getWindow().getDecorView();
        // Waiting for "/user/function" after index before ties the wait to this screen's own
        // request.
        waitUntil(() -> askedSince(before, "/user/function"));
        settle();

        root.findViewById(R.id.shop_pay).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.select_pay_item).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.save).performClick();
        assertFalse(dialog.isShowing());
        waitUntil(() -> "保存成功".equals(latestToast()));
        // the code of the config key app.qrcode.switch, not the built-in default
        assertTrue(askedSince(before, "/img/service-qrcode.png"));
    }
}
