/*
 * ButterKnife binding for IntroductionFragment. The constructor stores the fragment and finds
 * tv_desc in the given view, throwing if the view is missing or is not a TextView. unbind clears
 * both, and a second unbind throws IllegalStateException.
 */
package com.renvetro.shopeeteaching.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvetro.shopeeteaching.R;

public class IntroductionFragment_ViewBinding implements Unbinder {
  private IntroductionFragment target;

  public IntroductionFragment_ViewBinding(IntroductionFragment target, View source) {
    this.target = target;

    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    IntroductionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc = null;
  }
}
