/*
 * Shows one user's attendance for a month: a list of day records plus six summary counts. open
 * packs the user, year, month and day into the intent, and onCreate reads them and starts the
 * first load. loadData hands the work to LoadDataThread on a pool thread, which builds a
 * KaoqinMonthRecord and posts it back to processLoadDataCallback on the UI thread. Picking another
 * month from the menu arrives as a SelectYearMonthEvent over EventBus. isProcessing and
 * reloadPending keep loads from overlapping while still honouring the latest month.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.core.utils.sys.WeakRunnable;
import com.evrinia.app.oa.core.widget.EndlessRecyclerView;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.KaoqinMonthRuleService;
import com.evrinia.app.oa.data.api.KaoqinRecordService;
import com.evrinia.app.oa.model.module.KaoqinDayRecord;
import com.evrinia.app.oa.model.module.KaoqinMonthRecord;
import com.evrinia.app.oa.model.module.KaoqinMonthRule;
import com.evrinia.app.oa.model.module.KaoqinMonthSummary;
import com.evrinia.app.oa.model.module.KaoqinRecord;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.activity.system.SelectYearMonthActivity;
import com.evrinia.app.oa.views.adapter.module.ModuleKaoqinMineAdapter;
import com.evrinia.app.oa.views.event.SelectYearMonthEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 考勤——通过月报表获取个人某一天的考勤
 */
public class ModuleKaoqinMineActivity extends BaseActivity {
    /**
     * Intent extra keys written by open and read back in onCreate.
     */
    public static final String USER_KEY = "user";
    public static final String YEAR_KEY = "year";
    public static final String MONTH_KEY = "month";
    public static final String DAY_KEY = "day";

    @Bind(R.id.module_kaoqin_mine_recycler_view)
    EndlessRecyclerView recyclerView;
    @Bind(R.id.begin1Ok)
    TextView begin1Ok;
    @Bind(R.id.end1Ok)
    TextView end1Ok;
    @Bind(R.id.begin1Late)
    TextView begin1Late;
    @Bind(R.id.end1Early)
    TextView end1Early;
    @Bind(R.id.begin1None)
    TextView begin1None;
    @Bind(R.id.end1None)
    TextView end1None;

    User user;
    int year;
    int month;
    int day;

    ModuleKaoqinMineAdapter adapter;

    private List<KaoqinDayRecord> data = new ArrayList<>();

    /**
     * Handed to recyclerView.init; load-more finishes at once with zero items, so every row comes
     * from the single load in loadData.
     */
    private int pageSize = 10;//分页大小

    private int currentPage = 1;//当前第几页，默认为第一页

    /**
     * True from the moment loadData starts a thread until processLoadDataCallback runs;
     * reloadPending records a month change made in between.
     */
    boolean isProcessing;
    private boolean reloadPending;

    /**
     * Null whenever the six counts show "-"; set only from a non-null load result.
     */
    private KaoqinMonthSummary summary;

    /**
     * The user travels as a Serializable extra and is read back with getSerializableExtra.
     */
    public static void open(Context context, User user, int year, int month, int day) {
        Intent intent = new Intent(context, ModuleKaoqinMineActivity.class);
        intent.putExtra(USER_KEY, user);
        intent.putExtra(YEAR_KEY, year);
        intent.putExtra(MONTH_KEY, month);
        intent.putExtra(DAY_KEY, day);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Pairs with register in onCreate; without it EventBus keeps delivering month events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_kaoqin_mine);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        user = (User) getIntent().getSerializableExtra(USER_KEY);
        // -1 marks a missing extra; a null user or a missing month or day leaves the generic title
        // and skips the first load.
        year = getIntent().getIntExtra(YEAR_KEY, -1);
        month = getIntent().getIntExtra(MONTH_KEY, -1);
        day = getIntent().getIntExtra(DAY_KEY, -1);
        boolean isDataOk = true;
        if (user == null || month == -1 || day == -1) {
            isDataOk = false;
        }

