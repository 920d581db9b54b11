package com.evrinia.app.oa.views.activity.module.memo;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.net.WeakDataCallback;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.core.widget.EndlessRecyclerViewOnScrollListener;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.MemoService;
import com.evrinia.app.oa.model.module.Memo;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.adapter.module.ModuleMemoAdapter2;
import com.evrinia.app.oa.views.event.AddMemoEvent;
import com.evrinia.app.oa.views.event.DeleteMemoEvent;
import com.evrinia.app.oa.views.event.UpdateMemoEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The current user's memos, newest change first, paged through MemoService. Pulling down reloads
 * the first page, and scrolling to the end appends the next one. The add, update and delete events
 * from the memo screens keep the list current.
 */
public class ModuleMemo2Activity extends BaseActivity {

    @Bind(R.id.module_memo_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.module_memo_recycler_view)
    RecyclerView recyclerView;

    private List<Memo> data = new ArrayList<Memo>();

    private ModuleMemoAdapter2 adapter;

    private EndlessRecyclerViewOnScrollListener recyclerViewOnScrollListener;

    private LinearLayoutManager layoutManager;

    private int pageSize = 10;

    /**
     * Pages already loaded, counting from 1.
     */
    private int currentPage = 1;

    /**
     * Set while the first page is being loaded, so a pull during a reload starts no second one.
     */
    private boolean isRefreshing = false;

    LoadDataCallback loadDataCallback;

    AddDataCallback addDataCallback;

    /**
     * A new memo is the newest one, so the first page is loaded again.
     */
    public void onEventMainThread(AddMemoEvent event) {
        loadData();
    }

    /**
     * Replaces the row of the edited memo. The event's position is tried first and the memo is
     * looked up by id when that row holds another memo.
     */
    public void onEventMainThread(UpdateMemoEvent event) {
        if (event.memo == null) {
            return;
        }
        int position = indexOf(event.memo.memoid, event.position);
        if (position >= 0) {
            data.set(position, event.memo);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Removes the deleted memo's row, found the same way as for an update, then loads the first
     * page again, since the server's pages have moved up by one.
     */
    public void onEventMainThread(DeleteMemoEvent event) {
        int position = indexOf(event.id, event.position);
        if (position >= 0) {
            data.remove(position);
            adapter.notifyItemRemoved(position);
            loadData();
        }
    }

    private int indexOf(String memoid, int hintPosition) {
        if (hintPosition >= 0 && hintPosition < data.size()
                && StringUtils.isEquals(memoid, data.get(hintPosition).memoid)) {
            return hintPosition;
        }
        for (int i = 0; i < data.size(); i++) {
            if (StringUtils.isEquals(memoid, data.get(i).memoid)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (loadDataCallback != null) {
            loadDataCallback = null;
        }
        if (addDataCallback != null) {
            addDataCallback = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_memo);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initToolbar("个人记事");
        initRecyclerView();

        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isRefreshing) {
                    swipeRefreshLayout.setRefreshing(true);
                }
            }
        });
        loadData();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new ModuleMemoAdapter2(this, data);
        adapter.setOnItemClickListener(new ModuleMemoAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onListItemClick(view, position);
            }
        });
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isRefreshing) {
                    loadData();
                }
            }
        });
        recyclerViewOnScrollListener = new EndlessRecyclerViewOnScrollListener(layoutManager, pageSize, 0, adapter.isShowFooter()) {
            @Override
            public void onLoadMore() {
                if (adapter.hasMoreData()) {
                    addData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                swipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        };
        recyclerView.addOnScrollListener(recyclerViewOnScrollListener);
    }

    /**
     * Loads the first page of the user's memos, ordered by updatedAt descending.
     */
    private void loadData() {
        User user = getMyApp().getUser();
        if (user == null) {
            return;
        }
        isRefreshing = true;
        currentPage = 1;
        // A page still loading for the old list is dropped when it arrives.
        addDataCallback = null;

        MemoService memoService = ServiceManager.getMemoService();
        loadDataCallback = new LoadDataCallback(this);
        memoService.getListByPage(user.getUniqueUserId(), 1, pageSize, MemoService.FIELD_UPDATEDAT, true, loadDataCallback);
    }

    /**
     * Replaces the list with the first page. A page shorter than pageSize ends the paging. A failed
     * request keeps the list as it was.
     */
    private void processLoadDataCallback(boolean isSuccess, String message, List<Memo> result) {
        isRefreshing = false;
        swipeRefreshLayout.setRefreshing(false);

        if (!isSuccess) {
            return;
        }

        data.clear();
        if (!ListUtils.isEmpty(result)) {
            data.addAll(result);
        }
        adapter.setHasMoreData(data.size() >= pageSize);
        recyclerViewOnScrollListener.reset();
        adapter.notifyDataSetChanged();
    }

    private void addData() {
        User user = getMyApp().getUser();
        if (user == null) {
            return;
        }
        MemoService memoService = ServiceManager.getMemoService();
        addDataCallback = new AddDataCallback(this);
        memoService.getListByPage(user.getUniqueUserId(), currentPage + 1, pageSize, MemoService.FIELD_UPDATEDAT, true, addDataCallback);
    }

    /**
     * Appends the next page after the last row. A failed request adds nothing and keeps the page
     * count, so a refresh can start over.
     */
    private void processAddDataCallback(boolean isSuccess, String message, List<Memo> result) {
        if (!isSuccess) {
            return;
        }
        currentPage++;

        int positionStart = data.size();
        int itemCount = 0;
        if (!ListUtils.isEmpty(result)) {
            itemCount = result.size();
            data.addAll(result);
        }
        adapter.notifyItemRangeInserted(positionStart, itemCount);
        if (itemCount < pageSize) {
            adapter.setHasMoreData(false);
            // The footer sits right after the content rows; rebinding it shows the no-more text.
            adapter.notifyItemChanged(data.size());
        }
    }

    private void onListItemClick(View view, int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        ModuleMemoViewActivity.open(this, data.get(position), position);
    }

    @OnClick(R.id.module_memo_add_layout)
    public void onAddClick() {
        ModuleMemoAddActivity.open(this);
    }

    /**
     * Delivers the first page only while the activity is alive and this is its latest request.
     */
    static class LoadDataCallback extends WeakDataCallback<ModuleMemo2Activity, List<Memo>> {

        public LoadDataCallback(ModuleMemo2Activity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, List<Memo> result) {
            ModuleMemo2Activity activity = getActivity();
            if (activity != null && activity.loadDataCallback == this) {
                activity.processLoadDataCallback(isSuccess, message, result);
            }
        }
    }

    /**
     * Delivers a further page only while the activity is alive and this is its latest request; a
     * reload clears that field, so a page for the old list is dropped.
     */
    static class AddDataCallback extends WeakDataCallback<ModuleMemo2Activity, List<Memo>> {

        public AddDataCallback(ModuleMemo2Activity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, List<Memo> result) {
            ModuleMemo2Activity activity = getActivity();
            if (activity != null && activity.addDataCallback == this) {
                activity.processAddDataCallback(isSuccess, message, result);
            }
        }
    }
}
