/*
 * Runs the enterprise management screen: it shows the cached group name and account, lets the user
 * rename the group or hand the admin role to another member, and opens the organisation and
 * dissolve screens. A rename goes from the dialog to updateGroupName, then to the GroupService
 * request, and back through UpdateCallback to processUpdateCallback. Admin transfer is driven by
 * EventBus: a picker posts a SelectPersonEvent, and the result of MineManageBiz.transAdmin arrives
 * as a TransAdminResultEvent. An ExitEvent closes the screen. The activity registers in onCreate,
 * before any of these events can be handled, and unregisters in onDestroy.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.business.system.MineManageBiz;
import com.evrinia.app.oa.core.net.WeakDataCallback;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.GroupService;
import com.evrinia.app.oa.data.provider.avos.AVOSUtils;
import com.evrinia.app.oa.model.system.Group;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.model.system.push.PushTransAdmin;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaActivity;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaManageActivity;
import com.evrinia.app.oa.views.event.ExitEvent;
import com.evrinia.app.oa.views.event.SelectPersonEvent;

import de.greenrobot.event.EventBus;

public class MineManageActivity extends BaseActivity {

    @Bind(R.id.activity_mine_manage_group_name)
    TextView groupName;

    @Bind(R.id.activity_mine_manage_accout)
    TextView accout;

    /**
     * Set to true when a rename request is sent and back to false when its result is handled.
     */
    private boolean isProcessing;
    UpdateCallback updateCallback;

    @Override
    public void onDestroy() {
        if (updateCallback != null) {
            updateCallback = null;
        }
        // Unregistering before super.onDestroy stops EventBus from delivering events to a
        // destroyed activity and from keeping a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_manage);

        // The three onEventMainThread handlers need this registration, which is paired with the
        // unregister in onDestroy; EventBus throws if the same object registers twice.
        EventBus.getDefault().register(this);
        // bind must come after setContentView, because the bound views are looked up in the layout
        // set there.
        ButterKnife.bind(this);

        initToolbar("企业管理");

        initViews();
    }

    private void initViews() {
        User user = getMyApp().getUser();
        // The cached group must be non-null here, or reading groupname throws a
        // NullPointerException.
        Group group = getMyOrga().getGroup();
        this.groupName.setText(group.groupname);
        // The account label shows user.groupid after the account caption.
        accout.setText("帐号：" + user.groupid);
    }

    @OnClick(R.id.activity_mine_manage_layout_name) public void onGroupChanged() {
        // The box is prefilled with the current name, so pressing OK without editing still sends
        // an update with the same name.
        final EditText modifyText = new EditText(this); //声明一个编辑框
        Group group = getMyOrga().getGroup();
        modifyText.setText(group.groupname); //显示原企业名称
        new AlertDialog.Builder(this).setTitle("企业名称").setView(modifyText).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog,
                                int which) {//对话框的事件监听
                String val = modifyText.getText().toString();
                // dismiss runs after the request has started, so the progress dialog from
                // updateGroupName is already up when this input dialog closes.
                updateGroupName(val);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Empty input is dropped without a message. The cached Group is edited in place before the
     * request is sent, and is set back to the displayed name if the update fails.
     */
    private void updateGroupName(String val) {
        if(!TextUtils.isEmpty(val)) {
            isProcessing = true;
            showProgressDialog("处理中……");

            Group group = getMyOrga().getGroup();
            // The cached object itself is edited and then sent, so other readers of
            // getMyOrga().getGroup() see the new name while the request is in flight.
            group.groupname = val;

            GroupService service = ServiceManager.getGroupService();
            service.update(group, new UpdateCallback(this));
        }
    }

    /**
     * A static nested class, so it holds no implicit reference to the activity; it reaches the
     * activity through getActivity and forwards the result to processUpdateCallback.
     */
    static class UpdateCallback extends WeakDataCallback<MineManageActivity, Group> {
        public UpdateCallback(MineManageActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, Group result) {
            MineManageActivity activity = getActivity();
            // If getActivity returns null, the result is dropped and processUpdateCallback does
            // not run.
            if(activity != null) {
                activity.processUpdateCallback(isSuccess, message, result);
            }
        }
    }

    @OnClick(R.id.activity_mine_manage_layout_orga) public void onOragManage() {
        Intent intent = new Intent(this, PeopleOrgaManageActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.activity_mine_manage_layout_admin) public void onAdminChange() {
        // Only SelectPersonEvents with type 4000 are handled below as admin-transfer picks.
        PeopleOrgaActivity.selectPersonForTransAdmin(this);
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread, which lets this one build a
     * dialog. Events of any other type are ignored, so other pickers can post the same event
     * class.
     */
    public void onEventMainThread(final SelectPersonEvent event) {
        if(event.type == 4000) {
            String msg = "移交管理员权限给" + event.user.name + "?";
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    // Only OK starts the transfer; Cancel just closes the dialog.
                    transAdmin(event.user);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }
    }

    private void transAdmin(User targetUser) {
        // The outcome arrives later as a TransAdminResultEvent, not as a return value.
        MineManageBiz.transAdmin(getMyApp().getUser(), targetUser);
    }

    public void onEventMainThread(MineManageBiz.TransAdminResultEvent event) {
        transAdminComplete(event.isSuccess, event.message, event.targetUser);
    }

    private void transAdminComplete(boolean isSuccess, String message, User targetUser) {
        if(isSuccess) {
            ToastUtils.show(getApplicationContext(), "移交成功");
            User oldUser = getMyApp().getUser();
            // On success the local user copy has its admin flag cleared and is saved back, so
            // later reads of getUser return the flag as false.
            oldUser.adminflag = false;
            getMyApp().setUser(oldUser);
            PushTransAdmin pat = new PushTransAdmin(oldUser.name, targetUser);
            // The push is addressed by group id and the target's uniqueid, and it carries the old
            // admin's name.
            AVOSUtils.sendPushToUser(oldUser.groupid, targetUser.uniqueid, pat);
            // The screen finishes only on success; after a failure it stays open so the user can
            // try again.
            finish();
        }
        else {
            ToastUtils.show(getApplicationContext(), "移交失败");
        }
    }

    @OnClick(R.id.activity_mine_manage_layout_delete) public void onDelete() {
        Intent intent = new Intent(this, MineManageDismissActivity.class);
        startActivity(intent);
    }

    public void onEventMainThread(ExitEvent event) {
        // Any ExitEvent closes this screen, including the one posted after the group is dissolved,
        // so both screens close together.
        finish();
    }

    private void processUpdateCallback(boolean isSuccess, String message, Group group) {
        // The busy flag and the progress dialog are reset on both outcomes.
        isProcessing = false;
        hideProgressDialog();
        if(isSuccess) {
            ToastUtils.show(getApplicationContext(), "修改成功");
            // On success the label and the cache take the group the server returned, which
            // replaces the locally edited object.
            groupName.setText(group.groupname);
            getMyOrga().setGroup(group);
        }
        else {
            // The label still holds the last confirmed name. For example, if renaming "A" to "B"
            // fails, the cache goes back to "A".
            getMyOrga().getGroup().groupname = groupName.getText().toString();
            ToastUtils.show(getApplicationContext(), "修改失败");
        }
    }
}
