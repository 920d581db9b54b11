/*
 * Screen for renaming or deleting one department of the current organisation. open passes the
 * department item in the intent, and onCreate reads it back and fills the name field and group
 * label. onEdit and onDelete validate or confirm, set isProcessing, show a progress dialog and
 * send a request through DeptService. The matching static callback hands the result to
 * completeUpdate or completeDelete. These clear the flag, update the local organisation, ask
 * UserService to update the department's users, post an EventBus event and close the screen.
 */
package com.evrinia.app.oa.views.activity.people;

import android.content.Context;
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
import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.core.net.WeakDataCallback;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.DeptService;
import com.evrinia.app.oa.data.api.UserService;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.system.Dept;
import com.evrinia.app.oa.model.system.Group;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.event.DeleteDeptEvent;
import com.evrinia.app.oa.views.event.UpdateDeptEvent;

import de.greenrobot.event.EventBus;

public class PeopleEditDeptActivity extends BaseActivity {

    private static final String ITEM_KEY = "item";

    /**
     * The item travels as a Serializable extra under ITEM_KEY, and onCreate reads it with the same
     * key.
     */
    public static void open(Context context, PeopleOrgaItem item) {
        Intent intent = new Intent(context, PeopleEditDeptActivity.class);
        intent.putExtra(ITEM_KEY, item);
        context.startActivity(intent);
    }

    @Bind(R.id.activity_people_edit_dept_name)
    EditText name;

    @Bind(R.id.activity_people_edit_dept_group)
    TextView group;

    PeopleOrgaItem item;

    EditDeptCallback editDeptCallback;

    DeleteCallback deleteCallback;

    /**
     * Blocks overlapping requests. It is set just before a request is sent and cleared in
     * completeUpdate or completeDelete, whatever the outcome.
     */
    boolean isProcessing = false;

    /**
     * Drops the callback references; the callbacks still check getActivity() for null before
     * touching the screen.
     */
    @Override
    public void onDestroy() {
        if (editDeptCallback != null) {
            editDeptCallback = null;
        }

        if (deleteCallback != null) {
            deleteCallback = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_edit_dept);
        ButterKnife.bind(this);
        // item and item.dept are used without null checks later, so the screen must be started
        // through open with a department item.
        item = (PeopleOrgaItem) getIntent().getSerializableExtra(ITEM_KEY);
        initToolbar("修改部门");
        initViews();
    }

    private void initViews() {
        User user = getMyApp().getUser();
        name.setText(item.dept.deptname);

        // The group label comes from the current organisation, not from the item.
        Group group = this.getMyOrga().getGroup();
        this.group.setText(group.groupname);
    }

    @OnClick(R.id.activity_poeple_edit_dept_ok_layout)
    public void onEdit() {
        if (isProcessing) {
            return;
        }

        final String deptName = this.name.getText().toString();
        if (TextUtils.isEmpty(deptName)) {
            ToastUtils.show(this.getApplicationContext(), "请填写部门名称");
            return;
        }

        // The lookup is by name only, so any match, whatever its id, stops the request before
        // isProcessing is set.
        final PeopleOrgaItem existDept = this.getMyOrga().getDeptByName(deptName);
        if (existDept != null) {
            ToastUtils.show(this.getApplicationContext(), "已经存在相同名称的部门");
            return;
        }

        // The flag and dialog are set only after validation passes, so a rejected name leaves the
        // screen ready for another attempt.
        isProcessing = true;
        this.showProgressDialog("修改中……");
        this.editDept();
    }

    /**
     * Keeps the id of item and the user's groupid, so only the name sent differs from the stored
     * department.
     */
    private void editDept() {
        final String deptName = this.name.getText().toString();
        final User user = this.getMyApp().getUser();
        Dept dept = new Dept();
        dept.deptid = this.item.dept.deptid;
        dept.deptname = deptName;
        dept.groupid = user.groupid;

        final DeptService deptService = ServiceManager.getDeptService();
        // Kept in a field so onDestroy can drop it; the request gets the same instance.
        this.editDeptCallback = new EditDeptCallback(this);
        deptService.updateDept(dept, this.editDeptCallback);
    }

    // 上传结果的回调
    // 请注意，这个类一定要是一个静态内部类
    static class EditDeptCallback extends WeakDataCallback<PeopleEditDeptActivity, Dept> {

