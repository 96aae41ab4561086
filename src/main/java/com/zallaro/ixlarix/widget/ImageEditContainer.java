/*
 * Keeps two parallel lists, mItems for the image beans and mItemViews for their inflated
 * thumbnails, with the add button as the last child of the inner row. addItem and removeItemAt are
 * the only paths that change the lists; both keep the two lists and each item's index in step and
 * end with updateAddButton. Clicks never change the row directly: they go to the listener, and the
 * row changes only when the listener calls back to add, update or remove. The size and margin
 * setters rewrite the layout params of every current view.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.bean.image_edit.BaseImageItem;
import com.zallaro.ixlarix.bean.image_edit.ImageItem;
import com.zallaro.ixlarix.bean.image_edit.RemoteImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of image thumbnails followed by an "add" button, scrolling sideways when it is wider than
 * the screen. It holds local images (ImageItem, picked on the phone) and remote ones
 * (RemoteImageItem, already on the server) in the order they were added.
 * <p/>
 * Taps are reported to the {@link ImageEditContainerListener}: the add button calls doAddImage,
 * a thumbnail calls doEditLocalImage / doEditRemoteImage with the item. With the edit label
 * enabled each thumbnail carries a delete mark; tapping it sets the item's isDeleted and reports
 * the item the same way, and the listener removes it (updateEditedImageItem /
 * removeRemoteImageItem). The add button shows only while fewer images than the total quantity
 * are held and a button image is set, so a container used only for display (total = number of
 * images, no button image) never shows it.
 */
public class ImageEditContainer extends HorizontalScrollView {

    public interface ImageEditContainerListener {
        /**
         * 点击添加图片按钮
         */
        void doAddImage();

        /**
         * 点击(或删除)本地图片
         */
        void doEditLocalImage(ImageItem imageItem);

        /**
         * 点击(或删除)远程图片
         */
        void doEditRemoteImage(RemoteImageItem remoteImageItem);
    }

    private LinearLayout layContainer;
    private ImageView imvAdd;
    /**
     * ImageItem and RemoteImageItem objects in display order; index i is the i-th thumbnail.
     */
    private List<BaseImageItem> mItems = new ArrayList<>();
    /**
     * Same order and length as mItems; index i holds the view for mItems.get(i).
     */
    private List<View> mItemViews = new ArrayList<>();
    private ImageEditContainerListener editListener;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    /**
     * 0 means no button image, which keeps the add button hidden.
     */
    private int btnImageResource;
    /**
     * 0 until set, so the add button stays hidden until a total is given.
     */
    private int totalImageQuantity;
    private boolean editLabelVisibility;
    private int rightMargin;
    private int imvHeight;
    private int imvWidth;

    public ImageEditContainer(Context context) {
        this(context, null);
    }

    public ImageEditContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageEditContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Not focusable, so a container inside a list row does not take the row's item clicks.
        setFocusable(false);
        setHorizontalScrollBarEnabled(false);
        // 60dp by default for both the thumbnails and the button.
        int defaultSize = (int) (60 * getResources().getDisplayMetrics().density);
        imvHeight = defaultSize;
        imvWidth = defaultSize;

