/*
 * Shows the current group's pending join requests in a pull-to-refresh list and acts on them
 * through EventBus events. onCreate binds the views, sets up the list and starts a load; the
 * load's callback refills the shared data list. A RejectNewApplyEvent deletes the request on a
 * pool thread and reloads the list on success. An AcceptNewApplyEvent hands the request to
 * PeopleAddEmpActivity and closes this screen. The flags isRefreshing and isProcessing stop a
 * second load or delete from starting while one is pending.
 */
package com.evrinia.app.oa.views.activity.people;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.net.WeakDataCallback;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.core.utils.sys.WeakRunnable;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.PeopleApplyService;
import com.evrinia.app.oa.model.people.PeopleApply;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.adapter.people.PeopleApplyAdapter;
import com.evrinia.app.oa.views.event.AcceptNewApplyEvent;
import com.evrinia.app.oa.views.event.HasNewApplyEvent;
import com.evrinia.app.oa.views.event.RejectNewApplyEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PeopleNewApplyActivity extends BaseActivity {
    @Bind(R.id.people_new_apply_recycler_view)   RecyclerView recyclerView;
    @Bind(R.id.people_new_apply_swipe_refresh_layout)   SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayoutManager layoutManager;
    /**
     * The adapter is built over this same list object, so the list is cleared and refilled in
     * place and the adapter is then notified; assigning a new list would leave the adapter on the
     * old one.
     */
    private List<PeopleApply> data = new ArrayList<PeopleApply>();
    PeopleApplyAdapter adapter;

    /**
     * True from the moment loadData issues a request until its callback has been processed.
     */
    private boolean isRefreshing = false;
    LoadDataCallback loadDataCallback;

    @Override
    public void onDestroy() {
        if(loadDataCallback!=null) loadDataCallback = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The accepted request goes to the add-employee screen and this activity closes, so the list
     * is not reloaded here.
     */
    public void onEventMainThread(AcceptNewApplyEvent event) {
        PeopleAddEmpActivity.openByApply(this, event.apply);
        finish();
    }

    public void onEventMainThread(RejectNewApplyEvent event) {
        deleteApply(event.apply);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_new_apply);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initToolbar("新成员申请");
        initRecyclerView();
        // Posted so that setRefreshing runs once the layout is attached; the spinner then stays
        // until processLoadDataCallback turns it off.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        loadData();
        // Opening this screen clears the app-wide new-request flag and posts HasNewApplyEvent so
        // subscribers see the change.
        AppController.getInstance().getMyApp().hasNewApply = false;
        EventBus.getDefault().post(new HasNewApplyEvent(false, false));
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new PeopleApplyAdapter(this, data);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_red_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a load is pending starts no new request; the pending load's
                // callback turns the spinner off.
                if (!isRefreshing) {
                    isRefreshing = true;
                    loadData();
                }
            }
        });
    }

    /**
     * Precondition: a signed-in user exists, because its groupid is read without a null check.
     * Each call creates a fresh callback and keeps it in loadDataCallback.
     */
    private void loadData() {
        isRefreshing = true;
        User user = AppController.getInstance().getMyApp().getUser();
        PeopleApplyService service = ServiceManager.getPeopleApplyService();
        loadDataCallback = new LoadDataCallback(this);
        service.getList(user.groupid, loadDataCallback);
    }

    /**
     * The list is cleared before success is checked, so a failed or empty result leaves it empty.
     * For example, with 3 rows showing, a failed reload leaves 0 rows. message is not shown.
     */
    private void processLoadDataCallback(boolean isSuccess, String message, List<PeopleApply> result) {
        data.clear();
        swipeRefreshLayout.setRefreshing(false);
        if (isSuccess) {
            if (!ListUtils.isEmpty(result)) {
                data.addAll(result);
            }
        }
        adapter.notifyDataSetChanged();
        isRefreshing = false;
    }

    boolean isProcessing;
    /**
     * Ignored while a delete is pending; isProcessing is reset only in processRejectComplete.
     */
    private void deleteApply(PeopleApply apply) {
        if (!isProcessing) {
            isProcessing = true;
            showProgressDialog("处理中……");
            ThreadPoolUtils.execute(new BackThread(this, apply));
        }
    }
    /**
     * Runs the delete off the main thread. service.delete is called synchronously, and its result,
     * or the exception's message, goes back to the activity on the UI thread.
     */
    static class BackThread extends WeakRunnable<PeopleNewApplyActivity> {
        PeopleApply apply;
        public BackThread(PeopleNewApplyActivity activity, PeopleApply apply) {
            super(activity);
            this.apply = apply;
        }

        @Override
        public void run() {
            PeopleNewApplyActivity activity = getActivity();
            if (activity != null) {
                PeopleApplyService service = ServiceManager.getPeopleApplyService();
                try {
                    boolean isSuccess = service.delete(apply);
                    processComplete(isSuccess, "");
                } catch (Exception e) {
                    processComplete(false, e.getLocalizedMessage());
                }
            }
        }
        /**
         * Re-reads the activity because it may be gone after the network call; runOnUiThread is
         * needed because processRejectComplete works on the dialog and the views.
         */
        private void processComplete(final boolean isSuccess, final String message) {
            final PeopleNewApplyActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.processRejectComplete(isSuccess, message);
                    }
                });
            }
        }
    }

    /**
     * On success the list is fetched again from the server rather than the row being removed
     * locally; on failure a fixed toast is shown and message is ignored.
     */
    public void processRejectComplete(boolean isSuccess, String message) {
        isProcessing = false;
        hideProgressDialog();
        if (isSuccess) {
            loadData();
        }
        else
        {
            ToastUtils.show(getApplicationContext(), "处理失败");
        }
    }

    /**
     * Forwards a finished load to processLoadDataCallback only while getActivity still returns the
     * activity.
     */
    static class LoadDataCallback extends WeakDataCallback<PeopleNewApplyActivity, List<PeopleApply>> {
        public LoadDataCallback(PeopleNewApplyActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, List<PeopleApply> result) {
            PeopleNewApplyActivity activity = getActivity();
            if (activity != null) {
                activity.processLoadDataCallback(isSuccess, message, result);
            }
        }
    }
}
