/*
 * Asks for consent to the user agreement and privacy policy before the caller goes on, reporting
 * the choice through YsDialogListener. With consent already stored, success runs at once and no
 * dialog appears; otherwise a dialog that cannot be cancelled calls success after storing consent,
 * or error on refusal.
 */
package com.renvetro.shopeeteaching.view;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;
import com.renvetro.shopeeteaching.bean.ResponseUtils;

/**
 * 隐私政策弹窗. Shown until the user agrees once; agreeing stores "ysxy" = "1", which
 * ResponseUtils.isAgreement reads.
 */
public class YsDialog {

    public interface YsDialogListener {
        void success();

        void error();
    }

    private static final String MESSAGE = "欢迎使用跨境电商教学！\n\n"
            + "我们非常重视您的个人信息和隐私保护。在使用前，请您仔细阅读《用户协议》和《隐私政策》。"
            + "我们会根据您使用的功能收集必要的信息（如设备标识、登录信息），用于账号登录、课程学习记录和服务改进，"
            + "不会向第三方出售您的个人信息。\n\n"
            + "点击“同意”即表示您已阅读并同意上述协议。";

    public static void showYsDialog(Activity activity, final YsDialogListener listener) {
        // Checked before the activity, so stored consent reaches success even when activity is
        // null or finishing.
        if (ResponseUtils.isAgreement()) {
            if (listener != null) {
                listener.success();
            }
            return;
        }
        // Without a live activity nothing is shown and neither callback runs, so the caller gets
        // no answer at all.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Not cancelable: back or an outside tap cannot close it, so every close goes through a
        // button and its callback.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage(MESSAGE)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored before success runs, so code in success already sees the consent.
                        SPUtils.getInstance().put("ysxy", "1");
                        dialog.dismiss();
                        if (listener != null) {
                            listener.success();
                        }
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refusing stores nothing, so the dialog appears again on the next call.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.error();
                        }
                    }
                })
                .show();
    }
}
