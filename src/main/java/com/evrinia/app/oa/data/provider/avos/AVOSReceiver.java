/*
 * Handles push broadcasts whose action is hlg.com.avos.UPDATE_STATUS. It parses the data extra as
 * JSON and dispatches on its numeric type field to one handler per push kind. Handlers for
 * notices, approvals and reports first require a logged-in user from AppController. They then
 * change the shared MyTodayWork cache through addFlow, updateFlow, addNotice or deleteWorkItem,
 * and post TabHomeUpdateEvent on the EventBus so the home tab redraws from the changed cache. Most
 * handlers also raise a system notification whose intent opens the matching detail screen, with
 * the pushed object as an extra.
 */
package com.evrinia.app.oa.data.provider.avos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.application.MyTodayWork;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.core.utils.json.GsonUtils;
import com.evrinia.app.oa.core.utils.json.JsonUtils;
import com.evrinia.app.oa.model.flow.FlowType;
import com.evrinia.app.oa.model.report.Report;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.model.system.push.PushApply;
import com.evrinia.app.oa.model.system.push.PushFlow;
import com.evrinia.app.oa.model.system.push.PushNotice;
import com.evrinia.app.oa.model.system.push.PushReport;
import com.evrinia.app.oa.model.system.push.PushTransAdmin;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.views.activity.module.flow.FlowCommonViewActivity;
import com.evrinia.app.oa.views.activity.module.notify.ModuleNotifyViewActivity;
import com.evrinia.app.oa.views.activity.module.report.ModuleReportViewActivity;
import com.evrinia.app.oa.views.activity.people.PeopleNewApplyActivity;
import com.evrinia.app.oa.views.activity.setting.MineManageActivity;
import com.evrinia.app.oa.views.event.HasNewApplyEvent;
import com.evrinia.app.oa.views.event.TabHomeUpdateEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息处理
 */
public class AVOSReceiver extends BroadcastReceiver {
    private static final String TAG = "MyCustomReceiver";

    /**
     * Broadcasts with any other action are ignored. A missing or empty data extra is skipped.
     * Malformed JSON raises JSONException, which is only logged, so that push is dropped without
     * any state change.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        L.d(TAG, "---------------->Get Broadcat: AVOSReceiver");
        try {
            String action = intent.getAction();
            String hlgKey = "hlg.com.avos.UPDATE_STATUS";

            if (StringUtils.isEquals(action, hlgKey)) {
                // The channel is read only for the log line; dispatch depends on the data payload
                // alone.
                String channel = intent.getExtras().getString("com.avos.avoscloud.Channel");
                L.d(TAG, "got action " + action + " on channel " + channel + " with:");

                String data = intent.getExtras().getString("com.avos.avoscloud.Data");
                if (!TextUtils.isEmpty(data)) {
                    JSONObject json = new JSONObject(data);
                    processData(context, json);
                }

            }
        } catch (JSONException e) {
            Log.d(TAG, "JSONException: " + e.getMessage());
        }
    }

    /**
     * 处理推送过来的数据
     */
    private void processData(Context context, JSONObject json) {
        // A payload without type reads as -1 and is dropped here, before any model is decoded.
        int type = JsonUtils.getInt(json, "type", -1);
        if (type == -1) {
            return;
        }

        // Each case decodes the whole JSON object into the model for its kind: PushNotice for 1
        // and 2, PushFlow for 3 to 8, PushReport for 10, PushApply for 11 and PushTransAdmin for
        // 12. There is no default, so a value such as 9 or 13 leaves the switch with nothing done.
        switch (type) {
            case 1: {//新增通知
                PushNotice pushNotice = GsonUtils.get(json, PushNotice.class);
                processAddNotice(context, pushNotice);
            }
            break;
            case 2: {//删除通知
                PushNotice pushNotice = GsonUtils.get(json, PushNotice.class);
                processDeleteNotice(context, pushNotice);
            }
            break;
            case 3: {//有新的待审批
                PushFlow pushFlowAudit = GsonUtils.get(json, PushFlow.class);
                processFlowAudit(context, pushFlowAudit);
            }
            break;

            // Cases 4 and 7 both update the flow in the cache; only 4 also notifies the submitter.
            // Cases 6 and 8 split the same way for rejection.
            case 4://通过并且去通知
            {
                PushFlow pushFlowPass = GsonUtils.get(json, PushFlow.class);
                processFlowPass(context, pushFlowPass);
            }
            break;
            case 5://转交审批并通知
            {
                PushFlow pushFlowTrans = GsonUtils.get(json, PushFlow.class);
                processFlowTrans(context, pushFlowTrans);
            }
            break;
            case 6://拒绝并发送通知
            {
                PushFlow pushFlowReject = GsonUtils.get(json, PushFlow.class);
                processFlowReject(context, pushFlowReject);
            }
            break;
            case 7://通过并且不去通知
            {
                PushFlow pushFlowPassNoNotify = GsonUtils.get(json, PushFlow.class);
                processFlowPassNoNotify(context, pushFlowPassNoNotify);
            }
            break;
            case 8: {//拒绝发送消息并不去通知
                PushFlow pushFlowRejectNoNotify = GsonUtils.get(json, PushFlow.class);
                processFlowRejectNoNotify(context, pushFlowRejectNoNotify);
            }
            break;
            case 10:      //添加新的汇报
            {
                PushReport pushReportAdd = GsonUtils.get(json, PushReport.class);
                processReportAdd(context, pushReportAdd);
            }
            break;
            case 11://新增一个申请
            {
                PushApply pushApply = GsonUtils.get(json, PushApply.class);
                processApplyAdd(context, pushApply);
            }
            break;
            case 12://转交管理员权限
            {
                PushTransAdmin transAdmin = GsonUtils.get(json, PushTransAdmin.class);
                processTransAdmin(context, transAdmin);
            }
            break;
        }
    }

