/*
 * Tests FormActivity, which takes a form address from config, loads it into a WebView and, for a
 * user who is not a member, can hide it behind an upsell. click() idles the main looper after each
 * tap so the next tap is not swallowed. waitForForm() waits until the WebView has been asked to
 * load the form address. The cases are a non-member with app.pay.switch set to "0", a screen
 * destroyed before the config reply, and a launch without that setting.
 */
package com.renvetro.shopeeteaching;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPUtils;
import com.renvetro.shopeeteaching.activity.FormActivity;
import com.renvetro.shopeeteaching.activity.SettleInNewActivity;
import com.renvetro.shopeeteaching.activity.VipActivity;
import com.renvetro.shopeeteaching.bean.ResponseUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The green channel form; a user who is not a member meets the upsell. */
public class FormTest extends AppTestCase {

    /** ButterKnife lets the next click through only once the main looper has run. */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Runs the queued main-looper work, which lets the next click through.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForForm(WebView web) {
        waitUntil(() -> {
            // The shadow records the last loadUrl call without rendering anything.
            String url = shadowOf(web).getLastLoadedUrl();
            return url != null && url.endsWith("/page/doc/green-channel");
        });
    }

    @Test
    public void nonMemberSeesTheUpsellAndIsSentToMembership() {
        // Set before launch so that the activity reads the value when it is created.
        SPUtils.getInstance().put("app.pay.switch", "0");
        login(launch(SettleInNewActivity.class));
        assertFalse(ResponseUtils.isVipUser());

        FormActivity form = launch(FormActivity.class);
        View root = form.getWindow().getDecorView();
        WebView web = root.findViewById(R.id.web_common_view);
        // the form address comes from the config key app.green_channel.url
        waitForForm(web);
        // The form address is loaded, yet the WebView stays hidden and the non-member view is
        // shown.
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.sv_no_vip).getVisibility());

        View bar = root.findViewById(R.id.rl_rechage_btn);
        // Tapping the background shows the recharge bar, and the close button hides it again.
        click(root, R.id.iv_form_bg);
        assertEquals(View.VISIBLE, bar.getVisibility());
        click(root, R.id.iv_close);
        assertEquals(View.GONE, bar.getVisibility());

        click(root, R.id.iv_form_bg);
        // The recharge button opens VipActivity and finishes the form screen.
        click(root, R.id.iv_rechage);
        assertEquals(VipActivity.class.getName(), nextStarted(form).getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void closedBeforeTheConfigReplyTheFormIsLeftAlone() {
        // Only create() runs before destroy(), so the config request is still pending.
        ActivityController<FormActivity> controller = Robolectric.buildActivity(FormActivity.class).create();
        controller.destroy();
        // the reply, with its background image, arrives once the screen is gone
        settle();
        // The test passes as long as the late reply throws nothing on the destroyed screen.
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void withPayOffTheBackgroundLoadsTheForm() {
        FormActivity form = launch(FormActivity.class);
        View root = form.getWindow().getDecorView();
        WebView web = root.findViewById(R.id.web_common_view);
        waitForForm(web);
        // Loading a blank page first means the check below can only pass if the background tap
        // loads the form again.
        web.loadUrl("about:blank");

        click(root, R.id.iv_form_bg);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/page/doc/green-channel"));
        // Without the setting, the recharge bar stays hidden after the tap.
        assertEquals(View.GONE, root.findViewById(R.id.rl_rechage_btn).getVisibility());
    }
}
