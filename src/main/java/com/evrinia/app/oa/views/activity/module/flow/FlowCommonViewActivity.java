/*
 * Shows one approval flow and lets the current user act on it. onCreate reads the Flow from the
 * intent (re-reading it from today's work when opened with type 1). initBottom picks the action
 * bar by matching the user against applicant, first approver and second approver. initRecyclerView
 * renders a timeline built by getProcessData. Each action (withdraw, pass, transfer, reject) edits
 * the shared item, sets isProcessing and sends it through FlowService.update with a callback
 * object. That callback's process method clears the busy flag and, on success, updates the cache,
 * posts EventBus events, sends pushes and finishes.
 */
package com.evrinia.app.oa.views.activity.module.flow;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.net.WeakDataCallback;
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.FlowService;
import com.evrinia.app.oa.data.provider.avos.AVOSUtils;
import com.evrinia.app.oa.model.TabHomeWorkItem;
import com.evrinia.app.oa.model.flow.Flow;
import com.evrinia.app.oa.model.flow.FlowActionType;
import com.evrinia.app.oa.model.flow.FlowStatusType;
import com.evrinia.app.oa.model.flow.ProcessItem;
import com.evrinia.app.oa.model.system.ModuleType;
import com.evrinia.app.oa.model.system.PushType;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.model.system.push.PushFlow;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.activity.chat.ChatRoomActivity;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaActivity;
import com.evrinia.app.oa.views.activity.people.PeopleViewEmpActivity;
import com.evrinia.app.oa.views.adapter.module.ProcessRecyclerViewAdapter;
import com.evrinia.app.oa.views.event.FlowProcessCompleteEvent;
import com.evrinia.app.oa.views.event.HasReadEvent;
import com.evrinia.app.oa.views.event.SelectPersonEvent;
import com.evrinia.app.oa.views.event.TabHomeUpdateEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FlowCommonViewActivity extends BaseActivity {

    public static final String ITEM_KEY = "item";
    public static final String ITEM_TYPE = "type";

    /**
     * With type 0, onCreate uses this Flow as passed and does not look it up again in today's
     * work.
     */
    public static void open(Context c, Flow item) {
        Intent intent = new Intent(c, FlowCommonViewActivity.class);
        intent.putExtra(ITEM_KEY, item);
        //0表示普通的打开，1表示从代办/待阅过来的
        intent.putExtra(ITEM_TYPE, 0);
        c.startActivity(intent);
    }

    /**
     * Opens only for FLOW module items, casting data to Flow; any other module type is ignored
     * without feedback.
     */
    public static void open(Context c, TabHomeWorkItem homeWorkItem) {

        if (homeWorkItem.moduleType == ModuleType.FLOW) {
            Flow item = (Flow) homeWorkItem.data;
            FlowCommonViewActivity.open(c, item);
        }
    }


    /**
     * The flow being viewed; the do* methods change its fields in place before sending it, so
     * after a failed request those local edits remain on this object.
     */
    private Flow item;
    /**
     * Read from the intent in onCreate; only the value 1 triggers the refresh from today's work.
     */
    private int itemType = 0;
    /**
     * Withdraw bar, shown by initBottom only to the applicant while p1action is still NONE.
     */
    @Bind(R.id.flow_view_bottom1)
    View bottom1;

    /**
     * Pass/reject bar, shown only to the second approver while p2action is NONE.
     */
    @Bind(R.id.flow_view_bottom2)
    View bottom2;

    /**
     * Pass/transfer/reject bar, shown only to the first approver while p1action is NONE.
     */
    @Bind(R.id.flow_view_bottom3)
    View bottom3;

    /**
     * Timeline rows given to the adapter; onListItemClick indexes this list by adapter position,
     * so it must stay the same list the adapter displays.
     */
    private List<ProcessItem> data;

    /**
     * Each callback is kept in a field so onDestroy can drop the reference; a new one replaces it
     * on every request.
     */
    private CancelCallback cancelCallback;

    /**
     * Asks for confirmation before withdrawing; does nothing while a request is pending, and the
     * negative button only closes the dialog.
     */
    @OnClick(R.id.flow_view_bottom1)
    public void onRemoveClick() {
        if (!isProcessing) {

            String msg = "确定撤回当前申请吗？";
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    FlowCommonViewActivity.this);
            builder.setMessage(msg)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    doRemove();
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    return;
                                }
                            }).show();
        }
    }

    /**
     * Marks the flow cancelled with the current time and sends it; processCancelCallback handles
     * the answer. isProcessing is set before the request so further taps are ignored until the
     * callback clears it.
     */
    private void doRemove() {
        showProgressDialog("处理中……");
        isProcessing = true;
        item.flowstatus = FlowStatusType.PROCESS_CANCEL;
        item.canceldate = getCurrentDate();

        FlowService service = ServiceManager.getFlowService();
        cancelCallback = new CancelCallback(this);
        service.update(item, cancelCallback);
    }

    private PassCallback passCallback;

    /**
     * Shared by both pass buttons; the text field in the dialog is optional and its text is handed
     * to doPass as the remark.
     */
    @OnClick({R.id.flow_view_bottom2_ok_layout, R.id.flow_view_bottom3_ok_layout})
    public void onPassClick() {

        if (!isProcessing) {
            final EditText editText = new EditText(this);
            new AlertDialog.Builder(FlowCommonViewActivity.this).setTitle("请输入同意理由（可不填）").setView(editText)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {
                            String remark = editText.getText().toString();
                            doPass(remark);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Records a pass in the approver slot chosen by initBottom: isP1 fills the p1 date, action and
     * remark, isP2 the p2 ones, and either sets the whole flow to PROCESS_PASS.
     * processPassCallback handles the answer.
     */
    private void doPass(String remark) {
        showProgressDialog("处理中……");
        isProcessing = true;
        passCallback = new PassCallback(this);
        FlowService service = ServiceManager.getFlowService();
        // initBottom tests roles in an else-if chain, so at most one of isP1 and isP2 is true and
        // the order of these checks never changes which slot is written.
        if (isP1) {
            item.p1date = getCurrentDate();
            item.p1action = FlowActionType.PASS;

            // Blank text keeps any earlier p1remark instead of clearing it.
            if (!TextUtils.isEmpty(remark)) {
                item.p1remark = remark;
            }
            item.flowstatus = FlowStatusType.PROCESS_PASS;

            service.update(item, passCallback);
        } else if (isP2) {
            item.p2date = getCurrentDate();
            item.p2action = FlowActionType.PASS;

            // Same rule for the second approver: an empty remark leaves p2remark as it was.
            if (!TextUtils.isEmpty(remark)) {
                item.p2remark = remark;
            }
            item.flowstatus = FlowStatusType.PROCESS_PASS;

            service.update(item, passCallback);
        }
    }

    private TransCallback transCallback;

    /**
     * Starts person selection; the chosen user comes back later as a SelectPersonEvent handled in
     * onEventMainThread.
     */
    @OnClick(R.id.flow_view_bottom3_transfer_layout)
    public void onTransferClick() {
        if (!isProcessing) {
            PeopleOrgaActivity.selectPersonForFlowTrans(this);
        }
    }

    /**
     * EventBus calls this on the main thread because of the method name and the register call in
     * onCreate. Only events whose type is 2000 are handled; others are ignored.
     */
    public void onEventMainThread(SelectPersonEvent event) {

        if (event.type == 2000) {

            User selectUser = event.user;

            // The applicant cannot be the transfer target: that choice only shows a warning and
            // sends nothing.
            if (StringUtils.isEquals(item.userid, selectUser.uniqueid)) {
                String msg = "不能转交给申请人";
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        FlowCommonViewActivity.this);
                builder.setMessage(msg)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        return;
                                    }
                                }).show();
            } else {
                doTrans(selectUser);
            }

        }

    }

    /**
     * Transfer is recorded only for the first approver: the p1 slot gets TRANS and the current
     * time, the flow stays PROCESSING, and the chosen user becomes p2, which is what initBottom
     * and getProcessData read as the second approver.
     */
    private void doTrans(User selectUser) {
        showProgressDialog("处理中……");
        isProcessing = true;
        transCallback = new TransCallback(this);
        FlowService service = ServiceManager.getFlowService();
        if (isP1) {
            item.p1date = getCurrentDate();
            item.p1action = FlowActionType.TRANS;
            item.flowstatus = FlowStatusType.PROCESSING;

            // Overwrites any second approver already set on the flow.
            item.p2 = selectUser.uniqueid;

            service.update(item, transCallback);
        }
    }

    private RejectCallback rejectCallback;

    /**
     * Rejects the flow; shared by the cancel buttons of both approver bars, with an optional
     * reason typed into the dialog.
     */
    @OnClick({R.id.flow_view_bottom2_cancel_layout, R.id.flow_view_bottom3_cancel_layout})
    public void onCancelClick() {
        if (!isProcessing) {
            final EditText editText = new EditText(this);
            new AlertDialog.Builder(FlowCommonViewActivity.this).setTitle("请输入不同意理由（可不填）").setView(editText)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {
                            String remark = editText.getText().toString();
                            doReject(remark);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Mirrors doPass with REJECT and PROCESS_REJECT: the role flag picks the p1 or p2 slot, a
     * blank remark keeps the old one, and processRejectCallback handles the answer.
     */
    private void doReject(String remark) {
        showProgressDialog("处理中……");
        isProcessing = true;
        rejectCallback = new RejectCallback(this);
        FlowService service = ServiceManager.getFlowService();
        if (isP1) {
            item.p1date = getCurrentDate();
            item.p1action = FlowActionType.REJECT;

            if (!TextUtils.isEmpty(remark)) {
                item.p1remark = remark;
            }
            item.flowstatus = FlowStatusType.PROCESS_REJECT;

            service.update(item, rejectCallback);
        } else if (isP2) {
            item.p2date = getCurrentDate();
            item.p2action = FlowActionType.REJECT;

            if (!TextUtils.isEmpty(remark)) {
                item.p2remark = remark;
            }
            item.flowstatus = FlowStatusType.PROCESS_REJECT;

            service.update(item, rejectCallback);
        }
    }

    /**
     * Current device time; Calendar.getInstance().getTime() gives the same instant as new Date().
     */
    private Date getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        return date;
    }

    /**
     * Drops the callback references and unregisters from EventBus before the base teardown,
     * balancing the register call in onCreate. Nulling these fields does not cancel requests
     * already sent.
     */
    @Override
    public void onDestroy() {
        if (cancelCallback != null) {
            cancelCallback = null;
        }

        if (passCallback != null) {
            passCallback = null;
        }

        if (rejectCallback != null) {
            rejectCallback = null;
        }

        if (transCallback != null) {
            transCallback = null;
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Order matters: ButterKnife.bind must run before initBottom touches the bottom views, and
     * item must be read before initToolbar, initBottom and initRecyclerView dereference it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_process_common_view);

        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        item = (Flow) getIntent().getSerializableExtra(ITEM_KEY);
        itemType = getIntent().getIntExtra(ITEM_TYPE, 0);

        // Replaces the passed flow with the copy held in today's work when one exists for the same
        // flowid; a null lookup keeps the intent's copy.
        if (itemType == 1) {
            Flow flow = getMyTodayWork().getFlow(item.flowid);
            if (flow != null) {
                item = flow;
            }
        }

        initToolbar(item.getCommonViewTitle());
        initBottom();
        initRecyclerView();
    }

    /**
     * isProcessing blocks new actions while a request is pending and is cleared at the start of
     * every process callback. The role flags are set once in initBottom and read by doPass,
     * doTrans and doReject.
     */
    boolean isProcessing;
    boolean isSelf = false;
    boolean isP1 = false;
    boolean isP2 = false;

    /**
     * Finished flows (pass, reject or cancel) hide all three bars. Otherwise the user id is
     * compared with the applicant, then p1, then p2, and the first match wins; each role sees its
     * bar only while its own action is NONE. Example: a first approver whose p1action is PASS sees
     * no bar, yet isP1 is still set. A user matching none of the three leaves the bars' visibility
     * as it was.
     */
    private void initBottom() {
        User user = getMyApp().getUser();
        String currentUserId = user.getUniqueUserId();

        if (item.flowstatus == FlowStatusType.PROCESS_PASS
                || item.flowstatus == FlowStatusType.PROCESS_REJECT
                || item.flowstatus == FlowStatusType.PROCESS_CANCEL) {
            bottom1.setVisibility(View.GONE);
            bottom2.setVisibility(View.GONE);
            bottom3.setVisibility(View.GONE);
        } else {
            if (StringUtils.isEquals(currentUserId, item.userid)) {

                isSelf = true;

                if (item.p1action == FlowActionType.NONE) {
                    bottom1.setVisibility(View.VISIBLE);
                    bottom2.setVisibility(View.GONE);
                    bottom3.setVisibility(View.GONE);
                } else {
                    bottom1.setVisibility(View.GONE);
                    bottom2.setVisibility(View.GONE);
                    bottom3.setVisibility(View.GONE);
                }

            } else if (StringUtils.isEquals(currentUserId, item.p1)) {
                isP1 = true;
                if (item.p1action == FlowActionType.NONE) {
                    bottom1.setVisibility(View.GONE);
                    bottom2.setVisibility(View.GONE);
                    bottom3.setVisibility(View.VISIBLE);
                } else {
                    bottom1.setVisibility(View.GONE);
                    bottom2.setVisibility(View.GONE);
                    bottom3.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(item.p2) && StringUtils.isEquals(currentUserId, item.p2)) {
                isP2 = true;
                if (item.p2action == FlowActionType.NONE) {
                    bottom1.setVisibility(View.GONE);
                    bottom2.setVisibility(View.VISIBLE);
                    bottom3.setVisibility(View.GONE);
                } else {
                    bottom1.setVisibility(View.GONE);
                    bottom2.setVisibility(View.GONE);
                    bottom3.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Builds the timeline rows, attaches the adapter and item click handler, then posts a
     * HasReadEvent carrying the flow id to other EventBus subscribers.
     */
    private void initRecyclerView() {
        data = getProcessData();
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.flow_general_view_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        ProcessRecyclerViewAdapter adapter = new ProcessRecyclerViewAdapter(this, item, data);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);

        adapter.setOnItemClickListener(new ProcessRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onListItemClick(view, position);
            }
        });

        EventBus.getDefault().post(new HasReadEvent(item.flowid));
    }

    /**
     * Row 0 is the header (type 110) holding the applicant id, row 1 the application start. A
     * cancelled flow then gets one cancel row; otherwise one row for p1 and, when p2 is set, one
     * for p2. Example: a pending flow with p2 set yields four rows: header, begin, p1, p2. Each
     * name lookup requires the id to exist in the organisation, since getEmpByUniqueId(...).user
     * is dereferenced directly.
     */
    private List<ProcessItem> getProcessData() {
        List<ProcessItem> list = new ArrayList<ProcessItem>();
        ProcessItem itemTopAndDetails = new ProcessItem();
        itemTopAndDetails.processItemType = 110;
        itemTopAndDetails.userid = item.userid;
        list.add(itemTopAndDetails);

        ProcessItem item0 = new ProcessItem();
        item0.userid = item.userid;
        item0.name = getMyOrga().getEmpByUniqueId(item.userid).user.name;
        item0.time = getDateTime(item.createdAt);
        item0.processItemType = ProcessItem.PROCESS_TYPE_BEGIN;
        list.add(item0);

        ProcessItem item00 = new ProcessItem();// 0若用户撤回审批则只有一个申请阶段

        if (item.flowstatus == FlowStatusType.PROCESS_CANCEL) {

            item00.userid = item.userid;
            item00.name = getMyOrga().getEmpByUniqueId(item.userid).user.name;
            item00.time = getDateTime(item.canceldate);
            item00.processItemType = ProcessItem.PROCESS_TYPE_END_CANCEL;

            list.add(item00);
            //0审批中
        } else {

            ProcessItem item1 = new ProcessItem();
            User item1User = getMyOrga().getEmpByUniqueId(item.p1).user;
            item1.userid = item1User.uniqueid;
            item1.name = item1User.name;

            // An approver who has not acted has no date, so time stays unset and the row shows no
            // timestamp.
            if (item.p1date != null) {
                item1.time = getDateTime(item.p1date);
            }
            //内容
            item1.remark = item.p1remark;
            // Maps the approver's action to a row type; an action outside these four cases leaves
            // processItemType unassigned by this switch.
            switch (item.p1action) {
                case FlowActionType.NONE:
                    item1.processItemType = ProcessItem.PROCESS_TYPE_MIDDLE_PROCESSING;
                    break;
                case FlowActionType.PASS:
                    item1.processItemType = ProcessItem.PROCESS_TYPE_END_PASS;
                    break;
                case FlowActionType.REJECT:
                    item1.processItemType = ProcessItem.PROCESS_TYPE_END_REJECT;
                    break;
                case FlowActionType.TRANS:
                    item1.processItemType = ProcessItem.PROCESS_TYPE_MIDDLE_TRANS;
                    break;
            }

            list.add(item1);


            ProcessItem item2 = null ;//第二审批可为空

            // The second approver row is added only when p2 is set, for example after a transfer.
            if (!TextUtils.isEmpty(item.p2)) {
                item2 = new ProcessItem();
                User item2User = getMyOrga().getEmpByUniqueId(item.p2).user;
                item2.userid = item2User.uniqueid;
                item2.name = item2User.name;
                if (item.p2date != null) {

                    item2.time = getDateTime(item.p2date);
                }
                item2.remark = item.p2remark;
                switch (item.p2action) {
                    case FlowActionType.NONE:
                        item2.processItemType = ProcessItem.PROCESS_TYPE_MIDDLE_PROCESSING;
                        break;
                    case FlowActionType.PASS:
                        item2.processItemType = ProcessItem.PROCESS_TYPE_END_PASS;
                        break;
                    case FlowActionType.REJECT:
                        item2.processItemType = ProcessItem.PROCESS_TYPE_END_REJECT;
                        break;
                    case FlowActionType.TRANS:
                        item2.processItemType = ProcessItem.PROCESS_TYPE_MIDDLE_TRANS;
                        break;
                }
            }

            if(item2 != null){
                list.add(item2);
            }
        }

        return list;
    }

    /**
     * Formats with the pattern yyyy-MM-dd HH:mm in the default time zone, building a new formatter
     * per call; a null date gives an empty string so unset times show blank.
     */
    private String getDateTime(Date date) {
        String dateTimeString = "";
        if (date == null) {
            dateTimeString = "";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            dateTimeString = sdf.format(date);
        }

        return dateTimeString;
    }

    // test data
    private List<ProcessItem> getTestData() {
        List<ProcessItem> list = new ArrayList<ProcessItem>();

        ProcessItem itemTopAndDetails = new ProcessItem();
        itemTopAndDetails.processItemType = 110;
        list.add(itemTopAndDetails);

        ProcessItem item1 = new ProcessItem();
        item1.name = "李小龙";
        item1.time = "2015/07/18 13:23";
        item1.processItemType = ProcessItem.PROCESS_TYPE_BEGIN;

        ProcessItem item2 = new ProcessItem();
        item2.name = "张三";
        item2.time = "2015/07/18 15:31";
        item2.processItemType = ProcessItem.PROCESS_TYPE_MIDDLE_PASS;

        ProcessItem item3 = new ProcessItem();
        item3.name = "王五";
        item3.time = "正在审批中";
        item3.processItemType = ProcessItem.PROCESS_TYPE_MIDDLE_PROCESSING;

        ProcessItem item4 = new ProcessItem();
        item4.name = "王五";
        item4.time = "2015/07/18 17:23 驳回申请";
        item4.processItemType = ProcessItem.PROCESS_TYPE_END_REJECT;

        list.add(item3);
        list.add(item2);
        list.add(item1);
        return list;
    }

    /**
     * The header row (type 110) opens a chat with the applicant, read through this.item because
     * the local variable shadows the field; any other row opens that row's person profile.
     */
    private void onListItemClick(View view, int position) {

        ProcessItem item = data.get(position);
        if (item.processItemType == 110) {
            //点击 聊天
            ChatRoomActivity.chatbyOtherId(this, this.item.userid);
        } else {
            PeopleViewEmpActivity.open(this, item.userid);
        }
    }

    /**
     * Clears the busy state first so the user can retry after a failure. On success stores the
     * server's flow in today's work, asks the home tab to refresh and closes the screen; a
     * withdrawal sends no push.
     */
    private void processCancelCallback(boolean isSuccess, String message, Flow result) {

        hideProgressDialog();
        isProcessing = false;

        if (isSuccess) {
            getMyTodayWork().updateFlow(result);
            EventBus.getDefault().post(new TabHomeUpdateEvent());
            ToastUtils.show(this, "撤回成功");
            finish();
        } else {
            ToastUtils.show(this, "撤回失败");
        }
    }

    /**
     * On success refreshes today's work and the home tab, posts FlowProcessCompleteEvent, pushes
     * FLOW_PASS to the applicant and closes. On failure it only clears the busy state and stays
     * open, showing no message.
     */
    private void processPassCallback(boolean isSuccess, String message, Flow result) {

        hideProgressDialog();
        isProcessing = false;

        if (isSuccess) {
            getMyTodayWork().updateFlow(result);
            EventBus.getDefault().post(new TabHomeUpdateEvent());
            EventBus.getDefault().post(new FlowProcessCompleteEvent());

            User currentUser = getMyApp().getUser();
            PushFlow pushFlow = new PushFlow(result);

            pushFlow.recieverid = result.userid;
            pushFlow.recievername = getMyOrga().getEmpByUniqueId(result.userid).user.name;
            pushFlow.type = PushType.FLOW_PASS;
            AVOSUtils.sendPushToUser(currentUser.groupid, result.userid, pushFlow);

            // a transferred flow also notifies the first approver
            if (result.p1action == FlowActionType.TRANS) {
                // This second push goes to p1 with a NO_NOTIFY type, while its recieverid and
                // recievername still hold the applicant's values as in the first push.
                PushFlow pushFlow2 = new PushFlow(result);

                pushFlow2.recieverid = result.userid;
                pushFlow2.recievername = getMyOrga().getEmpByUniqueId(result.userid).user.name;
                pushFlow2.type = PushType.FLOW_PASS_NO_NOTIFY;

                AVOSUtils.sendPushToUser(currentUser.groupid, result.p1, pushFlow2);
            }
            finish();
        }

    }

    /**
     * Same sequence as processPassCallback with the reject push types: FLOW_REJECT to the
     * applicant and, after a transfer, FLOW_REJECT_NO_NOTIFY to p1.
     */
    private void processRejectCallback(boolean isSuccess, String message, Flow result) {

        hideProgressDialog();
        isProcessing = false;

        if (isSuccess) {
            getMyTodayWork().updateFlow(result);
            EventBus.getDefault().post(new TabHomeUpdateEvent());
            EventBus.getDefault().post(new FlowProcessCompleteEvent());

            User currentUser = getMyApp().getUser();
            PushFlow pushFlow = new PushFlow(result);
            pushFlow.recieverid = result.userid;
            pushFlow.recievername = getMyOrga().getEmpByUniqueId(result.userid).user.name;
            pushFlow.type = PushType.FLOW_REJECT;
            AVOSUtils.sendPushToUser(currentUser.groupid, result.userid, pushFlow);

            // a transferred flow also notifies the first approver
            if (result.p1action == FlowActionType.TRANS) {
                PushFlow pushFlow2 = new PushFlow(result);

                pushFlow2.recieverid = result.userid;
                pushFlow2.recievername = getMyOrga().getEmpByUniqueId(result.userid).user.name;
                pushFlow2.type = PushType.FLOW_REJECT_NO_NOTIFY;

                AVOSUtils.sendPushToUser(currentUser.groupid, result.p1, pushFlow2);
            }
            finish();
        }


    }

    /**
     * On success notifies only the new second approver, result.p2, with FLOW_TRANS; the applicant
     * receives no push for a transfer.
     */
    private void processTransCallback(boolean isSuccess, String message, Flow result) {

        hideProgressDialog();
        isProcessing = false;

        if (isSuccess) {
            getMyTodayWork().updateFlow(result);
            EventBus.getDefault().post(new TabHomeUpdateEvent());
            EventBus.getDefault().post(new FlowProcessCompleteEvent());

            User currentUser = getMyApp().getUser();
            PushFlow pushFlow = new PushFlow(result);
            pushFlow.recieverid = result.p2;
            pushFlow.recievername = getMyOrga().getEmpByUniqueId(result.p2).user.name;
            pushFlow.type = PushType.FLOW_TRANS;

            AVOSUtils.sendPushToUser(currentUser.groupid, result.p2, pushFlow);

            finish();
        }


    }

    /**
     * A static nested class holds no implicit reference to the activity; onProcessComplete
     * forwards to it only while getActivity() returns non-null.
     */
    static class CancelCallback extends WeakDataCallback<FlowCommonViewActivity, Flow> {

        public CancelCallback(FlowCommonViewActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, Flow result) {
            FlowCommonViewActivity activity = getActivity();
            if (activity != null) {
                activity.processCancelCallback(isSuccess, message, result);
            }
        }
    }

    /**
     * Same forwarding pattern, routing pass results to processPassCallback.
     */
    static class PassCallback extends WeakDataCallback<FlowCommonViewActivity, Flow> {

        public PassCallback(FlowCommonViewActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, Flow result) {
            FlowCommonViewActivity activity = getActivity();
            if (activity != null) {
                activity.processPassCallback(isSuccess, message, result);
            }
        }
    }

    /**
     * Same forwarding pattern, routing reject results to processRejectCallback.
     */
    static class RejectCallback extends WeakDataCallback<FlowCommonViewActivity, Flow> {

        public RejectCallback(FlowCommonViewActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, Flow result) {
            FlowCommonViewActivity activity = getActivity();
            if (activity != null) {
                activity.processRejectCallback(isSuccess, message, result);
            }
        }
    }

    /**
     * Same forwarding pattern, routing transfer results to processTransCallback.
     */
    static class TransCallback extends WeakDataCallback<FlowCommonViewActivity, Flow> {

        public TransCallback(FlowCommonViewActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, Flow result) {
            FlowCommonViewActivity activity = getActivity();
            if (activity != null) {
                activity.processTransCallback(isSuccess, message, result);
            }
        }
    }

}
