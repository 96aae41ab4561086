/*
 * Stand-in for com.hyphenate.easeui.widget.chatrow.EaseChatRow of the EaseUI module (source only,
 * never published): one message row of a chat list. The constructor lets the subclass inflate its
 * layout into the row (onInflateView), finds the send progress bar and status icon by EaseUI's id
 * names progress_bar and msg_status in the app's resources (hidden stand-ins when the layout has
 * none), lets the subclass find its views (onFindViewById), fills the row (onSetUpView) and shows
 * the send status (onViewUpdate).
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {

    protected LayoutInflater inflater;
    protected Context context;
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;
    protected ProgressBar progressBar;
    protected ImageView statusView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(context);

        onInflateView();
        progressBar = findOrCreate(ProgressBar.class, "progress_bar");
        statusView = findOrCreate(ImageView.class, "msg_status");
        onFindViewById();
        // Filling the row and showing its status in the constructor differs from EaseUI, where the
        // constructor only inflates and finds views and the adapter fills the row later through
        // setUpView.
        onSetUpView();
        onViewUpdate(message);
    }

    private <V extends View> V findOrCreate(Class<V> type, String idName) {
        int id = getResources().getIdentifier(idName, "id", context.getPackageName());
        View view = id != 0 ? findViewById(id) : null;
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        V created = type == ProgressBar.class
                ? type.cast(new ProgressBar(context)) : type.cast(new ImageView(context));
        created.setVisibility(GONE);
        return created;
    }

    /** Inflates the row layout into this view. */
    protected abstract void onInflateView();

    /** Finds the subclass's views in the inflated layout. */
    protected abstract void onFindViewById();

    /** Fills the views from message. */
    protected abstract void onSetUpView();

    /** Shows msg's send status. */
    protected abstract void onViewUpdate(EMMessage msg);
}
