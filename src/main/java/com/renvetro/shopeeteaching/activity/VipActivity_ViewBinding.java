/*
 * Binds VipActivity's view fields to views in the given source by resource ID, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as the
 * source; the two-argument one assigns all fifteen fields through Utils.findRequiredViewAsType.
 * unbind nulls the same fields and drops the target reference, so the activity's views are no
 * longer held through these fields.
 */
package com.renvetro.shopeeteaching.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvetro.shopeeteaching.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  public VipActivity_ViewBinding(VipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    // Each lookup needs the view to exist with the stated type and fails otherwise, naming the
    // quoted field in its error.
    target.rechageRecView = Utils.findRequiredViewAsType(source, R.id.rechage_rec_view, "field 'rechageRecView'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.layout_zhifubao = Utils.findRequiredViewAsType(source, R.id.layout_zhifubao, "field 'layout_zhifubao'", RelativeLayout.class);
    target.layout_weixin = Utils.findRequiredViewAsType(source, R.id.layout_weixin, "field 'layout_weixin'", RelativeLayout.class);
    target.ivZhiFuBao = Utils.findRequiredViewAsType(source, R.id.iv_pay_type_zhifubao, "field 'ivZhiFuBao'", ImageView.class);
    target.ivWeiXin = Utils.findRequiredViewAsType(source, R.id.iv_pay_type_weixin, "field 'ivWeiXin'", ImageView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.tv_user_desc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'tv_user_desc'", TextView.class);
    target.myName = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'myName'", LinearLayout.class);
    target.my_user_name = Utils.findRequiredViewAsType(source, R.id.my_user_name, "field 'my_user_name'", TextView.class);
    target.my_user_head = Utils.findRequiredViewAsType(source, R.id.my_user_head, "field 'my_user_head'", ImageView.class);
    target.my_user_vip = Utils.findRequiredViewAsType(source, R.id.my_user_vip, "field 'my_user_vip'", ImageView.class);
    // Field names and IDs do not match here: ll_svip comes from rechage_card_high and ll_vip from
    // rechage_card_low.
    target.ll_svip = Utils.findRequiredViewAsType(source, R.id.rechage_card_high, "field 'll_svip'", RelativeLayout.class);
    target.ll_vip = Utils.findRequiredViewAsType(source, R.id.rechage_card_low, "field 'll_vip'", RelativeLayout.class);
    target.dyTxt = Utils.findRequiredViewAsType(source, R.id.dy_txt, "field 'dyTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rechageRecView = null;
    target.ivBack = null;
    target.layout_zhifubao = null;
    target.layout_weixin = null;
    target.ivZhiFuBao = null;
    target.ivWeiXin = null;
    target.btnPay = null;
    target.tv_user_desc = null;
    target.myName = null;
    target.my_user_name = null;
    target.my_user_head = null;
    target.my_user_vip = null;
    target.ll_svip = null;
    target.ll_vip = null;
    target.dyTxt = null;
  }
}
