package com.renvetro.shopeeteaching;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.renvetro.shopeeteaching.activity.ShopListActivity;
import com.renvetro.shopeeteaching.adapter.ShopListAdapter;
import com.renvetro.shopeeteaching.bean.ShopListBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** Product picks from the taobao material API, paged, coupon rows only, opened in a browser. */
public class ProductPicksTest extends AppTestCase {

    @Test
    public void couponItemsShownPagedAndOpened() {
        int asked = materialRequests();
        ShopListActivity activity = launch(ShopListActivity.class);
        SlidingTabLayout tabs = activity.findViewById(R.id.tl_7);
        assertEquals(11, tabs.getTabCount());
        assertEquals("天天特卖", tabs.getTitleView(0).getText().toString());

        // material 31362 has three items; the one without a coupon is left out
        ViewPager pager = activity.findViewById(R.id.vp);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).requireView();
        RecyclerView list = page.findViewById(R.id.find_list_view);
        waitUntil(() -> list.getChildCount() == 2);
        // rows came in: the "暂无商品" label is gone
        assertEquals(View.GONE, page.findViewById(R.id.no_message).getVisibility());
        View first = list.getChildAt(0);
        assertEquals("天天特卖 不锈钢保温杯500ml", text(first, R.id.item_shoplist_title));
        assertEquals("29.9", text(first, R.id.item_shoplist_price));
        assertEquals("原价¥39.90", text(first, R.id.item_shoplist_ZKprice));
        assertEquals("天天特卖 加厚收纳箱三件套", text(list.getChildAt(1), R.id.item_shoplist_title));

        // reaching the end asks for page 2 once in each open tab (two tabs); the empty page ends paging
        waitUntil(() -> materialRequests() - asked == 4);
        settle();
        assertEquals(4, materialRequests() - asked);
        assertEquals(2, list.getAdapter().getItemCount());

        // Taobao is not installed: the coupon link opens in a browser
        first.performClick();
        Intent open = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(BackendServer.start() + "/page/item/700001?coupon=1", open.getDataString());

        // the tabs' view built again: still one page a title
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment shop = fm.findFragmentById(R.id.frameLayout);
        fm.beginTransaction().detach(shop).commitNow();
        fm.beginTransaction().attach(shop).commitNow();
        assertEquals(11, ((SlidingTabLayout) shop.requireView().findViewById(R.id.tl_7)).getTabCount());
    }

    @Test
    public void priceAfterCoupon() {
        // (a coupon row's price is read on screen above) no coupon: the price as given
        ShopListAdapter adapter = new ShopListAdapter(new ArrayList<ShopListBean.RowsBean>());
        assertEquals("19.90", text(bind(adapter, "{'zkFinalPrice':'19.90','couponAmount':0}").itemView,
                R.id.item_shoplist_price));
        // a price that is no number is shown as given, and the rest of the row is filled
        BaseViewHolder bad = bind(adapter, "{'zkFinalPrice':'面议','couponAmount':3,'nick':'小店'}");
        assertEquals("面议", text(bad.itemView, R.id.item_shoplist_price));
        assertEquals("原价¥面议", text(bad.itemView, R.id.item_shoplist_ZKprice));
        assertEquals("小店", text(bad.itemView, R.id.item_shoplist_shop));
    }

    private static BaseViewHolder bind(ShopListAdapter adapter, String row) {
        adapter.updateData(Collections.singletonList(new Gson().fromJson(row, ShopListBean.RowsBean.class)));
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    private static int materialRequests() {
        return Collections.frequency(BackendServer.requests(), "/api/taobao/material");
    }
}
