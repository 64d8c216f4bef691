/*
 * Calls two request classes directly, giving each a StringCallback that keeps the reply. One posts
 * a CRM record after login, and BackendServer's stored records must show the token both in the
 * body and as a header. The other asks for page 2, size 2, of material 31362 and checks the single
 * row returned.
 */
package com.renvetro.shopeeteaching;

import com.google.gson.Gson;
import com.renvetro.shopeeteaching.activity.SettleInNewActivity;
import com.renvetro.shopeeteaching.bean.ReqShopBean;
import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.renvetro.shopeeteaching.bean.ShopListBean;
import com.renvetro.shopeeteaching.bean.TaobaoBean;
import com.renvetro.shopeeteaching.request.RequestGetTaobaoList;
import com.renvetro.shopeeteaching.request.RequestShop;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import backend.BackendServer;
import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The two public requests with no caller in the app, called directly. */
public class RequestsTest extends AppTestCase {

    /** Keeps the reply (or the error's message) of one request. */
    private static class Reply extends StringCallback {
        /**
         * This stays null until either callback runs; both tests wait for it to become non-null.
         */
        String body;

        @Override
        public void onError(Call call, Exception e, int id) {
            // An error is turned into text so the wait ends and the isSuccess assertion fails with
            // the error as its message.
            body = "error: " + e;
        }

        @Override
        public void onResponse(String response, int id) {
            body = response;
        }
    }

    @Test
    public void crmRecordIsPostedAsJsonWithTheTokenHeader() {
        // login takes an activity, so one is launched; the token it stores is read on the next
        // line.
        login(launch(SettleInNewActivity.class));
        String token = ResponseUtils.getUserToken();
        ReqShopBean req = new ReqShopBean();
        req.setToken(token);
        Reply reply = new Reply();
        RequestShop.addData(req, reply);
        waitUntil(() -> reply.body != null);

        // reply.body is the assertion message, so a failure shows what the server sent.
        assertTrue(reply.body, ResponseUtils.isSuccess(reply.body));
        List<Map<String, String>> records = BackendServer.crmRecords();
        // The last stored record is the one this call posted.
        Map<String, String> record = records.get(records.size() - 1);
        assertEquals(token, record.get("token"));
        // tokenHeader is the server's record of the token request header.
        assertEquals(token, record.get("tokenHeader"));
    }

    @Test
    public void taobaoListSendsMaterialAndPaging() {
        TaobaoBean req = new TaobaoBean();
        req.setAppId("shopee");
        req.setMaterialId("31362");
        req.setPage_size(2);
        req.setPage_index(2);
        Reply reply = new Reply();
        RequestGetTaobaoList.postData(req, reply);
        waitUntil(() -> reply.body != null);

        assertTrue(reply.body, ResponseUtils.isSuccess(reply.body));
        List<ShopListBean.RowsBean> rows = new Gson().fromJson(reply.body, ShopListBean.class).getRows();
        // material 31362 has three items: page 2 of size 2 holds the third alone
        assertEquals(1, rows.size());
        // With page size 2, items 1 and 2 fill page 1, so the third is alone on page 2.
        assertEquals("天天特卖 一次性洗脸巾", rows.get(0).getTitle());
    }
}
