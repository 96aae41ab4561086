/*
 * Uploads the local images in a caller's list one at a time and tells a listener when none are
 * left. The list mixes ImageItem entries (local files, found by storedPath) with other objects.
 * Each successful upload replaces its ImageItem in place with a RemoteImageItem holding the
 * returned URL, then the scan starts again, so the caller's own list is rewritten. The list,
 * upload type and listener are kept in fields across the asynchronous steps, so one instance
 * serves one batch at a time.
 */
package com.zallaro.ixlarix.utils;

import android.content.Context;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.dzq.util.ToastUtil;
import com.zallaro.ixlarix.utils.LogUtil;
import com.zallaro.ixlarix.bean.ResultBean;
import com.zallaro.ixlarix.bean.image_edit.ImageItem;
import com.zallaro.ixlarix.bean.image_edit.RemoteImageItem;
import com.zallaro.ixlarix.http.HttpUtils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadLocalFilesUtils {
    private List<Object> tmpImageItemList;
    private String uploadType;
    private UploadLocalFilesListener uploadLocalFilesListener;
    private Context context;

    public UploadLocalFilesUtils(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list finishes at once through onUploadOver, but a null context throws first,
     * even for an empty list.
     */
    public void uploadLocalFiles(List<Object> tmpImageItemList, String uploadType, UploadLocalFilesListener uploadLocalFilesListener) {
        if (this.context == null) {
            throw new RuntimeException("context must not null");
        }
        if (tmpImageItemList == null || tmpImageItemList.size() == 0) {
            if (uploadLocalFilesListener != null) {
                uploadLocalFilesListener.onUploadOver();
            }
            return;
        }

        // Kept in fields because the later steps run from the network callback and need them
        // there.
        this.tmpImageItemList = tmpImageItemList;
        this.uploadType = uploadType;
        this.uploadLocalFilesListener = uploadLocalFilesListener;

        uploadLocalFiles();
    }

    /**
     * Finds the first remaining ImageItem and uploads only that one; the next upload starts after
     * this one succeeds. If no ImageItem is left, the batch is reported finished.
     */
    private void uploadLocalFiles() {
        boolean callSubmit = true;
        for (int i = 0; i < tmpImageItemList.size(); i++) {
            Object object = tmpImageItemList.get(i);
            if (object instanceof ImageItem) {
                callSubmit = false;
                String filePath = ((ImageItem) object).storedPath;
                uploadFile(filePath);
                break;
            }
        }
        if (callSubmit) {
            LogUtil.LogE(UploadLocalFilesUtils.class, "no file to upload ,call submitForm directly");

            if (uploadLocalFilesListener != null) {
                uploadLocalFilesListener.onUploadOver();
            }
        }
    }

    private void uploadFile(final String filePath) {
        File file = new File(filePath);
        // A missing file is removed from the list instead of uploaded, and the scan starts again;
        // the removal is what keeps the same path from being picked again.
        if (!file.exists()) {
            for (int i = 0; i < tmpImageItemList.size(); i++) {
                Object object = tmpImageItemList.get(i);
                if (object instanceof ImageItem) {
                    ImageItem imageItem = (ImageItem) object;
                    if (imageItem.storedPath.equals(filePath)) {
                        tmpImageItemList.remove(imageItem);
                        break;
                    }
                }
            }
            uploadLocalFiles();
            return;
        }

        // The upload type is sent as its own multipart field next to the file part named "file".
        RequestBody uploadType = RequestBody.create(MediaType.parse("multipart/form-data"), this.uploadType);
        MultipartBody.Part uploadFiles = RxPartMapUtils.prepareFilePart("file", filePath);
        HttpUtils
                .getInstance()
                .getPost("", false, null)
                .uploadFile(uploadType, uploadFiles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpUtils.RxObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        // Only a successful result moves the batch on. A failed result shows its
                        // message in a toast, and a null result does nothing, so onUploadOver is
                        // not called in either case.
                        if (resultBean != null) {
                            if (resultBean.success) {
                                RemoteImageItem remoteImageItem = new RemoteImageItem();
                                remoteImageItem.url = (String) resultBean.data;
                                updateImageItemUploadStatus(remoteImageItem, filePath);
                            } else {
                                ToastUtil.show(context.getApplicationContext(), resultBean.resultMsg);
                            }
                        }
                    }
                });

    }

    /**
     * 更新图片上传状态
     */
    private void updateImageItemUploadStatus(RemoteImageItem remoteImageItem, String filePath) {
        // Swaps the first ImageItem whose storedPath matches filePath for the remote item, keeping
        // its position in the list.
        synchronized (tmpImageItemList) {
            for (int i = 0; i < tmpImageItemList.size(); i++) {
                Object object = tmpImageItemList.get(i);
                if (object instanceof ImageItem) {
                    ImageItem imageItem = (ImageItem) object;
                    if (imageItem.storedPath.equals(filePath)) {
                        tmpImageItemList.set(i, remoteImageItem);
                        break;
                    }
                }
            }
        }

        // Example: for [remote, local a, local b], after a succeeds the list is [remote, remote a,
        // local b], so b goes next; after b no ImageItem remains and onUploadOver is called.
        boolean allUploaded = true;

        for (Object object : tmpImageItemList) {
            if (object instanceof ImageItem) {
                allUploaded = false;
                break;
            }
        }

        if (allUploaded) {
            LogUtil.LogE(UploadLocalFilesUtils.class, "all files uploaded!");
            if (uploadLocalFilesListener != null) {
                uploadLocalFilesListener.onUploadOver();
            }
            return;
        }

        uploadLocalFiles();
    }


    public interface UploadLocalFilesListener {
        void onUploadOver();
    }
}
