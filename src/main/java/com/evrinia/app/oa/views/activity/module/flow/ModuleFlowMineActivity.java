/*
 * Shows the current user's flow list as a paged, pull-to-refresh list. onCreate wires the recycler
 * view so that refresh calls loadData and load-more calls addData. Both ask FlowService for one
 * page of pageSize items for the user's id, sorted on updatedAt. Each reply comes back through a
 * static callback that hands the result to the activity, which edits the shared data list and
 * notifies the adapter. currentPage records the last page appended, so a refresh must reset it to
 * 1 before later pages are counted from it.
 */
package com.evrinia.app.oa.views.activity.module.flow;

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
import com.evrinia.app.oa.data.api.FlowService;
import com.evrinia.app.oa.model.flow.Flow;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.adapter.module.ModuleFlowMineAdapter;

import java.util.ArrayList;
import java.util.List;

public class ModuleFlowMineActivity extends BaseActivity {

    @Bind(R.id.module_flow_mine_recycler_view)
    EndlessRecyclerView recyclerView;

    private ModuleFlowMineAdapter adapter;
    /**
     * This is the list passed to the adapter. It is only changed in place, and each change is
     * followed by an adapter notify call so the rows match.
     */
    private List<Flow> data = new ArrayList<>();

    private int pageSize = 10;
    /**
     * The last page already shown, starting at 1. addData asks for currentPage + 1, and the value
     * only moves up after a successful load-more.
     */
    private int currentPage = 1;

    /**
     * These hold the latest callback of each kind, and onDestroy sets both to null.
     */
    LoadDataCallback loadDataCallback;
    AddDataCallback addDataCallback;

    @Override
    public void onDestroy() {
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

        setContentView(R.layout.activity_module_flow_mine);
        ButterKnife.bind(this);
        initToolbar("我申请的");
        initRecyclerView();

        recyclerView.showRefreshAnimation();
        loadData();

    }

    private void loadData() {
        // The reset comes first so that a load-more after a refresh asks for page 2 again.
        currentPage = 1;
        FlowService flowService = ServiceManager.getFlowService();
        loadDataCallback = new LoadDataCallback(this);
        String uniqueId = getMyApp().getUser().getUniqueUserId();
        flowService.getListByPage(uniqueId, 1, pageSize, "updatedAt", true, loadDataCallback);
    }

    private void processLoadDataCallback(boolean isSuccess, String message, List<Flow> result) {
        // The list is cleared whatever the outcome, so a failed or empty refresh leaves no rows
        // rather than the old ones.
        data.clear();

        recyclerView.setRefreshing(false);
        if (!ListUtils.isEmpty(result)) {
            data.addAll(result);
        }
        adapter.notifyDataSetChanged();
        recyclerView.completeRefresh();
    }

    /**
     * Being a static nested class, it reaches the activity only through getActivity. When that
     * returns null, the reply is dropped and no view is touched.
     */
    static class LoadDataCallback extends WeakDataCallback<ModuleFlowMineActivity, List<Flow>> {

        public LoadDataCallback(ModuleFlowMineActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, List<Flow> result) {
            ModuleFlowMineActivity activity = getActivity();
            if (activity != null) {
                activity.processLoadDataCallback(isSuccess, message, result);
            }
        }
    }

    private void addData() {
        FlowService flowService = ServiceManager.getFlowService();
        addDataCallback = new AddDataCallback(this);
        String uniqueId = getMyApp().getUser().getUniqueUserId();
        flowService.getListByPage(uniqueId, currentPage + 1, pageSize, "updatedAt", true, addDataCallback);
    }

    private void processAddDataCallback(boolean isSuccess, String message, List<Flow> result) {
        // A failed request is treated as an empty page. currentPage stays as it is and
        // completeLoadMore gets 0.
        if (!isSuccess) {
            result = new ArrayList<>();
        } else {
            currentPage += 1;
        }
        // Example: with 10 rows shown and a page of 4 returned, positionStart is 10, itemCount is
        // 4 and currentPage goes from 1 to 2.
        int positionStart = data.size();
        int itemCount = 0;
        if (!ListUtils.isEmpty(result)) {
            itemCount = result.size();
            data.addAll(result);
        }
        adapter.notifyItemRangeInserted(positionStart, itemCount);
        // The count of new rows is passed on even when it is 0, both after a success with an empty
        // page and after a failure.
        recyclerView.completeLoadMore(itemCount);

    }


    static class AddDataCallback extends WeakDataCallback<ModuleFlowMineActivity, List<Flow>> {

        public AddDataCallback(ModuleFlowMineActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, List<Flow> result) {
            ModuleFlowMineActivity activity = getActivity();
            if (activity != null) {
                activity.processAddDataCallback(isSuccess, message, result);
            }
        }
    }

    private void initRecyclerView() {
        // The list is given the same pageSize that each request asks for.
        recyclerView.init(pageSize);
        adapter = new ModuleFlowMineAdapter(this, data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ModuleFlowMineAdapter.OnItemClickListener() {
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
        // This test is the same as position < data.size(). It skips clicks on positions past the
        // current rows, such as after a refresh has emptied the list.
        if (position + 1 <= data.size()) {
            Flow item = data.get(position);
            if (item != null) {
                FlowCommonViewActivity.open(this, item);
            }
        }
    }
}
