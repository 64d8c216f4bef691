// Stand-in for kongzue DialogV2 (not served by any registry): global dialog settings. The values
// are kept but the stand-in dialogs always use the app's AppCompat theme.
package com.kongzue.dialog.v2;

public class DialogSettings {

    public static boolean use_blur = false;
    public static int style = 0;
    public static int tip_theme = 0;
    public static int dialog_theme = 0;

    private DialogSettings() {
    }
}
