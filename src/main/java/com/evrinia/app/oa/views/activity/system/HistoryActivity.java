/*
 * Shows the work items of one chosen day and opens the screen behind a tapped item. loadData
 * records the day, writes the date line and asks SomeDayWorkBiz to load it. The answer comes back
 * as a LoadSomeDayWorkCompleteEvent on the event bus, and its handler fills the list and the empty
 * hint. The activity stays registered with EventBus from onCreate to onDestroy so that the answer
 * can arrive. The year, month and day fields are shared by loadData and the handler, which uses
 * them to drop answers to an earlier request.
 */
package com.evrinia.app.oa.views.activity.system;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.business.system.SomeDayWorkBiz;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.model.TabHomeWorkItem;
import com.evrinia.app.oa.model.module.Memo;
import com.evrinia.app.oa.model.module.Notice;
import com.evrinia.app.oa.model.module.Waiqin;
import com.evrinia.app.oa.model.system.SomeDayWork;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.utils.DatePickerUtils;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.activity.module.flow.FlowCommonViewActivity;
import com.evrinia.app.oa.views.activity.module.memo.ModuleMemoViewActivity;
import com.evrinia.app.oa.views.activity.module.notify.ModuleNotifyViewActivity;
import com.evrinia.app.oa.views.activity.module.report.ModuleReportViewActivity;
import com.evrinia.app.oa.views.activity.module.waiqin.ModuleWaiqinDetailActivity;
import com.evrinia.app.oa.views.adapter.system.HistoryAdapter;
import com.evrinia.app.oa.views.event.LoadSomeDayWorkCompleteEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One past day's work, built by SomeDayWorkBiz. Opens on yesterday; the menu's date picker loads
 * another day. Month is 1 to 12 throughout, as SomeDayWorkBiz takes it.
 */
public class HistoryActivity extends BaseActivity {

    @Bind(R.id.history_date)
    TextView dateView;

    @Bind(R.id.history_recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.history_empty)
    TextView emptyView;

    /**
     * This is the adapter's own list. Rows are changed in place and then announced with
     * notifyDataSetChanged, so this reference must not be replaced.
     */
    private List<TabHomeWorkItem> data = new ArrayList<TabHomeWorkItem>();

    private HistoryAdapter adapter;

    private SomeDayWorkBiz someDayWorkBiz = new SomeDayWorkBiz();

    /**
     * The day last loaded, kept apart from the biz because its fields may already hold a newer
     * load.
     */
    private SomeDayWork someDayWork;

    /**
     * These hold the day asked for last. They are set before each request so the event handler can
     * match an answer against them.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Posted from SomeDayWorkBiz's pool thread. A result for another day than the one asked for
     * last is dropped.
     */
    public void onEventMainThread(LoadSomeDayWorkCompleteEvent event) {
        // Only a successful answer carries a day to compare, so a failure is always shown, even
        // one that belongs to an older request. For example, if the 3rd is asked for and then the
        // 5th, a late success for the 3rd is ignored here and its progress dialog stays up.
        if (event.isSuccess && event.someDayWork != null
                && (event.someDayWork.year != year || event.someDayWork.month != month || event.someDayWork.day != day)) {
            return;
        }
        hideProgressDialog();
        data.clear();
        if (event.isSuccess && event.someDayWork != null) {
            someDayWork = event.someDayWork;
            data.addAll(someDayWork.todayWorkList);
        } else {
            // Clearing someDayWork along with the rows keeps onListItemClick from opening items of
            // an earlier day.
            someDayWork = null;
            ToastUtils.show(getApplicationContext(), event.message);
        }
        adapter.notifyDataSetChanged();
        // The empty hint appears both for a day with no work and after a failed load.
        emptyView.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initToolbar("历史记录");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter(this, data);
        adapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onListItemClick(position);
            }
        });
        recyclerView.setAdapter(adapter);

        // Calendar.add rolls across month and year ends, for example from the first of a month
        // back to the last day of the month before. MONTH is 0-based, hence the +1.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        loadData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the bus from delivering later results to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == R.id.action_selectDay) {
            onSelectDay();
            result = true;
        } else {
            // Any item other than the day picker is left to the base class.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * The picker opens on the day shown; its month is 0-based, its result 1-based.
     */
    private void onSelectDay() {
        DatePickerUtils.showDateDialog(this, year, month - 1, day, new DatePickerUtils.OnSelectDateListener() {
            @Override
            public void onSelectDate(int year, int month, int day) {
                // The listener's parameters shadow the fields, and loadData stores the new values.
                loadData(year, month, day);
            }
        });
    }

    private void loadData(int year, int month, int day) {
        // SomeDayWorkBiz posts nothing without a user, so no progress dialog is shown then.
        if (getMyApp().getUser() == null) {
            return;
        }
        // The day is stored before the request goes out, so from now on the handler rejects
        // answers for the day shown before.
        this.year = year;
        this.month = month;
        this.day = day;

        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time and any leftover fields, so the weekday is computed from
        // the chosen date alone. The month goes back to 0-based, so month 3 is passed as 2.
        calendar.clear();
        calendar.set(year, month - 1, day);
        dateView.setText(month + "月" + day + "日 " + CommonUtils.getStringDayOfWeek(calendar));

        showProgressDialog("加载中……");
        // The result arrives later through onEventMainThread, and the progress dialog stays up
        // until a matching answer is handled.
        someDayWorkBiz.loadData(year, month, day);
    }

    private void onListItemClick(int position) {
        // Rows come from someDayWork.todayWorkList, so their ids are looked up in that same day's
        // data.
        if (someDayWork == null || position < 0 || position >= data.size()) {
            return;
        }
        TabHomeWorkItem item = data.get(position);
        // All three lookups run for every row. openWorkItem then uses only the one that fits the
        // item's module type.
        openWorkItem(this, item, someDayWork.getMemoById(item.id), someDayWork.getNoticeById(item.id),
                someDayWork.getWaiqinById(item.id));
    }

    /**
     * Opens a work item's own screen by module type: memo 1, flow 4, notice 6, report 7, field
     * visit 8, with the memo, notice or field visit that the day's work holds under its id.
     * Attendance rows (3) open nothing.
     */
    public static void openWorkItem(Context context, TabHomeWorkItem item, Memo memo, Notice notice, Waiqin waiqin) {
        // Any other module type opens nothing. Flow and report items open from the row itself,
        // with no lookup.
        switch (item.moduleType) {
            case 1:
                if (memo != null) {
                    ModuleMemoViewActivity.open(context, memo);
                }
                break;
            case 4:
                FlowCommonViewActivity.open(context, item);
                break;
            case 6:
                if (notice != null) {
                    ModuleNotifyViewActivity.open(context, notice);
                }
                break;
            case 7:
                ModuleReportViewActivity.open(context, item);
                break;
            case 8:
                if (waiqin != null) {
                    ModuleWaiqinDetailActivity.open(context, waiqin);
                }
                break;
        }
    }
}
