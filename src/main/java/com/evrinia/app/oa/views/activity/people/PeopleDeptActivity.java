/*
 * Lists the employees of one department and keeps that list current through EventBus. onCreate
 * registers the activity and onDestroy unregisters it. In between, the onEventMainThread methods
 * reload the list after any employee is added, edited or removed, retitle the toolbar when a
 * department changes, and close the screen when one is deleted. Tapping a row opens the employee
 * editor, and the two buttons open the add-employee screen (prefilled with this department) and
 * the department editor.
 */
package com.evrinia.app.oa.views.activity.people;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.adapter.people.PeopleDeptAdapter;
import com.evrinia.app.oa.views.event.AddEmpEvent;
import com.evrinia.app.oa.views.event.DeleteDeptEvent;
import com.evrinia.app.oa.views.event.DeleteEmpEvent;
import com.evrinia.app.oa.views.event.UpdateDeptEvent;
import com.evrinia.app.oa.views.event.UpdateEmpEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PeopleDeptActivity extends BaseActivity {

    @Bind(R.id.activity_people_dept_recycler_view)
    RecyclerView recyclerView;

    private PeopleDeptAdapter adapter;

    private LinearLayoutManager layoutManager;

    PeopleOrgaItem item;

    /**
     * The adapter is given this same list instance, so reloads clear and refill it in place and
     * then notify the adapter.
     */
    private List<PeopleOrgaItem> data = new ArrayList<>();

    private static final String ITEM_KEY = "item";

    /**
     * A non-null item with a department is required, because onCreate reads item.dept with no null
     * check.
     */
    public static void open(Context context, PeopleOrgaItem item) {
        Intent intent = new Intent(context, PeopleDeptActivity.class);
        intent.putExtra(ITEM_KEY, item);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_dept);
        ButterKnife.bind(this);
        // greenrobot EventBus finds the onEventMainThread methods by name and delivers those
        // events on the main thread, so they can touch views directly.
        EventBus.getDefault().register(this);
        item = (PeopleOrgaItem) getIntent().getSerializableExtra(ITEM_KEY);
        initToolbar(item.dept.deptname);
        initViews();
    }

    private void initViews() {
        // The list is filled before the adapter is created, so the first layout already has rows.
        loadData();
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new PeopleDeptAdapter(this, data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PeopleDeptAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the shared data list, which matches what the adapter shows.
                PeopleOrgaItem item = data.get(position);
                if (item != null) {
                    PeopleEditEmpActivity.open(PeopleDeptActivity.this, item);
                }
            }
        });
    }

    private void loadData() {
        data.clear();
        // Employees come from the in-memory organisation, filtered by this department's id.
        List<PeopleOrgaItem> empList = getMyOrga().getEmpListByDeptId(item.dept.deptid);
        data.addAll(empList);
    }

    public List<PeopleOrgaItem> getTestData() {
        List<PeopleOrgaItem> list = new ArrayList<>();
        PeopleOrgaItem item2 = new PeopleOrgaItem();
        item2.viewType = 2;
        item2.user.name = "马云";
        item2.user.phone = "1";
        item2.user.post = "市场经理";
        list.add(item2);

        PeopleOrgaItem item3 = new PeopleOrgaItem();
        item3.viewType = 2;
        item3.user.name = "雷军";
        item3.user.phone = "2";
        item3.user.post = "销售经理";
        list.add(item3);
        return list;
    }

    @OnClick(R.id.activity_people_dept_add_emp)
    public void addEmp() {
        // Passing this department makes the add screen preselect it.
        PeopleAddEmpActivity.open(this, item);
    }

    @OnClick(R.id.activity_people_dept_config)
    public void configDept() {
        PeopleEditDeptActivity.open(this, item);
    }

    /**
     * Every UpdateDeptEvent retitles the toolbar, and every DeleteDeptEvent below closes the
     * screen; neither checks the event's department id.
     */
    public void onEventMainThread(UpdateDeptEvent event) {
        toolbar.setTitle(event.dept.deptname);
    }

    public void onEventMainThread(DeleteDeptEvent event) {
        finish();
    }

    public void onEventMainThread(AddEmpEvent event) {
        reloadData();
    }

    public void onEventMainThread(UpdateEmpEvent event) {
        reloadData();
    }

    public void onEventMainThread(DeleteEmpEvent event) {
        reloadData();
    }

    /**
     * Refills the shared list from the organisation and then redraws all rows.
     */
    private void reloadData() {
        data.clear();
        loadData();
        adapter.notifyDataSetChanged();
    }
}
