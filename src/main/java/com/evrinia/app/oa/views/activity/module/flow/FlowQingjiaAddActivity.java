/*
 * Collects a leave request: a type from a fixed list, begin and end dates, a length and a reason,
 * up to three photos, and an approver. The approver arrives as a SelectPersonEvent on EventBus.
 * onSubmitClick checks the fields and builds a FlowQingJia, then queues an AddThread on a thread
 * pool. AddThread compresses the photos, calls FlowService.add, and posts the result to
 * processAddCallback on the UI thread. processAddCallback stores the new flow, sends a push to the
 * approver and closes the screen. isProcessing blocks a second submit until that callback runs.
 * imgUri is kept in the saved state so a camera photo can still be found after the activity is
 * recreated.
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
import com.evrinia.app.oa.model.flow.FlowQingJia;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.model.system.push.PushFlow;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.utils.DatePickerUtils;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaActivity;
import com.evrinia.app.oa.views.adapter.module.AddImageAdapter;
import com.evrinia.app.oa.views.event.SelectPersonEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlowQingjiaAddActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery pick.
     */
    private static final int PICK_FROM_CAMERA = 11;
    private static final int PICK_FROM_FILE = 21;

    /**
     * Paths of the attached images, in the order shown. The same list goes to AddImageAdapter, so
     * every change to it is followed by notifyDataSetChanged.
     */
    List<String> data = new ArrayList<>();
    AddImageAdapter adapter;

    @Bind(R.id.flow_add_recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.flow_qingjia_add_desc)
    EditText reason;
    @Bind(R.id.flow_qingjia_add_type)
    TextView type;
    /**
     * Index into onTypeClick's list of leave types, sent as qingjiaType. It is 0, the first entry,
     * until the user picks one.
     */
    private int selectType = 0;

    @Bind(R.id.flow_qingjia_add_date_begin)
    TextView beginDate;
    @Bind(R.id.flow_qingjia_add_date_end)
    TextView endDate;
    @Bind(R.id.flow_qingjia_add_date_length)
    EditText dateLength;
    @Bind(R.id.flow_qingjia_add_date_length_clear)
    View dateLengthClear;

    @Bind(R.id.flow_qingjia_add_person)
    TextView person;

    /**
     * EventBus calls this on the main thread. Only events with type 1000 are used; they set the
     * approver and show the approver's name.
     */
    public void onEventMainThread(SelectPersonEvent event) {
        if (event.type == 1000) {
            selectUser = event.user;
            person.setText(event.user.name);
        }
    }

    /**
     * The approver picked through PeopleOrgaActivity; onSubmitClick will not send while it is
     * null.
     */
    private User selectUser;

    private AddCallback addCallback;
    @Override
    public void onDestroy(){
        if(addCallback != null){
            addCallback = null;
        }
        // Matches the register in onCreate, so the bus stops delivering person events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_qingjia_add);
        // Registered before the picker can be opened, so a person picked there is delivered back
        // here.
        EventBus.getDefault().register(this);
        // Must run before initRecyclerView, which reads the bound recyclerView field.
        ButterKnife.bind(this);
        initToolbar("我的请假申请");

        initRecyclerView();
        // If the activity was recreated while the camera app was in front, this restores the
        // target file so PICK_FROM_CAMERA can still find the photo.
        if (savedInstanceState != null) {
            imgUri = savedInstanceState.getParcelable("imgUri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imgUri", imgUri);
    }

    /**
     * Sets up a horizontal strip of attachments that stays hidden until the first image is added.
     * Tapping an item removes that image.
     */
    private void initRecyclerView(){
        recyclerView.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AddImageAdapter(this, data);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new AddImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is removed by its adapter position. When the last one goes, the strip
                // is hidden again.
                data.remove(position);
                adapter.notifyDataSetChanged();
                if (data.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.flow_qingjia_add_type_layout)
    public void onTypeClick(){
        // The selected index becomes selectType, so the order of this array fixes what each type
        // code means; for example, tapping 病假 stores 1.
        final String[] items = {"事假", "病假", "年假", "调休", "婚假", "产假", "陪产假", "丧假"};
        AlertDialog.Builder builder = new AlertDialog.Builder(FlowQingjiaAddActivity.this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String str = items[which];
                type.setText(str);
                selectType = which;
            }
        }).show();
    }

    @OnClick(R.id.flow_qingjia_add_date_begin_layout)
    public void onDateBeginClick(){
        DatePickerUtils.showDateDialog(this, new DatePickerUtils.OnSelectDateListener() {
            @Override
            public void onSelectDate(int year, int month, int day) {
                // Year, month and day are written without zero padding, for example 2 and 7 rather
                // than 02 and 07. getDate's yyyy-MM-dd parse still reads one-digit fields back.
                beginDate.setText(String.format("%s-%s-%s", year, month, day));
            }
        });
    }

    @OnClick(R.id.flow_qingjia_add_date_end_layout)
    public void onDateEndClick(){
        DatePickerUtils.showDateDialog(this, new DatePickerUtils.OnSelectDateListener() {
            @Override
            public void onSelectDate(int year, int month, int day) {
                endDate.setText(String.format("%s-%s-%s", year, month, day));
            }
        });
    }

    @OnClick(R.id.flow_qingjia_add_date_length_layout)
    public void onDateLengthLayoutClick(){
        // Tapping anywhere on the length row moves focus to the field and opens the keyboard.
        CommonUtils.showEditTextSoftKeyboard(dateLength);
    }

    @OnClick(R.id.flow_qingjia_add_date_length_clear)
    public void onDateLengthClearClick(){
        dateLength.setText("");
    }

    @OnClick(R.id.flow_qingjia_add_camera_layout)
    public void onCameraClick() {
        // Caps attachments at three; once three are attached, the tap does nothing and shows no
        // message.
        if (data.size() < 3) {
            final String[] items = {"拍照", "从手机相册选择"};
            AlertDialog.Builder builder = new AlertDialog.Builder(FlowQingjiaAddActivity.this);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Option 0 opens the camera and option 1 opens the gallery, matching the order
                    // of items.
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
     * The camera writes to the EXTRA_OUTPUT uri, so on return the path is read from imgUri rather
     * than from the result intent. The timestamp in the name gives each shot its own file in the
     * temp folder.
     */
    private void doCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String dirPath = CommonUtils.getTempImagePath(this);
        String fileName = "report_" + String.valueOf(System.currentTimeMillis()) + ".png";
        imgUri = Uri.fromFile(new File(dirPath, fileName));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, PICK_FROM_CAMERA);
    }

    private void doSelect(){
        // Asks the gallery for one image; the result comes back as a content uri.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        startActivityForResult(galleryIntent, PICK_FROM_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is ignored, and imgUri is left as it was.
        if (resultCode == RESULT_OK) {
            String path = "";
            switch (requestCode) {
                case PICK_FROM_CAMERA:
                    // This relies on imgUri having been set in doCamera or restored in onCreate.
                    path = imgUri.getPath();
                    break;
                case PICK_FROM_FILE:
                    try {
                        // Turns the content uri into a file path through the DATA column. Any
                        // exception here, such as a null cursor or a missing column, is logged and
                        // leaves path empty, so nothing is attached.
                        imgUri = data.getData();
                        String[] filePathColumn = { MediaStore.Images.Media.DATA };
                        Cursor cursor = getContentResolver().query(imgUri, filePathColumn, null, null, null);
                        try {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            path = cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                    } catch (Exception e) {
                        L.e(e, e.getLocalizedMessage());
                    }
                    break;
            }
            // Only a non-empty path is added; adding the first one makes the hidden strip visible.
            if (!TextUtils.isEmpty(path)) {
                recyclerView.setVisibility(View.VISIBLE);
                this.data.add(path);
                adapter.notifyDataSetChanged();
            }

            // Cleared after each successful result, so a later result cannot reuse an old camera
            // path.
            imgUri = null;
        }
    }

    @OnClick(R.id.flow_qingjia_add_person_layout)
    public void onPersonClick(){
        // The choice comes back through onEventMainThread, not through onActivityResult.
        PeopleOrgaActivity.selectPersonForQingJiaAdd(this);
    }

    private boolean isProcessing;

    @OnClick(R.id.flow_qingjia_add_submit_layout)
    public void onSubmitClick(){
        // Drops taps while a submit is in progress; processAddCallback clears the flag.
        if(isProcessing) return;

        // Checks run in this order: type, begin date, end date, length, reason, approver. The
        // first one that fails shows its toast and stops the submit.
        if(selectType == -1){
            ToastUtils.show(this, "请选择请假类型");
            return;
        }

        String beginDateStr = beginDate.getText().toString();
        if (TextUtils.isEmpty(beginDateStr)) {
            ToastUtils.show(this, "请选择开始时间");
            return;
        }

        String endDateStr = endDate.getText().toString();
        if (TextUtils.isEmpty(endDateStr)) {
            ToastUtils.show(this, "请选择结束时间");
            return;
        }

        String dateLengthStr = dateLength.getText().toString();
        if (TextUtils.isEmpty(dateLengthStr)) {
            ToastUtils.show(this, "请输入请假天数");
            return;
        }

        FlowQingJia flowQingJia = new FlowQingJia();

        String desc = reason.getText().toString();
        if(TextUtils.isEmpty(desc)){
            ToastUtils.show(this, "请输入请假事由");
            return;
        }

        if(selectUser == null){
            ToastUtils.show(this, "请选择审批人");
            return;
        }

        User me = getMyApp().getUser();

        flowQingJia.flowstatus = 11;
        flowQingJia.groupid = me.groupid;
        flowQingJia.userid = me.getUniqueUserId();
        // The approver's unique id; processAddCallback later sends the push notification to this
        // id.
        flowQingJia.p1 = selectUser.getUniqueUserId();
        flowQingJia.p1action = 0;
        flowQingJia.p1remark = "";

        flowQingJia.qingjiaType = selectType;

        // getDate returns null if the text does not parse, and that null goes into the request
        // unchanged.
        flowQingJia.beginDate = getDate(beginDateStr);
        flowQingJia.endDate = getDate(endDateStr);

        // The length is sent exactly as typed; here it is only checked for being non-empty.
        flowQingJia.length = dateLengthStr;
        flowQingJia.reason = desc;


        // The progress dialog and isProcessing are set before the work is queued, and
        // processAddCallback undoes both.
        showProgressDialog("提交申请中……");
        isProcessing = true;

        // AddThread joins this folder path and each file name by plain string concatenation, so
        // the path must end with a separator.
        String basePath = CommonUtils.getTempImagePath(this);
        ThreadPoolUtils.execute(new AddThread(this, flowQingJia.toFlow(), this.data, basePath));
    }

    /**
     * Parses the yyyy-MM-dd text written by the date pickers, using a new formatter on each call.
     * On a parse error it logs and returns null.
     */
    private Date getDate(String dateString){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (Exception ex) {
            L.e(ex, ex.getMessage());
        }
        return date;
    }

    /**
     * Result callback that reaches the activity through WeakDataCallback. It forwards only while
     * getActivity still returns an activity.
     */
    static class AddCallback extends WeakDataCallback<FlowQingjiaAddActivity, Flow> {
        public AddCallback(FlowQingjiaAddActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean success, String message, Flow flow) {
            FlowQingjiaAddActivity activity = getActivity();
            if (activity != null) {
               activity.processAddCallback(success, message, flow);
            }
        }
    }

    /**
     * Runs on the UI thread. The busy flag and the dialog are reset before branching, so a failed
     * request can be submitted again. On success the flow is added to today's work and a PushFlow
     * is sent to approver p1 in the user's group, named via the organisation lookup, before the
     * screen closes.
     */
    private void processAddCallback(boolean success, String message, Flow flow) {
        isProcessing = false;
        hideProgressDialog();
        if (success) {
            ToastUtils.show(getApplicationContext(), "申请成功");
            AppController.getInstance().getMyTodayWork().addFlow(flow);
            User me = getMyApp().getUser();
            PushFlow pushFlow = new PushFlow(flow);
            pushFlow.recieverid = flow.p1;
            pushFlow.recievername = getMyOrga().getEmpByUniqueId(flow.p1).user.name;
            AVOSUtils.sendPushToUser(me.groupid, flow.p1, pushFlow);
            finish();
        } else {
            ToastUtils.show(getApplicationContext(), "申请失败");
        }
    }

    /**
     * Background job that compresses the attachments and sends the request. It reaches the
     * activity only through getActivity, which can return null once the activity is gone.
     */
    static class AddThread extends WeakRunnable<FlowQingjiaAddActivity> {
        Flow flow;
        List<String> fileList;
        String basePath;

        public AddThread(FlowQingjiaAddActivity activity, Flow flow, List<String> fileList, String basePath) {
            super(activity);
            this.flow = flow;
            this.fileList = fileList;
            this.basePath = basePath;
        }

        @Override
        public void run() {
            String newfileName;
            String filePath;
            boolean isAddS = false;
            Bitmap bmp = null;

            try {
                // compress each picked image into the temp folder before uploading
                List<File> files = new ArrayList<>();
                for (String file : fileList) {
                    // Each compressed copy gets a timestamp name in basePath, and the results are
                    // collected in the same order as fileList.
                    newfileName = "flow_comp_" + String.valueOf(System.currentTimeMillis()) + ".png";
                    filePath = basePath + newfileName;
                    File fileComp = BitmapUtils.compress(file, filePath, 720, 100);
                    files.add(fileComp);
                }

                FlowService flowService = ServiceManager.getFlowService();
                // Returns the saved flow. Any exception, from compressing or from the service, is
                // reported as failure with a null flow.
                Flow newFlow = flowService.add(flow, files);
                // message is always empty from this job.
                this.processComplete(true, "", newFlow);

            } catch (Exception ex) {
                this.processComplete(false, "", null);
            }finally{
                if (isAddS && !bmp.isRecycled()) {
                    bmp.recycle();
                    System.gc();
                }
            }
        }

        /**
         * Hands the result to the UI thread. If the activity is already gone, the result is
         * dropped.
         */
        private void processComplete(final boolean success, final String message, final Flow flow) {
            final FlowQingjiaAddActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.processAddCallback(success, message, flow);
                    }
                });
            }
        }
    }
}
