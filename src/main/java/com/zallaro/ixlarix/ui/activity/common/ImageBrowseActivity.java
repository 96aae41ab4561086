/*
 * Full-screen image browser. initView reads a list of image URLs and a start index from the
 * launching intent, hands the list to a pager adapter and opens the pager at that index. Each page
 * is a TouchImageView that Glide fills, and tapping any page closes the activity. A dot indicator
 * is sized to the list length and follows the pager as it scrolls.
 */
package com.zallaro.ixlarix.ui.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.widget.TouchImageView;
import com.zallaro.ixlarix.widget.ViewIndicator;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowseActivity extends BaseActivity {

	public static final String IMAGE_URLS = "image_urls"; // 图片地址列表的键
	public static final String CLICK_POSITION = "click_position"; // 点击位置的键

	@Bind(R.id.vp_image)
	ViewPager vpImage;
	@Bind(R.id.lay_indicator)
	ViewIndicator layIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_browse);
	}

	@Override
	public void initView() {
		// Binding looks up views in the layout that onCreate already set, so it cannot come before
		// setContentView.
		ButterKnife.bind(this);

		ArrayList<String> array = null;
		int clickPosition = 0;
		Intent _intent = getIntent();
		if (_intent != null) {
			Bundle extras = _intent.getExtras();
			if (extras != null) {
				// Each key is checked before it is read, so a missing entry keeps the null list
				// and start index 0.
				if (extras.get(IMAGE_URLS) != null)
					array = _intent.getStringArrayListExtra(IMAGE_URLS);
				if (extras.get(CLICK_POSITION) != null)
					clickPosition = _intent.getIntExtra(CLICK_POSITION, 0);
			}
		}
		// A null list still gives a valid adapter, with zero pages, but then the indicator is
		// never initialized below.
		vpImage.setAdapter(new ImageBrowseAdapter(this, array));
		vpImage.setCurrentItem(clickPosition);

		if (array != null) {
			layIndicator.init(array.size());
		}
		vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// During a drag, position is the page at the left edge. Dragging back from page 2
				// toward page 1 therefore marks page 1 as soon as the drag starts, not when it
				// settles.
				layIndicator.switchIndicator(position);
			}

			@Override
			public void onPageSelected(int position) {
			}
		});
	}

	public class ImageBrowseAdapter extends PagerAdapter implements View.OnClickListener {
		private List<String> mArray;
		private Activity mActivity;

		public ImageBrowseAdapter(Activity activity, List<String> array) {
			mActivity = activity;
			mArray = array;
		}

		@Override
		public int getCount() {
			return mArray == null ? 0 : mArray.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so a plain identity check
			// is enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TouchImageView imageView = new TouchImageView(mActivity);
			// A new view is built each time a page is created. The loading placeholder stays until
			// Glide finishes loading the URL at this position.
			Glide.with(mActivity).load(mArray.get(position)).placeholder(R.drawable.icon_loading_rectangle).centerCrop().into(imageView);
			imageView.setOnClickListener(this);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void onClick(View v) {
			mActivity.finish();
		}
	}
}
