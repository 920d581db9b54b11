/*
 * Lets the user edit an employee's name, post and department, or delete the employee, starting
 * from a PeopleOrgaItem passed in the launching intent. Submitting builds a new User that copies
 * the item's fields, with the edited values swapped in, and sends it through the user service;
 * UpdateCallback hands the result to completeUpdate, which refreshes the organization cache,
 * updates the signed-in user when it is the same person, posts UpdateEmpEvent and closes the
 * screen. Deleting runs DeleteThread on a thread pool, which removes the cloud record and then the
 * user-service record, and then returns to completeDelete on the UI thread. The isProcessing flag
 * keeps a submit and a delete from running at the same time.
 */
package com.evrinia.app.oa.views.activity.people;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.net.WeakDataCallback;
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.core.utils.sys.WeakRunnable;
import com.evrinia.app.oa.core.utils.ui.DialogUtils;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.CloudUserService;
import com.evrinia.app.oa.data.api.UserService;
import com.evrinia.app.oa.data.provider.rest.model.JsonResult;
import com.evrinia.app.oa.data.provider.rest.service.cloud.ServerCloudUserService;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.system.Group;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.event.DeleteEmpEvent;
import com.evrinia.app.oa.views.event.UpdateEmpEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 通讯录-修改员工
 */
public class PeopleEditEmpActivity extends BaseActivity {

    private static final String ITEM_KEY = "item";

    /**
     * The item travels as a Serializable extra, and initViews reads item.user at once, so callers
     * must pass an item whose user is set.
     */
    public static void open(Context context, PeopleOrgaItem item) {
        Intent intent = new Intent(context, PeopleEditEmpActivity.class);
        intent.putExtra(ITEM_KEY, item);
        context.startActivity(intent);
    }

    @Bind(R.id.activity_people_edit_emp_name)
    EditText name;

    @Bind(R.id.activity_people_edit_emp_name_clear)
    View nameClear;

    @Bind(R.id.activity_people_edit_emp_phone)
    TextView phone;

    @Bind(R.id.activity_people_edit_emp_phone_clear)
    ImageView phoneClear;

    @Bind(R.id.activity_people_edit_emp_dept)
    TextView dept;

    @Bind(R.id.activity_people_edit_emp_post)
    EditText post;

    @Bind(R.id.activity_people_edit_emp_post_clear)
    ImageView postClear;

    /**
     * 正在处理修改或删除操作
     */
    private boolean isProcessing;

    /**
     * 选择的部门id
     */
    private String selectedDeptId;

    /**
     * Starts as the employee's current department name and changes only together with
     * selectedDeptId when the picker is used.
     */
    private String selectedDeptName;

    /**
     * The employee being edited; its user supplies every field of the update that this screen does
     * not let the user change.
     */
    PeopleOrgaItem item;

    /**
     * Holds the callback from the most recent submit; onDestroy drops this reference.
     */
    UpdateCallback updateCallback;

    @Override
    public void onDestroy() {
        if (updateCallback != null) {
            updateCallback = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_edit_emp);
        ButterKnife.bind(this);
        // item must be read before initViews, which reads item.user on its first line.
        item = (PeopleOrgaItem) getIntent().getSerializableExtra(ITEM_KEY);
        initToolbar("修改员工");
        // Inside initViews the setText calls run before the text watchers are attached, so until
        // the first edit the clear icons keep the visibility the layout gives them.
        initViews();
    }