        String title = "考勤记录";

        if (isDataOk) {
            // Title is the user's name, a space, the year followed by 年 and the month followed by
            // 月.
            title = user.name + " " + year + "年" + month + "月";
        }


        initToolbar(title);
        initRecyclerView();

        if (isDataOk) {
            // The spinner is started first so it shows while the background load runs;
            // processLoadDataCallback stops it.
            recyclerView.showRefreshAnimation();
            loadData();
        }

        // Cannot overwrite loaded counts: the callback is posted to the UI thread and so runs only
        // after onCreate returns.
        setDefaultSummary();
    }

    private void setDefaultSummary() {
        summary = null;
        String txt = "-";
        begin1Ok.setText(txt);
        end1Ok.setText(txt);
        begin1Late.setText(txt);
        end1Early.setText(txt);
        begin1None.setText(txt);
        end1None.setText(txt);
    }

    /**
     * isProcessing allows one load at a time. A refresh while a load runs is dropped, not queued;
     * a month change is loaded once the running load ends. Each load restarts from page 1.
     */
    private void loadData() {
        // With no user nothing can be fetched, so the spinner from a pull-to-refresh is stopped
        // here instead of by the callback.
        if (user == null) {
            recyclerView.setRefreshing(false);
            recyclerView.completeRefresh();
            return;
        }
        if (!isProcessing) {
            // Old counts are cleared before fetching so the previous month's totals never show
            // beside new rows.
            setDefaultSummary();
            isProcessing = true;
            currentPage = 1;
            // The thread copies year, month and day now; later field changes do not reach a
            // running load, which is why reloadPending exists.
            ThreadPoolUtils.execute(new LoadDataThread(this,
                    user.groupid, user.uniqueid, year, month, day));
        }
    }

    public void onEventMainThread(SelectYearMonthEvent event) {
        // Only events of type 1 change the month; all others are ignored.
        if (event.type == 1) {
            year = event.year;
            month = event.month;
            // A past month lists all of its days; the current one up to today.
            Calendar today = Calendar.getInstance();
            // Months are compared as year*12+month; Calendar.MONTH is zero-based, hence +1. With
            // today in month index 4 (the fifth month) of year Y, a selection of month 2 in year Y
            // gives Y*12+2 < Y*12+5, so day is month 2's last day; the current month or a later
            // one uses today's day of month.
            day = year * 12 + month < today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH) + 1
                    ? CommonUtils.getMaxDayOfMonth(year, month) : today.get(Calendar.DAY_OF_MONTH);
            // This title omits the user's name, unlike the one built in onCreate.
            String title = year + "年" + month + "月";
            toolbar.setTitle(title);
            // Must be set before loadData, which returns without loading while isProcessing is
            // true.
            if (isProcessing) {
                reloadPending = true;
            }
            loadData();
        }
    }

    private void processLoadDataCallback(boolean isSuccess, String message, KaoqinMonthRecord result) {
        // The list is emptied first, so a failure or a null result leaves an empty list.
        data.clear();
        recyclerView.setRefreshing(false);
        if (!isSuccess) {
            // Only a generic toast is shown; message is not displayed, and the code below still
            // stops the spinner and releases the flag.
            ToastUtils.show(getApplicationContext(), "加载失败");
        }
        if (result != null) {
            summary = result.summary;
            // Without a result the counts keep the "-" set by loadData.
            showSummary();

            if (!ListUtils.isEmpty(result.dayRecordList)) {
                data.addAll(result.dayRecordList);
            }
        }

        adapter.notifyDataSetChanged();
        recyclerView.completeRefresh();

        // Cleared before the pending reload so loadData will run; reloadPending is reset first so
        // the reload happens once.
        isProcessing = false;
        if (reloadPending) {
            reloadPending = false;
            loadData();
        }
    }

    /**
     * Appends 次 to each count, so a begin1Late of 2 shows as "2次"; a null summary leaves the
     * fields as they are.
     */
    private void showSummary() {
        if (summary != null) {
            String txt = "次";
            begin1Ok.setText(summary.begin1OK + txt);
            end1Ok.setText(summary.end1OK + txt);
            begin1Late.setText(summary.begin1Late + txt);
            end1Early.setText(summary.end1Early + txt);
            begin1None.setText(summary.begin1None + txt);
            end1None.setText(summary.end1None + txt);
        }
    }

    private void initRecyclerView() {
        recyclerView.init(pageSize);
        adapter = new ModuleKaoqinMineAdapter(this, data);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ModuleKaoqinMineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onListItemClick(view, position);
            }
        });

        recyclerView.setOnRefreshListener(new EndlessRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayout view) {
                // 刷新时发生的事件
                loadData();
            }
        });

        // Load-more is ended immediately with zero items because loadData always returns the whole
        // list.
        recyclerView.setOnLoadMoreListener(new EndlessRecyclerView.OnLoadMoreListener() {

            @Override
            public void onLoadMore(RecyclerView view) {
                // 加载更多时发生的事件
                recyclerView.completeLoadMore(0);
            }
        });
    }

    private void onListItemClick(View view, int position) {
        // Guards against a position past the end of data, i.e. position must be below data.size().
        if (position + 1 <= data.size()) {
            KaoqinDayRecord item = data.get(position);

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_module_kaoqin_mine, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The month picker is opened from this menu item; any other item goes to the base class.
        if (item.getItemId() == R.id.action_select_month) {
            selectMonth();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    private void selectMonth() {
        SelectYearMonthActivity.selectForKaoqin(this);
    }

    /**
     * Runs the fetch off the UI thread with its own copies of the ids and date; getActivity can
     * return null, which onProcessComplete checks.
     */
    static class LoadDataThread extends WeakRunnable<ModuleKaoqinMineActivity> {
        int groupid;
        int year;
        int month;
        int day;
        String userid;

        public LoadDataThread(ModuleKaoqinMineActivity activity, int groupid,
                              String userid, int year, int month,
                              int day) {
            super(activity);
            this.groupid = groupid;
            this.year = year;
            this.month = month;
            this.day = day;
            this.userid = userid;

        }

        @Override
        public void run() {
            try {
                KaoqinRecordService service = ServiceManager.getKaoqinRecordService();
                KaoqinRecord record = service.get(groupid, year, month, userid);

                KaoqinMonthRuleService monthRuleService = ServiceManager.getKaoqinMonthRuleService();
                // Only the first month rule is used. A null or empty rule list, or no record for the
                // month, gives a null result, which the callback shows as an empty list.
                List<KaoqinMonthRule> monthRuleList = monthRuleService.get(groupid, year, month);
                KaoqinMonthRecord monthRecord = null;
                if (record != null && !ListUtils.isEmpty(monthRuleList)) {
                    KaoqinMonthRule monthRule = monthRuleList.get(0);
                    // The day limits how many day records are built from the month's record under
                    // the first rule.
                    monthRecord = record.getKaoqinDayRecordList(day, monthRule);
                }
                // Success is reported even when monthRecord is null; the callback then shows an
                // empty list and "-" counts.
                onProcessComplete(true, "", monthRecord);
            } catch (Exception ex) {
                // Any exception, including one from either service, becomes a failure with a null
                // result.
                onProcessComplete(false, ex.getMessage(), null);
            }
        }

        public void onProcessComplete(final boolean isSuccess, final String message, final KaoqinMonthRecord result) {
            final ModuleKaoqinMineActivity activity = getActivity();
            // If the activity is gone the result is dropped and no callback runs.
            if (activity != null) {
                // Posted to the UI thread because the callback changes views and the list the
                // adapter reads.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.processLoadDataCallback(isSuccess, message, result);
                    }
                });
            }
        }
    }
}
