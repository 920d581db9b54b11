/*
 * Lets the user create a department in the current group. onAdd rejects an empty name or one that
 * matches an existing department, then sets a busy flag, shows a progress dialog and sends the
 * request through the department service. The static callback reaches the activity through a weak
 * reference. On success it updates the cached organisation, posts an AddDeptEvent and closes the
 * screen; on failure it only clears the busy state so the user can retry.
 */
package com.evrinia.app.oa.views.activity.people;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.net.WeakDataCallback;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.DeptService;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.system.Dept;
import com.evrinia.app.oa.model.system.Group;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.event.AddDeptEvent;

import de.greenrobot.event.EventBus;

public class PeopleAddDeptActivity extends BaseActivity {

    @Bind(R.id.activity_people_add_dept_name)
    EditText name;
    @Bind(R.id.activity_people_add_dept_group)
    TextView group;

    AddDeptCallback addDeptCallback;
    /**
     * Set when a request starts and reset only in the callback, so taps in between are ignored.
     */
    boolean isProcessing = false;

    @Override
    public void onDestroy() {
        // Dropping the field releases the activity's strong reference to its callback; the
        // callback itself reaches the activity only through getActivity.
        if(addDeptCallback != null) {
            addDeptCallback = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_add_dept);

        ButterKnife.bind(this);

        initToolbar("添加部门");
        initViews();
    }


    private void initViews() {
        Group currentgroup = getMyOrga().getGroup();
        group.setText(currentgroup.groupname);
    }
    @OnClick(R.id.activity_people_add_dept_submit_layout)
    public void onAdd() {
        if(!isProcessing) {
            String deptName = name.getText().toString();
            if(TextUtils.isEmpty(deptName)) {
                ToastUtils.show(getApplicationContext(), "请填写部门名称");
            } else {
                // Names are checked against the organisation cache before sending, so a duplicate
                // name is rejected without a network call.
                PeopleOrgaItem existDept = getMyOrga().getDeptByName(deptName);
                if (existDept != null) {
                    ToastUtils.show(getApplicationContext(), "已经存在相同名称的部门");
                } else {
                    isProcessing = true;
                    showProgressDialog("提交中……");
                    addDept();
                }
            }
        }
    }

    private void addDept() {
        String deptName = name.getText().toString();
        User user = getMyApp().getUser();
        Dept dept = new Dept();
        dept.deptname = deptName;
        // The department's group comes from the user's groupid, not from the group shown on
        // screen.
        dept.groupid = user.groupid;

        DeptService deptService = ServiceManager.getDeptService();

        addDeptCallback = new AddDeptCallback(this);
        deptService.addDept(dept, addDeptCallback);

    }

    static class AddDeptCallback extends WeakDataCallback<PeopleAddDeptActivity, Dept> {

        public AddDeptCallback(PeopleAddDeptActivity context) {
            super(context);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String msg, Dept result) {
            PeopleAddDeptActivity activity = getActivity();
            // A null activity means it can no longer be reached, so the result is dropped without
            // touching any UI.
            if (activity != null) {
                activity.isProcessing = false;
                activity.hideProgressDialog();
                if (isSuccess) {
                    ToastUtils.show(activity.getApplicationContext(), "添加部门成功");
                    // The cache is updated before the event is posted, so subscribers that read
                    // the organisation when the event arrives already find the new department.
                    activity.getMyOrga().addDept(result);
                    EventBus.getDefault().post(new AddDeptEvent(result));
                    activity.finish();
                } else {
                    ToastUtils.show(activity.getApplicationContext(), "添加部门失败");
                }
            }
        }
    }


}
