/*
 * Shows the organization as one list: departments first, then a separator row and the employees
 * with no department, if there are any. reloadData rebuilds the list whenever another screen adds,
 * updates or deletes a department or an employee. It keeps the same ArrayList object that was
 * given to the adapter, refills it and then calls notifyDataSetChanged. Tapping a row opens the
 * department screen for viewType 1 and the employee edit screen otherwise. The two toolbar buttons
 * open the add-department and add-employee screens. Event bus registration happens in onCreate and
 * is undone in onDestroy.
 */
package com.evrinia.app.oa.views.activity.people;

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
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.adapter.people.PeopleOrgaManageAdapter;
import com.evrinia.app.oa.views.event.AddDeptEvent;
import com.evrinia.app.oa.views.event.AddEmpEvent;
import com.evrinia.app.oa.views.event.DeleteDeptEvent;
import com.evrinia.app.oa.views.event.DeleteEmpEvent;
import com.evrinia.app.oa.views.event.UpdateDeptEvent;
import com.evrinia.app.oa.views.event.UpdateEmpEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PeopleOrgaManageActivity extends BaseActivity {

    @Bind(R.id.activity_people_orga_manage_recycler_view)
    RecyclerView recyclerView;

    /**
     * This is the list object handed to the adapter in initViews. It is never reassigned;
     * reloadData clears and refills it in place.
     */
    private List<PeopleOrgaItem> data = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private PeopleOrgaManageAdapter adapter;

    @Override
    public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_people_orga_manage);
    EventBus.getDefault().register(this);

        ButterKnife.bind(this);

        initToolbar("组织机构管理");
        initViews();

    }

    private void initViews() {
        // loadData runs before the adapter is created, so the first draw already has every row and
        // no notify call is needed here.
        loadData();

        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new PeopleOrgaManageAdapter(PeopleOrgaManageActivity.this, data);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new PeopleOrgaManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes data directly, so it depends on the order loadData builds. For
                // example, with 2 departments and 3 unassigned employees, positions 0 and 1 are
                // departments, 2 is the separator and 3 to 5 are employees.
                PeopleOrgaItem item = data.get(position);
                if (item != null) {
                    // viewType 1: department entry
                    if (item.viewType == 1) {
                        PeopleDeptActivity.open(PeopleOrgaManageActivity.this, item);

                    } else {
                        PeopleEditEmpActivity.open(PeopleOrgaManageActivity.this, item);
                    }

                }
            }
        });
    }


    private void loadData() {
        //部门
        List<PeopleOrgaItem> deptData = getMyOrga().getDeptList();
        if (!ListUtils.isEmpty(deptData)) {
            data.addAll(deptData);
        }

        //未分类员工
        List<PeopleOrgaItem> empNoDeptData = getMyOrga().getEmpNoDeptList();
        if (!ListUtils.isEmpty(empNoDeptData)) {
            // The separator is a bare item whose only set field is viewType 3. It is added only
            // when unassigned employees exist, so no separator trails the departments when that
            // list is empty.
            PeopleOrgaItem split = new PeopleOrgaItem();
            // viewType 3: separator row
            split.viewType = 3;
            data.add(split);

            data.addAll(empNoDeptData);
        }

    }

    @OnClick(R.id.activity_people_orga_manage_add_dept)
    public void addDept() {
        //添加部门
        Intent intent = new Intent(this, PeopleAddDeptActivity.class);
        startActivity(intent);
    }

    /**
     * Each of these handlers rebuilds the whole list rather than patching one row. EventBus
     * delivers onEventMainThread on the main thread, which matters because reloadData touches the
     * adapter.
     */
    public void onEventMainThread(AddDeptEvent event) {
            reloadData();
            }

    @OnClick(R.id.activity_people_orga_manage_add_emp)
    public void addPeople() {
        //添加员工
        PeopleAddEmpActivity.open(this, null);
    }

    public void onEventMainThread(UpdateDeptEvent event) {
            reloadData();
            }

    public void onEventMainThread(DeleteDeptEvent event) {
            reloadData();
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
     * Clearing first keeps loadData from duplicating every row. The notify call comes last so the
     * view redraws from the finished list. This relies on initViews having already created
     * adapter.
     */
    protected void reloadData() {
            data.clear();
            loadData();
            adapter.notifyDataSetChanged();
            }

}
