package com.renvetro.shopeeteaching.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.renvetro.shopeeteaching.App;
import com.renvetro.shopeeteaching.base.DeviceUuidFactory;

import java.io.File;

/**
 * 设备信息 and local storage set-up, run by MainActivity on start. Both work locally, without
 * network.
 */
public class DeviceUtils {

    /**
     * Records this device (id, model, system, first and latest start) in SPUtils.
     */
    public static void addDevice(Activity activity) {
        if (activity == null) {
            return;
        }
        SPUtils sp = SPUtils.getInstance();
        String deviceId = String.valueOf(DeviceUuidFactory.getInstance(activity).getDeviceUuid());
        sp.put("device_id", deviceId);
        sp.put("device_brand", Build.BRAND);
        sp.put("device_model", Build.MODEL);
        sp.put("device_os", "Android " + Build.VERSION.RELEASE);
        long now = System.currentTimeMillis();
        if (sp.getLong("device_first_time", 0L) == 0L) {
            sp.put("device_first_time", now);
        }
        sp.put("device_last_time", now);
    }

    /**
     * 存储配置: makes the app's local upload/storage folder and remembers its path.
     */
    public static void initOssConfig() {
        Context context = App.getInstance() != null ? App.getInstance() : Utils.getApp();
        File dir = new File(context.getFilesDir(), "oss");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        SPUtils.getInstance().put("oss_local_dir", dir.getAbsolutePath());
    }
}
