/*
 * A horizontally scrolling strip of text tabs built from a list of strings. setData stores the
 * list, and initView rebuilds every tab inside lay_content, styling the first tab as selected.
 * Tapping a tab restyles all tabs through clickTabWithItem, scrolls the strip and then notifies
 * the listener. Colors, backgrounds, margins, height, text size and needEqual are read only while
 * building, so they must be set before setData. After each build, a delayed handler message
 * scrolls to mIndex once the tabs have been laid out.
 */
package com.zallaro.ixlarix.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.utils.CommonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CustomTabLayout extends HorizontalScrollView {
	/**
	 * Both sizes are cached on their first nonzero read; zero means the strip had not been laid
	 * out yet.
	 */
	private int mScrollViewWidth = 0;
	private int mScrollViewMiddle = 0;
	/**
	 * Each build sets this to 0 and the delayed scroll reads it; taps do not change it.
	 */
	private int mIndex = 0;// 下标
	private List<TextView> mViewsList;
	private int mTextColorUnSelect;
	private int mTextColorSelect;
	private int mTextBgUnSelect;
	private int mTextBgSelect;
	private Handler mHandler = null;
	private LinearLayout layContent;
	float textSize = 14;
	int innerLeftMargin;
	int innerRightMargin;
	private int viewHeight;
	private OnTabLayoutItemSelectListener onTabLayoutItemSelectListener;
	List<String> mTabList;
	boolean needEqual;// 是否文字平分tablayout

	public interface OnTabLayoutItemSelectListener {
		void onTabLayoutItemSelect(int position);
	}

	public int getViewHeight() {
		return viewHeight;
	}

	public void setInnerLeftMargin(int innerLeftMargin) {
		this.innerLeftMargin = innerLeftMargin;
	}

	public void setInnerRightMargin(int innerRightMargin) {
		this.innerRightMargin = innerRightMargin;
	}

	public void setTextColorUnSelect(int colorId) {
		this.mTextColorUnSelect = getResources().getColor(colorId);
	}

	/**
	 * Background resource of the selected tab; applies at the next setData.
	 */
	public void setmTextBgSelect(int drawableId) {
		this.mTextBgSelect = drawableId;
	}

	public void setViewHeight(int viewHeight) {
		this.viewHeight = viewHeight;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setNeedEqual(boolean needEqual) {
		this.needEqual = needEqual;
	}

	public void setData(List<String> tabList) {
		// A null or empty list is ignored, and the previous tabs stay.
		if (tabList == null || tabList.size() == 0) {
			return;
		}
		this.mTabList = tabList;
		initView();
	}

	@SuppressLint({ "InflateParams", "ResourceType" })
	private void initView() {
		if (mTabList == null || mTabList.size() == 0) {
			return;
		}
		mViewsList = new ArrayList<TextView>();
		layContent.removeAllViews();
		// With needEqual, each tab gets an equal share of the screen width, and integer division
		// drops the remainder. For example, 1080 px over 4 tabs gives 270 px each.
		int itemWidth = CommonUtil.getScreenWidth(getContext())
				/ mTabList.size();
		for (int j = 0; j < mTabList.size(); j++) {
			TextView textView;
			if (needEqual) {
				View itemView = View.inflate(getContext(),
						R.layout.layout_custom_tab_item, null);
				textView = (TextView) itemView.findViewById(R.id.tv_content);
				layContent.addView(itemView);
				// The layout params exist only after addView, which generates them from the parent
				// LinearLayout.
				LinearLayout.LayoutParams itemview_ll = (LinearLayout.LayoutParams) itemView
						.getLayoutParams();
				itemview_ll.width = itemWidth;
				itemView.setLayoutParams(itemview_ll);
			} else {
				textView = new TextView(getContext());
				layContent.addView(textView);
			}
			textView.setTextSize(textSize);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			if (j == 0) {
				textView.setBackgroundResource(mTextBgSelect);
				textView.setTextColor(mTextColorSelect);
				mIndex = j;
			} else {
				textView.setBackgroundResource(mTextBgUnSelect);
				textView.setTextColor(mTextColorUnSelect);
			}
			// The tag holds the tab position; the click handler and clickTabWithItem read it back
			// instead of capturing j.
			textView.setTag(j);
			textView.setText(mTabList.get(j));
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(v.getTag().toString());
					clickTabWithItem(position);
					if (onTabLayoutItemSelectListener != null) {
						onTabLayoutItemSelectListener
								.onTabLayoutItemSelect(position);
					}
				}
			});
			// With needEqual, the TextView sits inside the inflated item, so this cast requires
			// tv_content's parent in the item layout to be a LinearLayout. The margins are applied
			// only to plain tabs.
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) textView
					.getLayoutParams();
			if (!needEqual) {
				ll.rightMargin = innerRightMargin;
				ll.leftMargin = innerLeftMargin;
			}
			ll.height = viewHeight;
			textView.setLayoutParams(ll);
			mViewsList.add(textView);
		}
		// Scrolling needs child positions, which are unknown until layout runs, so the scroll is
		// posted 200 ms later instead of done here.
		mHandler.sendEmptyMessageDelayed(0, 200);
	}

	/**
	 * Matches tabs by tag, not by list index; since each tag equals its index, the two agree. Only
	 * the matching tab is scrolled to and styled as selected.
	 */
	public void clickTabWithItem(int currentPosition) {
		for (int j = 0; j < mViewsList.size(); j++) {
			if (Integer.parseInt(mViewsList.get(j).getTag().toString()) == currentPosition) {
				changeTextLocation(j);
				mViewsList.get(j).setBackgroundResource(mTextBgSelect);
				mViewsList.get(j).setTextColor(mTextColorSelect);
			} else {
				mViewsList.get(j).setBackgroundResource(mTextBgUnSelect);
				mViewsList.get(j).setTextColor(mTextColorUnSelect);
			}
		}
	}

	private void changeTextLocation(int clickIndex) {
		if (clickIndex < 0 || clickIndex >= mViewsList.size()) {
			return;
		}
		// The target moves the tab's left edge to the strip's middle, then adds half the tab's
		// height. Example: a strip 1080 px wide (middle 540) with a tab at left 900 and height 120
		// gives smoothScrollTo(420).
		int x = mViewsList.get(clickIndex).getLeft() - getScrollViewMiddle();
		int dis = getViewheight(mViewsList.get(clickIndex)) / 2;
		smoothScrollTo(x + dis, 0);
	}

	private int getScrollViewMiddle() {
		if (mScrollViewMiddle == 0) {
			mScrollViewMiddle = getScrollViewWidth() / 2;
		}
		return mScrollViewMiddle;
	}

	private int getScrollViewWidth() {
		if (mScrollViewWidth == 0) {
			mScrollViewWidth = getRight() - getLeft();
		}
		return mScrollViewWidth;
	}

	private int getViewheight(View v) {
		return v.getBottom() - v.getTop();
	}

	public CustomTabLayout(Context context) {
		this(context, null);
	}

	@SuppressLint("ResourceType")
	public CustomTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(
				R.layout.custom_tab_layout, this, true);
		// The defaults are a 40dp tab height, a 14dp left margin and a 24dp right margin,
		// converted to pixels for this display.
		viewHeight = dip2px(getContext(), 40);
		innerLeftMargin = dip2px(getContext(), 14);
		innerRightMargin = dip2px(getContext(), 24);
		mHandler = new StaticHandler(context, this);
		mViewsList = new ArrayList<TextView>();
		//设置默认值
		mTextColorUnSelect = getResources().getColor(R.color.color_656565);
		mTextColorSelect = getResources().getColor(R.color.color_F14114);
		mTextBgUnSelect = R.color.transparent;
		mTextBgSelect = R.drawable.bg_selector;
		layContent = (LinearLayout) findViewById(R.id.lay_content);
		this.setHorizontalScrollBarEnabled(false);
		this.setHorizontalFadingEdgeEnabled(false);
	}

	/**
	 * 根据手机的分辨率将dp 转成为px
	 */
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 40dp at density
		// 3.0 gives 120.5, which casts to 120.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Holds the context and the strip through weak references so a pending delayed message doesn't
	 * keep them alive. If either has been collected, the message is dropped.
	 */
	private static class StaticHandler extends Handler {
		private final WeakReference<Context> mWeakContext;
		private final WeakReference<CustomTabLayout> mParent;

		public StaticHandler(Context con, CustomTabLayout self) {
			mWeakContext = new WeakReference<Context>(con);
			mParent = new WeakReference<CustomTabLayout>(self);
		}

		@Override
		public void handleMessage(Message msg) {
			Context mContext = mWeakContext.get();
			CustomTabLayout mParentContext = mParent.get();
			if (mContext == null || mParentContext == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				mParentContext.changeTextLocation(mParentContext.mIndex);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	public void setOnTabLayoutItemSelectListener(OnTabLayoutItemSelectListener i) {
		onTabLayoutItemSelectListener = i;
	}

}
