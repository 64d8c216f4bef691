/*
 * Drives the home tab of MainActivity and the screens its news list and tiles start, against the
 * test backend. Logged out, a first tap starts login and opens nothing; the tests wait for the
 * login and the user data refresh before tapping again. Addresses built from BackendServer.start()
 * tie the expected links to the running backend. tap() clicks a view and returns the intent it
 * started. tapRow() first waits until a row is laid out, and CourseTest uses it too.
 */
package com.renvetro.shopeeteaching;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renvetro.shopeeteaching.activity.ArticleDetailActivity;
import com.renvetro.shopeeteaching.activity.AutoActivity;
import com.renvetro.shopeeteaching.activity.BuyerActivity;
import com.renvetro.shopeeteaching.activity.GiftActivity;
import com.renvetro.shopeeteaching.activity.MainActivity;
import com.renvetro.shopeeteaching.activity.MarketActivity;
import com.renvetro.shopeeteaching.activity.WebViewActivity;
import com.renvetro.shopeeteaching.bean.ResponseUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (IndexFragment in MainActivity) and the pages its tiles open. */
public class HomeTest extends AppTestCase {

    @Test
    public void newsOpensArticleAfterLogin() {
        MainActivity main = launch(MainActivity.class);
        RecyclerView news = main.findViewById(R.id.news_rv);
        // The adapter is only set once the news reply arrives, so both null and empty are waited
        // out.
        waitUntil(() -> news.getAdapter() != null && news.getAdapter().getItemCount() > 0);
        assertEquals(6, news.getAdapter().getItemCount());
        // logged out: the tap signs in and opens nothing
        tapRow(news, 0);
        assertNull(nextStarted(main));
        waitUntil(() -> ResponseUtils.isLogin() && ResponseUtils.isUserDataUpdate());

        // The row shows a shorter text than the title passed to the article screen, which begins
        // with four more characters.
        assertEquals("年Shopee大促日历发布", text(news.findViewHolderForAdapterPosition(0).itemView, R.id.item_news_list_title));
        tapRow(news, 0);
        Intent intent = nextStarted(main);
        assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2023年Shopee大促日历发布", intent.getStringExtra("title"));
        // The source link is built on the address the backend returns from start().
        String link = BackendServer.start() + "/page/article/9001";
        assertEquals(link, intent.getStringExtra("sourceLink"));

        ArticleDetailActivity article = launch(ArticleDetailActivity.class, intent);
        assertEquals("2023年Shopee大促日历发布", text(article.getWindow().getDecorView(), R.id.web_view_title));
        // The article screen loads that same link into its WebView.
        assertEquals(link, shadowOf((WebView) article.findViewById(R.id.web_common_view)).getLastLoadedUrl());
    }

    @Test
    public void newsRepliesWithoutAListChangeNothing() {
        // The news endpoint; each bad reply below is served on a visit of the home tab.
        String news = "/support/v7.5.4/index/information";
        ActivityController<MainActivity> controller = null;
        // not JSON, no data list, an empty body: each on a visit of the home tab
        for (String body : new String[]{"<html>502</html>", "{\"code\":\"0\"}", ""}) {
            AtomicInteger asked = answer(news, 200, body);
            // The first pass builds and sets up the activity; later passes pause and resume it,
            // and the wait on the counter proves that each resume asks for news again.
            controller = controller == null ? Robolectric.buildActivity(MainActivity.class).setup()
                    : controller.pause().resume();
            waitUntil(() -> asked.get() >= 1);
            settle();
        }
        // After a non-JSON body, a body without a list and an empty body, the news list never gets
        // an adapter.
        assertNull(((RecyclerView) controller.get().findViewById(R.id.news_rv)).getAdapter());
    }

    @Test
    public void tilesAskForLoginThenOpenTheirPages() {
        // The controller is kept so that the activity can be destroyed at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.fix_price).performClick();
        assertNull(nextStarted(main));
        waitUntil(() -> ResponseUtils.isLogin() && ResponseUtils.isUserDataUpdate());

        Intent tool = tap(main, R.id.fix_price);
        assertEquals(MarketActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals("https://www.dny123.com/tools-dingjia", tool.getStringExtra("url"));

        // the seller entry's address is the config value app.seller.url
        main.findViewById(R.id.seller_ic).performClick();
        // The seller address comes from a config reply, so the started activity is waited for, not
        // read at once.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent seller = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), seller.getComponent().getClassName());
        assertEquals(BackendServer.start() + "/page/doc/seller-entry", seller.getStringExtra("url"));

        assertEquals(GiftActivity.class.getName(), tap(main, R.id.mem_gift).getComponent().getClassName());

        Intent auto = tap(main, R.id.analyse_ic);
        assertEquals(AutoActivity.class.getName(), auto.getComponent().getClassName());
        ActivityController<AutoActivity> tools = Robolectric.buildActivity(AutoActivity.class, auto).setup();
        // The intent opens the tools screen on page 2.
        assertEquals(2, ((ViewPager) tools.get().findViewById(R.id.vp)).getCurrentItem());
        // rebuilt by the system, the tab still lists its own category
        waitUntil(() -> pageRows(tools.get(), R.id.vp, 2, R.id.auto_one_view) > 0);
        int shown = pageRows(tools.get(), R.id.vp, 2, R.id.auto_one_view);
        // recreate() rebuilds the activity as the system would; page 2 must list as many rows as
        // before.
        tools.recreate();
        waitUntil(() -> pageRows(tools.get(), R.id.vp, 2, R.id.auto_one_view) > 0);
        settle();
        assertEquals(shown, pageRows(tools.get(), R.id.vp, 2, R.id.auto_one_view));

        // the seller tile tapped just before leaving: the late reply opens nothing
        main.findViewById(R.id.seller_ic).performClick();
        // The activity is destroyed before the seller tile's config reply is handled, so the reply
        // has no screen to open from.
        controller.pause().stop().destroy();
        settle();
        assertNull(nextStarted(main));
    }


    @Test
    public void buyerEntryListsCategory968() {
        MainActivity main = launch(MainActivity.class);
        login(main);
        Intent intent = tap(main, R.id.buyer_ic);
        // The buyer tile passes category id 968 to BuyerActivity.
        assertEquals("968", intent.getStringExtra("id"));
        BuyerActivity buyer = launch(BuyerActivity.class, intent);
        assertEquals("买家入口", text(buyer.getWindow().getDecorView(), R.id.web_view_title));
        RecyclerView list = buyer.findViewById(R.id.buyer_rv);
        // 968 and its child 989 (the seller entries)
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Shopee台湾站买家首页", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.buyer_title));
        // Row 2 carries the seller-entry tag text.
        assertEquals("卖家入口", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.buyer_tags));

        // The click goes to buyer_container inside the row, where the row's click listener sits.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buyer_container).performClick();
        Intent page = nextStarted(buyer);
        assertEquals(MarketActivity.class.getName(), page.getComponent().getClassName());
        // The first row opens its page in MarketActivity, at an address built on the backend's
        // base.
        assertEquals(BackendServer.start() + "/page/video/33001", page.getStringExtra("url"));
    }

    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return nextStarted(activity);
    }

    static void tapRow(RecyclerView list, int position) {
        // A holder exists only for a laid-out row, so the wait also covers lists that fill in
        // late.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
