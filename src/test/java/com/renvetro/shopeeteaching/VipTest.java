/*
 * Tests VipActivity against the local BackendServer. It covers the guest state, the product list
 * and pay-type selection, and the orders placed for Alipay and WeChat. It also covers the
 * agreement links, the hiding of WeChat when WeChat H5 pay is not set up, and the recent-orders
 * flipper with masked names. contains searches a view tree for a text, and lastOrder reads the
 * server's newest order. One test changes the static InitPayConfig.WX_H5_INIT_FLAG and restores it
 * in finally, so the change does not carry into later tests.
 */
package com.renvetro.shopeeteaching;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.renvetro.shopeeteaching.activity.VipActivity;
import com.renvetro.shopeeteaching.activity.WebViewActivity;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.ui.PayWebBaseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The membership screen, up to the billing stand-in that leaves every order unpaid. */
public class VipTest extends AppTestCase {

    private static boolean contains(View view, String text) {
        // A view's own text is checked before its children, depth first, and the search returns on
        // the first match.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Map<String, String> lastOrder() {
        List<Map<String, String>> orders = BackendServer.orders();
        // Throws when no order has been recorded, because size() - 1 is then -1.
        return orders.get(orders.size() - 1);
    }

    @Test
    public void orderIsPlacedAndStaysUnpaid() {
        SPUtils.getInstance().put("app.pay.switch", "0");
        VipActivity guest = launch(VipActivity.class);
        View root = guest.getWindow().getDecorView();
        assertEquals("请登录账号", text(root, R.id.my_user_name));
        assertEquals("登录后查看更多", text(root, R.id.tv_user_desc));
        // no agreement ticked: nothing is ordered
        int before = BackendServer.orders().size();
        guest.findViewById(R.id.btn_pay).performClick();
        assertEquals("请阅读并同意协议后操作！", latestToast());
        // Login goes through the guest screen, and a fresh VipActivity is launched afterwards so
        // it starts logged in.
        login(guest);

        VipActivity activity = launch(VipActivity.class);
        View page = activity.getWindow().getDecorView();
        RecyclerView products = activity.findViewById(R.id.rechage_rec_view);
        // The wait covers both the three products and the member description, so neither is read
        // half loaded.
        waitUntil(() -> products.getAdapter().getItemCount() == 3
                && "专享服务 会员特权".equals(text(page, R.id.tv_user_desc)));
        assertEquals(ResponseUtils.getUserName(), text(page, R.id.my_user_name));
        assertTrue(activity.findViewById(R.id.iv_pay_type_weixin).isSelected());
        assertEquals("年度会员", text(ClassDetailTest.row(products, 0), R.id.rechage_item_title));

        // the monthly auto-renew product: Alipay only, with its renewal terms
        ClassDetailTest.row(products, 2).findViewById(R.id.rechage_item_container).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_weixin).getVisibility());
        assertTrue(activity.findViewById(R.id.iv_pay_type_zhifubao).isSelected());
        assertTrue(text(page, R.id.dy_txt).startsWith("体验结束后29.9元/月"));
        // Selecting a product places no order.
        assertEquals(before, BackendServer.orders().size());

        // Alipay order: created unpaid, the user is told and stays no member
        ((CheckBox) activity.findViewById(R.id.ys_check)).setChecked(true);
        activity.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && contains(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付失败"));
        assertEquals(before + 1, BackendServer.orders().size());
        assertEquals("p-vip-auto", lastOrder().get("productId"));
        assertEquals("2", lastOrder().get("payType"));
        ShadowDialog.getLatestDialog().dismiss();

        // first product, WeChat chosen: its H5 pay page opens; the order stays unpaid too
        ClassDetailTest.row(products, 0).findViewById(R.id.rechage_item_container).performClick();
        // Clicking Alipay and then WeChat leaves WeChat chosen, and the assert on the Alipay icon
        // shows the two choices exclude each other.
        activity.findViewById(R.id.layout_zhifubao).performClick();
        activity.findViewById(R.id.layout_weixin).performClick();
        assertFalse(activity.findViewById(R.id.iv_pay_type_zhifubao).isSelected());
        activity.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = nextStarted(activity);
        assertEquals(PayWebBaseActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(before + 2, BackendServer.orders().size());
        // The pay page gets the outTradeNo of the order just created.
        assertEquals(lastOrder().get("outTradeNo"), pay.getStringExtra("outTradeNo"));
        assertEquals("p-vip-12", lastOrder().get("productId"));
        assertEquals("unpaid", lastOrder().get("status"));
        assertFalse(ResponseUtils.isVipUser());

        // agreement pages: a stored config address, or the page resolved by its config key
        SPUtils.getInstance().put("app.vip.service.protocol", "http://agreement.test/vip");
        activity.findViewById(R.id.vip_privacy).performClick();
        Intent web = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://agreement.test/vip", web.getStringExtra("url"));
        activity.findViewById(R.id.privacy).performClick();
        assertEquals("app.privacy.url", nextStarted(activity).getStringExtra("configKey"));
    }

    @Test
    public void withoutWechatPayAProductWithNoSignTypeKeepsAlipay() {
        // The only product has no sign type field; together with WX_H5_INIT_FLAG set to false,
        // this is the case the test covers.
        answer("/product/list", 200, "{\"code\":\"0\",\"data\":[{\"productId\":\"p-m\",\"name\":\"月度会员\","
                + "\"price\":39.0,\"salePrice\":29.9,\"singleAmount\":\"29.9\"}]}");
        InitPayConfig.WX_H5_INIT_FLAG = false;
        try {
            VipActivity activity = launch(VipActivity.class);
            RecyclerView products = activity.findViewById(R.id.rechage_rec_view);
            waitUntil(() -> products.getAdapter().getItemCount() == 1);
            assertEquals(View.GONE, activity.findViewById(R.id.layout_weixin).getVisibility());
            assertFalse(activity.findViewById(R.id.iv_pay_type_weixin).isSelected());
            assertTrue(activity.findViewById(R.id.iv_pay_type_zhifubao).isSelected());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.vip_privacy).getVisibility());
        } finally {
            InitPayConfig.WX_H5_INIT_FLAG = true;
        }
    }

    @Test
    public void recentOrdersMaskNamesAndWrap() throws Exception {
        VipActivity activity = launch(VipActivity.class);
        ViewFlipper flipper = activity.findViewById(R.id.flipper);
        // Children 3 and 4 are read below; each holds three lines, and each line starts with a
        // masked name followed by three spaces.
        waitUntil(() -> flipper.getChildCount() == 5);
        // one page per order, each with the next two orders, wrapping past the end
        String[][] names = {{"义*****商品", "陈*****老板", "跨*****小王"}, {"陈*****老板", "跨*****小王", "虾*****阿明"}};
        for (int p = 0; p < 2; p++) {
            LinearLayout lines = flipper.getChildAt(3 + p).findViewById(R.id.item_container);
            assertEquals(3, lines.getChildCount());
            for (int i = 0; i < 3; i++) {
                String line = text(lines.getChildAt(i), R.id.item_content);
                assertTrue(line, line.startsWith(names[p][i] + "   "));
            }
        }
        assertTrue(text(flipper.getChildAt(3), R.id.item_content).endsWith("购买年度会员"));
        // names shorter than 3 characters (and none) are shown as they are
        Method mask = VipActivity.class.getDeclaredMethod("getNameString", String.class);
        mask.setAccessible(true);
        assertEquals("王五", mask.invoke(activity, "王五"));
        assertEquals("", mask.invoke(activity, ""));
        // The cast to String makes the varargs call pass one null argument rather than a null
        // array, and a null name comes back as null.
        assertNull(mask.invoke(activity, (String) null));
    }
}
