/*
 * Shows a notice in place of a withdrawn message. Sent messages get the fixed recalled-by-self
 * string. Otherwise the sender id from getFrom is filled into the recalled-by-user format string.
 */
package com.ixlarix.im.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.ixlarix.im.R;

public class EaseChatRowRecall extends EaseChatRow{

    private TextView contentView;

    public EaseChatRowRecall(Context context, EMMessage message, int position, BaseAdapter baseAdapter) {
        super(context, message, position, baseAdapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.em_row_recall_message, this);
    }

    @Override
    protected void onFindViewById() {
    	contentView = (TextView) findViewById(R.id.text_content);
    }

    @Override
    protected void onSetUpView() {
        String txt;

        if (message.direct() == EMMessage.Direct.SEND) {
            txt = context.getString(R.string.msg_recall_by_self);
        } else {
            txt = String.format(context.getString(R.string.msg_recall_by_user), message.getFrom());
        }

        contentView.setText(txt);
    }

    /**
     * The row has no send-status indicators, so status changes need no view work.
     */
    @Override
    protected void onViewUpdate(EMMessage msg) {

    }

}
