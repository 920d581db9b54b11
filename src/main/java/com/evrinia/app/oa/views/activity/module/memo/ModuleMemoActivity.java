/*
 * Shows the memo list screen. The list supports pull-to-refresh and loads more entries as the user
 * scrolls, and the add button opens ModuleMemoAddActivity. An options-menu item opens a date-range
 * popup. The shared data list starts with three sample entries repeated five times, 15 in all.
 * Refresh rebuilds the list after a 3-second delay, and each load-more appends three entries after
 * 1 second. The delayed work runs through Handlers created on the main thread, so every change to
 * data happens on the UI thread.
 */
package com.evrinia.app.oa.views.activity.module.memo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.widget.EndlessRecyclerViewOnScrollListener;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.adapter.module.ModuleMemoAdapter2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModuleMemoActivity extends BaseActivity {

	@Bind(R.id.module_memo_swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;

	@Bind(R.id.module_memo_recycler_view)
	RecyclerView recyclerView;

	private List<ModuleMemoItem> data = new ArrayList<ModuleMemoItem>();

	private ModuleMemoAdapter2 adapter2;

	private EndlessRecyclerViewOnScrollListener recyclerViewOnScrollListener;

	private LinearLayoutManager layoutManager;

	/**
	 * Set when a pull-to-refresh starts and cleared when its delayed reload finishes, so further
	 * pulls during those 3 seconds are ignored.
	 */
	private boolean isRefreshing = false;

	/**
	 * Passed to the endless-scroll listener when it is built in initRecyclerView.
	 */
	private int pageSize = 10;

	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_module_memo);
		// Binding must come before initRecyclerView, which dereferences the bound
		// swipeRefreshLayout and recyclerView.
		ButterKnife.bind(this);
		initToolbar("个人记事");
		initRecyclerView();
		loadData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_module_memo, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// Only the select-day item is handled here; every other item, such as toolbar navigation,
		// falls through to the base class.
		if(item.getItemId() == R.id.action_selectDay) {
			onSelectDay();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Clears before adding, so each refresh leaves exactly 15 entries rather than appending to the
	 * old list. It does not notify the adapter; refreshList does that after calling it.
	 */
	private void loadData() {
		data.clear();
		data.addAll(getTestData());
		data.addAll(getTestData());
		data.addAll(getTestData());
		data.addAll(getTestData());
		data.addAll(getTestData());
	}

	private void addData() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				// The size before insertion is the adapter position of the first new row: with 15
				// entries, the rows land at positions 15, 16 and 17.
				int positionStart = data.size();

				ModuleMemoItem item1 = new ModuleMemoItem();
				// Each date label takes the list size at the moment it is built, so the three new
				// items get successive numbers n, n+1 and n+2.
				item1.date = "7月" + data.size();
				item1.title = "今天要去拜访客户";
				item1.desc = "客户地址：示例区样板路100号";
				data.add(item1);

				ModuleMemoItem item2 = new ModuleMemoItem();
				item2.date = "7月" + data.size();
				item2.title = "今天要去拜访客户";
				item2.desc = "客户地址：示例区样板路100号";
				data.add(item2);

				ModuleMemoItem item3 = new ModuleMemoItem();
				item3.date = "7月" + data.size();
				item3.title = "今天要去拜访客户";
				item3.desc = "客户地址：示例区样板路100号";
				data.add(item3);

				// A range insert of exactly the three rows added above lets DefaultItemAnimator
				// animate them without redrawing the rest of the list.
				adapter2.notifyItemRangeInserted(positionStart, 3);
				L.d("addData:" + positionStart + " " + 3);
			}
		}, 1000);
	}

	private void initRecyclerView() {
		//创建默认的线性LayoutManager
		layoutManager = new LinearLayoutManager(recyclerView.getContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter2);

		adapter2.setOnItemClickListener(new ModuleMemoAdapter2.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				onListItemClick(view, position);
			}
		});

		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Guards against starting a second delayed reload while one is pending.
				if(!isRefreshing) {
					isRefreshing = true;
					refreshList();
				}
			}
		});
		recyclerViewOnScrollListener = new EndlessRecyclerViewOnScrollListener(layoutManager, pageSize, 0, adapter2.isShowFooter()) {
			@Override
			public void onLoadMore() {
				addData();
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Pull-to-refresh is enabled only while the first row is fully visible, so a
				// downward drag in mid-list scrolls the list instead of triggering a refresh.
				swipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
			}
		};
		recyclerView.addOnScrollListener(recyclerViewOnScrollListener);
	}
	private void refreshList() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData();
				// Stops the spinner and resets the scroll listener before notifying the adapter of
				// the rebuilt 15-entry list. isRefreshing is cleared last, so new pulls are
				// accepted only after all of this.
				swipeRefreshLayout.setRefreshing(false);
				recyclerViewOnScrollListener.reset();
				adapter2.notifyDataSetChanged();
				isRefreshing = false;
			}
		}, 3000);
	}
	private void onListItemClick(View view, int position) {

	}

	private List<ModuleMemoItem> getTestData() {
		List<ModuleMemoItem> list = new ArrayList<ModuleMemoItem>();
		ModuleMemoItem item1 = new ModuleMemoItem();
		item1.date = "7月18";
		item1.title = "今天要去拜访客户";
		item1.desc = "客户地址：示例区样板路100号";
		list.add(item1);

		ModuleMemoItem item2 = new ModuleMemoItem();
		item2.date = "7月11";
		item2.title = "下午3点会议";
		item2.desc = "下午3点要开公司全体销售会议，要准时参加";
		list.add(item2);

		ModuleMemoItem item3 = new ModuleMemoItem();
		item3.date = "7月6";
		item3.title = "销售资料整理";
		item3.desc = "整理最近一周的客户资料";
		list.add(item3);

		return list;
	}

	@OnClick(R.id.module_memo_add_layout)
	public void onAddClick() {
		startActivity(new Intent(this, ModuleMemoAddActivity.class));
	}

	private void onSelectDay() {

		String[] items = {"本周", "上周", "本月", "上月", "自选日期"};

		// The popup lists five range choices. The click handler dismisses it first; only the fifth
		// choice, at position 4, acts, by calling showDatePicker.
		final ListPopupWindow listPopupWindow = new ListPopupWindow(this);

		listPopupWindow.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, items));
		listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listPopupWindow.dismiss();
				switch (position) {
					case 0:
						break;
					case 1:
						break;
					case 2:
						break;
					case 3:
						break;
					case 4:
						showDatePicker();
						break;
				}
			}
		});
		// Anchors the popup to the toolbar view that carries the select-day menu item's id.
		View v = findViewById(R.id.action_selectDay);
		listPopupWindow.setAnchorView(v);
		// setWidth takes pixels, so the popup is 500 px wide on every screen density.
		listPopupWindow.setWidth(500);
		listPopupWindow.setModal(false);
		listPopupWindow.show();
	}

	private void showDatePicker() {
	}

	/**
	 * Serializable holder for one list row: a date label, a title and a description, all public
	 * and set directly by the builders above.
	 */
	public static class ModuleMemoItem implements Serializable {
		public String date;
		public String title;
		public String desc;
	}
}