        public EditDeptCallback(PeopleEditDeptActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(final boolean isSuccess, final String message, final Dept result) {
            // When getActivity() returns null, the result is dropped and nothing on screen
            // changes.
            final PeopleEditDeptActivity activity = this.getActivity();
            if (activity != null) {
                activity.completeUpdate(isSuccess, message, result);
            }
        }
    }

    /**
     * Runs on success and failure; the dialog and flag are reset first so a failed edit can be
     * retried.
     */
    protected void completeUpdate(final boolean isSuccess, final String message, final Dept result) {
        this.hideProgressDialog();
        isProcessing = false;
        if (isSuccess) {
            ToastUtils.show(this.getApplicationContext(), "修改部门成功");
            // item is never updated, so item.dept.deptname still holds the old name. Renaming
            // "Sales" to "Marketing" passes result with "Marketing" plus "Sales" here and in the
            // event below.
            this.getMyOrga().updateDept(result, item.dept.deptname);

            UserService userService = ServiceManager.getUserService();
            User user = this.getMyApp().getUser();
            // Follow-up update of the users in this department; its outcome only shows a toast,
            // and finish below does not wait for it.
            userService.updateUsersAfterModifyDept(user.groupid, result.deptid, result.deptname, new DataCallback<String>() {

                @Override
                public void onProcessComplete(boolean isSuccess, String message, String result) {
                    if (isSuccess) {
                        ToastUtils.show(getApplicationContext(), "cloud success");
                    } else {
                        ToastUtils.show(getApplicationContext(), message);
                    }
                }
            });

            EventBus.getDefault().post(new UpdateDeptEvent(result, item.dept.deptname));
            this.finish();
        } else {
            ToastUtils.show(this.getApplicationContext(), "修改部门失败");
        }
    }

    @OnClick(R.id.activity_poeple_edit_dept_delete_layout)
    public void onDelete() {
        if (isProcessing) {
            return;
        }

        // Asks for confirmation first. isProcessing is only checked here and is set in doDelete
        // once the user confirms; the negative button does nothing.
        new AlertDialog.Builder(this)
                .setMessage("删除部门并不会删除部门下面的员工。确定删除当前部门吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doDelete();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    private void doDelete() {
        isProcessing = true;
        this.showProgressDialog("删除中……");

        final Dept dept = new Dept();
        // Only the id is filled in on this Dept.
        dept.deptid = this.item.dept.deptid;
        final DeptService deptService = ServiceManager.getDeptService();
        deleteCallback = new DeleteCallback(this);
        deptService.deleteDept(dept, deleteCallback);
    }

    // 上传结果的回调
    // 请注意，这个类一定要是一个静态内部类
    static class DeleteCallback extends WeakDataCallback<PeopleEditDeptActivity, String> {

        public DeleteCallback(PeopleEditDeptActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(final boolean isSuccess, final String message, final String result) {
            final PeopleEditDeptActivity activity = this.getActivity();
            if (activity != null) {
                activity.completeDelete(isSuccess, message, result);
            }
        }
    }

    protected void completeDelete(final boolean isSuccess, final String message, final String result) {
        this.hideProgressDialog();
        isProcessing = false;
        if (isSuccess) {
            ToastUtils.show(this.getApplicationContext(), "删除部门成功");
            // The id comes from item, not from the callback, since the delete response is only a
            // String.
            final String deptid = item.dept.deptid;
            this.getMyOrga().deleteDept(deptid);

            UserService userService = ServiceManager.getUserService();
            User user = this.getMyApp().getUser();
            // Reuses the user-update call with the deleted id and an empty name.
            userService.updateUsersAfterModifyDept(user.groupid, deptid, "", new DataCallback<String>() {

                @Override
                public void onProcessComplete(boolean isSuccess, String message, String result) {
                    if (isSuccess) {
                        ToastUtils.show(getApplicationContext(), "cloud success");
                    } else {
                        ToastUtils.show(getApplicationContext(), message);
                    }
                }
            });

            // The event carries only the id, so subscribers identify the removed department by
            // deptid.
            EventBus.getDefault().post(new DeleteDeptEvent(deptid));
            this.finish();
        } else {
            ToastUtils.show(this.getApplicationContext(), "删除部门失败");
        }

    }
}
