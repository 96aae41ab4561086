/*
 * Shows the one-to-one chat with a single IM user and sends typed text to that user through the
 * Hyphenate client. initView reads the partner from the intent, opens the conversation and binds
 * MessageAdapter to mList. refreshMessages copies every message of that conversation into mList
 * and scrolls to the newest one; it runs at setup, on each resume and after each send. The
 * conversation and adapter exist only when initView got past the null check, and every later step
 * relies on them.
 */
package com.zallaro.ixlarix.im.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.zallaro.ixlarix.R;
import com.zallaro.ixlarix.im.utils.DemoHelper;
import com.zallaro.ixlarix.ui.activity.BaseActivity;
import com.zallaro.ixlarix.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面: the messages of the conversation with one user, and a text box to send one.
 * Extras: "userId" (the other party's IM user id), "extra_receive_user_nick_name" and
 * "extra_receive_user_avatar" (a full address), shown on that user's messages and in the title.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_RECEIVE_USER_NICK_NAME = "extra_receive_user_nick_name";
    public static final String EXTRA_RECEIVE_USER_AVATAR = "extra_receive_user_avatar";

    private ListView listMessage;
    private EditText etMessage;

    /**
     * IM id of the other party: the recipient of every sent message and the title when no nick
     * name came with the intent.
     */
    private String toChatUsername;
    private String receiveNickName;
    private String receiveAvatar;
    private EMConversation conversation;
    /**
     * Snapshot the adapter reads. refreshMessages replaces its whole content instead of appending,
     * so repeated loads never leave duplicate rows.
     */
    private final List<EMMessage> mList = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            toChatUsername = extras.getString(EXTRA_USER_ID);
            receiveNickName = extras.getString(EXTRA_RECEIVE_USER_NICK_NAME);
            receiveAvatar = extras.getString(EXTRA_RECEIVE_USER_AVATAR);
        }
        layoutBack.setOnClickListener(this);
        // Falls back to the raw user id when the nick name extra is absent or empty.
        tvTitle.setText(TextUtils.isEmpty(receiveNickName) ? toChatUsername : receiveNickName);

        listMessage = (ListView) findViewById(R.id.list_message);
        etMessage = (EditText) findViewById(R.id.et_message);
        findViewById(R.id.tv_send).setOnClickListener(this);

        // Without an IM session or a chat partner there is no conversation to show.
        conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, EMConversation.EMConversationType.Chat, true);
        // The third argument asks the client to create the conversation if none exists yet. On
        // null the screen closes before the adapter is made, which leaves adapter null for the
        // check in onResume.
        if (conversation == null) {
            finish();
            return;
        }
        adapter = new MessageAdapter();
        listMessage.setAdapter(adapter);
        refreshMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Messages received while the screen was in the background show on return.
        if (adapter != null) {
            // Runs only when initView created the adapter. A screen that finished for want of a
            // conversation has neither an adapter nor a conversation to read.
            refreshMessages();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_title_image_left_back:
                finish();
                break;
            case R.id.tv_send:
                sendTextMessage();
                break;
        }
    }

    private void sendTextMessage() {
        // Because of the trim, text made only of spaces counts as empty and gets the hint toast;
        // the trimmed text is what is sent.
        String content = etMessage.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.label_hint_chat_message);
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // The IM client sends in the background and reports the outcome on its own thread.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The box is emptied only on success, so after a failed send the typed
                        // text stays for another try.
                        etMessage.setText("");
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("发送失败");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        // Re-reads the conversation right after handing the message to the client, so the list
        // reflects the conversation as the client holds it after the send call.
        refreshMessages();
    }

    private void refreshMessages() {
        mList.clear();
        mList.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        // The newest message is the last entry, so the list lands on it.
        listMessage.setSelection(mList.size() - 1);
    }

    /**
     * One row per message: the other party's messages from the left with their nick name and
     * avatar, the current user's from the right with the profile the IM login stored.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id of their own; the position serves, which is enough because
            // the whole list is reloaded on each refresh.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. Each call sets direction, name and avatar anew, so a reused row
            // does not keep another message's sender.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.adapter_chat_message_item, parent, false);
            }
            ImageView imvAvatar = (ImageView) convertView.findViewById(R.id.imv_avatar);
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);

            EMMessage message = getItem(position);
            boolean send = message.direct() == EMMessage.Direct.SEND;
            // RTL mirrors the same row layout, putting avatar and name on the right for sent
            // messages and on the left for received ones.
            convertView.setLayoutDirection(send ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

            String name;
            String avatar;
            if (send) {
                DemoHelper.UserProfileManager profile = DemoHelper.getInstance().getUserProfileManager();
                // Uses the profile's nick name, or the login user name when the nick is empty.
                name = TextUtils.isEmpty(profile.getCurrentUserNick()) ? DemoHelper.getInstance().getCurrentUserName() : profile.getCurrentUserNick();
                avatar = profile.getCurrentUserAvatar();
            } else {
                // Without a nick name extra the sender's IM id is shown.
                name = TextUtils.isEmpty(receiveNickName) ? message.getFrom() : receiveNickName;
                avatar = receiveAvatar;
            }
            tvName.setText(name);
            // With no avatar address the default face is set directly. Otherwise Glide loads the
            // address, cropped round by GlideCircleTransform, and shows the default face until it
            // arrives.
            if (TextUtils.isEmpty(avatar)) {
                imvAvatar.setImageResource(R.drawable.icon_user_face);
            } else {
                Glide.with(ChatActivity.this).load(avatar).placeholder(R.drawable.icon_user_face)
                        .transform(new GlideCircleTransform(ChatActivity.this)).into(imvAvatar);
            }
            // Only text bodies put words into the content view.
            if (message.getBody() instanceof EMTextMessageBody) {
                tvContent.setText(((EMTextMessageBody) message.getBody()).getMessage());
            }
            return convertView;
        }
    }
}
