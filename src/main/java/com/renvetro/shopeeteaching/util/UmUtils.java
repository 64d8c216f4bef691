/*
 * Opens a link, first through an explicit intent to the given package and activity when that
 * package is installed, then through any app that handles ACTION_VIEW, and shows a toast when
 * neither starts. Both tries go through start, which adds NEW_TASK for non-activity contexts and
 * turns a missing or forbidden activity into false.
 */
package com.renvetro.shopeeteaching.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

/**
 * 打开链接: in the named app (e.g. Taobao) when it is installed, otherwise in a browser.
 */
public class UmUtils {

    public static void openUrl(Context context, String url, String packageName, String activityClassName) {
        if (context == null || url == null || url.length() == 0) {
            return;
        }
        // 淘宝链接可能没有协议头
        if (url.startsWith("//")) {
            // A scheme-relative link gets an https prefix so the parsed Uri has a scheme an
            // ACTION_VIEW handler can match.
            url = "https:" + url;
        }
        Uri uri = Uri.parse(url);
        if (isInstalled(context, packageName)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setClassName(packageName, activityClassName);
            // If the named activity is missing or not exported, start returns false and the plain
            // ACTION_VIEW intent below is tried instead.
            if (start(context, intent)) {
                return;
            }
        }
        if (!start(context, new Intent(Intent.ACTION_VIEW, uri))) {
            Toast.makeText(context, "未找到可以打开链接的应用", Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from an application or service context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
