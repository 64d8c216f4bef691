/*
 * Wires the four annotated fields of MineFragment to views inside a given root, and sends clicks
 * on the feedback entry and the user name to MineFragment.onClick. findRequiredView and castView
 * throw if an id is missing or has the wrong type, so the layout must contain all four views. The
 * two clickable views are kept so that unbind can remove their listeners.
 */
package com.renvetro.shopeeteaching.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvetro.shopeeteaching.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View view7f0905e3;

  private View view7f0905ea;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.my_problem_feedback, "field 'my_problem_feedback' and method 'onClick'");
    target.my_problem_feedback = Utils.castView(view, R.id.my_problem_feedback, "field 'my_problem_feedback'", LinearLayout.class);
    view7f0905e3 = view;
    // DebouncingOnClickListener filters repeated rapid clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_user_name, "field 'my_user_name' and method 'onClick'");
    target.my_user_name = Utils.castView(view, R.id.my_user_name, "field 'my_user_name'", TextView.class);
    view7f0905ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_user_desc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'tv_user_desc'", TextView.class);
    target.my_user_vip = Utils.findRequiredViewAsType(source, R.id.my_user_vip, "field 'my_user_vip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Clearing target first makes a second unbind call throw IllegalStateException instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_problem_feedback = null;
    target.my_user_name = null;
    target.tv_user_desc = null;
    target.my_user_vip = null;

    view7f0905e3.setOnClickListener(null);
    view7f0905e3 = null;
    view7f0905ea.setOnClickListener(null);
    view7f0905ea = null;
  }
}
