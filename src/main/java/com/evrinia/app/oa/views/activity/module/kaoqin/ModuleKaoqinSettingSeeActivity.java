/*
 * Keeps the group's list of attendance viewers in step with the server. loadData asks the
 * KaoqinSee service for the user's group, and processLoadDataCallback rebuilds two lists from the
 * reply. seeList holds every stored entry; data holds the organisation person for each entry that
 * is found, and that is what the adapter shows. Adds come back through a SelectPersonEvent and
 * deletes through a DeleteKaoqinSeeEvent. Each of the three server calls is guarded by
 * isProcessing and answers through a static callback, which forwards the reply only while
 * getActivity() returns the activity.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.net.WeakDataCallback;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.core.widget.EndlessRecyclerView;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.model.module.KaoqinSee;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaActivity;
import com.evrinia.app.oa.views.adapter.module.ModuleKaoqinSeeAdapter;
import com.evrinia.app.oa.views.event.DeleteKaoqinSeeEvent;
import com.evrinia.app.oa.views.event.SelectPersonEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 可查看考勤的人员：the people of the group who may see everyone's attendance records. A person is
 * added by picking from the organisation and removed with the row's delete button.
 */
public class ModuleKaoqinSettingSeeActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; initRecyclerView and every later use need that to
     * have run.
     */
    @Bind(R.id.module_kaoqin_setting_see_recycler_view)
    EndlessRecyclerView recyclerView;

    /**
     * Given only to recyclerView.init; no request in this class sends it.
     */
    private int pageSize = 10;

    /**
     * Rows shown by the adapter. Entries whose user is no longer in the organisation are not
     * shown.
     */
    private List<PeopleOrgaItem> data = new ArrayList<>();
    /**
     * The stored entries behind the rows. Delete needs the entry's id, found by the user's
     * uniqueid.
     */
    private List<KaoqinSee> seeList = new ArrayList<>();

    /**
     * Holds the same data list object, so changes to data show once a notify call is made on the
     * adapter.
     */
    private ModuleKaoqinSeeAdapter adapter;

    /**
     * One load, add or delete at a time. A request made while one runs is dropped.
     */
    boolean isProcessing;

    @Override
    public void onDestroy() {
        // Unregistering stops the selection and delete events once the screen is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_kaoqin_setting_see);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initToolbar("可查看考勤的人员");

        initRecyclerView();
        // The spinner is shown by hand for the first load, which does not come from a pull;
        // processLoadDataCallback stops it.
        recyclerView.showRefreshAnimation();
        loadData();
    }

    private void initRecyclerView() {
        recyclerView.init(pageSize);
        adapter = new ModuleKaoqinSeeAdapter(this, data);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnRefreshListener(new EndlessRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayout view) {
                loadData();
            }
        });
        recyclerView.setOnLoadMoreListener(new EndlessRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RecyclerView view) {
                // The whole group's list comes in one request.
                recyclerView.completeLoadMore(0);
            }
        });
    }

    private void loadData() {
        if (!isProcessing) {
            isProcessing = true;
            User user = getMyApp().getUser();
            // The app's user has to be set here, since its groupid is read without a null check.
            ServiceManager.getKaoqinSeeService().getByGroupId(user.groupid, new LoadDataCallback(this));
        }
    }

    /**
     * The list is cleared even on failure, so a failed load shows an empty list.
     */
    private void processLoadDataCallback(boolean isSuccess, String message, List<KaoqinSee> result) {
        // Both lists are emptied together so they describe the same reply; the rows are rebuilt
        // from scratch rather than merged.
        seeList.clear();
        data.clear();
        recyclerView.setRefreshing(false);

        if (isSuccess) {
            if (!ListUtils.isEmpty(result)) {
                for (KaoqinSee see : result) {
                    addItem(see);
                }
            }
        } else {
            ToastUtils.show(getApplicationContext(), "加载失败");
        }

        adapter.notifyDataSetChanged();
        recyclerView.completeRefresh();
        isProcessing = false;
    }

    /**
     * Adds the entry and, when its user is found in the organisation, a row for it.
     */
    private void addItem(KaoqinSee see) {
        // Example: three entries, one of whose users is not in the organisation, give seeList
        // three entries and data two rows.
        seeList.add(see);
        PeopleOrgaItem item = getMyOrga().getEmpByUniqueId(see.userid);
        if (item != null) {
            data.add(item);
        }
    }

    /**
     * Linear search by user uniqueid that returns the first match, or null when there is none;
     * TextUtils.equals treats two nulls as equal.
     */
    private KaoqinSee findSee(String userid) {
        for (KaoqinSee see : seeList) {
            if (TextUtils.equals(see.userid, userid)) {
                return see;
            }
        }
        return null;
    }

    @OnClick(R.id.module_kaoqin_setting_see_add_layout)
    public void onAddClick() {
        PeopleOrgaActivity.selectPersonForKaoqinSee(this);
    }

    /**
     * Only selections of type KAOQIN_SEE (6001) are handled. A person already on the list is not
     * added again.
     */
    public void onEventMainThread(SelectPersonEvent event) {
        // Events of any other type belong to other screens' picks and are ignored.
        if (event.type == SelectPersonEvent.SelectType.KAOQIN_SEE) {
            User selected = event.user;
            // The duplicate check comes before the busy check, so a repeated pick shows its toast
            // even while another request runs.
            if (findSee(selected.uniqueid) != null) {
                ToastUtils.show(getApplicationContext(), "该人员已在列表中");
                return;
            }
            // A pick made while a load, add or delete runs is dropped without any message.
            if (isProcessing) {
                return;
            }
            isProcessing = true;
            showProgressDialog("添加中……");

            // Only the group and user ids are filled in; the entry the server returns, not this
            // one, is what processAddCallback stores.
            KaoqinSee see = new KaoqinSee();
            see.groupid = getMyApp().getUser().groupid;
            see.userid = selected.uniqueid;
            ServiceManager.getKaoqinSeeService().add(see, new AddCallback(this));
        }
    }

    private void processAddCallback(boolean isSuccess, String message, KaoqinSee result) {
        // isProcessing is cleared first, so the next request is accepted whatever the outcome; a
        // success with a null result counts as a failure.
        isProcessing = false;
        hideProgressDialog();
        if (isSuccess && result != null) {
            ToastUtils.show(getApplicationContext(), "添加成功");
            // The entry is always stored, but a row appears only when its user is found in the
            // organisation.
            addItem(result);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(getApplicationContext(), "添加失败");
        }
    }

    /**
     * Posted by the adapter's delete button. The row is taken off only after the stored entry is
     * deleted.
     */
    public void onEventMainThread(DeleteKaoqinSeeEvent event) {
        // Events with a missing item or user, or events arriving during another request, are
        // dropped.
        if (isProcessing || event.item == null || event.item.user == null) {
            return;
        }
        // The row's user is matched to its stored entry; a row with no stored entry does nothing.
        KaoqinSee see = findSee(event.item.user.uniqueid);
        if (see == null) {
            return;
        }
        isProcessing = true;
        showProgressDialog("删除中……");
        ServiceManager.getKaoqinSeeService().delete(see, new DeleteCallback(this));
    }

    private void processDeleteCallback(boolean isSuccess, String message, KaoqinSee result) {
        isProcessing = false;
        hideProgressDialog();
        if (isSuccess && result != null) {
            ToastUtils.show(getApplicationContext(), "删除成功");
            seeList.remove(result);
            // Only the first row whose uniqueid matches the deleted entry's userid is removed, and
            // the break right after the removal keeps the loop index valid.
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(data.get(i).user.uniqueid, result.userid)) {
                    data.remove(i);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(getApplicationContext(), "删除失败");
        }
    }

    /**
     * When getActivity() returns null, the reply is dropped; AddCallback and DeleteCallback work
     * the same way for their own process methods.
     */
    static class LoadDataCallback extends WeakDataCallback<ModuleKaoqinSettingSeeActivity, List<KaoqinSee>> {

        public LoadDataCallback(ModuleKaoqinSettingSeeActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, List<KaoqinSee> result) {
            ModuleKaoqinSettingSeeActivity activity = getActivity();
            if (activity != null) {
                activity.processLoadDataCallback(isSuccess, message, result);
            }
        }
    }

    static class AddCallback extends WeakDataCallback<ModuleKaoqinSettingSeeActivity, KaoqinSee> {

        public AddCallback(ModuleKaoqinSettingSeeActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, KaoqinSee result) {
            ModuleKaoqinSettingSeeActivity activity = getActivity();
            if (activity != null) {
                activity.processAddCallback(isSuccess, message, result);
            }
        }
    }

    static class DeleteCallback extends WeakDataCallback<ModuleKaoqinSettingSeeActivity, KaoqinSee> {

        public DeleteCallback(ModuleKaoqinSettingSeeActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, KaoqinSee result) {
            ModuleKaoqinSettingSeeActivity activity = getActivity();
            if (activity != null) {
                activity.processDeleteCallback(isSuccess, message, result);
            }
        }
    }
}
