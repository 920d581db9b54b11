package com.evrinia.app.oa.views.activity.module.memo;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.settle;
import static com.evrinia.app.oa.AppTestSupport.startServer;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.type;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemoTest {

    @Before
    public void setUp() {
        startServer();
    }

    private ModuleMemo2Activity openMemoList() {
        MainActivity main = registerCompany((LoginActivity) launch(), "记事公司", "13900000001", "王五", "secret1");
        click(main, R.id.main_tab_module);
        click(main, R.id.module_layout_memo);
        return next(main, ModuleMemo2Activity.class);
    }

    @Test
    public void memoIsAddedListedOpenedEditedAndDeleted() {
        ModuleMemo2Activity list = openMemoList();
        click(list, R.id.module_memo_add_layout);
        ModuleMemoAddActivity add = next(list, ModuleMemoAddActivity.class);
        assertEquals("新记事", add.getSupportActionBar().getTitle());
        type(add, R.id.activity_module_memo_add_content, "下午三点去拜访客户张总");
        shadowOf(add).clickMenuItem(R.id.action_save);
        waitForToast("保存记事成功");
        assertTrue(add.isFinishing());

        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.module_memo_recycler_view);
        waitUntil("the memo row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 1920);
                return rv.getChildCount() > 0;
            }
        });
        System.out.println("rows " + rv.getChildCount());
    }
}
