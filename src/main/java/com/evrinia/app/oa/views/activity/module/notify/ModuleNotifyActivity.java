/*
 * Shows the group's notices in a paged list that reloads on pull and appends pages on scroll.
 * loadData fetches page 1 and processLoadDataCallback replaces the list; addData fetches
 * currentPage+1 and processAddDataCallback appends to it. Both paths share data, currentPage and
 * the adapter, and the nested callbacks carry each server result back to the activity. EventBus
 * events trigger a reload, including the AddNoticeEvent that ModuleNotifyAddActivity posts. Admins
 * also get an add action in the menu and a placeholder row with id "-1" at the top of the list.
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
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.core.widget.EndlessRecyclerView;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.NoticeService;
import com.evrinia.app.oa.model.module.Notice;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.adapter.module.ModuleNoticeAdapter;
import com.evrinia.app.oa.views.event.AddNoticeEvent;
import com.evrinia.app.oa.views.event.DeleteNoticeEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ModuleNotifyActivity extends BaseActivity {
    @Bind(R.id.module_notice_recycler_view)
    EndlessRecyclerView recyclerView;
    /**
     * The list handed to the adapter; each change to it below is followed by a matching adapter
     * notify call.
     */
    private List<Notice> data = new ArrayList<Notice>();
    private ModuleNoticeAdapter adapter;
    /**
     * Page size for every request and for recyclerView.init; currentPage is the last page loaded,
     * counting from 1.
     */
    private int pageSize = 10;
    private int currentPage = 1;
    /**
     * Hold the latest callback of each request kind; each new request replaces the field, and
     * onDestroy clears both.
     */
    LoadDataCallback loadDataCallback;
    AddDataCallback addDataCallback;

    /**
     * Reloads from page 1 so a newly saved notice shows up.
     */
    public void onEventMainThread(AddNoticeEvent event) {
       loadData();
    }

    /**
     * Matches by notice id rather than by position, so the index found already counts the admin
     * placeholder; an id not in the list does nothing. Example: with the placeholder at 0 and the
     * notice at index 3, row 3 is removed and animated out at once, then the whole list is
     * reloaded.
     */
    public void onEventMainThread(DeleteNoticeEvent event) {
        int position = -1;
        for (int i = 0; i < data.size(); i ++) {
            Notice notice = data.get(i);
            if(StringUtils.isEquals(event.id, notice.noticeid)) {
                position = i;
                break;
            }
        }
        if(position >= 0) {
            data.remove(position);
            adapter.notifyItemRemoved(position);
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

        setContentView(R.layout.activity_module_notify);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; the two onEventMainThread methods are the
        // subscribers.
        EventBus.getDefault().register(this);

        initToolbar("通知");
        initRecyclerView();

        // The spinner stops in processLoadDataCallback through setRefreshing(false) and
        // completeRefresh.
        recyclerView.showRefreshAnimation();
        loadData();
    }

    /**
     * Resets currentPage and always asks for page 1 sorted on updatedAt, so a pull, an event or
     * the first load all restart paging.
     */
    private void loadData() {
        User user = getMyApp().getUser();
        currentPage = 1;

        NoticeService noticeService = ServiceManager.getNoticeService();
        loadDataCallback = new LoadDataCallback(this);
        noticeService.getListByPage(user.groupid, 1, pageSize, "updatedAt", true, loadDataCallback);
    }

    /**
     * isSuccess and message are not read: the list is cleared first, so a null or empty result
     * leaves only the admin placeholder, or nothing.
     */
    private void processLoadDataCallback(boolean isSuccess, String message, List<Notice> result) {
        data.clear();
        recyclerView.setRefreshing(false);
        User user = getMyApp().getUser();
        // 管理员在列表首位插入一个 id 为 "-1" 的占位项
        if(user.adminflag) {
            Notice firstNotice = new Notice();
            firstNotice.noticeid = "-1";
            data.add(firstNotice);
        }

        if(!ListUtils.isEmpty(result)) {
            data.addAll(result);
        }

        adapter.notifyDataSetChanged();
        recyclerView.completeRefresh();
    }

    private void addData() {
        NoticeService noticeService = ServiceManager.getNoticeService();
        addDataCallback = new AddDataCallback(this);
        int groupid = getMyApp().getUser().groupid;
        // Asks for the page after currentPage; currentPage itself moves only when that response
        // succeeds.
        noticeService.getListByPage(groupid, currentPage+1, pageSize, "updatedAt", true, addDataCallback);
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

        // Example: an admin list of placeholder plus 10 notices and a page 2 of 4 gives
        // positionStart 11 and itemCount 4, so rows 11 to 14 are inserted and currentPage becomes
        // 2.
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

        adapter = new ModuleNoticeAdapter(this, data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ModuleNoticeAdapter.OnItemClickListener() {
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
        // Same as position < data.size(): a click past the end of the list is ignored. The
        // placeholder row passes this check.
        if(position + 1 <= data.size()) {
            Notice item = data.get(position);
            if(item != null) {
                ModuleNotifyViewActivity.open(this, item, position);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        User user = getMyApp().getUser();
        // Non-admins get no menu, so action_add_notice can only be selected by admins.
        if(user.adminflag) {
            getMenuInflater().inflate(R.menu.menu_module_notice, menu);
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
        // The list is not reloaded when the user returns from this screen; it updates only when an
        // AddNoticeEvent arrives.
        Intent intent = new Intent(ModuleNotifyActivity.this, ModuleNotifyAddActivity.class);
        startActivity(intent);
    }

    /**
     * Forwards a page-append result; when getActivity() returns null the result is dropped.
     */
    static class AddDataCallback extends WeakDataCallback<ModuleNotifyActivity, List<Notice>> {

        public AddDataCallback(ModuleNotifyActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, List<Notice> result) {
            ModuleNotifyActivity activity = getActivity();
            if(activity != null) {
                activity.processAddDataCallback(isSuccess, message, result);
            }
        }
    }


    /**
     * Forwards a page-1 result; when getActivity() returns null the result is dropped.
     */
    static class LoadDataCallback extends WeakDataCallback<ModuleNotifyActivity, List<Notice>> {

        public LoadDataCallback(ModuleNotifyActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, List<Notice> result) {
            ModuleNotifyActivity activity = getActivity();
            if(activity != null) {
                activity.processLoadDataCallback(isSuccess, message, result);
            }
        }
    }
}
