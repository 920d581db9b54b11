/*
 * Shows the custom attendance dates of one chosen year and month, and lets the user add or delete
 * them. A load runs on a pool thread, which reads the month rule through the service and takes the
 * custom day list of its first entry. It also takes today's date from CommonUtils.getTrueDate and
 * posts both back to the UI thread, where they replace the list and the stored today fields.
 * EventBus events for month selection, add, update and delete results trigger reloads, and
 * isProcessing keeps to one load at a time. The stored today date drives both the delete check and
 * the range allowed for adding.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.core.utils.sys.WeakRunnable;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.core.widget.EndlessRecyclerView;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.KaoqinMonthRuleService;
import com.evrinia.app.oa.model.module.CustomKaoqinDate;
import com.evrinia.app.oa.model.module.KaoqinMonthRule;
import com.evrinia.app.oa.model.module.KaoqinRule;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.activity.system.SelectYearMonthActivity;
import com.evrinia.app.oa.views.adapter.module.ModuleCustomDateAdapter;
import com.evrinia.app.oa.views.event.AddKaoqinCustomDateEvent;
import com.evrinia.app.oa.views.event.DeleteCustomKaoqinDateEvent;
import com.evrinia.app.oa.views.event.DeleteCustomKaoqinResultEvent;
import com.evrinia.app.oa.views.event.SelectYearMonthEvent;
import com.evrinia.app.oa.views.event.UpdateCustomKaoqinResultEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ModuleKaoqinCustomDateActivity extends BaseActivity {
    @Bind(R.id.module_kaoqin_custom_date_recycler_view)
    EndlessRecyclerView recyclerView;
    @Bind(R.id.module_kaoqin_custom_date_title)
    TextView customDateTitle;

    private List<CustomKaoqinDate> data = new ArrayList<>();
    private ModuleCustomDateAdapter adapter;
    /**
     * Month shown and loaded, 1-based; it starts at the device's current month and changes only on
     * a month selection.
     */
    int year, month;
    /**
     * trueYear and trueMonth start from the device clock, and all three are replaced by each
     * successful load; until then trueDay is 0, so checkDate refuses no day.
     */
    int trueYear, trueMonth, trueDay;
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * A load requested while another is running is dropped, not queued. This covers refresh and
     * add or delete results. A month selection is loaded once the running load ends.
     */
    boolean isProcessing;
    /**
     * Set only when a month selection arrives during a load; processLoadDataCallback clears it and
     * loads again so the newly chosen month appears.
     */
    private boolean reloadPending;

    public void onEventMainThread(AddKaoqinCustomDateEvent event) {
        loadData();
    }

    @Override
    public void onDestroy() {
        // Pairs the register in onCreate so bus events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_kaoqin_custom_date);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        initToolbar("自定义考勤日期");

        Calendar calender = Calendar.getInstance();
        year = calender.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based; adding 1 gives the 1..12 form used by the title, the service
        // call and the range checks.
        month = calender.get(Calendar.MONTH) + 1;
        trueYear = year;
        trueMonth = month;

        setTitle(year, month);

        initRecyclerView();
        recyclerView.showRefreshAnimation();
        loadData();
    }

    private void setTitle(int year, int month) {
        String text = (year + "年") + (month + "月");
        customDateTitle.setText(text);
    }

    public void onEventMainThread(SelectYearMonthEvent event) {
        // Only type 3 selections belong to this screen. Example: picking month 5 while month 4 is
        // loading sets reloadPending, the loadData call below is dropped, and month 5 loads when
        // the month 4 result arrives.
        if (event.type == 3) {
            year = event.year;
            month = event.month;
            setTitle(year, month);

            if (isProcessing) {
                reloadPending = true;
            }
            loadData();
        }
    }

    public void onEventMainThread(UpdateCustomKaoqinResultEvent event) {
        if (event.isSuccess) {
            loadData();
        } else {
            ToastUtils.show(getApplicationContext(), "添加失败");
        }
    }

    public void onEventMainThread(DeleteCustomKaoqinDateEvent event) {
        CustomKaoqinDate custom = event.custom;
        // The delete result comes back as DeleteCustomKaoqinResultEvent, whose handler hides this
        // progress dialog.
        if (checkDate(custom)) {
            showProgressDialog("删除中……");
            KaoqinDataManager.deleteCustomKaoqinRule(event.custom);
        } else {
            ToastUtils.show(getApplicationContext(), "已经过去的自定义考勤日期不允许删除");
        }
    }

    // Days of the current month up to today can't be deleted
    private boolean checkDate(CustomKaoqinDate custom) {
        // Example: with today on day 15 of month 6, day 15 of month 6 is refused, day 16 is
        // allowed, and any day of month 5 is allowed because only the current month is checked.
        boolean isCurruntMonth = (custom.year == trueYear && custom.month == trueMonth);
        if (isCurruntMonth && custom.day <= trueDay)
            return false;
        else
            return true;
    }

    public void onEventMainThread(DeleteCustomKaoqinResultEvent event) {
        hideProgressDialog();
        if (event.isSuccess) {
            ToastUtils.show(getApplicationContext(), "删除成功");
            loadData();

            // After a successful delete, the app's cached attendance rule, when there is one, is
            // handed to updateKaoqinRule.
            KaoqinRule rule = getMyApp().getKaoqinRule();
            if(rule != null) {
                KaoqinDataManager.updateKaoqinRule(rule);
            }
        } else {
            ToastUtils.show(getApplicationContext(), "删除失败");
        }
    }

    private void loadData() {
        // A call made while a load runs does nothing.
        if (!isProcessing) {
            isProcessing = true;

            currentPage = 1;
            User user = getMyApp().getUser();
            // The group id, year and month are copied into the task when it starts, so a month
            // change afterwards does not alter this load.
            ThreadPoolUtils.execute(new LoadDataThread(this, user.groupid, year, month));
        }
    }

    private void initRecyclerView() {
        recyclerView.init(pageSize);
        adapter = new ModuleCustomDateAdapter(this, data);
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
                // Load-more ends at once with 0, since a whole month arrives in one load.
                recyclerView.completeLoadMore(0);
            }
        });
    }

    private void processLoadDataCallback(boolean isSuccess, String message, List<CustomKaoqinDate> result, int trueYear, int trueMonth, int trueDay) {
        // The list is cleared before the success check, so a failed load shows an empty list with
        // a toast and keeps the earlier today values.
        data.clear();
        recyclerView.setRefreshing(false);

        if (isSuccess) {
            if (result != null && !ListUtils.isEmpty(result)) {
                data.addAll(result);
            }
            this.trueYear = trueYear;
            this.trueMonth = trueMonth;
            this.trueDay = trueDay;
        } else {
            ToastUtils.show(getApplicationContext(), "加载失败");
        }

        adapter.notifyDataSetChanged();
        recyclerView.completeRefresh();
        // The flag is cleared only after the list and refresh state are updated; any pending month
        // reload starts right after.
        isProcessing = false;
        if (reloadPending) {
            reloadPending = false;
            loadData();
        }
    }

    @OnClick(R.id.module_kaoqin_custom_date_layout)
    public void onAddClick() {
        // Adding is allowed for the current month or the next one. Example: with today in month 12
        // of year Y, month 1 of Y+1 fails the second branch (trueMonth < 12 is false) and passes
        // the third.
        if (year == trueYear && month == trueMonth) {
            ModuleKaoqinCustomDateAddActivity.open(this, year, month, trueYear, trueMonth, trueDay);
        } else if (year == trueYear && trueMonth < 12 && month == (trueMonth + 1)) {
            ModuleKaoqinCustomDateAddActivity.open(this, year, month, trueYear, trueMonth, trueDay);
        } else if (year == (trueYear + 1) && month == 1 && trueMonth == 12) {
            ModuleKaoqinCustomDateAddActivity.open(this, year, month, trueYear, trueMonth, trueDay);
        } else {
            String message = "只能添加当前月和下月的自定义考勤日期";
            ToastUtils.show(getApplicationContext(), message);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_module_kaoqin_custom, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isProcessed = false;
        if (item.getItemId() == R.id.action_select_month) {
            selectMonth();
            isProcessed = true;
        } else {
            isProcessed = super.onOptionsItemSelected(item);
        }
        return isProcessed;
    }

    private void selectMonth() {
        SelectYearMonthActivity.selectForKaoqinCustomDate(this);
    }

    /**
     * The result is delivered only when getActivity returns an activity; otherwise the task ends
     * without calling back.
     */
    static class LoadDataThread extends WeakRunnable<ModuleKaoqinCustomDateActivity> {
        int groupid;
        int year;
        int month;

        public LoadDataThread(ModuleKaoqinCustomDateActivity activity, int groupid, int year, int month) {
            super(activity);
            this.groupid = groupid;
            this.year = year;
            this.month = month;
        }

        @Override
        public void run() {
            try {
                List<CustomKaoqinDate> list = new ArrayList<>();
                KaoqinMonthRuleService monthRuleService = ServiceManager.getKaoqinMonthRuleService();
                List<KaoqinMonthRule> monthRuleList = monthRuleService.get(groupid, year, month);
                // Only the first month rule's day list is used; with no rule the list stays empty,
                // which still counts as success.
                if (!ListUtils.isEmpty(monthRuleList)) {
                    KaoqinMonthRule monthRule = monthRuleList.get(0);
                    list = monthRule.getCustomDayRecordList();
                }

                Date trueDate = CommonUtils.getTrueDate();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(trueDate);
                int trueYear = calendar.get(Calendar.YEAR);
                int trueMonth = calendar.get(Calendar.MONTH) + 1;
                int trueDay = calendar.get(Calendar.DAY_OF_MONTH);

                onProcessComplete(true, "", list, trueYear, trueMonth, trueDay);
            } catch (Exception e) {
                // On any exception the date values are zeros, which processLoadDataCallback
                // ignores on failure.
                onProcessComplete(false, e.getMessage(), null, 0, 0, 0);
            }
        }

        public void onProcessComplete(final boolean isSuccess, final String message, final List<CustomKaoqinDate> result, final int trueYear, final int trueMonth, final int trueDay) {
            final ModuleKaoqinCustomDateActivity activity = getActivity();
            if (activity != null) {
                // processLoadDataCallback changes views and the adapter's list, so it is posted to
                // the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.processLoadDataCallback(isSuccess, message, result, trueYear, trueMonth, trueDay);
                    }
                });
            }
        }
    }
}
