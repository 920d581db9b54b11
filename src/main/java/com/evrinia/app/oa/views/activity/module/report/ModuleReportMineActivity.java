/*
 * Shows a paged list of the current user's reports from getListByPage, refreshing on pull and
 * appending on scroll. loadData fetches page 1 and processLoadDataCallback replaces the list;
 * addData fetches the page after currentPage and processAddDataCallback appends it. Both paths
 * share the data list, which the adapter reads, and currentPage, which only a successful append
 * advances. Replies arrive through the nested callbacks, which forward only while getActivity()
 * returns the activity.
 */
package com.evrinia.app.oa.views.activity.module.report;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.net.WeakDataCallback;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.core.widget.EndlessRecyclerView;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.ReportService;
import com.evrinia.app.oa.model.report.Report;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.adapter.module.ModuleReportMineAdapter;

import java.util.ArrayList;
import java.util.List;

public class ModuleReportMineActivity extends BaseActivity {

    @Bind(R.id.module_report_mine_recycler_view)
    EndlessRecyclerView recyclerView;

    /**
     * Handed to the adapter in initRecyclerView and only cleared or appended to, never reassigned,
     * so the adapter always reads this same list.
     */
    private List<Report> data = new ArrayList<>();
    private ModuleReportMineAdapter adapter;
    /**
     * currentPage is the last page held in data, counting from 1.
     */
    private int pageSize = 10, currentPage = 1;
    /**
     * Each request replaces these with a new callback object.
     */
    LoadDataCallback loadDataCallback;
    AddDataCallback addDataCallback;

    @Override
    public void onDestroy() {
        // Drops the activity's references to both callbacks; any late reply still goes through the
        // getActivity() check in the callback classes.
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
        setContentView(R.layout.activity_module_report_mine);
        ButterKnife.bind(this);

        initToolbar("我发起的");
        initRecyclerView();

        // The spinner is started by hand for the first load; processLoadDataCallback stops it.
        recyclerView.showRefreshAnimation();
        loadData();
    }

    private void loadData() {
        // After this reset, the next load-more asks for page 2.
        currentPage = 1;

        ReportService service = ServiceManager.getReportService();
        loadDataCallback = new LoadDataCallback(this);
        String userId = getMyApp().getUser().getUniqueUserId();
        service.getListByPage(userId, 1, pageSize, "updatedAt", true, loadDataCallback);
    }

    /**
     * Replaces the list whatever isSuccess says: a failure or a null or empty result leaves the
     * list empty, and the refresh indicator is stopped either way.
     */
    private void processLoadDataCallback(boolean isSuccess, String msg, List<Report> result) {
        data.clear();
        recyclerView.setRefreshing(false);
        if(!ListUtils.isEmpty(result)) {
            data.addAll(result);
        }
        adapter.notifyDataSetChanged();
        recyclerView.completeRefresh();
    }

    private void addData() {
        ReportService service = ServiceManager.getReportService();
        addDataCallback = new AddDataCallback(this);
        String userId = getMyApp().getUser().getUniqueUserId();
        // Asks for the page after the last one appended, e.g. page 2 after a refresh; currentPage
        // moves only when this reply succeeds.
        service.getListByPage(userId, currentPage + 1, pageSize, "updatedAt", true, addDataCallback);
    }

    /**
     * A failure is handled as an empty page: nothing is inserted, currentPage stays as it is and
     * completeLoadMore receives 0.
     */
    private void processAddDataCallback(boolean isSuccess, String msg, List<Report> result) {
        if(!isSuccess) {
            result = new ArrayList<>();
        } else {
            this.currentPage ++;
        }

        int begin = data.size();
        int count = 0;
        if(!ListUtils.isEmpty(result)) {
            count = result.size();
            data.addAll(result);
        }
        // Example: with 10 rows shown and 10 reports returned, begin is 10, count is 10 and rows
        // 10 to 19 are announced.
        adapter.notifyItemRangeInserted(begin, count);
        recyclerView.completeLoadMore(count);
    }


    private void initRecyclerView() {
        // The widget gets the same pageSize that every request uses.
        recyclerView.init(pageSize);
        adapter = new ModuleReportMineAdapter(this, data);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ModuleReportMineAdapter.OnItemClickListener() {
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
        // Ignores positions at or past the end of data, e.g. position 10 when it holds 10 reports,
        // and skips null entries.
        if(position + 1 > this.data.size()) {
            return;
        }
        Report report = data.get(position);
        if(report == null) {
            return;
        }

        ModuleReportViewActivity.open(this, report);
    }


    /**
     * Hands a load-more reply to processAddDataCallback; if getActivity() returns null, the reply
     * is dropped.
     */
    static class AddDataCallback extends WeakDataCallback<ModuleReportMineActivity, List<Report>> {

        public AddDataCallback(ModuleReportMineActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean success, String message, List<Report> result) {
            ModuleReportMineActivity activity = getActivity();
            if(activity != null) {
                activity.processAddDataCallback(success, message, result);
            }
        }
    }

    /**
     * Same forwarding as AddDataCallback, but to processLoadDataCallback for a page-1 load.
     */
    static class LoadDataCallback extends WeakDataCallback<ModuleReportMineActivity, List<Report>> {
        public LoadDataCallback(ModuleReportMineActivity activity) {
            super(activity);
        }
        @Override
        public void onProcessComplete(boolean success, String message, List<Report> result) {
            ModuleReportMineActivity activity = getActivity();
            if(activity != null) {
                activity.processLoadDataCallback(success, message, result);
            }
        }
    }
}
