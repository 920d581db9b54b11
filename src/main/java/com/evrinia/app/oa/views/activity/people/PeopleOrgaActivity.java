/*
 * Shows the group's organization as a flat list of department, employee and separator rows, and
 * also serves as a person picker for many other screens. Static launchers put a numeric mode into
 * the intent, and onCreate reads it. A text or image shared in from outside replaces the mode with
 * 4 or 5. A click on a row that is not a department is handled by mode. Most modes post an
 * EventBus event with the chosen user and close. The share modes open a chat that carries the
 * shared content. Mode 0 opens the employee's detail screen. A FinishEvent closes the screen from
 * elsewhere.
 */
package com.evrinia.app.oa.views.activity.people;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.activity.chat.ChatRoomActivity;
import com.evrinia.app.oa.views.adapter.people.PeopleOrgaAdapter;
import com.evrinia.app.oa.views.event.FinishEvent;
import com.evrinia.app.oa.views.event.SelectPersonEvent;
import com.evrinia.app.oa.views.event.SelectPersonForSendMessageEvent;
import com.evrinia.app.oa.views.event.SelectPersonForTransImageMessageEvnt;
import com.evrinia.app.oa.views.event.SelectPersonForTransMessageEvnt;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PeopleOrgaActivity extends BaseActivity {
    @Bind(R.id.activity_people_orga_recycler_view)
    RecyclerView recyclerView;

    private static final String TITLE_KEY = "title";
    private static final String TYPE_KEY = "type";

    private LinearLayoutManager layoutManager;
    private List<PeopleOrgaItem> data = new ArrayList<PeopleOrgaItem>();
    private PeopleOrgaAdapter adapter;

    /**
     * Selects what a row click does. 0 opens employee details, 1–3 post message-selection events,
     * and 4 and 5 are set only by an incoming share. Codes from 1000 up are passed inside
     * SelectPersonEvent together with the user.
     */
    private int type = 0;

    /**
     * Lets another screen close this picker by posting FinishEvent; it is received only between
     * register in onCreate and unregister in onDestroy.
     */
    public void onEventMainThread(FinishEvent finishEvent) {
        finish();
    }

    /**
     * Opens in mode 0 with a caller-supplied title, so clicks show employee details.
     */
    public static void open(Context context, String title) {
        Intent intent = new Intent(context, PeopleOrgaActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(TYPE_KEY, 0);
        context.startActivity(intent);
    }

    /**
     * Each of these launchers differs only in the mode code it passes to the private open, which
     * takes the title from the current organization's group name.
     */
    public static void selectPersonForSendMessage(Context context) {
        open(context, 1);
    }

    public static void selectPersonForTransMessage(Context context) {
        open(context, 2);
    }

    public static void selectPersonForTransImageMessage(Context context) {
        open(context, 3);
    }

    public static void selectPersonForQingJiaAdd(Context context) {
        open(context, 1000);
    }

    public static void selectPersonForFlowTrans(Context context) {
        open(context, 2000);
    }

    public static void selectPersonForBaoXiaoAdd(Context context) {
        open(context, 1001);
    }

    public static void selectPersonForChuChaiAdd(Context context) {
        open(context, 1002);
    }

    public static void selectPersonForJiaBanAdd(Context context) {
        open(context, 1003);
    }

    public static void selectPersonForLingYongAdd(Context context) {
        open(context, 1004);
    }

    public static void selectPersonForGeneralAdd(Context context) {
        open(context, 1005);
    }

    public static void selectPersonForReportAdd(Context context) {
        open(context, 3000);
    }

    public static void selectPersonForTransAdmin(Context context) {
        open(context, 4000);
    }

    public static void selectPersonForViewWaiqin(Context context) {
        open(context, 5000);
    }

    public static void selectPersonForViewKaoqin(Context context) {
        open(context, 6000);
    }

    public static void selectPersonForKaoqinSee(Context context) {
        open(context, 6001);
    }

    /**
     * Requires getMyOrga().getGroup() to be available. The group name becomes the toolbar title,
     * and onCreate falls back to its fixed title only when that name is null or empty.
     */
    private static void open(Context context, int type) {
        String title = AppController.getInstance().getMyOrga().getGroup().groupname;
        Intent intent = new Intent(context, PeopleOrgaActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(TYPE_KEY, type);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_orga);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra(TITLE_KEY);
        if (TextUtils.isEmpty(title)) {
            title = "组织机构";
        }

        // Read before initExternalShare because a share intent overrides the mode set here; an
        // intent without TYPE_KEY yields 0.
        type = intent.getIntExtra(TYPE_KEY, 0);
        initExternalShare(intent);

        initToolbar(title);
        initViews();
    }

    /**
     * These hold the shared payload for modes 4 and 5; processItemClick reads them when a
     * recipient is picked.
     */
    private String sharedText;
    Uri imageUri;
    /**
     * The local type here is the intent's MIME type and shadows the mode field. Only ACTION_SEND
     * with text/plain or an image/ type is handled; anything else keeps the mode read from the
     * intent.
     */
    private void initExternalShare(Intent intent) {
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                handleSendText(intent); // Handle text being sent
            } else if (type.startsWith("image/")) {
                handleSendImage(intent); // Handle single image being sent
            }
        }
    }
    void handleSendText(Intent intent) {
        sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        // Missing or empty text leaves the mode as read from the intent.
        if (!TextUtils.isEmpty(sharedText)) {
            type = 4;
        }
    }
    void handleSendImage(Intent intent) {
        imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // Without an EXTRA_STREAM Uri the mode stays as read from the intent.
        if (imageUri != null) {
            type = 5;
        }
    }



    /**
     * loadData fills data before the adapter is created over that same list, so the first display
     * needs no change notification.
     */
    private void initViews() {
        loadData();

        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new PeopleOrgaAdapter(this, data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PeopleOrgaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PeopleOrgaItem item = data.get(position);
                // department rows are not clickable
                if (item != null && item.viewType != 1) {
                    processItemClick(item);
                }
            }
        });
    }

    /**
     * Reads item.user, so it is reached only for rows that are not departments. In every listed
     * mode except 5000 and 6000, clicking the signed-in user's own row does nothing and the screen
     * stays open. Modes 5000 and 6000 and the default branch accept any row, including one's own.
     */
    private void processItemClick(PeopleOrgaItem item) {
        String otherId = item.user.getUniqueUserId();
        User user = getMyApp().getUser();
        switch (type) {
            case 1:
                if (!StringUtils.isEquals(user.getUniqueUserId(), otherId)) {
                    EventBus.getDefault().post(new SelectPersonForSendMessageEvent(otherId));
                    finish();
                }
                break;
            case 2:
                if (!StringUtils.isEquals(user.getUniqueUserId(), otherId)) {
                    EventBus.getDefault().post(new SelectPersonForTransMessageEvnt(otherId));
                    finish();
                }
                break;
            case 3:
                if (!StringUtils.isEquals(user.getUniqueUserId(), otherId)) {
                    EventBus.getDefault().post(new SelectPersonForTransImageMessageEvnt(otherId));
                    finish();
                }
                break;
            case 4:
                if (!StringUtils.isEquals(user.getUniqueUserId(), otherId)) {
                    // Modes 4 and 5 pass the shared content to ChatRoomActivity through app-wide
                    // fields rather than the intent: transType 3 with the text here, or 4 with the
                    // image path below.
                    AppController.getInstance().getMyApp().transType = 3;
                    AppController.getInstance().getMyApp().transData = sharedText;
                    ChatRoomActivity.chatbyOtherId(this, otherId);
                    finish();
                }
                break;
            case 5:
                if (!StringUtils.isEquals(user.getUniqueUserId(), otherId)) {
                    AppController.getInstance().getMyApp().transType = 4;
                    // Only the Uri's path string is passed on, not the Uri itself.
                    AppController.getInstance().getMyApp().transData = imageUri.getPath();
                    ChatRoomActivity.chatbyOtherId(this, otherId);
                    finish();
                }
                break;
            case 1000:
                if (!StringUtils.isEquals(user.getUniqueUserId(), otherId)) {
                    // The mode code travels with the user so subscribers can tell which launcher
                    // this selection answers.
                    EventBus.getDefault().post(new SelectPersonEvent(item.user, type));
                    finish();
                }
                break;
            case 1001:
                if (!StringUtils.isEquals(user.getUniqueUserId(), otherId)) {
                    EventBus.getDefault().post(new SelectPersonEvent(item.user, type));
                    finish();
                }
                break;
            case 1002:
                if (!StringUtils.isEquals(user.getUniqueUserId(), otherId)) {
                    EventBus.getDefault().post(new SelectPersonEvent(item.user, type));
                    finish();
                }
                break;
            case 1003:
                if (!StringUtils.isEquals(user.getUniqueUserId(), otherId)) {
                    EventBus.getDefault().post(new SelectPersonEvent(item.user, type));
                    finish();
                }
                break;
            case 1004:
                if (!StringUtils.isEquals(user.getUniqueUserId(), otherId)) {
                    EventBus.getDefault().post(new SelectPersonEvent(item.user, type));
                    finish();
                }
                break;
            case 1005:
                if (!StringUtils.isEquals(user.getUniqueUserId(), otherId)) {
                    EventBus.getDefault().post(new SelectPersonEvent(item.user, type));
                    finish();
                }
                break;
            case 2000:
                if (!StringUtils.isEquals(user.getUniqueUserId(), otherId)) {
                    EventBus.getDefault().post(new SelectPersonEvent(item.user, type));
                    finish();
                }
                break;
            case 3000:
                if (!StringUtils.isEquals(user.getUniqueUserId(), otherId)) {
                    EventBus.getDefault().post(new SelectPersonEvent(item.user, type));
                    finish();
                }
                break;
            case 4000:
                if (!StringUtils.isEquals(user.getUniqueUserId(), otherId)) {
                    EventBus.getDefault().post(new SelectPersonEvent(item.user, type));
                    finish();
                }
                break;
            case 5000:
                EventBus.getDefault().post(new SelectPersonEvent(item.user, type));
                finish();
                break;
            case 6000:
                EventBus.getDefault().post(new SelectPersonEvent(item.user, type));
                finish();
                break;
            case 6001:
                if (!StringUtils.isEquals(user.getUniqueUserId(), otherId)) {
                    EventBus.getDefault().post(new SelectPersonEvent(item.user, type));
                    finish();
                }
                break;
            default: //跳转到查看员工详细信息
                PeopleViewEmpActivity.open(this, item);
                break;
        }
    }

    /**
     * Rebuilds data in display order. First come the organization's department and employee rows
     * as returned. Then, only if some employees have no department, a separator row (viewType 3)
     * is added, followed by those employees. Example: 4 rows from getDeptEmpList and 2 unassigned
     * employees give 4 + 1 + 2 = 7 rows. With no unassigned employees no separator is added.
     */
    private void loadData() {
        data.clear();
        List<PeopleOrgaItem> deptEmpData = getMyOrga().getDeptEmpList();
        if (!ListUtils.isEmpty(deptEmpData)) {
            data.addAll(deptEmpData);
        }
        List<PeopleOrgaItem> empNoDeptData = getMyOrga().getEmpNoDeptList();
        if (!ListUtils.isEmpty(empNoDeptData)) {
            PeopleOrgaItem split = new PeopleOrgaItem();
            split.viewType = 3;
            data.add(split);
            data.addAll(empNoDeptData);
        }
    }

    /**
     * Builds a fixed sample in the same shape loadData produces. It holds three department rows
     * (viewType 1), each followed by its two employees from getTestData2, then a separator and one
     * employee with an empty deptid: 3 × 3 + 1 + 1 = 11 rows.
     */
    private List<PeopleOrgaItem> getTestData() {
        List<PeopleOrgaItem> list = new ArrayList<PeopleOrgaItem>();
        PeopleOrgaItem item1 = new PeopleOrgaItem();
        item1.dept.deptid = "1";
        item1.dept.deptname = "研发部";
        item1.deptpeoplenum = 2;
        item1.viewType = 1;
        list.add(item1);
        list.addAll(getTestData2(item1.dept.deptid));

        PeopleOrgaItem item2 = new PeopleOrgaItem();
        item2.dept.deptid = "2";
        item2.dept.deptname = "行政部";
        item2.deptpeoplenum = 2;
        item2.viewType = 1;
        list.add(item2);
        list.addAll(getTestData2(item2.dept.deptid));

        PeopleOrgaItem item3 = new PeopleOrgaItem();
        item3.dept.deptid = "3";
        item3.dept.deptname = "销售部";
        item3.deptpeoplenum = 2;
        item3.viewType = 1;
        list.add(item3);
        list.addAll(getTestData2(item3.dept.deptid));

        PeopleOrgaItem split = new PeopleOrgaItem();
        split.viewType = 3;
        list.add(split);

        PeopleOrgaItem item22 = new PeopleOrgaItem();
        item22.viewType = 2;
        item22.isUserVisible = true;
        item22.user.deptid = "";
        item22.user.name = "张三";
        item22.user.phone = "1";
        item22.user.post = "市场经理";
        list.add(item22);


        return list;
    }

    /**
     * Returns two employee rows (viewType 2) whose deptid is set to orgaid, tying them to that
     * department's row.
     */
    public List<PeopleOrgaItem> getTestData2(String orgaid) {
        List<PeopleOrgaItem> list = new ArrayList<PeopleOrgaItem>();

        PeopleOrgaItem item2 = new PeopleOrgaItem();
        item2.user.deptid = orgaid;
        item2.viewType = 2;
        item2.user.name = "张三";
        item2.user.phone = "1";
        item2.user.post = "市场经理";
        list.add(item2);

        PeopleOrgaItem item3 = new PeopleOrgaItem();
        item3.user.deptid = orgaid;
        item3.viewType = 2;
        item3.user.name = "李四";
        item3.user.phone = "2";
        item3.user.post = "销售经理";
        list.add(item3);
        return list;
    }
}
