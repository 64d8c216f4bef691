/*
 * ButterKnife binding for SettingActivity. The constructor looks up each annotated id in the
 * source view, casts it and stores it in the activity's field. Clickable views also get a
 * DebouncingOnClickListener that forwards to clickVip or onClick. Those clickable views are kept
 * in the view7f… fields so unbind can detach their listeners; the three TextViews are only
 * assigned. unbind clears the activity's fields and these references, and it may run only once.
 */
package com.renvetro.shopeeteaching.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvetro.shopeeteaching.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  private SettingActivity target;

  /**
   * This field and the nine like it hold the clickable views only for unbind, which needs them to
   * remove the listeners set here.
   */
  private View view7f09030f;

  private View view7f090589;

  private View view7f09058c;

  private View view7f090588;

  private View view7f09058a;

  private View view7f09058b;

  private View view7f0905e0;

  private View view7f090586;

  private View view7f090585;

  private View view7f0905e1;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The text names the field and
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickVip'");
    // castView throws if the view found is not an ImageView, so a layout type change shows up at
    // bind time.
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f09030f = view;
    // ButterKnife's debouncing listener ignores repeat taps that come before it is re-enabled, so
    // a double tap does not run clickVip twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_clean, "field 'lly_clean' and method 'clickVip'");
    target.lly_clean = Utils.castView(view, R.id.lly_clean, "field 'lly_clean'", LinearLayout.class);
    view7f090589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_update, "field 'lly_update' and method 'clickVip'");
    target.lly_update = Utils.castView(view, R.id.lly_update, "field 'lly_update'", LinearLayout.class);
    view7f09058c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_aboutme, "field 'lly_aboutme' and method 'clickVip'");
    target.lly_aboutme = Utils.castView(view, R.id.lly_aboutme, "field 'lly_aboutme'", LinearLayout.class);
    view7f090588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_exit, "field 'lly_exit' and method 'clickVip'");
    target.lly_exit = Utils.castView(view, R.id.lly_exit, "field 'lly_exit'", LinearLayout.class);
    view7f09058a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_logout, "field 'lly_logout' and method 'clickVip'");
    target.lly_logout = Utils.castView(view, R.id.lly_logout, "field 'lly_logout'", LinearLayout.class);
    view7f09058b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    // These three TextViews have no click binding, so only the field is set and nothing is kept
    // for unbind.
    target.tv_cache_number = Utils.findRequiredViewAsType(source, R.id.tv_cache_number, "field 'tv_cache_number'", TextView.class);
    target.tv_current_version = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tv_current_version'", TextView.class);
    target.beian_number = Utils.findRequiredViewAsType(source, R.id.beian_number, "field 'beian_number'", TextView.class);
    // From here on, clicks go to onClick rather than clickVip, matching the two @OnClick groups in
    // SettingActivity.
    view = Utils.findRequiredView(source, R.id.my_line_agreement, "field 'my_line_agreement' and method 'onClick'");
    target.my_line_agreement = Utils.castView(view, R.id.my_line_agreement, "field 'my_line_agreement'", LinearLayout.class);
    view7f0905e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_list_sdk, "field 'll_list_sdk' and method 'onClick'");
    target.ll_list_sdk = Utils.castView(view, R.id.ll_list_sdk, "field 'll_list_sdk'", LinearLayout.class);
    view7f090586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_list_privacy, "field 'll_list_privacy' and method 'onClick'");
    target.ll_list_privacy = Utils.castView(view, R.id.ll_list_privacy, "field 'll_list_privacy'", LinearLayout.class);
    view7f090585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_line_policy, "field 'my_line_policy' and method 'onClick'");
    target.my_line_policy = Utils.castView(view, R.id.my_line_policy, "field 'my_line_policy'", LinearLayout.class);
    view7f0905e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding view references after unbinding.
    target.iv_back = null;
    target.lly_clean = null;
    target.lly_update = null;
    target.lly_aboutme = null;
    target.lly_exit = null;
    target.lly_logout = null;
    target.tv_cache_number = null;
    target.tv_current_version = null;
    target.beian_number = null;
    target.my_line_agreement = null;
    target.ll_list_sdk = null;
    target.ll_list_privacy = null;
    target.my_line_policy = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, which captures target.
    view7f09030f.setOnClickListener(null);
    view7f09030f = null;
    view7f090589.setOnClickListener(null);
    view7f090589 = null;
    view7f09058c.setOnClickListener(null);
    view7f09058c = null;
    view7f090588.setOnClickListener(null);
    view7f090588 = null;
    view7f09058a.setOnClickListener(null);
    view7f09058a = null;
    view7f09058b.setOnClickListener(null);
    view7f09058b = null;
    view7f0905e0.setOnClickListener(null);
    view7f0905e0 = null;
    view7f090586.setOnClickListener(null);
    view7f090586 = null;
    view7f090585.setOnClickListener(null);
    view7f090585 = null;
    view7f0905e1.setOnClickListener(null);
    view7f0905e1 = null;
  }
}
