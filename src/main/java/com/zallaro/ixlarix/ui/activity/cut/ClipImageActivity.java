/*
 * Shows a picked image in a crop layout and saves the cropped area as a JPEG file. A caller starts
 * it through startActivity with an image Uri and a request code. onCreate resolves that Uri to a
 * file path, loads a screen-sized bitmap from it and hands the picture to ClipImageLayout. The OK
 * button crops, writes the file and returns its absolute path under RESULT_PATH; cancel, or a
 * failed save, just finishes.
 */
package com.zallaro.ixlarix.ui.activity.cut;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.utils.BitmapUtil;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.FilePathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片截取
 */
public class ClipImageActivity extends Activity implements View.OnClickListener {
	/**
	 * Extra key shared by startActivity, which writes the source Uri, and onCreate, which reads it
	 * back.
	 */
	private static final String KEY = "path";
	private ClipImageLayout mClipImageLayout = null;
	/**
	 * 裁剪后图片的路径
	 */
	public static final String RESULT_PATH = "image";

	/**
	 * Opens the crop screen for a result, so the caller receives the saved path in
	 * onActivityResult under requestCode.
	 */
	public static void startActivity(Activity activity, Uri uri,
			int requestCode) {
		Intent intent = new Intent(activity, ClipImageActivity.class);
		intent.putExtra(KEY, uri);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			this.setContentView(R.layout.activity_clip_image);

		mClipImageLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);

		Uri imageUri = (Uri) getIntent().getParcelableExtra(KEY);
		String imagePathFromUri = CommonUtil.getImagePathFromUri(imageUri, this);
		// Decodes a reduced bitmap bounded by the screen width in both dimensions, which keeps a
		// large photo from being loaded at full size.
		Bitmap loadBitmap = BitmapUtil.getSmallBitmap(imagePathFromUri,
				CommonUtil.getScreenWidth(this),
				CommonUtil.getScreenWidth(this), 80);
		mClipImageLayout.setImageBitmap(loadBitmap);
		mClipImageLayout.setImageBitmap(imageUri);

		findViewById(R.id.tv_ok).setOnClickListener(this);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_ok) {
			// Crops the area currently framed by the layout; if this returns null, compress below
			// throws, the catch clears saved, and no result is set.
			Bitmap bitmap = mClipImageLayout.clip();
			File f = new File(FilePathUtils.getImageSavePath());
			if(!f.exists()){
				f.mkdirs();
			}
			// Millisecond time-stamped name, e.g. 123456789.jpg, so repeated crops do not
			// overwrite each other.
			File file = new File(f, System.currentTimeMillis() + ".jpg");
			FileOutputStream fOut = null;
			boolean saved = false;
			try {
				fOut = new FileOutputStream(file);
				saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fOut);
				fOut.flush();
			} catch (Exception e) {
				saved = false;
				e.printStackTrace();
			}finally {
				if(fOut != null){
					try {
						fOut.close();
					} catch (IOException e) {
						// A failed close also clears saved, so a file that may be incomplete is
						// never reported to the caller.
						saved = false;
						e.printStackTrace();
					}
				}
			}
			// Without setResult the caller sees the default cancelled result, the same as pressing
			// cancel.
			if (saved) {
				Intent intent = new Intent();
				intent.putExtra(RESULT_PATH, file.getAbsolutePath());
				setResult(RESULT_OK, intent);
			}
		}
		// Reached for both buttons and for a failed save, so the screen always closes after any
		// click.
		ClipImageActivity.this.finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("activity_clip_image"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("activity_clip_image");
		MobclickAgent.onPause(this);
	}
}
