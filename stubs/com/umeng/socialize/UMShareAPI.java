// Stand-in for UMeng share (not served by any registry): a local sign-in. getPlatformInfo answers
// with a user of this install (uid kept in SharedPreferences "umeng_share"); deleteOauth just
// completes. Answers are posted on the main looper after onStart.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final int ACTION_DELETE = 1;
    private static final int ACTION_INFO = 2;
    private static UMShareAPI sInstance;

    private final Context appContext;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    /** Completes with uid, screen_name ("微信用户" + first 4 chars of uid), gender "男", iconurl "". */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        String uid = uid();
        final Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("screen_name", "微信用户" + uid.substring(0, 4));
        data.put("gender", "男");
        data.put("iconurl", "");
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_INFO, data);
            }
        });
    }

    /** Completes with an empty map; the uid of this install stays the same. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    /** Nothing to hand on: no other app is started for sign-in. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private String uid() {
        SharedPreferences prefs = appContext.getSharedPreferences("umeng_share", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null || uid.length() < 4) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
