/*
 * Lists the Waiqin records for one uniqueId, ten per page, in a recycler view with pull-to-refresh
 * and load-more, and opens the detail screen when a row is tapped. onCreate reads the id, titles
 * the toolbar with the user's name when it can find one, and starts loadData. loadData fetches
 * page 1 and replaces data; addData asks for currentPage + 1 and appends. Both replies come back
 * through static WeakDataCallback subclasses, which forward to the activity only while getActivity
 * still yields it. The activity and the adapter share the data list.
 */
package com.evrinia.app.oa.views.activity.module.waiqin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.net.WeakDataCallback;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.core.widget.EndlessRecyclerView;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.WaiqinService;
import com.evrinia.app.oa.model.module.Waiqin;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.adapter.module.ModuleWaiqinListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ModuleWaiqinListActivity extends BaseActivity {


    public static final String ITEM_ID = "id";
    String uniqueId;

    /**
     * The same pageSize goes to every request and to recyclerView.init.
     */
    private int pageSize = 10;
    /**
     * The last page loaded, counted from 1; loadData resets it to 1.
     */
    private int currentPage = 1;
    /**
     * This list instance is handed to the adapter, so it is cleared and appended in place and
     * never replaced.
     */
    private List<Waiqin> data = new ArrayList<Waiqin>();
    ModuleWaiqinListAdapter adapter;

    @Bind(R.id.module_waiqin_list_recycler_view)
    EndlessRecyclerView recyclerView;

    LoadDataCallback loadDataCallback;
    AddDataCallback addDataCallback;



    /**
     * Open ModuleWaiqinListActivity
     *
     * @param context
     *     current page context
     * @param uniqueid
     *     the unique id of the employee
     */
    public static void open(Context context, String uniqueid) {
        Intent intent = new Intent(context, ModuleWaiqinListActivity.class);
        intent.putExtra(ITEM_ID, uniqueid);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy(){
        // Only the activity's own references are cleared; a reply that still arrives goes through
        // the callback's getActivity check.
        if(loadDataCallback!=null){
            loadDataCallback = null;
        }
        if(addDataCallback!=null){
            addDataCallback = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_waiqin_list);
        ButterKnife.bind(this);

        uniqueId = getIntent().getStringExtra(ITEM_ID);

        String title = "签到记录";
        try{
            // If any step fails, for example when no employee matches uniqueId, the error is
            // logged and the plain title is kept; otherwise the title becomes the user's name,
            // then 的, then the title.
            User user = getMyOrga().getEmpByUniqueId(uniqueId).user;
            title = user.name + "的" + title;
        }catch (Exception e){
            L.e(e,e.getMessage());
        }

        initToolbar(title);
        initRecyclerView();

        // The spinner starts before the first request; processLoadDataCallback stops it.
        recyclerView.showRefreshAnimation();

        loadData();
    }

    private void loadData() {


        // With an empty or null uniqueId, no request is made and no callback runs.
        if(!TextUtils.isEmpty(uniqueId)) {
            currentPage = 1;
            WaiqinService service = ServiceManager.getWaiqinService();
            loadDataCallback = new LoadDataCallback(this);
            service.getListByPage(uniqueId,
                    currentPage, pageSize, "updatedAt",true, loadDataCallback);
        }
    }

    static class LoadDataCallback
            extends WeakDataCallback<ModuleWaiqinListActivity, List<Waiqin>> {

        public LoadDataCallback(ModuleWaiqinListActivity host) {
            super(host);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, List<Waiqin> result) {
            // When getActivity yields null, the result is dropped.
            ModuleWaiqinListActivity activity = getActivity();
            if (activity != null) {
                activity.processLoadDataCallback(isSuccess, message, result);
            }
        }
    }



    private void processLoadDataCallback(boolean isSuccess, String message, List<Waiqin> result){
        // A refresh always clears the list: isSuccess and message are not read, so a failed or
        // empty reply leaves no rows.
        data.clear();
        recyclerView.setRefreshing(false);
        if(!ListUtils.isEmpty(result)){
            data.addAll(result);
        }
        adapter.notifyDataSetChanged();

        // The refresh is completed only after the adapter has been told about the new contents.
        recyclerView.completeRefresh();
    }




    static class AddDataCallback
            extends WeakDataCallback<ModuleWaiqinListActivity, List<Waiqin>> {

        public AddDataCallback(ModuleWaiqinListActivity host) {
            super(host);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, List<Waiqin> result) {
            ModuleWaiqinListActivity activity = getActivity();
            if (activity != null) {
                activity.processAddDataCallback(isSuccess, message, result);
            }
        }
    }

    private void addData() {
        if(!TextUtils.isEmpty(uniqueId)) {

            WaiqinService service = ServiceManager.getWaiqinService();
            addDataCallback = new AddDataCallback(this);
            service.getListByPage(uniqueId,
                    currentPage + 1, pageSize,
                    "updatedAt", true, addDataCallback);
        }
    }
    private void processAddDataCallback(boolean isSuccess, String message, List<Waiqin> result){
        // A failed page adds no rows and leaves currentPage as it is, so the next load-more asks
        // for the same page again. Example: with currentPage 2 and 20 rows, a successful reply of
        // 5 sets currentPage to 3, inserts positions 20 to 24, and passes 5 to completeLoadMore.
        if(!isSuccess){
            result = new ArrayList<Waiqin>();
        }else {
            currentPage = currentPage + 1;
        }
        int oldDataSize = data.size();
        int resultSize = 0;
        if(!ListUtils.isEmpty(result)){
            resultSize = result.size();
            data.addAll(result);
        }
        // This is also called when resultSize is 0, in which case nothing is inserted.
        adapter.notifyItemRangeInserted(oldDataSize, resultSize);

        // The recycler view is given the number of new rows as it ends its load-more state.
        recyclerView.completeLoadMore(resultSize);
    }


    /**
     * initialize the recycler view
     */
    private void initRecyclerView() {
        // init receives the same pageSize that each request uses.
        recyclerView.init(pageSize);
        adapter = new ModuleWaiqinListAdapter(this, data);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ModuleWaiqinListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                onListItemClick(view, position);
            }

        });

        // Pull-to-refresh reloads from page 1, while scrolling to the end fetches the next page.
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

    /**
     * onItemClick function for RecyclerView.Adapter
     */
    private void onListItemClick(View view, int position) {
        // Ignores taps at or past the end of data, for example position 10 when there are 10 rows,
        // and null entries; any other tap opens the detail screen for that record.
        if (position + 1 > data.size()) {
            return;
        }
        final Waiqin item = data.get(position);
        if (item == null) {
            return;
        }
            ModuleWaiqinDetailActivity.open(this,item);
    }
}
