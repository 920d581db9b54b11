/*
 * Shows a list of colleagues, either the signed-in user's department or their favorites, chosen by
 * an int extra in the launching intent. onCreate reads the type, picks the title, and then
 * initViews fills data through loadData before handing that list to the adapter. Tapping a row
 * opens PeopleViewEmpActivity for that item. The activity is registered with EventBus from
 * onCreate until onDestroy, so that a RemoveMyFavoriteEvent can rebuild the favorites list in
 * place.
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

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.model.people.PeopleItem;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.adapter.people.PeopleListAdapter;
import com.evrinia.app.oa.views.event.RemoveMyFavoriteEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录人员列表
 */
public class PeopleListActivity extends BaseActivity {
    /**
     * 我的部门
     */
    private static final int TYPE_MY_DEPTMENT = 1;

    /**
     * 我的收藏
     */
    private static final int TYPE_MY_FAVORITE = 2;

    private static final String TYPE_KEY = "type";

    public static void openMyDept(Context context) {
        open(context, TYPE_MY_DEPTMENT);
    }

    public static void openMyFavorite(Context context) {
        open(context, TYPE_MY_FAVORITE);
    }

    public static void open(Context context, int type) {
        Intent intent = new Intent(context, PeopleListActivity.class);
        intent.putExtra(TYPE_KEY, type);
        context.startActivity(intent);
    }

    /**
     * Used when the intent carries no type extra.
     */
    private int type = TYPE_MY_DEPTMENT;

    @Bind(R.id.activity_people_list_recycler_view)
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private PeopleListAdapter adapter;

    /**
     * This same list instance is passed to the adapter. The reload path clears and refills it and
     * then notifies the adapter, rather than assigning a new list.
     */
    private List<PeopleOrgaItem> data = new ArrayList<PeopleOrgaItem>();

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_list);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // A type that matches no case keeps the default title "我的部门", and loadData then adds no
        // rows. For example, a type of 3 shows an empty list under that title.
        type = getIntent().getIntExtra(TYPE_KEY, TYPE_MY_DEPTMENT);
        String title = "我的部门";
        switch (type) {
        case TYPE_MY_DEPTMENT:
            title = "我的部门";
            break;
        case TYPE_MY_FAVORITE:
            title = "我收藏的联系人";
            break;
        default:
            break;
        }
        initToolbar(title);
        initViews();
    }

    private void initViews() {
        // The rows are loaded before the adapter is created, so the first layout already shows
        // them.
        loadData();

        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new PeopleListAdapter(this, data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PeopleListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                PeopleListActivity.this.onItemClick(position);
            }
        });
    }

    /**
     * Appends to data and never clears it, so a reload must clear first, as onEventMainThread
     * does. Lists that ListUtils.isEmpty reports as empty are skipped.
     */
    private void loadData() {
        switch (type) {
        case TYPE_MY_DEPTMENT:
            // 获取当前用户，当前所属部门id
            User user = getMyApp().getUser();
            // 当前用户，所属部门,员工列表
            List<PeopleOrgaItem> myList = getMyOrga().getEmpListByDeptId(user.deptid);
            if (!ListUtils.isEmpty(myList)) {
                data.addAll(myList);
            }
            break;
        case TYPE_MY_FAVORITE:
            // 当前用户所属“我收藏的”，員工列表
            List<PeopleOrgaItem> myFavorite = getMyOrga().getMyFavoriteList();
            if (!ListUtils.isEmpty(myFavorite)) {
                data.addAll(myFavorite);
            }
            break;
        default:
            break;
        }
    }

    private void onItemClick(int position) {
        // The position indexes data directly, so it relies on the adapter showing the same list in
        // the same order.
        PeopleOrgaItem item = data.get(position);
        if (item != null) {
            PeopleViewEmpActivity.open(this, item);
        }
    }

    /**
     * Builds a fixed two-entry sample list of PeopleItem, separate from the displayed data.
     */
    public List<PeopleItem> getTestData() {
        List<PeopleItem> list = new ArrayList<PeopleItem>();
        PeopleItem item2 = new PeopleItem();
        item2.name = "马云";
        item2.desc = "市场经理";
        list.add(item2);

        PeopleItem item3 = new PeopleItem();
        item3.name = "雷军";
        item3.desc = "销售经理";
        list.add(item3);

        return list;
    }

    /**
     * The onEventMainThread name makes EventBus deliver this handler on the main thread, where
     * touching the adapter is allowed. Only the favorites mode reloads; the department list
     * ignores the event.
     */
    public void onEventMainThread(RemoveMyFavoriteEvent removeMyFavoriteEvent) {
    if(type==PeopleListActivity.TYPE_MY_FAVORITE){
        data.clear();
        loadData();
        adapter.notifyDataSetChanged();
      }
    }
}