        layContainer = new LinearLayout(context);
        layContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The scroll view holds this single row; the thumbnails and the add button are its
        // children.
        addView(layContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        imvAdd = new ImageView(context);
        imvAdd.setScaleType(ImageView.ScaleType.FIT_XY);
        imvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null) {
                    editListener.doAddImage();
                }
            }
        });
        // The add button is the only child now, and it stays last because thumbnails are inserted
        // before it.
        layContainer.addView(imvAdd, new LinearLayout.LayoutParams(imvWidth, imvHeight));
        // Hidden at first, because there is no button image yet and the total is zero.
        updateAddButton();
    }

    public void setEditListener(ImageEditContainerListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Scale type of the thumbnails, applied to those already shown too.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        // Thumbnails added later get the new type in addItem.
        for (View itemView : mItemViews) {
            ((ImageView) itemView.findViewById(R.id.imv_edit_image)).setScaleType(scaleType);
        }
    }

    /**
     * 设置添加图片按钮的图片
     */
    public void setBtnImageResource(int resId) {
        this.btnImageResource = resId;
        imvAdd.setImageResource(resId);
        updateAddButton();
    }

    /**
     * 设置最多可以显示的图片数量
     */
    public void setTotalImageQuantity(int totalImageQuantity) {
        this.totalImageQuantity = totalImageQuantity;
        updateAddButton();
    }

    /**
     * Shows a delete mark on each thumbnail added from now on.
     */
    public void setEditLabelVisibility(boolean visibility) {
        this.editLabelVisibility = visibility;
        // Applies to thumbnails already shown, and addItem applies it to later ones.
        for (View itemView : mItemViews) {
            itemView.findViewById(R.id.tv_edit_label).setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    /**
     * Gap in px after each thumbnail and after the add button.
     */
    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        // applySize also sets rightMargin, so the button and every thumbnail get the new gap at
        // once.
        applySize(imvAdd);
        for (View itemView : mItemViews) {
            applySize(itemView);
        }
    }

    /**
     * Size in px of each thumbnail and of the add button.
     */
    public void setImvHeightAndWidth(int height, int width) {
        this.imvHeight = height;
        this.imvWidth = width;
        applySize(imvAdd);
        for (View itemView : mItemViews) {
            applySize(itemView);
        }
    }

    public void addNewImageItem(ImageItem imageItem) {
        addItem(imageItem);
    }

    public void addRemoteImageItem(RemoteImageItem remoteImageItem) {
        addItem(remoteImageItem);
    }

    /**
     * Removes the item if it is marked deleted, otherwise reloads its thumbnail.
     */
    public void updateEditedImageItem(ImageItem imageItem) {
        // Found with indexOf, which compares with equals; an item that is not held is ignored.
        int index = mItems.indexOf(imageItem);
        if (index < 0) {
            return;
        }
        // The delete mark's click sets isDeleted, so a listener can pass the reported item
        // straight back here.
        if (imageItem.isDeleted) {
            removeItemAt(index);
        } else {
            loadImage((ImageView) mItemViews.get(index).findViewById(R.id.imv_edit_image), imageItem);
        }
    }

    public void removeRemoteImageItem(RemoteImageItem remoteImageItem) {
        int index = mItems.indexOf(remoteImageItem);
        if (index >= 0) {
            removeItemAt(index);
        }
    }

    /**
     * Removes every image; the add button stays.
     */
    public void removeAllViewsInContainer() {
        // Thumbnails are removed one by one so that imvAdd stays in layContainer.
        for (View itemView : mItemViews) {
            layContainer.removeView(itemView);
        }
        mItemViews.clear();
        mItems.clear();
        updateAddButton();
    }

    /**
     * A new list of the held ImageItem / RemoteImageItem objects in display order; changing the
     * list does not change the container.
     */
    public List<Object> getAllImageItems() {
        // Typed as Object for callers. The elements are the held item objects, so a change made to
        // an item itself is seen by both.
        return new ArrayList<Object>(mItems);
    }

    private void addItem(final BaseImageItem item) {
        // Its position at the end of the list; removeItemAt keeps it equal to the item's position.
        item.index = mItems.size();
        // Inflated without a parent; the layout params come from the addView call below.
        View itemView = View.inflate(getContext(), R.layout.layout_image_edit_item, null);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imv_edit_image);
        TextView tvLabel = (TextView) itemView.findViewById(R.id.tv_edit_label);
        imageView.setScaleType(scaleType);
        GradientDrawable labelBg = new GradientDrawable();
        labelBg.setShape(GradientDrawable.OVAL);
        labelBg.setColor(getResources().getColor(R.color.color_image_edit_label_bg));
        tvLabel.setBackgroundDrawable(labelBg);
        tvLabel.setVisibility(editLabelVisibility ? VISIBLE : GONE);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyEdit(item);
            }
        });
        // The delete mark removes nothing itself: it flags the item and reports it like a tap, and
        // the listener decides what happens.
        tvLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isDeleted = true;
                notifyEdit(item);
            }
        });
        mItems.add(item);
        mItemViews.add(itemView);
        // Thumbnails stay in front of the add button, which is always the last child.
        layContainer.addView(itemView, layContainer.getChildCount() - 1,
                new LinearLayout.LayoutParams(imvWidth, imvHeight));
        // applySize adds the right margin and vertical centring that the fresh params lack.
        applySize(itemView);
        // The image loads once the view is in the row, and the add button is checked last because
        // the count has grown.
        loadImage(imageView, item);
        updateAddButton();
    }

    private void notifyEdit(BaseImageItem item) {
        if (editListener == null) {
            return;
        }
        // Other BaseImageItem subclasses are not reported.
        if (item instanceof ImageItem) {
            editListener.doEditLocalImage((ImageItem) item);
        } else if (item instanceof RemoteImageItem) {
            editListener.doEditRemoteImage((RemoteImageItem) item);
        }
    }

    private void removeItemAt(int index) {
        // Removed from both lists at the same index so they stay aligned.
        layContainer.removeView(mItemViews.remove(index));
        mItems.remove(index);
        // index always equals the position, so it can index a list built in the same order.
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).index = i;
        }
        updateAddButton();
    }

    private void loadImage(ImageView imageView, BaseImageItem item) {
        if (item instanceof ImageItem) {
            ImageItem imageItem = (ImageItem) item;
            // storedPath is used before url. When both are empty the error image is set without
            // Glide. A path starting with http (https too) loads as a URL; anything else loads as
            // a local file.
            String path = !TextUtils.isEmpty(imageItem.storedPath) ? imageItem.storedPath : imageItem.url;
            if (TextUtils.isEmpty(path)) {
                imageView.setImageResource(R.drawable.icon_error_square);
            } else if (path.startsWith("http")) {
                Glide.with(getContext()).load(path).placeholder(R.drawable.icon_loading_square)
                        .error(R.drawable.icon_error_square).into(imageView);
            } else {
                Glide.with(getContext()).load(new File(path)).placeholder(R.drawable.icon_loading_square)
                        .error(R.drawable.icon_error_square).into(imageView);
            }
        } else if (item instanceof RemoteImageItem) {
            RemoteImageItem remoteImageItem = (RemoteImageItem) item;
            // thumbUrl is used if set, otherwise url; unlike local items, there is no empty check
            // here.
            String url = !TextUtils.isEmpty(remoteImageItem.thumbUrl) ? remoteImageItem.thumbUrl : remoteImageItem.url;
            Glide.with(getContext()).load(url).placeholder(R.drawable.icon_loading_square)
                    .error(R.drawable.icon_error_square).into(imageView);
        }
    }

    private void applySize(View view) {
        // Null before the view has been added to the row, and then it is skipped; addItem calls
        // this only after addView.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (params != null) {
            params.width = imvWidth;
            params.height = imvHeight;
            params.rightMargin = rightMargin;
            params.gravity = Gravity.CENTER_VERTICAL;
            view.setLayoutParams(params);
        }
    }

    private void updateAddButton() {
        // A total of 9 with 9 items hides the button, and so does any count without a button
        // image; 8 of 9 shows it.
        boolean show = btnImageResource != 0 && mItems.size() < totalImageQuantity;
        imvAdd.setVisibility(show ? VISIBLE : GONE);
    }
}
