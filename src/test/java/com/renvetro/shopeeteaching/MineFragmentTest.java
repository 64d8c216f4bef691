/*
 * Tests MainActivity's Mine tab with Robolectric. The first test stores two backend switches and
 * two study records, logs in, selects the fourth bottom tab and finds MineFragment's view. It then
 * checks the header, that only one record shows with its progress, and the activity and extras
 * each button starts. It also checks the rating dialog. The second test logs in, then pauses,
 * resumes and destroys the activity before settling, and passes if the late reply causes no
 * failure.
 */
package com.renvetro.shopeeteaching;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.renvetro.shopeeteaching.activity.MainActivity;
import com.renvetro.shopeeteaching.activity.MarketActivity;
import com.renvetro.shopeeteaching.activity.VipActivity;
import com.renvetro.shopeeteaching.activity.WebViewActivity;
import com.renvetro.shopeeteaching.base.BottomTabView;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.fragment.MineFragment;
import com.renvetro.shopeeteaching.greendao.bean.ClassRecordBean;
import com.renvetro.shopeeteaching.util.DBUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab for a logged-in non-member with one study record. */
public class MineFragmentTest extends AppTestCase {

    @Test
    public void headerRecordToolsServiceAndEvaluate() {
        // the switches the start screen stores from the backend: pay on, FAQ shown
        SPUtils.getInstance().put("app.pay.switch", "0");
        // Both switches are stored before MainActivity is launched, so the Mine tab reads them as
        // it builds.
        SPUtils.getInstance().put("app.frequently.switch", "0");
        DBUtil.addClass(record("7", "旧课程", 10));
        // Record 10 is added after record 7 and has a different title and percent, so the single
        // row shown below can only be this one.
        DBUtil.addClass(record("10", "Shopee开店入门", 45));

        MainActivity main = launch(MainActivity.class);
        login(main);
        ((BottomTabView) main.findViewById(R.id.bottomTabView)).getChildAt(3).performClick();
        View mine = null;
        // The loop keeps the view of the last MineFragment found; mine stays null if there is
        // none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        // mine is assigned inside the loop and so is not effectively final; this copy lets the
        // lambdas below capture it.
        View root = mine;
        // The name in the header arrives later, so the test waits for it to equal the stored user
        // name.
        waitUntil(() -> ResponseUtils.getUserName().equals(text(root, R.id.my_user_name)));
        assertEquals("开通会员，专享各项专属服务。", text(root, R.id.tv_user_desc));

        // only the latest record, with its progress
        assertEquals(View.VISIBLE, root.findViewById(R.id.my_record_container).getVisibility());
        RecyclerView records = root.findViewById(R.id.my_record_rv);
        waitUntil(() -> records.getChildCount() > 0);
        // The item count, rather than the laid-out children, shows the adapter holds one record
        // although two were stored.
        assertEquals(1, records.getAdapter().getItemCount());
        View item = records.getChildAt(0);
        assertEquals("Shopee开店入门", ((TextView) item.findViewById(R.id.item_record_list_title)).getText().toString());
        // The record's progress of 45 becomes the text 已完成45%.
        assertEquals("已完成45%", ((TextView) item.findViewById(R.id.progress_title)).getText().toString());

        root.findViewById(R.id.fix_price).performClick();
        Intent tool = nextStarted(main);
        assertEquals(MarketActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals("https://www.dny123.com/tools-dingjia", tool.getStringExtra("url"));

        // This is visible because the FAQ switch was stored at the start.
        assertEquals(View.VISIBLE, root.findViewById(R.id.mine_question).getVisibility());
        root.findViewById(R.id.mine_question).performClick();
        Intent faq = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("常见问题", faq.getStringExtra("title"));

        // customer service is for members: a non-member is sent to the membership page
        root.findViewById(R.id.mine_customer).performClick();
        assertEquals(VipActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        root.findViewById(R.id.my_selection).performClick();
        // The rating prompt is a framework android.app.AlertDialog, so the shadow lookup casts to
        // that class.
        Dialog evaluate = ShadowDialog.getLatestDialog();
        assertTrue(evaluate.isShowing());
        assertEquals("给个好评", shadowOf((AlertDialog) evaluate).getTitle().toString());
    }

    @Test
    public void profileReplyAfterLeavingIsDropped() {
        SPUtils.getInstance().put("app.pay.switch", "0");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        login(controller.get());
        // back on the screen the profile is asked for; the screen closes before the reply
        controller.pause().resume().pause().stop().destroy();
        // settle runs any reply that was still pending after destroy; the test fails only if
        // handling it throws.
        settle();
        assertTrue(controller.get().isDestroyed());
    }

    /**
     * Each record is free, and its video id is the id with a "v" prefix, so id 10 gives v10.
     */
    private static ClassRecordBean record(String id, String title, int progress) {
        ClassRecordBean bean = new ClassRecordBean();
        bean.setId(id);
        bean.setTitle(title);
        bean.setVideoId("v" + id);
        bean.setProgress(progress);
        bean.setIsfree(true);
        return bean;
    }
}
