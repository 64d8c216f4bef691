/*
 * Tests GiftActivity's five-item grid under two ad settings. With app.ad.switch set to "0" and no
 * membership, every item shows its lock, and a tapped item opens a dialog with a code image that
 * its save button closes. In that case the gift bag opens VipActivity and my-code only toasts.
 * Without the setting the items are unlocked and the gift bag opens a WebViewActivity guide.
 * grid() settles the screen and asserts that all five items are laid out as children.
 */
package com.renvetro.shopeeteaching;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.renvetro.shopeeteaching.activity.GiftActivity;
import com.renvetro.shopeeteaching.activity.VipActivity;
import com.renvetro.shopeeteaching.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gift grid, its bubble popup with the code and saving it, the gift bag, my code. */
public class GiftTest extends AppTestCase {

    private static RecyclerView grid(GiftActivity gift) {
        RecyclerView grid = gift.findViewById(R.id.gift_rv);
        settle();
        // All five items must be children so that getChildAt(i) reaches each one.
        assertEquals(5, grid.getChildCount());
        return grid;
    }

    @Test
    public void popupSavesTheCodeAndMemberThingsUpsell() {
        // Set before launch so that the lock state is read when the grid is built.
        SPUtils.getInstance().put("app.ad.switch", "0");
        GiftActivity gift = launch(GiftActivity.class);
        RecyclerView grid = grid(gift);
        // ads on and not a member: every gift is locked
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, grid.getChildAt(i).findViewById(R.id.item_gift_lock).getVisibility());
        }

        grid.getChildAt(1).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("微信公众号", text(popup.getWindow().getDecorView(), R.id.dialog_gift_title));
        ImageView code = popup.findViewById(R.id.dialog_gift_img);
        // The shadow records which resource id the drawable was created from.
        assertEquals(R.mipmap.wx_code, shadowOf(code.getDrawable()).getCreatedFromResId());
        popup.findViewById(R.id.dialog_gift_save).performClick();
        // Saving closes the dialog and shows its own toast.
        assertFalse(popup.isShowing());
        assertEquals("已保存到相册", latestToast());

        gift.findViewById(R.id.gift_bag).performClick();
        assertEquals(VipActivity.class.getName(), nextStarted(gift).getComponent().getClassName());

        // my code is for members only: a toast and no viewer
        gift.findViewById(R.id.me_code).performClick();
        assertEquals("会员专属，请充值会员再继续使用！", latestToast());
        // The latest dialog is still the earlier popup, which proves no new viewer was shown.
        assertSame(popup, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withAdsOffGiftsAreOpenAndTheBagOpensTheGuide() {
        GiftActivity gift = launch(GiftActivity.class);
        RecyclerView grid = grid(gift);
        for (int i = 0; i < 5; i++) {
            assertEquals(View.GONE, grid.getChildAt(i).findViewById(R.id.item_gift_lock).getVisibility());
        }
        gift.findViewById(R.id.gift_bag).performClick();
        Intent guide = nextStarted(gift);
        assertEquals(WebViewActivity.class.getName(), guide.getComponent().getClassName());
        // The guide is a WebViewActivity, identified by the title extra it is given.
        assertEquals("操作指南", guide.getStringExtra("title"));
    }
}