    private void initViews() {
        name.setText(item.user.name);
        phone.setText(item.user.phone);
        post.setText(item.user.post);
        dept.setText(item.user.deptname);

        // Seeding the selection from the employee's current department means a submit without
        // opening the picker keeps the department unchanged.
        selectedDeptId = item.user.deptid;
        selectedDeptName = item.user.deptname;

        name.addTextChangedListener(nameWatcher);
        nameClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires nameWatcher, which then hides nameClear.
                name.setText("");
            }
        });

        post.addTextChangedListener(postWatcher);
        postClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post.setText("");
            }
        });
    }

    /**
     * Only afterTextChanged does work. It shows the clear icon when the name is non-empty and sets
     * it INVISIBLE when empty, so the icon keeps its place in the layout.
     */
    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!name.getText().toString().equals("")) {
                nameClear.setVisibility(View.VISIBLE);
            } else {
                nameClear.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Works like nameWatcher, but for the post field and its clear icon.
     */
    TextWatcher postWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!post.getText().toString().equals("")) {
                postClear.setVisibility(View.VISIBLE);
            } else {
                postClear.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Two parallel arrays are built from the organization's department list, so the tapped row
     * index maps to both an id and a name. For example, tapping the third row gives which = 2,
     * which selects idArray[2] and nameArray[2]. An empty department list shows a dialog with no
     * rows.
     */
    @OnClick(R.id.activity_people_edit_emp_dept_layout)
    public void selectDept() {
        List<PeopleOrgaItem> list = getMyOrga().getDeptList();
        final String[] idArray = new String[list.size()];
        final String[] nameArray = new String[list.size()];
        for (int i = 0; i < list.size(); ++i) {
            PeopleOrgaItem item = list.get(i);
            idArray[i] = item.dept.deptid;
            nameArray[i] = item.dept.deptname;
        }
        new AlertDialog.Builder(this).setTitle("请选择部门").setItems(nameArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String id = idArray[which];
                // This local name hides the EditText field of the same name inside the listener,
                // so dept.setText receives the chosen department's name string.
                String name = nameArray[which];
                selectedDeptId = id;
                selectedDeptName = name;
                dept.setText(name);
            }
        }).show();
    }

    /**
     * Does nothing while an update or delete is in progress. An empty name shows a toast and sends
     * no request.
     */
    @OnClick(R.id.activity_poeple_edit_emp_ok_layout)
    public void onSubmit() {
        if (!isProcessing) {
            String sName = this.name.getText().toString();
            if (TextUtils.isEmpty(sName)) {
                ToastUtils.show(this, "请输入员工名称");
                return;
            }

            showProgressDialog("修改员工中……");
            // The flag is set before the asynchronous update starts, so further taps are ignored
            // until completeUpdate clears it.
            isProcessing = true;

            User currentUser = AppController.getInstance().getMyApp().getUser();
            int groupid = currentUser.groupid;

            Group currentgroup = AppController.getInstance().getMyOrga().getGroup();
            String groupname = currentgroup.groupname;

            String sPost = post.getText().toString();

            // Identity, device and flag fields are copied from the original item, and phone always
            // keeps the original value. Post and department are assigned only when non-empty;
            // otherwise they keep whatever new User() gives them.
            User user = new User();
            user.objectId = item.user.objectId;
            user.uniqueid = item.user.uniqueid;
            user.groupid = item.user.groupid;
            user.phone = item.user.phone;
            user.name = sName;
            user.sex = item.user.sex;
            user.mail = item.user.mail;
            if (!TextUtils.isEmpty(sPost)) {
                user.post = sPost;
            }
            if (!TextUtils.isEmpty(selectedDeptId)) {
                user.deptid = selectedDeptId;
                user.deptname = selectedDeptName;
            }
            user.deviceid = item.user.deviceid;
            user.devicetype = item.user.devicetype;
            user.adminflag = item.user.adminflag;
            user.enableflag = item.user.enableflag;
            user.avatarflag = item.user.avatarflag;
            user.avatarurl = item.user.avatarurl;

            UserService userService = ServiceManager.getUserService();
            // A new callback is made for each submit and kept in updateCallback.
            updateCallback = new UpdateCallback(this);
            userService.update(user, updateCallback);
        }
    }

    /**
     * Being a static nested class, it keeps no implicit reference to the activity. It forwards the
     * result only when getActivity() still returns one.
     */
    static class UpdateCallback extends WeakDataCallback<PeopleEditEmpActivity, User> {
        public UpdateCallback(PeopleEditEmpActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, User result) {
            PeopleEditEmpActivity activity = getActivity();
            if (activity != null) {
                activity.completeUpdate(isSuccess, message, result);
            }
        }
    }

    /**
     * The flag and the progress dialog are reset first on both paths. On failure a toast is shown
     * and the screen stays open for another try. On success the cached organization data, and the
     * stored user when it is the same person, are updated before the event is posted and the
     * screen closes.
     */
    private void completeUpdate(boolean isSuccess, String message, User result) {
        isProcessing = false;
        hideProgressDialog();
        if (!isSuccess) {
            ToastUtils.show(getApplicationContext(), "修改员工失败");
            return;
        } else {
            getMyOrga().updateEmp(result);

            User user = getMyApp().getUser();
            // For example, when you edit your own record, the new name and department are written
            // back through setUser so the stored signed-in user matches.
            if (StringUtils.isEquals(result.objectId, user.objectId)) {
                user.name = result.name;
                user.deptid = result.deptid;
                user.deptname = result.deptname;
                getMyApp().setUser(user);
            }

            EventBus.getDefault().post(new UpdateEmpEvent(result));
            this.finish();
        }
    }

    /**
     * The confirm dialog has only a positive button; dismissing it deletes nothing.
     */
    @OnClick(R.id.activity_poeple_edit_emp_delete_layout)
    public void onDelete() {
        if (!isProcessing) {
            new AlertDialog.Builder(this).setMessage("确定删除当前员工吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doDelete();
                }
            }).show();
        }
    }

    /**
     * Refuses to delete the signed-in user. Otherwise it sets the flag and shows progress before
     * the background work starts, so submit and delete stay blocked meanwhile.
     */
    private void doDelete() {
        User user = getMyApp().getUser();
        String userid = item.user.objectId;
        if (StringUtils.isEquals(userid, user.objectId)) {
            DialogUtils.show(this, "无法删除当前用户");
        } else {
            isProcessing = true;
            showProgressDialog("删除中……");
            // Hands the work to the thread pool, because the cloud lookup and delete calls in
            // DeleteThread return their results directly rather than through a callback.
            ThreadPoolUtils.execute(new DeleteThread(this));
        }
    }

    /**
     * Runs on the UI thread by way of DeleteThread.processComplete. On success it removes the
     * employee from the organization cache and broadcasts its objectId before finishing; message
     * and result are not read.
     */
    private void completeDelete(boolean isSuccess, String message, String result) {
        hideProgressDialog();
        isProcessing = false;

        if (isSuccess) {// 删除员工成功
            ToastUtils.show(getApplicationContext(), "删除员工成功");

            getMyOrga().deleteEmp(item.user.objectId);
            EventBus.getDefault().post(new DeleteEmpEvent(item.user.objectId));

            this.finish();
        } else {
            ToastUtils.show(getApplicationContext(), "删除员工失败");
        }
    }

    /**
     * Static like UpdateCallback, and it reaches the activity only through getActivity(). If the
     * activity is already gone when run starts, nothing is done.
     */
    static class DeleteThread extends WeakRunnable<PeopleEditEmpActivity> {

        public DeleteThread(PeopleEditEmpActivity activity) {
            super(activity);
        }

        @Override
        public void run() {
            PeopleEditEmpActivity activity = getActivity();

            if (activity != null) {
                // These three values identify the employee's cloud record for the lookup below.
                String uniqueid = activity.item.user.uniqueid;
                int groupid = activity.item.user.groupid;
                String phone = activity.item.user.phone;

                CloudUserService cloudUserService = ServiceManager.getCloudUserService();
                try {
                    // The order is: look up the cloud object id, delete the cloud record, then
                    // delete through the user service. An empty id, an unsuccessful JsonResult or
                    // any exception reports failure, so the user-service delete only happens after
                    // the cloud delete has succeeded.
                    String objectId = cloudUserService.get(groupid, phone, uniqueid);
                    if (TextUtils.isEmpty(objectId)) {
                        processComplete(false, "删除员工失败", null);
                        return;
                    } else {
                        JsonResult jsonResult = ServerCloudUserService.getApi().delete(objectId);
                        if (!jsonResult.success) {
                            processComplete(false, "删除员工失败", null);
                            return;
                        } else {
                            UserService userService = ServiceManager.getUserService();
                            userService.delete(activity.item.user);
                            // On success empty strings are passed, because completeDelete does not
                            // use message or result.
                            processComplete(true, "", "");
                            return;
                        }
                    }
                } catch (Exception e) {
                    processComplete(false, "删除员工失败", null);
                    return;
                }
            }
        }

        /**
         * Fetches the activity again and posts the result to its UI thread. When the activity is
         * already gone, the result is dropped.
         */
        private void processComplete(final boolean isSuccess, final String message, final String result) {
            final PeopleEditEmpActivity activity = getActivity();
            if (getActivity() != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.completeDelete(isSuccess, message, result);
                    }
                });
            }
        }
    }
}
