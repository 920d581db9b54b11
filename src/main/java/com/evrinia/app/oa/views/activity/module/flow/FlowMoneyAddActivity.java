/*
 * Collects an expense claim (type, amount, details, an approver and up to three images) and
 * submits it in the background. The approver comes back as a SelectPersonEvent through EventBus
 * after the person picker opens. Images arrive from the camera or the gallery in onActivityResult
 * and are stored as file paths in data, which the adapter displays. On submit the fields are
 * validated and a FlowBaoXiao is built and converted to a Flow. AddThread then compresses each
 * image and calls FlowService.add on a pool thread. The outcome is posted to the UI thread in
 * processAddCallback, which clears isProcessing and, on success, records the flow, pushes a notice
 * to the approver and closes the screen.
 */
package com.evrinia.app.oa.views.activity.module.flow;

import android.app.Activity;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.evrinia.app.oa.model.flow.FlowBaoXiao;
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

public class FlowMoneyAddActivity extends BaseActivity {

    @Bind(R.id.flow_add_recycler_view)
    RecyclerView recyclerView;

    AddImageAdapter adapter;
    /**
     * The adapter receives this same list instance, so every add or remove must be followed by
     * notifyDataSetChanged to keep the list on screen in step.
     */
    List<String> data = new ArrayList<>();

    @Bind(R.id.flow_money_add_number)
    EditText moneyNumber;
    @Bind(R.id.flow_money_add_number_clear)
    View moneyNumberClear;

    @Bind(R.id.flow_money_add_person)
    TextView person;

    @Bind(R.id.flow_money_add_type)
    EditText addType;

    @Bind(R.id.flow_money_add_desc)
    EditText addDesc;

    @Bind(R.id.flow_money_add_person_layout)
    FrameLayout flowMoneyAddPersonLayout;
    @OnClick(R.id.flow_money_add_person_layout)
    public void onPersonClick() {
        // The chosen person does not come back through onActivityResult; it arrives later as a
        // SelectPersonEvent in onEventMainThread.
        PeopleOrgaActivity.selectPersonForBaoXiaoAdd(this);
    }
    private User selectUser;
    /**
     * greenrobot EventBus calls this method on the main thread because of its name. The activity
     * registers in onCreate and unregisters in onDestroy, and any event with a type other than
     * 1001 is ignored.
     */
    public void onEventMainThread(SelectPersonEvent event){
        // 1001: approver selected for an expense claim
        if(event.type==1001){
            this.selectUser = event.user;
            this.person.setText(event.user.name);
        }
    }

    @Bind(R.id.flow_money_add_submit_layout)
    LinearLayout flowMoneyAddSubmitLayout;
    @OnClick(R.id.flow_money_add_submit_layout)
    public void onSubmitClick() {
        // isProcessing blocks a second submit while one is running. It is set only after
        // validation passes and is cleared in processAddCallback.
        if(!isProcessing){
            // The fields are checked in order: type, amount, details, then approver. The first
            // empty one shows a toast and stops the submit. The amount is passed on as the raw
            // text without being parsed.
            String baoxiaoType = addType.getText().toString();
            if(TextUtils.isEmpty(baoxiaoType)){
                ToastUtils.show(this,"请输入报销类别");
                return;
            }
            String baoxiaoMoney = moneyNumber.getText().toString();
            if(TextUtils.isEmpty(baoxiaoMoney)){
                ToastUtils.show(this,"请输入报销金额");
                return;
            }
            String baoxiaoDetails = addDesc.getText().toString();
            if(TextUtils.isEmpty(baoxiaoDetails)){
                ToastUtils.show(this,"请输入报销明细");
                return;
            }
            if(selectUser==null){
                ToastUtils.show(this,"请选择审批人");
                return;
            }
            User user = getMyApp().getUser();
            FlowBaoXiao flowItem = new FlowBaoXiao();
            flowItem.flowstatus = 11;
            flowItem.groupid = user.groupid;
            flowItem.userid = user.getUniqueUserId();
            flowItem.p1 = selectUser.getUniqueUserId();
            flowItem.p1action = 0;
            flowItem.p1remark = "";
            flowItem.baoxiaoType = baoxiaoType;
            flowItem.money = baoxiaoMoney;
            flowItem.details = baoxiaoDetails;

            showProgressDialog("提交申请中……");
            isProcessing = true;
            // Compressed copies of the images are written under this temp path, and the slow work
            // runs on the thread pool, not the UI thread.
            String basePath = CommonUtils.getTempImagePath(this);
            ThreadPoolUtils.execute(new AddThread(this,flowItem.toFlow(), data, basePath));
        }
    }


