// Stand-in for XPopup (not served by any registry): checks (does not ask for) permissions and
// answers at once. "STORAGE" needs WRITE_EXTERNAL_STORAGE only below Android 10; other names are
// taken as manifest permission names.
package com.lxj.xpopup.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class XPermission {

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    private final Context context;
    private final String[] permissions;
    private SimpleCallback callback;

    private XPermission(Context context, String... permissions) {
        this.context = context;
        this.permissions = permissions == null ? new String[0] : permissions;
    }

    public static XPermission create(Context context, String... permissions) {
        return new XPermission(context, permissions);
    }

    public XPermission callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Calls onGranted when every needed permission is held, onDenied otherwise. */
    public void request() {
        List<String> needed = new ArrayList<>();
        for (String name : permissions) {
            if ("STORAGE".equals(name)) {
                if (Build.VERSION.SDK_INT < 29) {
                    needed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            } else if (name != null) {
                needed.add(name);
            }
        }
        boolean granted = true;
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (callback == null) {
            return;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
