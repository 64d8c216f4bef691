// Stand-in for the maker's framework (not available): update check.
// Asks the backend (POST app/version) for the newest version of this app id and channel and
// compares it with the appCode sent: a newer one is offered in a dialog; when asked from Settings
// (showNewest) an equal or older one gives the message that this is the newest version.
package com.zsxf.framework.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVersion;
import com.zsxf.framework.request.FrameworkHttp;

import okhttp3.Call;

public class UpdateChecker {

    private final Context context;
    private final ReqVersion req;
    private final boolean showNewest;

    private UpdateChecker(Context context, ReqVersion req, boolean showNewest) {
        this.context = context;
        this.req = req;
        this.showNewest = showNewest;
    }

    /** Silent check (start-up): only a newer version shows something. */
    public static UpdateChecker getInstance(Context context, ReqVersion req) {
        return new UpdateChecker(context, req, false);
    }

    /** showNewest true (Settings): also says when this is the newest version or the check fails. */
    public static UpdateChecker getInstance(Context context, ReqVersion req, boolean showNewest) {
        return new UpdateChecker(context, req, showNewest);
    }

    public void checkForUpdates() {
        FrameworkHttp.post("app/version", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (showNewest && isAlive()) {
                    Toast.makeText(context, "检查更新失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                VersionResp resp = null;
                try {
                    resp = new Gson().fromJson(response, VersionResp.class);
                } catch (Exception e) {
                    // handled below
                }
                if (!isAlive()) {
                    return;
                }
                if (resp == null || !"0".equals(resp.code) || resp.data == null) {
                    if (showNewest) {
                        Toast.makeText(context, "检查更新失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if (compareVersions(resp.data.versionName, req.getAppCode()) > 0) {
                    showUpdateDialog(resp.data);
                } else if (showNewest) {
                    Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }
        }, "appId", req.getAppId(),
                "channelNumber", req.getChannelNumber(),
                "appCode", req.getAppCode(),
                "packageName", req.getPackageName());
    }

    private boolean isAlive() {
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    private void showUpdateDialog(final VersionData data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 v" + data.versionName)
                .setMessage(data.updateContent == null ? "" : data.updateContent)
                .setCancelable(!data.forceUpdate)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.downloadUrl)));
                    } catch (ActivityNotFoundException | NullPointerException e) {
                        Toast.makeText(context, "无法打开下载地址", Toast.LENGTH_SHORT).show();
                    }
                });
        if (!data.forceUpdate) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    /** Compares dotted versions number by number ("1.10.0" > "1.9.2"); missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? toInt(pa[i]) : 0;
            int vb = i < pb.length ? toInt(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int toInt(String part) {
        try {
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Reply {"code":"0","data":{versionName, downloadUrl, updateContent, forceUpdate}}. */
    private static class VersionResp {
        String code;
        VersionData data;
    }

    private static class VersionData {
        String versionName;
        String downloadUrl;
        String updateContent;
        boolean forceUpdate;
    }
}
