/*
 * Binds views from a FormActivity layout into the activity's fields and routes clicks on four
 * views to its clickVip method, then reverses all of it in unbind. The constructor looks up each
 * view under a root view and casts it into the matching field. It also keeps a private reference
 * to every clickable view, so that unbind can later strip that view's listener. Binding needs the
 * activity's content to exist already, and unbind may be called only once per instance.
 */
package com.renvetro.shopeeteaching.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvetro.shopeeteaching.R;

public class FormActivity_ViewBinding implements Unbinder {
  private FormActivity target;

  private View view7f090126;

  private View view7f090239;

  private View view7f090241;

  private View view7f0902f7;

  /**
   * With no root given, lookups run against the window's decor view, so the activity must have set
   * its content view before this constructor runs.
   */
  public FormActivity_ViewBinding(FormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FormActivity_ViewBinding(final FormActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception carrying the quoted description if the id is absent
    // or the view has a different type, so the layout and these fields must stay in step.
    target.sv_no_vip = Utils.findRequiredViewAsType(source, R.id.sv_no_vip, "field 'sv_no_vip'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_form_bg, "field 'iv_form_bg' and method 'clickVip'");
    target.iv_form_bg = Utils.castView(view, R.id.iv_form_bg, "field 'iv_form_bg'", ImageView.class);
    view7f090126 = view;
    // The debouncing listener drops a rapid repeat tap, so one burst of taps calls clickVip once
    // rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickVip(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rechage, "field 'iv_rechage' and method 'clickVip'");
    target.iv_rechage = Utils.castView(view, R.id.iv_rechage, "field 'iv_rechage'", ImageView.class);
    view7f090241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickVip(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'clickVip'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view7f090239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickVip(clicked);
      }
    });
    target.rl_rechage_btn = Utils.findRequiredViewAsType(source, R.id.rl_rechage_btn, "field 'rl_rechage_btn'", RelativeLayout.class);
    target.webCommonView = Utils.findRequiredViewAsType(source, R.id.web_common_view, "field 'webCommonView'", WebView.class);
    // iv_back has no field in the activity; only its listener is bound, and the kept reference
    // exists so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickVip'");
    view7f0902f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickVip(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FormActivity target = this.target;
    // target is cleared on the first call, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_no_vip = null;
    target.iv_form_bg = null;
    target.iv_rechage = null;
    target.iv_close = null;
    target.rl_rechage_btn = null;
    target.webCommonView = null;

    // Each kept view has its listener removed, so none of them still holds a callback into the
    // activity after unbinding.
    view7f090126.setOnClickListener(null);
    view7f090126 = null;
    view7f090241.setOnClickListener(null);
    view7f090241 = null;
    view7f090239.setOnClickListener(null);
    view7f090239 = null;
    view7f0902f7.setOnClickListener(null);
    view7f0902f7 = null;
  }
}