    /**
     * These request codes tell the camera result apart from the gallery result in
     * onActivityResult.
     */
    private static final int PICK_FROM_CAMERA = 11;
    private static final int PICK_FROM_FILE = 21;
    @OnClick(R.id.flow_money_add_camera_layout)
    public void onCameraClick() {
        // At most three images are allowed; once data holds three, tapping the camera area does
        // nothing.
        if(data.size()<3){
            String[] items = new String[] {"拍照","从手机相册选择"};

            AlertDialog.Builder builder =  new AlertDialog.Builder(this);
            builder.setItems(items,new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the index into items, so 0 starts the camera and 1 opens the
                    // gallery.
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

    Uri imgUri;
    /**
     * The camera writes its image to imgUri, and the path is read back from that field in
     * onActivityResult, so the field has to survive until the result arrives.
     */
    private void doCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String tempImagePath = CommonUtils.getTempImagePath(this);
        // The millisecond timestamp in the name keeps successive photos from overwriting each
        // other.
        String fileName = "report_" + String.valueOf(System.currentTimeMillis()) + ".png";
        imgUri = Uri.fromFile( new File(tempImagePath,fileName) );

        intent.putExtra(MediaStore.EXTRA_OUTPUT,imgUri);
        startActivityForResult(intent, PICK_FROM_CAMERA);
    }
    private void doSelect() {
        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_FROM_FILE);
    }


    @OnClick(R.id.flow_money_add_number_layout)
    public void onDateLengthLayoutClick() {
        CommonUtils.showEditTextSoftKeyboard(moneyNumber);
    }
    @OnClick(R.id.flow_money_add_number_clear)
    public void onDateLengthClearClick() {
        moneyNumber.setText("");
    }


    @Override
    public void onDestroy() {
        if(addCallback!=null){
            addCallback = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity can be recreated while the camera app is in front, so imgUri is saved here
        // and restored in onCreate.
        outState.putParcelable("imgUri", imgUri);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState!=null){
            imgUri = savedInstanceState.getParcelable("imgUri");
        }
        setContentView(R.layout.activity_flow_money_add);
        EventBus.getDefault().register(this);
        // Binding must follow setContentView, because the views are looked up from the layout that
        // was just set.
        ButterKnife.bind(this);

        initToolbar("我的报销申请");

        initRecyclerView();
    }
    private void initRecyclerView() {
        // The image strip stays hidden until the first image is added in onActivityResult.
        recyclerView.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(),LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AddImageAdapter(this,data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AddImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                data.remove(position);
                adapter.notifyDataSetChanged();
                if(data.size()==0){
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored, so cancelling the camera or the gallery adds
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            String orgPath="";
            switch (requestCode) {

                case PICK_FROM_CAMERA: {
                    // For the camera, the image path is the file that doCamera asked the camera
                    // app to write.
                    orgPath  = imgUri.getPath();
                    break;
                }
                case PICK_FROM_FILE: {
                    Cursor cursor = null;
                    try {
                        // For the gallery, the returned content URI is resolved to a file path
                        // through the MediaStore DATA column. Any failure is logged and leaves
                        // orgPath empty.
                        imgUri = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        cursor  = getContentResolver().query(imgUri, filePathColumn,null,null,null);
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        orgPath = cursor.getString(columnIndex);
                    } catch (Exception e){
                        L.e(e, e.getLocalizedMessage());
                    } finally {
                        if(cursor!=null){
                            cursor.close();
                        }
                    }
                    break;
                }
            }
            // Only a non-empty path is added, so a failed gallery lookup leaves the list
            // unchanged.
            if(!TextUtils.isEmpty(orgPath)){
                recyclerView.setVisibility(View.VISIBLE);
                this.data.add(orgPath);
                adapter.notifyDataSetChanged();
            }

            // The URI is cleared after each handled result so a later result cannot reuse a
            // previous photo's path.
            imgUri = null;
        }
    }

    private AddCallback addCallback;
    private boolean isProcessing;
    /**
     * getActivity can return null once the activity is gone, and processComplete then drops the
     * result.
     */
    static class AddThread extends WeakRunnable<FlowMoneyAddActivity>{
        Flow flow;
        List<String> fileList;
        String basePath;

        public AddThread(FlowMoneyAddActivity activity,Flow t, List<String> fileList, String basePath) {
            super(activity);
            this.flow = t;
            this.fileList = fileList;
            this.basePath = basePath;
        }

        @Override
        public void run() {
            Bitmap image = null;
            boolean needRecycle = false;
            try {
                List<File> files = new ArrayList<>();

                // Each source image is compressed into a new file under basePath with a
                // timestamped name, keeping the original file untouched.
                for(String src:fileList){
                    String newfileName = "flow_comp_" + String.valueOf(System.currentTimeMillis()) + ".png";
                    String dest = basePath+newfileName;

                    File file = BitmapUtils.compress(src,dest,720,100);

                    files.add(file);
                }

                FlowService flowService = ServiceManager.getFlowService();
                // Any exception, whether from compression or from the service call, goes to the
                // failure branch with a null result.
                Flow result = flowService.add(flow,files);

                processComplete(true, "", result);
            } catch (Exception e) {
                processComplete(false, "", null);
            } finally {
                if (needRecycle && !image.isRecycled()) {
                    image.recycle();
                    System.gc();
                    needRecycle = false;
                }
            }
        }

        /**
         * run executes on a pool thread, so the outcome is posted through runOnUiThread before any
         * views are touched.
         */
        private void processComplete(final boolean isSuccess,final String message, final Flow result) {
            final FlowMoneyAddActivity activity=getActivity();
            if(activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.processAddCallback(isSuccess, message, result);
                    }
                });
            }
        }
    }

    /**
     * On success, the new flow is added to today's work. A PushFlow addressed to the approver
     * (result.p1) is then sent within the current user's group, with the approver's name looked up
     * in the organisation. Finally the screen closes. On failure, only a toast is shown and the
     * form stays filled in for another try.
     */
    private void processAddCallback(boolean isSuccess,String message,Flow result) {
        isProcessing = false;
        hideProgressDialog();
        if(isSuccess){
            ToastUtils.show(getApplicationContext(), "申请成功");
            AppController.getInstance().getMyTodayWork().addFlow(result);
            User currentUser = getMyApp().getUser();

            PushFlow pushFlow = new PushFlow(result);
            pushFlow.recieverid = result.p1;
            pushFlow.recievername = getMyOrga().getEmpByUniqueId(result.p1).user.name;
            AVOSUtils.sendPushToUser(currentUser.groupid,result.p1,pushFlow);

            finish();
        }else {
            ToastUtils.show(getApplicationContext(), "申请失败");
        }
    }

    static class AddCallback extends WeakDataCallback<FlowMoneyAddActivity,Flow> {
        public AddCallback(FlowMoneyAddActivity activity) {
            super(activity);
        }
        @Override
        public void onProcessComplete(boolean isSuccess, String message, Flow result) {
            FlowMoneyAddActivity activity=getActivity();
            if(activity != null) {
                activity.processAddCallback(isSuccess,message,result);
            }
        }
    }
}
