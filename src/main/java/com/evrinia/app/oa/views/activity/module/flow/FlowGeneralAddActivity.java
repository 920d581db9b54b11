/*
 * Lets the user compose a general approval request with a title, a description, one approver and
 * up to three images. Images come from the camera or the gallery through onActivityResult and are
 * stored as file paths in data, which AddImageAdapter displays. The approver arrives as a
 * SelectPersonEvent on EventBus after onPersonClick opens the people picker. onSubmitClick
 * validates the input, builds a Flow and hands it with the image paths to AddThread on a thread
 * pool. AddThread compresses each image, uploads everything through FlowService and posts the
 * outcome back to the main thread, where processAddCallback records the flow, pushes a notice to
 * the approver and closes the screen.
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
import com.evrinia.app.oa.model.flow.FlowGeneral;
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

/**
 * 发布通用审批申请
 */
public class FlowGeneralAddActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * a camera capture from a gallery pick.
     */
    private final static int PICK_FROM_CAMERA = 11, PICK_FROM_FILE = 21;

    /**
     * Holds the output file of the current camera capture or the picked gallery item; it is saved
     * with the instance state and cleared after each successful result.
     */
    Uri imgUri;

    private AddCallback addCallback;

    @Bind(R.id.flow_general_add_desc)
    EditText addDesc;

    @Bind(R.id.flow_general_add_title)
    EditText addTitle;

    /**
     * Local file paths of the attached images, shared with the adapter for display and passed by
     * reference to AddThread for upload.
     */
    List<String> data = new ArrayList<>();

    /**
     * True from the moment of submission until processAddCallback runs; while it is set,
     * onSubmitClick returns at once.
     */
    private boolean isProcessing;

    AddImageAdapter adapter;

    @Bind(R.id.flow_add_recycler_view)
    RecyclerView recyclerView;

    /**
     * Approver chosen through the people picker; submission is refused while this is null.
     */
    private User selectUser;

    @Bind(R.id.flow_general_add_person)
    TextView person;

    /**
     * 说明：处理eventbus传递过来的消息
     * @param event
     */
    public void onEventMainThread(SelectPersonEvent event) {
        // Only events whose type is 1005 are accepted; any other SelectPersonEvent is ignored.
        if (event.type == 1005) {
            selectUser = event.user;
            person.setText(event.user.name);
        }
    }

    @Override
    public void onDestroy() {
        if (addCallback != null) {
            addCallback = null;
        }
        // Matches the register call in onCreate, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_general_add);
        if (savedInstanceState != null) {
            // Restores the pending camera output Uri, so a capture started before the activity was
            // recreated can still be read in onActivityResult.
            imgUri = savedInstanceState.getParcelable("imgUri");
        }
        EventBus.getDefault().register(this);
        // Binding must happen before initRecyclerView, which uses the injected recyclerView.
        ButterKnife.bind(this);
        initToolbar("我的通用审批申请");
        initRecyclerView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imgUri", imgUri);
    }

    private void initRecyclerView() {
        // The image strip stays hidden until the first image path is added.
        recyclerView.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AddImageAdapter(this, data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AddImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping an image removes it. For example, with three paths, tapping position 1
                // leaves two, and removing the last remaining one hides the strip again.
                data.remove(position);
                adapter.notifyDataSetChanged();
                if (data.size() ==0) {
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.flow_general_add_camera_layout)
    public void onCameraClick() {
        // Caps attachments at three images: with two attached the chooser appears, and with three
        // a tap does nothing.
        if (data.size() < 3) {
            String[] items = new String[]{"拍照","从手机相册选择"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(items, new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dialog item 0 opens the camera and item 1 the gallery, matching the order of
                    // items.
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

    /**
     * 说明：调用系统相机
     */
    private void doCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String imgPath = CommonUtils.getTempImagePath(this);
        String fileName = "report_" + String.valueOf(System.currentTimeMillis()) + ".png";
        // The camera writes the photo to this timestamped file in the temp image folder, and the
        // same Uri is read back in onActivityResult.
        imgUri = Uri.fromFile(new File(imgPath, fileName));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, PICK_FROM_CAMERA);
    }

    /**
     * 说明：调用系统相册
     */
    private void doSelect() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_FROM_FILE);
    }

    /**
     * 说明：处理照片相册结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, which leaves both the list and imgUri
        // unchanged.
        if (resultCode == RESULT_OK) {
            String filePath = "";
            switch (requestCode) {
                case PICK_FROM_CAMERA:
                    // The camera writes to the file chosen in doCamera, so the path is taken from
                    // imgUri rather than from the result intent.
                    filePath = imgUri.getPath();
                    break;
                case PICK_FROM_FILE:
                    Cursor c = null;
                    try {
                        // The picked content Uri is resolved to a file path through the MediaStore
                        // DATA column; any failure is logged and leaves filePath empty.
                        imgUri = data.getData();
                        String[] filePathColumns={MediaStore.Images.Media.DATA};
                        c= getContentResolver().query(imgUri, filePathColumns, null, null, null);
                        c.moveToFirst();
                        int columnIndex=c.getColumnIndex(filePathColumns[0]);
                        filePath=c.getString(columnIndex);
                    } catch (Exception e) {
                        L.e(e, e.getLocalizedMessage());
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }
                    break;
            }
            // The parameter data shadows the field, hence this.data here; an empty path adds
            // nothing.
            if (!TextUtils.isEmpty(filePath)) {
                recyclerView.setVisibility(View.VISIBLE);
                this.data.add(filePath);
                adapter.notifyDataSetChanged();
            }
            // Cleared so that a later result cannot reuse a stale camera target.
            imgUri = null;
        }
    }

    /**
     * 说明：选择人员
     */
    @OnClick(R.id.flow_general_add_person_layout)
    public void onPersonClick() {
        // The chosen person comes back later through onEventMainThread, not as an activity result.
        PeopleOrgaActivity.selectPersonForGeneralAdd(FlowGeneralAddActivity.this);
    }

    @OnClick(R.id.flow_general_add_submit_layout)
    public void onSubmitClick() {
        if (isProcessing) {
            return;
        }
        // The checks run in order: title, then description, then approver. The first one that
        // fails shows a toast and stops the submission.
        String addTypeStr = addTitle.getText().toString();
        if (TextUtils.isEmpty(addTypeStr)) {
            ToastUtils.show(this, "请输入申请标题");
            return;
        }
        String reasonStr = addDesc.getText().toString();
        if (TextUtils.isEmpty(reasonStr)) {
            ToastUtils.show(this, "请输入详细描述");
            return;
        }
        if (selectUser == null) {
            ToastUtils.show(this, "请选择审批人");
            return;
        }

        // The request is filed under the current user's group and id, with the selected person as
        // the single approver p1 and an empty remark.
        User user = getMyApp().getUser();
        FlowGeneral flowItem = new FlowGeneral();
        flowItem.flowstatus = 11;
        flowItem.groupid = user.groupid;
        flowItem.userid = user.getUniqueUserId();
        //设定审批人
        flowItem.p1 = selectUser.getUniqueUserId();
        flowItem.p1action = 0;
        flowItem.p1remark = "";


        flowItem.generalType = addTypeStr;

        flowItem.details = reasonStr;

        Flow flow = flowItem.toFlow();

        showProgressDialog("提交申请中……");
        // Set before the background work starts, so repeated taps are dropped until
        // processAddCallback clears it.
        isProcessing = true;

        // The temp image folder is resolved here on the main thread and passed to the worker as
        // the destination for the compressed copies.
        final String basePath = CommonUtils.getTempImagePath(this);
        ThreadPoolUtils.execute(new AddThread(this, flow, data, basePath));
    }

    /**
     * Weak callback that forwards a result to processAddCallback only while the activity can still
     * be obtained.
     */
    static class AddCallback extends WeakDataCallback<FlowGeneralAddActivity, Flow> {

        public AddCallback(FlowGeneralAddActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(final boolean isSuccess, final String message, final Flow result) {
            FlowGeneralAddActivity activity = getActivity();
            if (activity != null) {
                activity.processAddCallback(isSuccess, message, result);
            }
        }
    }

    /**
     * Background task that compresses the attached images and uploads the flow; it holds the
     * activity weakly so that a closed screen is not kept alive.
     */
    static class AddThread extends WeakRunnable<FlowGeneralAddActivity> {

        Flow flow;

        List<String> fileList;

        String basePath;

        public AddThread(FlowGeneralAddActivity activity, Flow flow, List<String> fileList, String basePath) {
            super(activity);
            this.flow = flow;
            this.fileList = fileList;
            this.basePath = basePath;
        }

        @Override
        public void run() {
            Bitmap image = null;
            boolean isBitmap = false;
            try {
                List<File> files = new ArrayList<>();
                for (String src : fileList) {
                    // The new file name is appended to basePath as is, with no separator added.
                    String newfileName = "flow_comp_" + String.valueOf(System.currentTimeMillis()) + ".png";
                    String dest = basePath + newfileName;
                    // Each source image gets a compressed copy, and these copies, in list order,
                    // are what get uploaded.
                    File file = BitmapUtils.compress(src, dest, 720, 100);
                    files.add(file);
                }
                FlowService flowService = ServiceManager.getFlowService();
                Flow entity = flowService.add(flow, files);
                processComplete(true, "", entity);
            } catch (Exception e) {
                // Any exception during compression or upload ends up here and is reported as a
                // failure with an empty message and a null result.
                processComplete(false, "", null);
            } finally {
                if (isBitmap && !image.isRecycled()) {
                    image.recycle();
                    System.gc(); // 提醒系统及时回收
                }
            }
        }

        private void processComplete(final boolean isSuccess, final String message, final Flow result) {
            final FlowGeneralAddActivity activity = getActivity();
            // runOnUiThread moves delivery to the main thread, because processAddCallback touches
            // views and dialogs; if the activity is no longer available, the result is dropped.
            if (activity != null) { // 数据处理完成切换到主线程操作
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        activity.processAddCallback(isSuccess, message, result);
                    }
                });
            }
        }

    }

    /**
     * 说明：添加申请的处理
     */
    private void processAddCallback(boolean isSuccess, String message, Flow result) {
        // Cleared on both outcomes, so after a failure the user can submit again with the same
        // input.
        isProcessing = false;
        hideProgressDialog();
        if (isSuccess) {
            ToastUtils.show(getApplicationContext(), "申请成功");

            // 添加到数据同步管理类中
            AppController.getInstance().getMyTodayWork().addFlow(result);

            // 通知审批人
            User user = getMyApp().getUser();
            PushFlow pushFlow = new PushFlow(result);
            pushFlow.recieverid = result.p1;
            // The approver's display name is looked up in the organisation by the unique id stored
            // in p1, and the push then goes to that id within the user's group.
            pushFlow.recievername = getMyOrga().getEmpByUniqueId(result.p1).user.name;
            AVOSUtils.sendPushToUser(user.groupid, result.p1, pushFlow);

            // Success closes the screen; on failure the screen stays open with the input intact.
            finish();
        } else {
            ToastUtils.show(getApplicationContext(), "申请失败");
        }
    }

}
