// Stand-in for the maker's framework (not available): base screen of the paid-service pages; the app uses only hideKeyboard.
package com.zsxf.framework.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

public class WelfareBaseActivity extends AppCompatActivity {

    /** Hides the soft keyboard of the view's window. */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
