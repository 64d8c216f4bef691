/*
 * Drives SellerClassActivity under Robolectric, checking that the vertical tab strip and the pager
 * agree on seven pages and move in step, then following an article row into ArticleDataActivity.
 * Each page is found through the fragment manager by the category title it shows, so the helpers
 * do not depend on the order in which fragments were added. rows reports -1 while a page has no
 * view, so a wait can never pass on a page that is absent. The second test recreates the activity
 * and waits for the first category's rows again.
 */
package com.renvetro.shopeeteaching;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renvetro.shopeeteaching.activity.ArticleDataActivity;
import com.renvetro.shopeeteaching.activity.SellerClassActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.youngkaaa.yviewpager.YViewPager;
import q.rorbin.verticaltablayout.VerticalTabLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The seller classroom's vertical tabs switch the pages; an article opens with its title and text. */
public class SellerClassTest extends AppTestCase {

    @Test
    public void tabsSwitchPagesAndArticleOpens() {
        SellerClassActivity activity = launch(SellerClassActivity.class);
        // The layout's first child is taken as the strip that holds the tab views, so a child's
        // index is also its page index.
        ViewGroup strip = (ViewGroup) ((VerticalTabLayout) activity.findViewById(R.id.tab_layout)).getChildAt(0);
        YViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(7, strip.getChildCount());
        assertEquals(7, pager.getAdapter().getCount());
        // Waiting for the first category's two rows makes sure the screen has loaded before any
        // tab is clicked.
        waitUntil(() -> rows(activity, "新手入门") == 2);

        // a tap on "商店管理" shows its page and its articles
        ViewGroup tab = (ViewGroup) strip.getChildAt(2);
        assertEquals("商店管理", ((TextView) tab.getChildAt(0)).getText().toString());
        tab.performClick();
        assertEquals(2, pager.getCurrentItem());
        waitUntil(() -> rows(activity, "商店管理") == 2);

        // turning the pager moves the tab selection along
        pager.setCurrentItem(5);
        assertTrue(strip.getChildAt(5).isSelected());
        assertFalse(strip.getChildAt(2).isSelected());

        pager.setCurrentItem(2);
        // Item 2 is set again so that the "商店管理" page is current before its list is read, and its
        // second row (index 1) is the article checked below.
        RecyclerView list = page(activity, "商店管理").findViewById(R.id.seller_class_rv);
        View second = list.getChildAt(1);
        assertEquals("聊聊回复技巧", text(second, R.id.item_seller_class_title));
        second.performClick();
        Intent next = nextStarted(activity);
        assertEquals(ArticleDataActivity.class.getName(), next.getComponent().getClassName());
        // The captured intent is launched by hand, so the article screen receives exactly the
        // extras that the row click put in it.
        ArticleDataActivity article = launch(ArticleDataActivity.class, next);
        assertEquals("聊聊回复技巧", text(article.getWindow().getDecorView(), R.id.article_data_title));
        assertEquals("设置自动回复与快捷短语，24小时内回复率保持在90%以上。",
                text(article.getWindow().getDecorView(), R.id.article_data_desc));
    }

    @Test
    public void pagesKeepTheirCategoryWhenRebuilt() {
        ActivityController<SellerClassActivity> controller = Robolectric.buildActivity(SellerClassActivity.class).setup();
        waitUntil(() -> rows(controller.get(), "新手入门") == 2);
        // recreate rebuilds the activity and its fragments, and controller.get() is called inside
        // the wait so that it reads the new instance.
        controller.recreate();
        waitUntil(() -> rows(controller.get(), "新手入门") == 2);
    }

    /** The page whose heading is the given category title, or null while it is not created. */
    private static View page(SellerClassActivity activity, String title) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && title.equals(text(f.getView(), R.id.seller_class_title))) {
                return f.getView();
            }
        }
        return null;
    }

    private static int rows(SellerClassActivity activity, String title) {
        View page = page(activity, title);
        return page == null ? -1 : ((RecyclerView) page.findViewById(R.id.seller_class_rv)).getChildCount();
    }
}
