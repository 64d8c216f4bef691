// Stand-in for XPopup (not served by any registry): the image loader handed to the image viewer
// and to XPopupUtils.saveBmpToAlbum; it only remembers its fallback drawable resource.
package com.lxj.xpopup.util;

public class SmartGlideImageLoader {

    /** Drawable used by saveBmpToAlbum when no image resource is given. */
    final int fallbackRes;

    public SmartGlideImageLoader(boolean highQuality, int fallbackRes) {
        this.fallbackRes = fallbackRes;
    }
}
