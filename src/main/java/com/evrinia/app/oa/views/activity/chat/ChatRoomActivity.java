/*
 * Shows one chat conversation and lets the user send in it. onCreate resolves the conversation,
 * either straight from ChatManager by id or by fetching the two-person one with another user. It
 * hands the result to onConversationReady, which titles the toolbar, records the members as recent
 * people, loads the newest messages, marks the conversation read and sends any pending shared
 * text. The messages list is shared with MessageAdapter, so each change is followed by a notify
 * call. The conversation field stays null until then, and sending and incoming events check it.
 */
package com.evrinia.app.oa.views.activity.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMTextMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.controller.ChatManagerAdapter;
import com.avoscloud.leanchatlib.controller.ConversationHelper;
import com.avoscloud.leanchatlib.controller.MessageHelper;
import com.avoscloud.leanchatlib.model.MessageEvent;
import com.avoscloud.leanchatlib.model.UserInfo;
import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaActivity;
import com.evrinia.app.oa.views.event.FinishEvent;
import com.evrinia.app.oa.views.event.SelectPersonForTransMessageEvnt;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation: its messages (sender name and text), an input box and a send button. Opened by
 * the other member's user id (the two-person conversation is found or created), by a conversation,
 * or by a notification with the conversation id in the extra "convid". A text shared from another
 * app (MyApp.transType 3) is sent once the conversation is ready. A long press on a message offers
 * to forward it to a colleague picked in PeopleOrgaActivity.
 */
public class ChatRoomActivity extends BaseActivity {

    /**
     * Intent extra keys. onCreate uses convid whenever it is non-empty and falls back to otherid
     * only otherwise, so an intent carrying both opens the conversation by id.
     */
    private static final String CONV_ID_KEY = "convid";
    private static final String OTHER_ID_KEY = "otherid";

    /** How many of the newest messages are shown on opening. */
    private static final int MESSAGE_LIMIT = 50;

    /**
     * Filled by ButterKnife.bind in onCreate; initViews and everything after it rely on that
     * having run first.
     */
    @Bind(R.id.activity_chat_room_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.activity_chat_room_edit)
    EditText editText;

    /**
     * Null until onConversationReady runs; onSendClick and the MessageEvent handler check it,
     * while the forward path sends in its own conversation instead.
     */
    private AVIMConversation conversation;
    /**
     * This same list object is the adapter's data, so it is never replaced, only cleared and
     * refilled, and each change here needs a matching notify call on the adapter.
     */
    private final List<AVIMTypedMessage> messages = new ArrayList<AVIMTypedMessage>();
    private MessageAdapter adapter;

    /**
     * Text of the message this room asked PeopleOrgaActivity to pick a receiver for; null when no
     * forward is pending, so the other open rooms ignore the selection.
     */
    private String transText;