    /**
     * 处理管理员转交消息
     */
    private void processTransAdmin(Context context, PushTransAdmin transAdmin) {
        // Without a logged-in user nothing happens, not even the notification.
        User user = AppController.getInstance().getMyApp().getUser();
        if (user != null) {
            // The local user copy is marked as admin and written back through setUser, so later
            // reads of the user see the new flag.
            user.adminflag = true;
            AppController.getInstance().getMyApp().setUser(user);

            Intent intent = new Intent(context, MineManageActivity.class);
            // The message is built from the previous admin's name carried in the push, and tapping
            // the notification opens the management screen.
            String msg = transAdmin.oldName + "将系统管理员移交给您";
            CommonUtils.showNotification(context, "管理员移交", "管理员移交", msg, intent);
        }
    }

    /**
     * 处理新申请
     */
    private void processApplyAdd(Context context, PushApply pushApply) {
        // Unlike the other handlers this one needs no logged-in user. The event informs screens
        // already listening; the hasNewApply field keeps the state for code that reads it after
        // the event has passed.
        EventBus.getDefault().post(new HasNewApplyEvent(true, true));
        AppController.getInstance().getMyApp().hasNewApply = true;

        Intent intent = new Intent(context, PeopleNewApplyActivity.class);
        String msg = pushApply.name + "申请加入企业，请审核";
        CommonUtils.showNotification(context, "新员工申请", "新员工申请", msg, intent);
    }

    /**
     * 处理添加的汇报
     */
    private void processReportAdd(Context context, PushReport pushReportAdd) {
        User user = AppController.getInstance().getMyApp().getUser();
        if (user != null) {
            MyTodayWork myTodayWork = AppController.getInstance().getMyTodayWork();
            // The report is added to today's work before the notification and the UI event, so the
            // refreshed home tab already contains it.
            myTodayWork.addReport(pushReportAdd);
            //通知
            Intent intent = new Intent(context, ModuleReportViewActivity.class);
            // The report travels as the "item" extra, so ModuleReportViewActivity can show it
            // without fetching it again.
            intent.putExtra("item", pushReportAdd);
            Report.getName(pushReportAdd.reportType);
            CommonUtils.showNotification(context, "工作汇报", "工作汇报", pushReportAdd.getNotifyTitle(), intent);
            EventBus.getDefault().post(new TabHomeUpdateEvent()); //更新界面
        }
    }

    /**
     * 处理审批拒绝并且不通知发起者
     */
    private void processFlowRejectNoNotify(Context context, PushFlow pushFlow) {
        User user = AppController.getInstance().getMyApp().getUser();
        if (user != null) {
            MyTodayWork myTodayWork = AppController.getInstance().getMyTodayWork();
            // The flow already exists in today's work, so it is updated in place rather than
            // added. No notification is shown for this silent case; only the home tab is
            // refreshed.
            myTodayWork.updateFlow(pushFlow);
            EventBus.getDefault().post(new TabHomeUpdateEvent()); //更新界面
        }
    }

    /**
     * 处理审批通过并且不通知发起者
     */
    private void processFlowPassNoNotify(Context context, PushFlow pushFlow) {
        User user = AppController.getInstance().getMyApp().getUser();
        if (user != null) {
            MyTodayWork myTodayWork = AppController.getInstance().getMyTodayWork();
            // Same path as the silent rejection: update the cached flow and refresh the UI without
            // notifying anyone.
            myTodayWork.updateFlow(pushFlow);
            EventBus.getDefault().post(new TabHomeUpdateEvent()); //更新界面
        }
    }

    /**
     * 处理转交审批并且通知发起者
     */
    private void processFlowTrans(Context context, PushFlow pushFlow) {
        User user = AppController.getInstance().getMyApp().getUser();
        if (user != null) {
            MyTodayWork myTodayWork = AppController.getInstance().getMyTodayWork();
            // A transferred approval is new to this user, so it is added with addFlow like a fresh
            // audit request instead of being updated.
            myTodayWork.addFlow(pushFlow);

            Intent intent = new Intent(context, FlowCommonViewActivity.class);
            intent.putExtra("item", pushFlow);
            FlowType.getName(pushFlow.flowtype);
            CommonUtils.showNotification(context, "审批", "审批", pushFlow.getNotifyTitle(), intent);
            EventBus.getDefault().post(new TabHomeUpdateEvent()); //更新界面
        }
    }

