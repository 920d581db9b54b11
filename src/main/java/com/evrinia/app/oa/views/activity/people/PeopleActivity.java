/*
 * Shows a contacts list that starts with a fixed customer-service entry followed by the
 * organisation's recent contacts. onCreate registers on the EventBus, binds views and builds the
 * list, and onDestroy unregisters. Event handlers run on the main thread; they rebuild or refresh
 * the shared data list and then notify the adapter, and a finish event closes the screen. Tapping
 * an entry opens that person's detail screen, except the service entry, which only shows a notice.
 */
package com.evrinia.app.oa.views.activity.people;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.system.Group;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.adapter.people.PeopleAdapter;
import com.evrinia.app.oa.views.event.FinishEvent;
import com.evrinia.app.oa.views.event.UpdateDeptEvent;
import com.evrinia.app.oa.views.event.UpdateEmpEvent;
import com.evrinia.app.oa.views.event.UpdateRecentPeopleEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PeopleActivity extends BaseActivity {

    @Bind(R.id.activity_people_recycler_view)
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Shared by loadData, the click listener and the event handlers. loadData only appends, so
     * every reload clears this list first.
     */
    private List<PeopleOrgaItem> data = new ArrayList<PeopleOrgaItem>();
    PeopleAdapter adapter;

    /**
     * 收到结束事件, 结束该Activity
     **/
    public void onEventMainThread(FinishEvent event) {
        this.finish();
    }

    @Override
    public void onDestroy() {
        // 取消订阅
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people);

        // 订阅
        EventBus.getDefault().register(this);

        ButterKnife.bind(this);

        initToolbar("联系人");
        initViews();
    }

    private void initViews() {
        loadData();
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        User user = getMyApp().getUser();
        Group currentgroup = getMyOrga().getGroup();
        String groupName = currentgroup.groupname;
        int groupcode = currentgroup.groupid;
        String deptName = user.deptname;
        adapter = new PeopleAdapter(this, data, groupName, groupcode, deptName, getMyApp().getUser().adminflag);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PeopleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes this activity's list directly, so it assumes the adapter
                // shows entries in the same order as data.
                PeopleOrgaItem item = data.get(position);
                // The "-1" id marks the placeholder entry that loadData adds first; it has no
                // detail screen.
                if(StringUtils.isEquals("-1", item.user.objectId)) {
                    ToastUtils.show(getApplicationContext(), "------即将推出，敬请期待-------");
                } else {
                    PeopleViewEmpActivity.open(PeopleActivity.this, item);
                }
            }
        });
    }

    private void loadData() {
        // 在线客服
        User user = new User();
        // The click handler checks for this fixed id. After each load, index 0 of data holds this
        // entry.
        user.objectId = "-1";
        user.name = "在线客服";
        user.post = "随时随地，与您沟通";
        PeopleOrgaItem serviceItem = new PeopleOrgaItem(user);
        data.add(serviceItem);
        // 最近联系的人
        List<PeopleOrgaItem> recentList = getMyOrga().getRecentList();
        // When the recent list has entries they follow the service entry; otherwise the list holds
        // just that one.
        if(!ListUtils.isEmpty(recentList)) {
            data.addAll(recentList);
        }
    }

    /**
     * 收到更新员工事件, 更新列表
     **/
    public void onEventMainThread(UpdateEmpEvent event) {
        User user = getMyApp().getUser();
        // Only an update to the signed-in user's own record triggers a reload; updates to other
        // employees are ignored here.
        if(StringUtils.isEquals(user.objectId, event.user.objectId)) {
            // Clearing first keeps loadData from appending a second copy of every entry.
            data.clear();
            loadData();
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(UpdateDeptEvent event) {
        User user = getMyApp().getUser();
        String deptName = user.deptname;
        // Only the adapter field changes here, then the adapter is notified.
        adapter.mydeptName = deptName;
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(UpdateRecentPeopleEvent event) {
        data.clear();
        loadData();
        adapter.notifyDataSetChanged();
    }
}
