/*
 * Covers login started from a gated tile, the logout and cancel-account dialogs, and the settings
 * screen. The first test checks that the user the backend created matches what ResponseUtils
 * holds, then answers two confirm dialogs. The second fills the cache and a config value before
 * launch, then checks the shown values and each row's started intent. idle() runs the main looper
 * between taps because clicks are only re-enabled there. answer() idles, clicks the chosen button
 * of the latest dialog and idles again.
 */
package com.renvetro.shopeeteaching;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;
import com.renvetro.shopeeteaching.activity.AboutUsActivity;
import com.renvetro.shopeeteaching.activity.MainActivity;
import com.renvetro.shopeeteaching.activity.SearchActivity;
import com.renvetro.shopeeteaching.activity.SettingActivity;
import com.renvetro.shopeeteaching.activity.WebViewActivity;
import com.renvetro.shopeeteaching.bean.ResponseUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login from a gated tile, logout and cancel account, and the settings page. */
public class LoginAndSettingsTest extends AppTestCase {

    @Test
    public void gatedTileLogsInThenSettingsLogsOut() {
        MainActivity main = launch(MainActivity.class);
        // settle() lets the start-up requests finish before the tile is tapped.
        settle();
        View search = main.findViewById(R.id.index_search);
        search.performClick();
        waitUntil(() -> ResponseUtils.isLogin() && ResponseUtils.isUserDataUpdate());
        // The tap only logs in; no page opens until the tile is tapped again.
        assertNull(nextStarted(main));
        assertEquals("登录成功", latestToast());
        Map<String, String> user = null;
        // The backend user whose token matches the app's token is the one this login created; the
        // loop keeps the last match.
        for (Map<String, String> u : BackendServer.users()) {
            if (ResponseUtils.getUserToken().equals(u.get("token"))) {
                user = u;
            }
        }
        assertNotNull(user);
        // The new user gets a generated nickname with a fixed prefix, sex "0" and no membership.
        assertTrue(ResponseUtils.getUserName().startsWith("微信用户"));
        assertEquals(user.get("nickName"), ResponseUtils.getUserName());
        assertEquals("0", user.get("sex"));
        assertFalse(ResponseUtils.isVipUser());
        // logged in, the same tile opens its page
        search.performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        SettingActivity settings = launch(SettingActivity.class);
        View exit = settings.findViewById(R.id.lly_exit);
        View cancelAccount = settings.findViewById(R.id.lly_logout);
        assertEquals(View.VISIBLE, exit.getVisibility());
        assertEquals(View.VISIBLE, cancelAccount.getVisibility());
        exit.performClick();
        // Cancelling the logout dialog keeps the user logged in.
        AlertDialog ask = answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("您确定要退出吗？", message(ask));
        assertTrue(ResponseUtils.isLogin());
        cancelAccount.performClick();
        // Confirming the cancel-account dialog logs out, but the stored user name stays, and both
        // rows hide.
        ask = answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("您确定要注销吗？", message(ask));
        assertFalse(ResponseUtils.isLogin());
        assertEquals(user.get("nickName"), ResponseUtils.getUserName());
        assertEquals(View.GONE, exit.getVisibility());
        assertEquals(View.GONE, cancelAccount.getVisibility());
    }

    @Test
    public void settingsShowCacheVersionFilingAndOpenPages() throws IOException {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 × 1024 = 3072 bytes, which the screen shows as "3.0KB", assuming the cache holds
            // nothing else.
            out.write(new byte[3 * 1024]);
        }
        // Set before launch so the filing text is read on create.
        SPUtils.getInstance().put("app.filing.switch", "粤ICP备00000000号-1A");
        SettingActivity settings = launch(SettingActivity.class);
        View root = settings.getWindow().getDecorView();
        assertEquals("3.0KB", text(root, R.id.tv_cache_number));
        assertEquals("1.3.4", text(root, R.id.tv_current_version));
        // No user is logged in here, so the logout row is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.lly_exit).getVisibility());

        root.findViewById(R.id.lly_update).performClick();
        waitUntil(() -> "当前已是最新版本".equals(latestToast()));

        assertEquals("粤ICP备00000000号-1A", text(root, R.id.beian_number));
        root.findViewById(R.id.beian_number).performClick();
        // The filing number opens a fixed page as intent data, not as an extra.
        assertEquals("https://beian.miit.gov.cn/", nextStarted(settings).getDataString());

        Switch sw = root.findViewById(R.id.set_switch);
        // The switch starts checked; one click stores false under "switch".
        assertTrue(sw.isChecked());
        sw.performClick();
        assertFalse(SPUtils.getInstance().getBoolean("switch", true));

        // rows, keys and titles line up by index: row i must start a WebViewActivity with
        // configKey keys[i] and title titles[i].
        int[] rows = {R.id.ll_list_privacy, R.id.ll_list_sdk, R.id.my_line_policy, R.id.my_line_agreement};
        String[] keys = {"app.personal.info", "app.sdk.table", "app.privacy.url", "app.protocol.url"};
        String[] titles = {"个人信息清单", "SDK共享清单", "隐私政策", "用户协议"};
        for (int i = 0; i < rows.length; i++) {
            // Each click needs an idle looper first, or the debounce drops it.
            idle();
            root.findViewById(rows[i]).performClick();
            Intent page = nextStarted(settings);
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(keys[i], page.getStringExtra("configKey"));
            assertEquals(titles[i], page.getStringExtra("title"));
        }

        idle();
        root.findViewById(R.id.lly_aboutme).performClick();
        Intent about = nextStarted(settings);
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        View aboutRoot = launch(AboutUsActivity.class, about).getWindow().getDecorView();
        assertEquals("关于我们", text(aboutRoot, R.id.web_view_title));
        assertEquals("跨境电商教学", text(aboutRoot, R.id.about_app_name));
        assertEquals("版本号 V1.3.4", text(aboutRoot, R.id.about_version));

        idle();
        root.findViewById(R.id.lly_clean).performClick();
        // Clearing the cache is asynchronous, so the wait is on the label showing "0b".
        waitUntil(() -> "0b".equals(text(root, R.id.tv_cache_number)));
    }

    /** Answers the latest confirm dialog with the given button and returns it. */
    private static AlertDialog answer(int button) {
        // Idling first lets the dialog show; idling after the click runs its handler before the
        // caller checks the result.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the platform id of the dialog's message text.
        return text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    /** Runs what is due on the main looper (butterknife re-enables clicks there). */
    private static void idle() {
        // Without this, clicks after the first are ignored until the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