    /**
     * Opens the two-person conversation with the user of this unique id.
     */
    public static void chatbyOtherId(Context context, String otherId) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra(OTHER_ID_KEY, otherId);
        context.startActivity(intent);
    }

    /**
     * Passes only the conversation id; onCreate looks it up again with ChatManager.getConversation
     * and closes the screen with a toast when that returns null.
     */
    public static void chatByConversation(Context context, AVIMConversation conversation) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra(CONV_ID_KEY, conversation.getConversationId());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // the people screens a chat is opened from close behind it
        EventBus.getDefault().post(new FinishEvent());
        initToolbar("");
        initViews();

        // The convid path resolves at once. The otherid path waits for a network callback, and
        // meanwhile conversation stays null, so a send tap only shows a wait message.
        String convId = getIntent().getStringExtra(CONV_ID_KEY);
        String otherId = getIntent().getStringExtra(OTHER_ID_KEY);
        if (!TextUtils.isEmpty(convId)) {
            AVIMConversation conv = ChatManager.getInstance().getConversation(convId);
            if (conv == null) {
                ToastUtils.show(this, "会话不存在");
                finish();
                return;
            }
            onConversationReady(conv);
        } else {
            ChatManager.getInstance().fetchConversationWithUserId(otherId, new AVIMConversationCreatedCallback() {
                @Override
                public void done(AVIMConversation conv, AVIMException e) {
                    // The callback can arrive after the screen has started closing; returning here
                    // keeps it from finishing twice or calling onConversationReady on a closing
                    // screen.
                    if (isFinishing()) {
                        return;
                    }
                    // Either an error or a missing conversation closes the screen; the exception
                    // is logged only when there is one.
                    if (e != null || conv == null) {
                        if (e != null) {
                            L.e(e, e.getMessage());
                        }
                        ToastUtils.show(ChatRoomActivity.this, "打开会话失败");
                        finish();
                        return;
                    }
                    onConversationReady(conv);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(messages);
        // The listener receives a position and uses it directly as an index into messages, which
        // works because the adapter shows that same list in the same order.
        adapter.setOnItemLongClickListener(new MessageAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                showMessageMenu(messages.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void onConversationReady(AVIMConversation conv) {
        // conversation is set before the history query, so sends work while the query runs and the
        // callback can read it.
        conversation = conv;
        toolbar.setTitle(ConversationHelper.nameOfConversation(conv));
        getMyOrga().addRecentPeoples(conv.getMembers());
        // At most MESSAGE_LIMIT (50) messages come back. markRead and sendTransData run after the
        // reply whether or not the query failed, so a shared text is still sent when the history
        // cannot be loaded.
        conv.queryMessages(MESSAGE_LIMIT, new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMTypedMessage> list, AVIMException e) {
                if (isFinishing()) {
                    return;
                }
                if (e != null) {
                    L.e(e, e.getMessage());
                } else if (list != null) {
                    // The query result replaces whatever the list held, including messages added
                    // by events before the reply; a null list leaves it unchanged.
                    messages.clear();
                    messages.addAll(list);
                    adapter.notifyDataSetChanged();
                    scrollToLast();
                }
                ChatManager.getInstance().markRead(conversation.getConversationId());
                sendTransData();
            }
        });
    }

    /**
     * Sends the text PeopleOrgaActivity left in the app object (transType 3), once.
     */
    private void sendTransData() {
        // The type and text are cleared before the send starts, so the text goes out at most once,
        // even when the send fails.
        if (getMyApp().transType == 3) {
            String text = getMyApp().transData;
            getMyApp().transType = 0;
            getMyApp().transData = null;
            if (!TextUtils.isEmpty(text)) {
                sendText(conversation, text);
            }
        }
    }

    @OnClick(R.id.activity_chat_room_send)
    void onSendClick() {
        String text = editText.getText().toString();
        // The check uses the trimmed text but the text is sent as typed, so leading and trailing
        // spaces go out with it; whitespace alone is refused.
        if (TextUtils.isEmpty(text.trim())) {
            ToastUtils.show(this, "请输入内容");
            return;
        }
        if (conversation == null) {
            ToastUtils.show(this, "正在打开会话，请稍候");
            return;
        }
        // The box is cleared before the send result is known, so after a failure the text is gone
        // and only the failure toast shows.
        editText.setText("");
        sendText(conversation, text);
    }

    /**
     * Sends a text message in conv; when conv is this room's conversation the message is added to
     * the list once sent.
     */
    private void sendText(final AVIMConversation conv, String text) {
        // The message is final so the callback can add this very object to the list once the send
        // succeeds.
        final AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        conv.sendMessage(message, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e != null) {
                    L.e(e, e.getMessage());
                    ToastUtils.show(ChatRoomActivity.this, "发送失败");
                    return;
                }
                // Conversations are compared by id; when conv is some other conversation, as in a
                // forward, the sent message is not shown in this room.
                if (conversation != null
                        && StringUtils.isEquals(conv.getConversationId(), conversation.getConversationId())) {
                    addMessage(message);
                }
            }
        });
    }

    private void addMessage(AVIMTypedMessage message) {
        // Example: with three messages shown, the new one lands at index 3, which is both the
        // inserted position and the scroll target.
        messages.add(message);
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToLast();
    }

    private void scrollToLast() {
        // Without this check an empty list would scroll to position -1.
        if (!messages.isEmpty()) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    private void showMessageMenu(final AVIMTypedMessage message) {
        // Only text messages get the forward menu; for any other type the long press shows
        // nothing.
        if (!(message instanceof AVIMTextMessage)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"转发"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // transText is stored before the picker opens, so the selection event handler
                // finds the text to send.
                transText = ((AVIMTextMessage) message).getText();
                PeopleOrgaActivity.selectPersonForTransMessage(ChatRoomActivity.this);
            }
        }).show();
    }

    /**
     * A message from another member: shown and marked read when it belongs to this room.
     */
    public void onEventMainThread(MessageEvent event) {
        // Events that arrive before the conversation is ready, or that belong to another
        // conversation, are ignored; a shown message is marked read at once.
        if (conversation == null || event.getConversation() == null
                || !StringUtils.isEquals(event.getConversation().getConversationId(),
                conversation.getConversationId())) {
            return;
        }
        addMessage(event.getMessage());
        ChatManager.getInstance().markRead(conversation.getConversationId());
    }

    /**
     * The receiver picked for the message this room is forwarding: the text is sent in the
     * two-person conversation with that user.
     */
    public void onEventMainThread(SelectPersonForTransMessageEvnt event) {
        // The text is taken and transText cleared before the fetch, so a second selection event
        // forwards nothing and a failed fetch drops the forward.
        final String text = transText;
        if (text == null) {
            return;
        }
        transText = null;
        ChatManager.getInstance().fetchConversationWithUserId(event.otherId, new AVIMConversationCreatedCallback() {
            @Override
            public void done(AVIMConversation conv, AVIMException e) {
                if (e != null || conv == null) {
                    if (e != null) {
                        L.e(e, e.getMessage());
                    }
                    ToastUtils.show(ChatRoomActivity.this, "转发失败");
                    return;
                }
                sendText(conv, text);
            }
        });
    }

    /**
     * Messages as sender name and text.
     */
    static class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

        interface OnItemLongClickListener {
            void onItemLongClick(View view, int position);
        }

        /**
         * The activity's own list, not a copy; nothing in the adapter changes it.
         */
        private final List<AVIMTypedMessage> data;
        private OnItemLongClickListener itemLongClickListener;

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView text;

            ViewHolder(View v) {
                super(v);
                name = (TextView) v.findViewById(R.id.activity_chat_room_list_item_name);
                text = (TextView) v.findViewById(R.id.activity_chat_room_list_item_text);
            }
        }

        MessageAdapter(List<AVIMTypedMessage> data) {
            this.data = data;
        }

        void setOnItemLongClickListener(OnItemLongClickListener listener) {
            this.itemLongClickListener = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ViewHolder(inflater.inflate(R.layout.activity_chat_room_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            AVIMTypedMessage message = data.get(position);
            // Only the sender name and the message outline are shown; nameOf turns the sender id
            // into a display name.
            holder.name.setText(nameOf(message.getFrom()));
            holder.text.setText(MessageHelper.outlineOfMsg(message));
            // A new listener is set on each bind. The position is read when the press happens
            // rather than captured at bind time, so rows inserted later do not shift it.
            // NO_POSITION, or no listener, leaves the press unconsumed.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (itemLongClickListener != null && pos != RecyclerView.NO_POSITION) {
                        itemLongClickListener.onItemLongClick(v, pos);
                        return true;
                    }
                    return false;
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Tries the username from the chat adapter's user info when it is present and non-empty,
         * otherwise returns the raw id, or an empty string for a null id. An exception from the
         * lookup is logged and treated as not found.
         */
        private static String nameOf(String userId) {
            ChatManagerAdapter chatAdapter = ChatManager.getInstance().getChatManagerAdapter();
            if (chatAdapter != null) {
                try {
                    UserInfo info = chatAdapter.getUserInfoById(userId);
                    if (info != null && !TextUtils.isEmpty(info.getUsername())) {
                        return info.getUsername();
                    }
                } catch (RuntimeException e) {
                    L.e(e, e.getMessage());
                }
            }
            return userId == null ? "" : userId;
        }
    }
}
