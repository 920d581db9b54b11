/*
 * Shows the app's chat room list with pull-to-refresh and a banner for the chat connection. Each
 * refresh asks the app to reload the room list, and the answer comes back as
 * ChatRoomListChnagedEvent, which stops the spinner and redraws the rows. The fragment is on the
 * EventBus only between onResume and onPause, so room-list, message and avatar events are missed
 * while it is paused. Views are bound in onCreateView and set up in onActivityCreated. The
 * fragment listens to ChatManager for connection changes until onDestroyView swaps in an empty
 * listener.
 */
package com.evrinia.app.oa.views.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.model.MessageEvent;
import com.avoscloud.leanchatlib.model.Room;
import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.data.provider.avos.chat.ConversationManager;
import com.evrinia.app.oa.views.activity.chat.ChatRoomActivity;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaActivity;
import com.evrinia.app.oa.views.adapter.chat.TabMessageAdapter;
import com.evrinia.app.oa.views.event.ChatRoomListChnagedEvent;
import com.evrinia.app.oa.views.event.UpdateAvatarEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TabMessageFragment extends Fragment implements ChatManager.ConnectionListener {

    private boolean hidden;

    @Bind(R.id.tab_message_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tab_message_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.im_client_state_view)
    View imClientStateView;

    private View rootView;

    TabMessageAdapter adapter;
    private LinearLayoutManager layoutManager;

    private ConversationManager conversationManager;

    /**
     * Starts true so the first refreshList loads; initViews then applies the real connection
     * state.
     */
    private boolean isConnected = true;

    public TabMessageFragment() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing or hiding a fragment does not call onResume, so the list is refreshed here when
        // the tab becomes visible again.
        L.d("onHiddenChanged", "onHiddenChanged: " + hidden);
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            refreshList();
        }
    }

    @Override
    public void onResume() {

        L.d("hlgchat", "onResume isVisible=" + isVisible());

        super.onResume();
        // The refresh is requested before registering on the bus.
        refreshList();
        EventBus.getDefault().register(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(MessageEvent event) {
        L.d("hlgchat", "onEvent isVisible=" + isVisible());
        // New chat messages reload the list only while the tab is visible; a hidden tab catches up
        // in onHiddenChanged.
        if (isVisible()) {
            refreshList();
        }
    }

    private void refreshList() {
        L.d("hlgchat", "refreshList isConnected=" + isConnected);
        // When disconnected, no load is attempted and the pull-to-refresh spinner is just stopped.
        if (!isConnected) {
            L.d("hlgchat", "refreshList isConnected=true, return");
            swipeRefreshLayout.setRefreshing(false);
        } else {
            // The outcome arrives later as ChatRoomListChnagedEvent, which stops the spinner.
            AppController.getInstance().getMyApp().loadChatRoomList();
        }
    }

    public void onEventMainThread(ChatRoomListChnagedEvent event) {
        L.d("hlgchat", "recieve roomlist isConnected=" + isConnected + " hasData=" + event.hasData);
        // The spinner stops on every reply, but the adapter is redrawn only when the event reports
        // data.
        swipeRefreshLayout.setRefreshing(false);
        if (event.hasData) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(UpdateAvatarEvent event) {
        refreshList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tab_message, menu);
    }

    /**
     * 发起聊天: the colleague picked comes back to MainActivity as SelectPersonForSendMessageEvent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the send-message item is handled here; any other item goes to the default handling.
        if (item.getItemId() == R.id.action_send_message) {
            PeopleOrgaActivity.selectPersonForSendMessage(getActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the Butter Knife fields are already bound when
        // initViews uses them.
        initViews();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab_message, null);
        // The view and its bindings are rebuilt each time the view is created.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // An empty listener replaces this fragment, so connection changes after the view is torn
        // down no longer reach imClientStateView.
        ChatManager.getInstance().setConnectionListener(new ChatManager.ConnectionListener() {
            @Override
            public void onConnectionChanged(boolean connect) {
            }
        });
        super.onDestroyView();
    }

    private void initViews() {

        conversationManager = ConversationManager.getInstance();
        ChatManager.getInstance().setConnectionListener(this);

        imClientStateView.setVisibility(View.GONE);
        // Applies the current state at once instead of waiting for a change. If the client is
        // offline, this shows the banner and sets isConnected to false.
        onConnectionChanged(ChatManager.getInstance().isConnect());

        initRecyclerView();
    }

    private void initRecyclerView() {

        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built from the app-level room list, which refreshList asks the app to
        // reload.
        adapter = new TabMessageAdapter(this.getActivity(), AppController.getInstance().getMyApp().getChatRoomList());


        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TabMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onListItemClick(view, position);
            }
        });

        boolean enableRefresh = true;
        swipeRefreshLayout.setEnabled(enableRefresh);
        // These are four of Android's built-in colours for the refresh spinner.
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        if (enableRefresh) {
            // Pull-to-refresh is enabled only while row 0 is fully visible, so a downward drag in
            // a scrolled list scrolls it instead of refreshing.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    swipeRefreshLayout
                            .setEnabled
                                    (layoutManager.findFirstCompletelyVisibleItemPosition() ==
                                            0);
                }
            });
        }
    }

    private void onListItemClick(View view, int position) {
        // The list is read again at click time, and position must be at most size - 1.
        List<Room> conversations = AppController.getInstance().getMyApp().getChatRoomList();

        if (ListUtils.isEmpty(conversations)) {
        } else {
            if (position <= conversations.size() - 1) {
                Room room = conversations.get(position);
                AVIMConversation conversation = room.getConversation();

                // Rooms without a conversation are ignored.
                if (conversation != null) {
                    ChatRoomActivity.chatByConversation(this.getActivity(), conversation);
                }
            }
        }
    }

    @Override
    public void onConnectionChanged(boolean connect) {
        L.d("onConnectionChanged：" + connect);
        // The banner is visible exactly when the client is disconnected.
        imClientStateView.setVisibility(connect ? View.GONE : View.VISIBLE);
        // On a change from disconnected to connected, the list is reloaded only if it is still
        // empty.
        if (connect && !isConnected) {
            //调用查询
            isConnected = true;
            if (AppController.getInstance().getMyApp().getChatRoomList().size() == 0) {
                refreshList();
            }
        }
        isConnected = connect;
    }
}