    /**
     * 处理审批拒绝
     */
    private void processFlowReject(Context context, PushFlow pushFlow) {
        User user = AppController.getInstance().getMyApp().getUser();
        if (user != null) {
            MyTodayWork myTodayWork = AppController.getInstance().getMyTodayWork();
            // The submitter's existing flow is updated so its status changes in today's work
            // before the notification is shown.
            myTodayWork.updateFlow(pushFlow);

            Intent intent = new Intent(context, FlowCommonViewActivity.class);
            intent.putExtra("item", pushFlow);
            // The flow type's display name is embedded in the message, e.g. a name X gives
            // "您提交的[X]申请没有审批通过".
            String ftype = FlowType.getName(pushFlow.flowtype);
            CommonUtils.showNotification(context, "审批不通过", "审批不通过", "您提交的[" + ftype + "]申请没有审批通过", intent);
            EventBus.getDefault().post(new TabHomeUpdateEvent()); //更新界面
        }
    }

    /**
     * 处理审批通过并通知
     */
    private void processFlowPass(Context context, PushFlow pushFlow) {
        User user = AppController.getInstance().getMyApp().getUser();
        if (user != null) {
            MyTodayWork myTodayWork = AppController.getInstance().getMyTodayWork();
            // Like the rejection path: update the cached flow first, then notify the submitter.
            myTodayWork.updateFlow(pushFlow);

            Intent intent = new Intent(context, FlowCommonViewActivity.class);
            intent.putExtra("item", pushFlow);
            // Only this handler adds type=1 to the FlowCommonViewActivity intent; the audit,
            // transfer and reject intents carry only the item.
            intent.putExtra("type", 1);
            String ftype = FlowType.getName(pushFlow.flowtype);
            CommonUtils.showNotification(context, "审批通过", "审批通过", "您提交的[" + ftype + "]申请已经审批通过", intent);
            EventBus.getDefault().post(new TabHomeUpdateEvent()); //更新界面
        }
    }

    /**
     * 处理审批信息
     */
    private void processFlowAudit(Context context, PushFlow pushFlowAudit) {
        User user = AppController.getInstance().getMyApp().getUser();
        if (user != null) {
            MyTodayWork myTodayWork = AppController.getInstance().getMyTodayWork();
            // A new approval request is added to today's work; the notification title comes from
            // the flow's own getNotifyTitle.
            myTodayWork.addFlow(pushFlowAudit);

            Intent intent = new Intent(context, FlowCommonViewActivity.class);
            intent.putExtra("item", pushFlowAudit);
            CommonUtils.showNotification(context, "审批", "审批", pushFlowAudit.getNotifyTitle(), intent);
            EventBus.getDefault().post(new TabHomeUpdateEvent()); //更新界面
        }
    }

    /**
     * 处理添加通知
     */
    private void processAddNotice(Context context, PushNotice pushNotice) {
        User user = AppController.getInstance().getMyApp().getUser();
        // A notice sent by the current user is skipped. For example, with user.uniqueid "u1" and
        // pushNotice.userid "u1" neither the cache nor the notification is touched, so the sender
        // is not notified of their own notice.
        if (user != null && !StringUtils.isEquals(user.uniqueid, pushNotice.userid)) //这里判断是否是自己的消息
        {
            AppController.getInstance().getMyTodayWork().addNotice(pushNotice, true);

            Intent intent = new Intent(context, ModuleNotifyViewActivity.class);
            // The notice travels as ITEM_KEY for ModuleNotifyViewActivity, with -1 passed as
            // ITEM_POSITION.
            intent.putExtra("ITEM_KEY", pushNotice);
            intent.putExtra("ITEM_POSITION", -1);
            CommonUtils.showNotification(context, "通知", "通知", pushNotice.title, intent);
            EventBus.getDefault().post(new TabHomeUpdateEvent()); //更新界面
        }
    }

    /**
     * 处理删除通知
     */
    private void processDeleteNotice(Context context, PushNotice pushNotice) {
        User user = AppController.getInstance().getMyApp().getUser();
        // The same own-message check as for adding applies, so the sender's own deletions are
        // ignored here.
        if (user != null && !StringUtils.isEquals(user.uniqueid, pushNotice.userid)) //这里判断是否是自己的消息
        {
            MyTodayWork myTodayWork = AppController.getInstance().getMyTodayWork();
            // The item is removed by noticeid. Deletions refresh the home tab but raise no
            // notification.
            myTodayWork.deleteWorkItem(pushNotice.noticeid);
            EventBus.getDefault().post(new TabHomeUpdateEvent());
        }
    }
}
