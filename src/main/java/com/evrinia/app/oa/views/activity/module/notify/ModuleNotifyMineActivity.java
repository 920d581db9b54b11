/*
 * Lists the notices requested with the current user's group id and unique id, with pull-to-refresh
 * and load-more. loadData fetches page 1 and replaces the list; addData fetches currentPage+1 and
 * appends to it. Both paths go through nested callbacks and share data, currentPage and the
 * adapter. There is no placeholder row here, and removal on DeleteNoticeEvent uses the event's
 * position as the list index. AddNoticeEvent and DeleteNoticeEvent arrive via EventBus and trigger
 * a reload.
 */
package com.evrinia.app.oa.views.activity.module.notify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.net.WeakDataCallback;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.core.widget.EndlessRecyclerView;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.NoticeService;
import com.evrinia.app.oa.model.module.Notice;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.adapter.module.ModuleNoticeMineAdapter;
import com.evrinia.app.oa.views.event.AddNoticeEvent;
import com.evrinia.app.oa.views.event.DeleteNoticeEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ModuleNotifyMineActivity extends BaseActivity {
    @Bind(R.id.module_notice_mine_recycler_view)
    EndlessRecyclerView recyclerView;

    /**
     * The list handed to the adapter; each change to it below is followed by a matching adapter
     * notify call.
     */
    private List<Notice> data = new ArrayList<Notice>();
    private ModuleNoticeMineAdapter adapter;
    /**
     * Page size for every request and for recyclerView.init; currentPage is the last page loaded,
     * counting from 1.
     */
    private int pageSize = 10;
    private int currentPage = 1;
    LoadDataCallback loadDataCallback;
    AddDataCallback addDataCallback;

    /**
     * Reloads from page 1 so a notice just saved in ModuleNotifyAddActivity appears.
     */
    public void onEventMainThread(AddNoticeEvent event) {
       loadData();
    }

    /**
     * Removes by the event's position rather than by id, and a negative position does nothing.
     * Example: position 2 removes the third row and animates it out, then page 1 is reloaded.
     */
    public void onEventMainThread(DeleteNoticeEvent event) {
        if(event.position >= 0) {
            data.remove(event.position);
            adapter.notifyItemRemoved(event.position);
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first keeps events from reaching the activity while it is torn down.
        EventBus.getDefault().unregister(this);
        if(loadDataCallback != null) {
            loadDataCallback = null;
        }
        if(addDataCallback != null) {
            addDataCallback = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_module_notify_mine);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        initToolbar("我发出的通知");
        initRecyclerView();

        // The spinner stops in processLoadDataCallback through setRefreshing(false) and
        // completeRefresh.
        recyclerView.showRefreshAnimation();
        loadData();
    }

    /**
     * Resets currentPage and always asks for page 1 sorted on updatedAt, so every refresh restarts
     * paging.
     */
    private void loadData() {
        User user = getMyApp().getUser();
        currentPage = 1;

        NoticeService noticeService = ServiceManager.getNoticeService();
        loadDataCallback = new LoadDataCallback(this);
        noticeService.getMyListByPage(user.groupid, user.uniqueid, 1, pageSize, "updatedAt", true, loadDataCallback);
    }

    /**
     * isSuccess is not read and no placeholder is added: the list holds only server rows, and a
     * null or empty result leaves it empty.
     */
    private void processLoadDataCallback(boolean isSuccess, String message, List<Notice> result) {
        data.clear();
        recyclerView.setRefreshing(false);

        if(!ListUtils.isEmpty(result)) {
            data.addAll(result);
        }

        adapter.notifyDataSetChanged();
        recyclerView.completeRefresh();
    }

    private void addData() {
        NoticeService noticeService = ServiceManager.getNoticeService();
        addDataCallback = new AddDataCallback(this);
        User user = getMyApp().getUser();
        int groupid = user.groupid;
        // Asks for the page after currentPage; currentPage itself moves only when that response
        // succeeds.
        noticeService.getMyListByPage(groupid, user.uniqueid, currentPage+1, pageSize, "updatedAt", true, addDataCallback);
    }

    /**
     * A failed request counts as an empty page: currentPage stays as it is and completeLoadMore
     * receives 0.
     */
    private void processAddDataCallback(boolean isSuccess, String message, List<Notice> result) {
        if (!isSuccess) {
            result = new ArrayList<Notice>();
        } else {
            currentPage++;
        }

        // Example: 10 rows loaded and page 2 returns 3, giving positionStart 10, itemCount 3 and
        // currentPage 2. A failed page inserts 0 rows at 10 and leaves currentPage at 1.
        int positionStart  = data.size();
        int itemCount = 0;
        if(!ListUtils.isEmpty(result)) {
            itemCount = result.size();
            data.addAll(result);
        }
        adapter.notifyItemRangeInserted(positionStart, itemCount);
        recyclerView.completeLoadMore(itemCount);
    }

    private void initRecyclerView() {
        // Uses the same page size as the requests.
        recyclerView.init(pageSize);

        adapter = new ModuleNoticeMineAdapter(this, data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ModuleNoticeMineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onListItemClick(view, position);
            }
        });
        recyclerView.setOnRefreshListener(new EndlessRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayout view) {
                loadData();
            }
        });
        recyclerView.setOnLoadMoreListener(new EndlessRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RecyclerView view) {
                addData();
            }
        });
    }

    private void onListItemClick(View view, int position) {
        Notice item = data.get(position);
        if(item != null) {
            // The index passed on is the plain list index, the same kind of index the
            // DeleteNoticeEvent handler removes by.
            ModuleNotifyViewActivity.open(this, item, position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        User user = getMyApp().getUser();
        // The menu appears only for admins, so only they can reach action_add_notice.
        if(user.adminflag) {
            getMenuInflater().inflate(R.menu.menu_module_notify_mine, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == R.id.action_add_notice) {
            addNotice();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void addNotice() {
        // No reload on return; the list updates when an AddNoticeEvent arrives.
        Intent intent = new Intent(ModuleNotifyMineActivity.this, ModuleNotifyAddActivity.class);
        startActivity(intent);
    }

    /**
     * Forwards a page-append result; when getActivity() returns null the result is dropped.
     */
    static class AddDataCallback extends WeakDataCallback<ModuleNotifyMineActivity, List<Notice>> {

        public AddDataCallback(ModuleNotifyMineActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, List<Notice> result) {
            ModuleNotifyMineActivity activity = getActivity();
            if(activity != null) {
                activity.processAddDataCallback(isSuccess, message, result);
            }
        }
    }


    /**
     * Forwards a page-1 result; when getActivity() returns null the result is dropped.
     */
    static class LoadDataCallback extends WeakDataCallback<ModuleNotifyMineActivity, List<Notice>> {

        public LoadDataCallback(ModuleNotifyMineActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, List<Notice> result) {
            ModuleNotifyMineActivity activity = getActivity();
            if(activity != null) {
                activity.processLoadDataCallback(isSuccess, message, result);
            }
        }
    }
}
