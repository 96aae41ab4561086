/*
 * A bottom action bar with reservation and chat consultation, collection, share and message
 * entries, plus a message-count text inside a message container. The constructor inflates the
 * layout and caches each child once. The getters hand these views to callers, who attach click
 * listeners and set text such as the count themselves; this class adds no behavior of its own.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zallaro.ixlarix.R;

public class CustomPagerBottomView extends FrameLayout {
    /**
     * These fields are package-private and filled only in the constructor, so other classes in
     * this package can read them directly as well as through the getters.
     */
    TextView tvReservationConsultation;
    TextView tvWechatConsultation;
    TextView tvCollection;
    TextView tvShare;
    TextView tvMessage;
    TextView tvMessageCount;
    /**
     * Holds the message entry and its count. It is cast as a FrameLayout, so the layout must
     * declare it as one or construction throws ClassCastException.
     */
    FrameLayout layMessage;

    public CustomPagerBottomView(Context context) {
        this(context, null);
    }

    public CustomPagerBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.custom_pager_bottom_view, this, true);
        tvReservationConsultation = (TextView) findViewById(R.id.tv_reservation_consultation);
        tvWechatConsultation = (TextView) findViewById(R.id.tv_wechat_consultation);
        tvCollection = (TextView) findViewById(R.id.tv_collection);
        tvShare = (TextView) findViewById(R.id.tv_share);
        tvMessage = (TextView) findViewById(R.id.tv_message);

        tvMessageCount = (TextView) findViewById(R.id.tv_message_count);

        tvMessageCount = (TextView) findViewById(R.id.tv_message_count);
        layMessage = (FrameLayout) findViewById(R.id.lay_message);
    }

    public TextView getTvReservationConsultation() {
        return tvReservationConsultation;
    }

    public TextView getTvWechatConsultation() {
        return tvWechatConsultation;
    }

    public TextView getTvCollection() {
        return tvCollection;
    }

    public TextView getTvShare() {
        return tvShare;
    }

    public TextView getTvMessage() {
        return tvMessage;
    }

    public TextView getTvMessageCount() {
        return tvMessageCount;
    }

    public FrameLayout getLayMessage() {
        return layMessage;
    }
}
