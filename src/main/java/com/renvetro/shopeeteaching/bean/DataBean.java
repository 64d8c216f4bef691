/*
 * Supplies hard-coded display items for banners and lists, plus a helper that makes random hex
 * colours. Each item is a mutable holder of an image resource, a title, an optional QR code
 * resource, an image address and a view type. Every static list method builds a new list on each
 * call, so callers may change the result freely.
 */
package com.renvetro.shopeeteaching.bean;

import com.renvetro.shopeeteaching.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DataBean {

    public DataBean(String title) {
        this.title = title;
    }

    /**
     * A constructor leaves the fields it doesn't set null for the Integer and String fields and 0
     * for viewType. Adapters should therefore test imageRes and qrcodeRes for null, not 0.
     */
    public DataBean(Integer imageRes, String title) {
        this.imageRes = imageRes;
        this.title = title;
    }

    public DataBean(Integer imageRes, String title, Integer qrcodeRes) {
        this.imageRes = imageRes;
        this.title = title;
        this.qrcodeRes = qrcodeRes;
    }

    public DataBean(String imageUrl, String title, int viewType) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.viewType = viewType;
    }

    public Integer imageRes;
    public Integer qrcodeRes;
    public String title;
    public String imageUrl;
    public int viewType;

    /**
     * Both banner entries use the same image resource and differ only by title.
     */
    public static List<DataBean> getBannerData() {
        List<DataBean> data = new ArrayList<>();
        data.add(new DataBean(R.mipmap.banner1, "跨境电商零基础快速开店"));
        data.add(new DataBean(R.mipmap.banner1, "永久会员，限时折扣"));
        return data;
    }

    /**
     * Five entries, each pairing a contact icon with a QR code resource through the three-argument
     * constructor.
     */
    public static List<DataBean> getGift() {
        List<DataBean> data = new ArrayList<>();
        data.add(new DataBean(R.mipmap.contact1, "抖音", R.mipmap.dy_code));
        data.add(new DataBean(R.mipmap.contact2, "微信公众号",R.mipmap.wx_code));
        data.add(new DataBean(R.mipmap.contact3, "微信视频号",R.mipmap.sph_code));
        data.add(new DataBean(R.mipmap.contact5, "快手",R.mipmap.ks_code));
        data.add(new DataBean(R.mipmap.contact4, "知乎",R.mipmap.zh_code));
        return data;
    }

    /**
     * Twenty-five title-only entries, whose image fields are null.
     */
    public static List<DataBean> getSearch() {
        List<DataBean> data = new ArrayList<>();
        data.add(new DataBean("快速打造出单产品"));
        data.add(new DataBean("新手做虾皮"));
        data.add(new DataBean("关联广告"));
        data.add(new DataBean("正确的选品思路"));
        data.add(new DataBean("跨境电商创业"));
        data.add(new DataBean("揭秘电商代运营"));
        data.add(new DataBean("shopee关键字"));
        data.add(new DataBean("系统选品逻辑"));
        data.add(new DataBean("如何注册和绿色通道"));
        data.add(new DataBean("虾皮收款账户如何绑定"));
        data.add(new DataBean("新手必看"));
        data.add(new DataBean("什么是跨境电商"));
        data.add(new DataBean("跨境电商"));
        data.add(new DataBean("东南亚跨境电商"));
        data.add(new DataBean("shopee的隐藏费用"));
        data.add(new DataBean("虾皮到底能赚多少钱"));
        data.add(new DataBean("三步入驻成功虾皮"));
        data.add(new DataBean("入驻虾皮需要的资料"));
        data.add(new DataBean("后台功能解读"));
        data.add(new DataBean("虾皮日常问题解答"));
        data.add(new DataBean("虾皮在整个电商时代的定位"));
        data.add(new DataBean("打包发货标准"));
        data.add(new DataBean("虾皮单个产品发布流程"));
        data.add(new DataBean("物流须知"));
        data.add(new DataBean("计算公式"));
        return data;
    }

    /**
     * A count of zero or less skips the loop and returns an empty list.
     */
    public static List<String> getColors(int count) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            data.add(getRandColor());
        }
        return data;
    }

    /**
     * Each channel is 0 to 255, written in upper-case hex and padded to two digits, giving a
     * seven-character string. For example, 10, 255 and 0 become 0A, FF and 00, so the result is
     * #0AFF00.
     */
    public static String getRandColor() {
        String r, g, b;
        Random random = new Random();
        r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        b = Integer.toHexString(random.nextInt(256)).toUpperCase();

        // toHexString drops leading zeros, so values below 16 need the padding to keep six hex
        // digits after the #.
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;

        return "#" + r + g + b;
    }

}
