// Stand-in for kongzue DialogV2 (not served by any registry): a short tip, shown as a Toast.
package com.kongzue.dialog.v2;

import android.content.Context;
import android.widget.Toast;

public class TipDialog {

    private TipDialog() {
    }

    /** howLong 0 is short, other values long; type (success / warning / error icon) is not drawn. */
    public static void show(Context context, String message, int howLong, int type) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, howLong == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
