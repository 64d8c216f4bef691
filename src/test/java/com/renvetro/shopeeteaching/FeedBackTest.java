/*
 * Sends feedback through the form or through the app's request class, then checks what the test
 * backend stored and what the history screen lists. mine() filters the backend's stored feedback
 * by the device uuid that imei() returns, so earlier entries from other sources do not count.
 * seed() tops that count up to a target and waits for the backend to hold it. history() opens the
 * history screen and waits for a row count. The paging test counts "/feedback/list" entries in the
 * backend's request log before and after scrolling.
 */
package com.renvetro.shopeeteaching;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renvetro.shopeeteaching.activity.FeedBackActivity;
import com.renvetro.shopeeteaching.activity.FeedBackResultActivity;
import com.renvetro.shopeeteaching.base.DeviceUuidFactory;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqFeedBack;
import com.zsxf.framework.request.RequsetFeedBack;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback is checked, sent, stored by the backend and listed page by page in the history. */
public class FeedBackTest extends AppTestCase {

    @Test
    public void submittedFeedbackShowsInHistory() {
        FeedBackActivity form = launch(FeedBackActivity.class);
        ((EditText) form.findViewById(R.id.feedback_contact)).setText("13812345678");
        ((EditText) form.findViewById(R.id.feedback_comment)).setText("希望增加东南亚站点课程");
        form.findViewById(R.id.feedback_submit).performClick();
        // Sending is asynchronous, so the started activity marks the end of the submit.
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);

        assertEquals(1, mine().size());
        assertEquals("13812345678", mine().get(0).get("phone"));
        assertEquals("希望增加东南亚站点课程", mine().get(0).get("opinion"));
        assertEquals("反馈成功", latestToast());
        // After a successful send the comment field is emptied; the text is read from the content
        // root.
        assertEquals("", text(form.findViewById(android.R.id.content), R.id.feedback_comment));

        Intent next = nextStarted(form);
        assertEquals(FeedBackResultActivity.class.getName(), next.getComponent().getClassName());
        // The history screen is launched with the intent the form started, as the system would
        // launch it.
        RecyclerView history = launch(FeedBackResultActivity.class, next).findViewById(R.id.feedback_list_rec_view);
        waitUntil(() -> history.getChildCount() == 1);
        View row = history.getChildAt(0);
        // The phone keeps its first three and last two digits, with six asterisks between:
        // 13812345678 gives 138, ******, 78.
        assertEquals("138******78", text(row, R.id.phone_txt));
        assertEquals("希望增加东南亚站点课程", text(row, R.id.opinion_txt));
        assertEquals(View.VISIBLE, row.findViewById(R.id.reply_container).getVisibility());
    }

    @Test
    public void contactRules() {
        // Accepted are eleven digits starting with 13; rejected are empty input, a second digit of
        // 2, ten digits and a non-digit character.
        assertTrue(FeedBackActivity.isPhone("13812345678"));
        assertFalse(FeedBackActivity.isPhone(""));
        assertFalse(FeedBackActivity.isPhone("12812345678"));
        assertFalse(FeedBackActivity.isPhone("1381234567"));
        assertFalse(FeedBackActivity.isPhone("1,812345678"));
        // Dots and a hyphen are accepted before the @; null, a domain with no dot, a one-letter
        // ending and a "|" are rejected.
        assertTrue(FeedBackActivity.isEmail("li.ming-01@shop.example.cn"));
        assertFalse(FeedBackActivity.isEmail(null));
        assertFalse(FeedBackActivity.isEmail("liming@shop"));
        assertFalse(FeedBackActivity.isEmail("liming@shop.c"));
        assertFalse(FeedBackActivity.isEmail("li|ming@shop.com"));
    }

    @Test
    public void formMistakesShowMessageAndSendNothing() {
        FeedBackActivity form = launch(FeedBackActivity.class);
        EditText contact = form.findViewById(R.id.feedback_contact);
        View submit = form.findViewById(R.id.feedback_submit);
        ((EditText) form.findViewById(R.id.feedback_comment)).setText("内容");
        // The checks run in order: empty contact first, then contact format, then empty comment,
        // each showing its own toast.
        submit.performClick();
        assertEquals("联系方式不能为空", latestToast());
        contact.setText("liming@shop");
        submit.performClick();
        assertEquals("请输入正确的联系方式", latestToast());
        contact.setText("liming@shop.com");
        ((EditText) form.findViewById(R.id.feedback_comment)).setText("");
        submit.performClick();
        assertEquals("意见描述不能为空", latestToast());
        // settle() gives any stray request time to reach the backend before the count of zero is
        // trusted.
        settle();
        assertEquals(0, mine().size());
        assertNull(nextStarted(form));
    }

    @Test
    public void historyPagesFollowTheTotal() {
        // 10 entries make one page of 10: the end of the list asks for nothing more
        seed(10);
        RecyclerView one = history(10);
        // Counted after the first page has loaded, so any later rise would come from scrolling.
        int lists = Collections.frequency(BackendServer.requests(), "/feedback/list");
        one.smoothScrollToPosition(9);
        waitUntil(() -> "没有更多数据...".equals(latestToast()));
        assertEquals(lists, Collections.frequency(BackendServer.requests(), "/feedback/list"));

        // 11 entries make two pages: the end of the first brings the 11th, also after a failed try
        seed(11);
        RecyclerView two = history(10);
        // Only the next list request fails with 500; the counter shows when it was made.
        AtomicInteger failed = answer("/feedback/list", 500, "");
        two.smoothScrollToPosition(9);
        waitUntil(() -> failed.get() == 1);
        settle();
        // backendAnswers() is called before scrolling back to the end, so the second load-more
        // request must succeed and bring the 11th row.
        backendAnswers();
        // Scrolling to the top and back makes the list reach its end again, which triggers the
        // second load-more.
        two.smoothScrollToPosition(0);
        settle();
        two.smoothScrollToPosition(9);
        waitUntil(() -> two.getAdapter().getItemCount() == 11);
    }

    private static RecyclerView history(int rows) {
        RecyclerView list = launch(FeedBackResultActivity.class).findViewById(R.id.feedback_list_rec_view);
        // Waits for the first page; with 10 or more entries that page holds 10.
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Sends feedback from this device through the app's feedback request until it has n entries. */
    private static void seed(int n) {
        // Starts at the count already stored, so only the missing entries are sent.
        for (int i = mine().size(); i < n; i++) {
            ReqFeedBack req = new ReqFeedBack();
            req.setAppId("shopee");
            req.setImei(imei());
            req.setPhone_num("13812345678");
            req.setFeed_back("反馈 " + i);
            // Both callbacks are empty; the result is checked by polling the backend below.
            RequsetFeedBack.addData(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                }
            });
        }
        waitUntil(() -> mine().size() == n);
    }

    private static List<Map<String, String>> mine() {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> f : BackendServer.feedbacks()) {
            // imei is compared against each stored entry; the first test relies on the form
            // sending this same value.
            if (imei().equals(f.get("imei"))) {
                mine.add(f);
            }
        }
        return mine;
    }

    private static String imei() {
        // The device uuid is used as the feedback imei.
        return DeviceUuidFactory.getInstance(RuntimeEnvironment.getApplication()).getDeviceUuid().toString();
    }
}
