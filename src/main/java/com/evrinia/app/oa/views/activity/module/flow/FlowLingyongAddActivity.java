/*
 * Screen for filing an item request. The user types a purpose and details, attaches up to three
 * photos from the camera or the gallery, and picks an approver on a person screen whose choice
 * comes back as an EventBus event. On submit the inputs are checked and turned into a Flow, which
 * is passed with the photo paths to AddThread on a thread pool. The thread compresses and uploads
 * the images, then posts the outcome to the UI thread. There processAddCallback records the flow,
 * sends a push to the approver and closes the screen. isProcessing blocks further submits until
 * that callback runs.
 */
package com.evrinia.app.oa.views.activity.module.flow;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.net.WeakDataCallback;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.core.utils.sys.WeakRunnable;
import com.evrinia.app.oa.core.utils.ui.BitmapUtils;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.FlowService;
import com.evrinia.app.oa.data.provider.avos.AVOSUtils;
import com.evrinia.app.oa.model.flow.Flow;
import com.evrinia.app.oa.model.flow.FlowLingYong;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.model.system.push.PushFlow;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaActivity;
import com.evrinia.app.oa.views.adapter.module.AddImageAdapter;
import com.evrinia.app.oa.views.event.SelectPersonEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FlowLingyongAddActivity extends BaseActivity {
    // 是否处理中
    private boolean isProcessing;
    AddImageAdapter adapter;
    /**
     * Local file paths of the attached images. The adapter shows this same list, and AddThread is
     * given this same list object, not a copy.
     */
    List<String> data = new ArrayList<>();
    @Bind(R.id.flow_add_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.flow_lingyong_add_type)
    EditText type;
    @Bind(R.id.flow_lingyong_add_desc)
    EditText desc;
    @Bind(R.id.flow_out_add_person)
    TextView person;
    /**
     * Null until an event of type 1004 arrives, and submit is refused while it is null.
     */
    private User selectUser;
    /**
     * EventBus calls this on the main thread because of the method name, so touching the view is
     * allowed here.
     */
    public void onEventMainThread(SelectPersonEvent event) {
        // 审批人选择结果
        if(event.type == 1004){
            selectUser = event.user;
            person.setText(event.user.name);
        }
    }
    /**
     * The camera app can cause this activity to be destroyed. Saving imgUri lets onCreate restore
     * it before onActivityResult needs the photo path.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imgUri", imgUri);
    }

    @Override
    public void onDestroy() {
        if(addCallback != null){
            addCallback = null;
        }
        // Matches the register call in onCreate, so events stop reaching this destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_lingyong_add);
        if (savedInstanceState != null) {
            imgUri = savedInstanceState.getParcelable("imgUri");
        }
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initToolbar("我的物品领用申请");
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The list stays hidden until the first image is added, and it is hidden again when the
        // last one is removed.
        recyclerView.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), OrientationHelper.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AddImageAdapter(this, data);
        recyclerView.setAdapter(adapter);
        // Tapping an item removes it. For example, with paths [a, b, c], tapping position 1 leaves
        // [a, c].
        adapter.setOnItemClickListener(new AddImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                data.remove(position);
                adapter.notifyDataSetChanged();
                if(data.size() == 0){
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    Uri imgUri;

    @OnClick(R.id.flow_lingyong_add_camera_layout)
    public void onCameraClick(){
        // The chooser opens only while fewer than three images are attached, so at most three can
        // be added. With three attached, the tap does nothing.
        if(data.size() < 3) {
            String[] items = new String[]{"拍照", "从手机相册选择"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            doCamera();
                            break;
                        case 1:
                            doSelect();
                            break;
                    }
                }
            }).show();
        }
    }
    private static final int PICK_FROM_CAMERA = 11;
    /**
     * The camera writes the full image to the file given in the "output" extra. This is the temp
     * directory plus a report_ name built from the current time in milliseconds, and imgUri keeps
     * it for onActivityResult.
     */
    private void doCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path = CommonUtils.getTempImagePath(this);
        String fileName = "report_" + String.valueOf(System.currentTimeMillis()) + ".png";
        imgUri = Uri.fromFile(new File(path, fileName));
        intent.putExtra("output", imgUri);
        startActivityForResult(intent, PICK_FROM_CAMERA);
    }
    private static final int PICK_FROM_FILE = 21;
    private void doSelect() {
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_FROM_FILE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String path="";
            switch (requestCode) {
                case PICK_FROM_CAMERA:
                    // The camera returns no path of its own, so the file chosen in doCamera is
                    // used.
                    path = imgUri.getPath();
                    break;
                case PICK_FROM_FILE:
                    try {
                        // The gallery returns a content Uri. The file path is read from the
                        // MediaStore DATA column of the first row. Any exception here is logged
                        // and leaves path empty.
                        imgUri = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        Cursor cursor = getContentResolver()
                                .query(imgUri, filePathColumn, null, null, null);
                        try {
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            path = cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                    }catch (Exception e){
                        L.e(e, e.getLocalizedMessage());
                    }
                    break;
            }
            // An empty path, from a failed lookup or another request code, adds nothing. In either
            // case imgUri is then reset for the next pick.
            if(!TextUtils.isEmpty(path)) {
                recyclerView.setVisibility(View.VISIBLE);
                this.data.add(path);
                adapter.notifyDataSetChanged();
            }
            imgUri = null;
        }
    }

    @OnClick(R.id.flow_lingyong_add_person_layout)
    public void onPersonClick(){
        PeopleOrgaActivity.selectPersonForLingYongAdd(this);
    }

    @OnClick(R.id.flow_lingyong_add_submit_layout)
    public void onSubmitClick(){
        // Stops a second upload while one is running. The flag is cleared only in
        // processAddCallback.
        if(isProcessing)// 如果在处理中，返回
            return;
        String addTypeStr = type.getText().toString();
        if(TextUtils.isEmpty(addTypeStr)){
            ToastUtils.show(this, "请输入物品用途");
            return;
        }
        String reasonStr = desc.getText().toString();
        if(TextUtils.isEmpty(reasonStr)){
            ToastUtils.show(this, "请输入领用详情");
            return;
        }
        if(selectUser == null) {
            ToastUtils.show(this, "请选择审批人");
            return;
        }

        User user = getMyApp().getUser();

        FlowLingYong flowItem = new FlowLingYong();
        // p1 carries the chosen approver's unique id. Its action and remark start as 0 and empty.
        flowItem.flowstatus = 11;
        flowItem.groupid = user.groupid;
        flowItem.userid = user.getUniqueUserId();
        flowItem.p1 = selectUser.getUniqueUserId();

        flowItem.p1action = 0;
        flowItem.p1remark = "";

        flowItem.lingyongType = addTypeStr;
        flowItem.details = reasonStr;

        showProgressDialog("提交申请中……");
        // The flag is set before the thread starts, so a quick second tap is already blocked.
        isProcessing = true;

        // AddThread builds file names by adding them directly to this string. It must end with a
        // path separator for the compressed files to land inside the directory.
        String basePath = CommonUtils.getTempImagePath(this);
        ThreadPoolUtils.execute(new AddThread(this, flowItem.toFlow(), data, basePath));
    }
    private AddCallback addCallback;
    /**
     * Holds the activity only weakly and forwards a result only while that activity still exists.
     */
    static class AddCallback extends WeakDataCallback<FlowLingyongAddActivity, Flow>{
        public AddCallback(FlowLingyongAddActivity flowLingyongOutAddActivity) {
            super(flowLingyongOutAddActivity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, Flow result) {
            FlowLingyongAddActivity activity = getActivity();
            if(activity != null)
                activity.processAddCallback(isSuccess, message, result);
        }
    }
    /**
     * Runs on the UI thread. On success the approver's name is looked up in the organisation by
     * result.p1 for the push payload, and the screen closes. On failure the form stays filled and
     * can be submitted again.
     */
    private void processAddCallback(boolean isSuccess, String message, Flow result){
        isProcessing = false;
        hideProgressDialog();
        if(isSuccess){
            ToastUtils.show(getApplicationContext(), "申请成功");
            AppController.getInstance().getMyTodayWork().addFlow(result);
            User currentUser = getMyApp().getUser();
            PushFlow pushData = new PushFlow(result);
            pushData.recieverid = result.p1;
            pushData.recievername = getMyOrga().getEmpByUniqueId(result.p1).user.name;
            AVOSUtils.sendPushToUser(currentUser.groupid, result.p1, pushData);
            finish();
        }else{
            ToastUtils.show(getApplicationContext(), "申请失败");
        }
    }
    /**
     * Keeps the activity only weakly, so a closed screen is not held by the running upload and its
     * result is dropped.
     */
    static class AddThread extends WeakRunnable<FlowLingyongAddActivity> {
        Flow flow;
        List<String> fileList;
        String basePath;
        public AddThread(FlowLingyongAddActivity activity, Flow flow, List<String> fileList, String basePath) {
            super(activity);
            this.flow = flow;
            this.fileList = fileList;
            this.basePath = basePath;
        }

        @Override
        public void run() {
            boolean isSuccess = false;
            Bitmap bitmap = null;
            try{
                List<File> files = new ArrayList<>();
                // Each attached image is compressed into a new flow_comp_ file under basePath, in
                // list order. Only these compressed copies are uploaded.
                for(String path: fileList){
                    String newfileName = "flow_comp_" + String.valueOf(System.currentTimeMillis()) + ".png";
                    String newfilePath = basePath + newfileName;
                    File file = BitmapUtils.compress(path, newfilePath, 720, 100);
                    files.add(file);
                }
                FlowService flowService = ServiceManager.getFlowService();
                Flow result = flowService.add(this.flow, files);
                processComplete(true, "", result);
            }catch (Exception e){
                // Any exception from compressing or uploading reports failure with a null result,
                // which shows the failure message.
                processComplete(false, "", null);
            }finally {
                if (isSuccess && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    System.gc();
                }
            }
        }
        /**
         * Moves the result onto the UI thread. If the activity is already gone, nothing happens.
         */
        private void processComplete(final boolean isSuccess, final String message, final Flow result){
            final FlowLingyongAddActivity activity = getActivity();
            if(activity != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.processAddCallback(isSuccess, message, result);
                    }
                });
            }
        }
    }
}
