/*
 * Shows a screen with a top image that the user can long-press to save into the device gallery,
 * and closes the screen when the title-bar back button is clicked. A long press asks at runtime
 * for external-storage write access. When access is granted, the image view is drawn into a bitmap
 * and saved, followed by a confirming toast. When it is refused, a dialog appears whose confirm
 * button constructs an OpenPermissionUtil for this activity.
 */
package com.zallaro.ixlarix.ui.activity.housing;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import rx.functions.Action1;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.base.utils.CustomDialogUtil;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.BitmapUtil;
import com.zallaro.ixlarix.utils.OpenPermissionUtil;

public class ContactHousekeeperActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.imv_top)
    ImageView imvTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_housekeeper);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setOnClick(this);
        imvTop.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveView();
                // Returning false leaves the long press unconsumed, so the view's ordinary click
                // handling can still follow it.
                return false;
            }
        });
    }

    /**
     * 保存view
     */
    private void saveView() {
        RxPermissions requester = new RxPermissions(mActivity);
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The callback runs for both answers and receives true only when the write permission was
        // granted.
        requester.request(permissions).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    // 有权限
                    Bitmap bitmap = BitmapUtil.getBitmapFromView(imvTop);
                    // When no bitmap comes back, nothing is saved and no toast is shown.
                    if (bitmap != null) {
                        BitmapUtil.saveImageToGallery(mActivity, bitmap, null);
                        showToast(R.string.picture_has_been_saved_to_the_phone);
                    }
                } else {
                    // 无权限
                    CustomDialogUtil.normalDialog(mActivity, null,
                            getString(R.string.permission_for_save_img),
                            getString(R.string.confirm),
                            getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the confirm button has an action; the cancel button is
                                    // given a null listener.
                                    new OpenPermissionUtil(mActivity);
                                }
                            }, null, false);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title-bar back button id is handled; clicks from any other view fall
            // through with no effect.
            case R.id.lay_title_image_left_back:
                finish();
                break;
        }
    }
}
