/*
 * Shows a bubble popup attached to a view, with a title and an image resource given at
 * construction and a save button. XPopup inflates the layout named by getImplLayoutId and then
 * calls onCreate, and only then are the views looked up and filled. Tapping save requests storage
 * permission and, if granted, writes the image to the photo album; the popup closes whether
 * permission is granted or denied.
 */
package com.renvetro.shopeeteaching.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.coorchice.library.SuperTextView;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.lxj.xpopup.util.XPermission;
import com.lxj.xpopup.util.XPopupUtils;
import com.renvetro.shopeeteaching.R;

public class CustomBubbleAttachPopup extends BubbleAttachPopupView implements View.OnClickListener {
    private TextView mGiftTitleDialog;
    private ImageView mGiftImgDialog;
    private SuperTextView mGiftSaveDialog;
    /**
     * Drawable resource id shown in the popup and saved to the album; setImageResource unboxes it,
     * so a null value throws when the popup is created.
     */
    private Integer img;
    private String title;

    public CustomBubbleAttachPopup(Context context, String title, Integer img) {
        super(context);
        this.img = img;
        this.title = title;
    }

    // 布局文件
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_gift_qrcode;
    }

    private void initView() {
        mGiftTitleDialog = findViewById(R.id.dialog_gift_title);
        mGiftImgDialog = findViewById(R.id.dialog_gift_img);
        mGiftSaveDialog = findViewById(R.id.dialog_gift_save);
        mGiftSaveDialog.setOnClickListener(this);
        mGiftTitleDialog.setText(title);
        mGiftImgDialog.setImageResource(img);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are looked up once the popup is created, and the title and image come from the
        // constructor arguments.
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_gift_save) {
            // The save and dismiss happen only inside the permission callback, after the user
            // answers the request, not right after the tap.
            XPermission.create(getContext(), "STORAGE")
                    .callback(new XPermission.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            XPopupUtils.saveBmpToAlbum(getContext(), new SmartGlideImageLoader(false, R.mipmap.dy_code), img);
                            dismiss();
                        }

                        @Override
                        public void onDenied() {
                            ToastUtils.showShort("缺少存储权限");
                            dismiss();
                        }
                    }).request();
        }
    }

}
