/*
 * Unit-tests the static rules of ResponseUtils. isSuccess accepts only JSON whose code is "0". The
 * login and member flags follow the stored token and user type. The days to expiry are derived
 * from a stored date and fall back to "0". loginOut clears the flags but keeps the name, and a
 * sign-in map becomes a ReqLoginBean with gender mapped to a code.
 */
package com.renvetro.shopeeteaching;

import com.renvetro.shopeeteaching.bean.ResponseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The login-state rules every gated screen rests on. */
public class ResponseUtilsTest extends AppTestCase {

    @Test
    public void successOnlyForCodeZero() {
        assertTrue(ResponseUtils.isSuccess("{\"code\":\"0\",\"msg\":\"ok\"}"));
        assertFalse(ResponseUtils.isSuccess("{\"code\":\"1\",\"msg\":\"fail\"}"));
        // A missing code counts as failure, as do non-JSON, "null", empty and null input.
        assertFalse(ResponseUtils.isSuccess("{\"msg\":\"ok\"}"));
        assertFalse(ResponseUtils.isSuccess("<html>502</html>"));
        assertFalse(ResponseUtils.isSuccess("null"));
        assertFalse(ResponseUtils.isSuccess(""));
        assertFalse(ResponseUtils.isSuccess(null));
    }

    @Test
    public void loginMemberExpiryAndLogout() {
        // This relies on no token being stored when the test starts.
        assertFalse(ResponseUtils.isLogin());
        ResponseUtils.setUserToken("token-1");
        ResponseUtils.setUserName("微信用户ab12");
        assertTrue(ResponseUtils.isLogin());

        ResponseUtils.setUserType("0");
        assertFalse(ResponseUtils.isVipUser());
        ResponseUtils.setUserType("1");
        assertTrue(ResponseUtils.isVipUser());

        // With no expiry date stored the day count is "0".
        assertEquals("0", ResponseUtils.getExpiresDateDays());
        ResponseUtils.setExpiresDate(daysFromNow(10, "yyyy-MM-dd HH:mm:ss"));
        // A full timestamp 10 days ahead gives "10", and a bare date 3 days back gives "-3", so
        // both patterns parse and past dates stay negative.
        assertEquals("10", ResponseUtils.getExpiresDateDays());
        ResponseUtils.setExpiresDate(daysFromNow(-3, "yyyy-MM-dd"));
        assertEquals("-3", ResponseUtils.getExpiresDateDays());
        ResponseUtils.setExpiresDate("不是日期");
        // A value that does not parse gives "0" rather than throwing.
        assertEquals("0", ResponseUtils.getExpiresDateDays());

        ResponseUtils.setExpiresDate(daysFromNow(10, "yyyy-MM-dd HH:mm:ss"));
        ResponseUtils.loginOut();
        assertFalse(ResponseUtils.isLogin());
        assertFalse(ResponseUtils.isVipUser());
        assertEquals("0", ResponseUtils.getExpiresDateDays());
        // loginOut clears the token, type and expiry but keeps the user name.
        assertEquals("微信用户ab12", ResponseUtils.getUserName());
    }

    @Test
    public void loginRequestFromSignInMapsGender() {
        Map<String, String> info = new HashMap<>();
        info.put("uid", "open-1");
        info.put("screen_name", "微信用户open");
        info.put("iconurl", "http://img/1.png");
        info.put("gender", "男");
        ReqLoginBean req = ResponseUtils.getUserInfo(info, "wx");
        assertEquals("open-1", req.getLoginAccount());
        assertEquals("微信用户open", req.getNickName());
        assertEquals("http://img/1.png", req.getAvatar());
        assertEquals("wx", req.getAccountType());
        // 男 maps to "0", 女 to "1", and any other value to "2".
        assertEquals("0", req.getSex());
        info.put("gender", "女");
        assertEquals("1", ResponseUtils.getUserInfo(info, "wx").getSex());
        info.put("gender", "未知");
        assertEquals("2", ResponseUtils.getUserInfo(info, "wx").getSex());
    }

    private static String daysFromNow(int days, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        // The locale is fixed so the formatted digits and separators do not depend on the host.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }
}
