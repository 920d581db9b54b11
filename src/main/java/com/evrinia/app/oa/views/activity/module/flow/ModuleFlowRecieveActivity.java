/*
 * Hosts two tabs of received flows in a ViewPager: one ModuleFlowRecieveFragment with recieveType
 * 0 and one with recieveType 1. The tab titles and fragments are built as parallel lists and
 * handed together to TabFragmentAdapter, and the TabLayout is then linked to the pager.
 */
package com.evrinia.app.oa.views.activity.module.flow;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.adapter.system.TabFragmentAdapter;
import com.evrinia.app.oa.views.fragment.ModuleFlowRecieveFragment;

import java.util.ArrayList;
import java.util.List;

public class ModuleFlowRecieveActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_flow_recieve);
        initToolbar("我审批的");
        initTabs();
    }

    private void initTabs() {
        final ViewPager viewPager = (ViewPager) findViewById(R.id.flow_viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.flow_tabs);


        // Titles and fragments are paired by index, so adding or reordering a tab means changing
        // both lists in the same order.
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("待我审批的");
        tabTitles.add("我已审批的");

        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));

        List<Fragment> fragments = new ArrayList<>();

        // 0: waiting for my approval, 1: already approved by me
        ModuleFlowRecieveFragment pendingFragment = new ModuleFlowRecieveFragment();
        pendingFragment.setRecieveType(0);
        fragments.add(pendingFragment);

        ModuleFlowRecieveFragment approvedFragment = new ModuleFlowRecieveFragment();
        approvedFragment.setRecieveType(1);
        fragments.add(approvedFragment);

        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        // Linking the TabLayout to the pager keeps swipes and tab taps in step, with tab titles
        // taken from the adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }
}
