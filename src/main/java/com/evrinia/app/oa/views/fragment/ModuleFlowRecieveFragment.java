/*
 * Shows a paged list of received flows for one receive type. loadData asks for page 1 and replaces
 * the list, and addData asks for the next page and appends to it. Both hand a static callback to
 * FlowService. The callback posts an EventBus event tagged with recieveType, and the main-thread
 * handlers here route that event back into the shared data list and its adapter. The fragment is
 * registered on the bus from onCreate to onDestroy, and its root view is cached so the list
 * survives view recreation.
 */
package com.evrinia.app.oa.views.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.net.WeakDataCallback;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.core.widget.EndlessRecyclerView;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.FlowService;
import com.evrinia.app.oa.model.flow.Flow;
import com.evrinia.app.oa.views.activity.module.flow.FlowCommonViewActivity;
import com.evrinia.app.oa.views.adapter.module.ModuleFlowMineAdapter;
import com.evrinia.app.oa.views.event.FlowProcessCompleteEvent;
import com.evrinia.app.oa.views.event.FlowRecieveAddDataCompleteEvent;
import com.evrinia.app.oa.views.event.FlowRecieveLoadDataCompleteEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ModuleFlowRecieveFragment extends Fragment {


    /**
     * Picks which received list is requested and is copied into each callback, so handlers can
     * ignore events from other instances. Set it before the view is first created, because the
     * first load starts in onCreateView.
     */
    private int recieveType = 0;


    /**
     * The adapter gets this same list object, so it is only cleared or appended to and never
     * reassigned.
     */
    private List<Flow> data = new ArrayList<>();
    //how many per one page
    private int pageSize = 10;
    //current loaded pages
    private int currentPage = 1;

    /**
     * Kept across onCreateView calls, so a recreated view reuses the inflated list, its adapter
     * and the loaded rows instead of reloading.
     */
    private View rootView;
    EndlessRecyclerView recyclerView;
    private ModuleFlowMineAdapter adapter;

    public ModuleFlowRecieveFragment() {
    }

    public void setRecieveType(int recieveType) {
        this.recieveType = recieveType;
    }

    /**
     * Only the most recent callback of each kind is held here; onDestroy drops both.
     */
    LoadDataCallback loadDataCallback;
    AddDataCallback addDataCallback;

    @Override
    public void onDestroy() {
        if (loadDataCallback != null)
            loadDataCallback = null;
        if (addDataCallback != null)
            addDataCallback = null;
        // Undoes the registration made in onCreate, so a destroyed fragment no longer receives
        // flow events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // initRecyclerView casts this root to EndlessRecyclerView, so the layout's root
            // element must be that widget.
            rootView = inflater.inflate(R.layout.fragment_module_flow_recieve, null);

            initRecyclerView();
            // The spinner is shown before the request, and processLoadDataCallback stops it.
            recyclerView.showRefreshAnimation();
            loadData();

        } else {
            // A cached view may still sit in a previous container, and Android throws if a view
            // with a parent is added again, so it is detached first.
            ViewParent parent = rootView.getParent();
            if (null != parent && parent != container) {
                ((ViewGroup) parent).removeView(this.rootView);
            }
        }

        return rootView;
    }

    /**
     * Any completed flow action triggers a full reload from page 1, whatever its receive type.
     */
    public void onEventMainThread(FlowProcessCompleteEvent event) {
        loadData();
    }

    private void loadData() {
        // Reset before the request is sent, so a load-more that starts before the reply asks for
        // page 2.
        currentPage = 1;
        FlowService flowService = ServiceManager.getFlowService();

        loadDataCallback = new LoadDataCallback(this.getActivity(), recieveType);

        String uid = AppController.getInstance().getMyApp().getUser().getUniqueUserId();
        // Asks for page 1 with pageSize rows, passing "updatedAt" and true; the reply comes back
        // as FlowRecieveLoadDataCompleteEvent.
        flowService.getRecievedListByPage(uid, recieveType, 1, pageSize, "updatedAt", true, loadDataCallback);
    }

    public void onEventMainThread(FlowRecieveLoadDataCompleteEvent event) {
        // Every instance of this fragment receives every event, so only events stamped with this
        // fragment's recieveType are applied.
        if (event != null && event.recieveType == this.recieveType) {
            processLoadDataCallback(event.isSuccess, event.message, event.result);
        }
    }

    private void processLoadDataCallback(boolean isSuccess, final String message, final List<Flow> result) {

        // Clearing first makes a refresh replace the rows rather than stack a second copy; a null
        // or empty result leaves the list empty.
        data.clear();
        recyclerView.setRefreshing(false);

        if (ListUtils.isEmpty(result)) {
            //do nothing with data
        } else {
            data.addAll(result);
        }
        adapter.notifyDataSetChanged();
        recyclerView.completeRefresh();
    }

    private void addData() {
        FlowService flowService = ServiceManager.getFlowService();

        // currentPage is not touched here; it moves only when the reply arrives and succeeds.
        addDataCallback = new AddDataCallback(this.getActivity(), recieveType);

        String uid = AppController.getInstance().getMyApp().getUser().getUniqueUserId();

        flowService.getRecievedListByPage(uid, recieveType, currentPage + 1, pageSize, "updatedAt", true, addDataCallback);
    }

    public void onEventMainThread(FlowRecieveAddDataCompleteEvent event) {
        if (event != null && event.recieveType == recieveType) {
            processAddDataCallback(event.isSuccess, event.message, event.result);
        }
    }


    private void processAddDataCallback(boolean isSuccess, final String message, final List<Flow> result1) {

        List<Flow> result = result1;
        if (!isSuccess) {
            // A failed reply is treated as an empty page, so nothing is appended but the widget is
            // still told that loading ended.
            result = new ArrayList<>();
        }
        // Advanced on every successful completion, including an empty one.
        if (isSuccess) {
            currentPage++;
        }

        int start = data.size();
        int added = 0;
        if (ListUtils.isEmpty(result)) {
            //do nothing
        } else {
            added = result.size();

            data.addAll(result);
        }
        // Example: with 10 rows and a reply of 10, start is 10 and added is 10, so rows 10 to 19
        // are inserted and completeLoadMore(10) is called. With an empty reply, 0 is inserted and
        // completeLoadMore(0) is called.
        adapter.notifyItemRangeInserted(start, added);
        recyclerView.completeLoadMore(added);

    }

    private void initRecyclerView() {
        recyclerView = (EndlessRecyclerView) rootView;
        // The widget gets the same page size that the requests use.
        recyclerView.init(pageSize);
        // The adapter is given the data list itself, which is why the process methods only notify
        // it after changing data.
        adapter = new ModuleFlowMineAdapter(ModuleFlowRecieveFragment.this.getActivity(), data);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ModuleFlowMineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onListItemClick(view, position);
            }
        });


        // Pull-to-refresh restarts from page 1.
        recyclerView.setOnRefreshListener(new EndlessRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayout swipeRefreshLayout) {
                loadData();
            }
        });
        // Reaching the end of the list requests the next page.
        recyclerView.setOnLoadMoreListener(new EndlessRecyclerView.OnLoadMoreListener() {

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // 加载更多
                addData();
            }
        });
    }

    private void onListItemClick(View view, int position) {
        int count = position + 1;
        // position + 1 <= size means position is below size, which skips clicks on rows the list
        // no longer holds.
        if (count <= data.size()) {
            final Flow flow = data.get(position);
            if (flow != null) {
                FlowCommonViewActivity.open(getActivity(), flow);
            }
        }
    }

    /**
     * Static, so it keeps no reference to the fragment. It posts a result only while getActivity()
     * still returns an activity, and the fragment picks it up through its main-thread handler.
     */
    static class AddDataCallback extends WeakDataCallback<Activity, List<Flow>> {
        int recieveType;

        /**
         * With this constructor, recieveType stays 0.
         */
        public AddDataCallback(Activity activityInstance) {
            super(activityInstance);
        }

        public AddDataCallback(Activity activityInstance, int recieveType) {
            super(activityInstance);
            this.recieveType = recieveType;
        }

        @Override
        public void onProcessComplete(boolean success, String message, List<Flow> result) {
            Activity activity = getActivity();
            if (activity != null) {
                EventBus.getDefault().post(new FlowRecieveAddDataCompleteEvent(recieveType, success, message, result));
            }
        }
    }

    /**
     * Same as AddDataCallback, but it posts the event for a first-page load, which replaces the
     * list.
     */
    static class LoadDataCallback extends WeakDataCallback<Activity, List<Flow>> {
        int recieveType;

        public LoadDataCallback(Activity activityInstance) {
            super(activityInstance);
        }

        public LoadDataCallback(Activity activityInstance, int recieveType) {
            super(activityInstance);
            this.recieveType = recieveType;
        }

        @Override
        public void onProcessComplete(boolean success, String message, List<Flow> result) {
            Activity activity = getActivity();
            if (activity != null) {
                EventBus.getDefault().post(new FlowRecieveLoadDataCompleteEvent(recieveType, success, message, result));
            }
        }
    }
}
