// Stand-in for the maker's framework (not available): the "rate this app" dialog.
// A small AlertDialog with a RatingBar built in code: 4-5 stars open the app's store page
// (market://details?id=<package>), fewer stars send the user to feedback in words instead.
package com.zsxf.framework.component;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

public class EvaluateDialogUtil {

    private EvaluateDialogUtil() {
    }

    /** extra: not used (the app passes null). */
    public static void showEvaluateDialog(final Context context, Object extra) {
        if (context == null) {
            return;
        }
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(pad, pad, pad, 0);

        TextView tip = new TextView(context);
        tip.setText("喜欢这个应用吗？给我们打个分吧");
        tip.setGravity(Gravity.CENTER);
        content.addView(tip);

        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setRating(5f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        content.addView(ratingBar, lp);

        new AlertDialog.Builder(context)
                .setTitle("给个好评")
                .setView(content)
                .setPositiveButton("提交", (dialog, which) -> {
                    if (ratingBar.getRating() >= 4f) {
                        openStore(context);
                    } else {
                        Toast.makeText(context, "感谢您的评价，欢迎在意见反馈中告诉我们不足", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private static void openStore(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "感谢您的好评！", Toast.LENGTH_SHORT).show();
        }
    }
}
