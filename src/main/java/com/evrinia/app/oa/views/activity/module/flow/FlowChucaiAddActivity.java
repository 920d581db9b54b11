/*
 * Collects a business-trip application and submits it in the background. The application holds a
 * place, departure and return dates, a number of days, a reason, an approver and up to three
 * photos. The approver arrives through an EventBus event after the person picker is opened, and
 * photo paths come back through onActivityResult into data, which the adapter displays and trims
 * on tap. onSubmitClick validates the fields, builds a FlowChuChai and hands its Flow and the
 * photo paths to AddThread, which compresses the images, calls FlowService.add and posts the
 * outcome to processAddCallback on the UI thread. isProcessing blocks a second submission until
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
import com.evrinia.app.oa.model.flow.FlowChuChai;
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

/**
 * 出差申请
 *
 */
public class FlowChucaiAddActivity extends BaseActivity {

    @Bind(R.id.flow_add_recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.flow_chucai_add_date_begin)//出发时间
            TextView beginDate;
    private String beginDateStr;
    @Bind(R.id.flow_chucai_add_date_end)//返回时间
            TextView endDate;
    private String endDateStr;
    @Bind(R.id.flow_chucai_add_date_length)//出差天数
            EditText dateLength;
    @Bind(R.id.flow_chucai_add_date_length_clear)
    View dateLengthClear;
    private float dateLengthFloat;

    @Bind(R.id.flow_chucai_add_address)
    EditText address;
    @Bind(R.id.flow_chucai_add_desc)
    EditText desc;

    @Bind(R.id.flow_chucai_add_person)
    TextView person;
    @Bind(R.id.flow_chucai_add_person_layout)
    FrameLayout flowChucaiAddPersonLayout;

    @Bind(R.id.flow_chucai_add_submit_layout)
    LinearLayout flowChucaiAddSubmitLayout;

    private AddCallback addCallback;


    /**
     * Approver picked through the person picker. It stays null until a matching SelectPersonEvent
     * arrives, and onSubmitClick refuses to submit while it is null.
     */
    private User selectUser;

    AddImageAdapter adapter;
    /**
     * Paths of the attached images. The adapter holds this same list, so every change must be
     * followed by a notify call, and AddThread later receives it by reference too.
     */
    List<String> data = new ArrayList<>();

    /**
     * Delivered by EventBus on the main thread because the activity registers in onCreate. Only
     * events whose type is 1002 set the approver; any other type is ignored.
     */
    public void onEventMainThread(SelectPersonEvent event) {
        if (event.type == 1002) {
            selectUser = event.user;

            person.setText(event.user.name);
        }
    }

    @Override
    public void onDestroy() {
        if (addCallback != null) {
            addCallback = null;
        }
        // Pairs with the register call in onCreate, so EventBus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_chuchai_add);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            // Restores the camera output URI set in doCamera. If the activity is recreated while
            // the camera is open, onActivityResult still knows where the photo was written.
            imgUri = savedInstanceState.getParcelable("imgUri");
        }

        initToolbar("我的出差申请");

        this.initRecyclerView();
    }

    private void initRecyclerView() {
        // The image strip starts hidden and is shown only once onActivityResult adds a path.
        this.recyclerView.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AddImageAdapter(FlowChucaiAddActivity.this, data);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new AddImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping an image removes it. When the last one goes, the strip is hidden again:
                // removing the only entry leaves size 0 and sets GONE.
                data.remove(position);
                adapter.notifyDataSetChanged();

                if (data.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 选择开始时间
     */
    @OnClick(R.id.flow_chucai_add_date_begin_layout)
    public void onDateBeginClick() {
        DatePickerUtils.showDateDialog(this, new DatePickerUtils.OnSelectDateListener() {
            @Override
            public void onSelectDate(int year, int month, int day) {
                // The text is built as year-month-day without zero padding. onSubmitClick rejects
                // it only if empty, and getDate parses it with the yyyy-MM-dd pattern.
                beginDate.setText(year + "-" + month + "-" + day);
            }
        });
    }

    /**
     * 选择返回时间
     */
    @OnClick(R.id.flow_chucai_add_date_end_layout)
    public void onDateEndClick() {
        DatePickerUtils.showDateDialog(this, new DatePickerUtils.OnSelectDateListener() {
            @Override
            public void onSelectDate(int year, int month, int day) {
                endDate.setText(year + "-" + month + "-" + day);
            }
        });
    }

    /**
     * 输入出差天数
     */
    @OnClick(R.id.flow_chucai_add_date_length_layout)
    public void onDateLengthLayoutClick() {
        // Lets a tap anywhere on the days row start entry in the days field.
        CommonUtils.showEditTextSoftKeyboard(this.dateLength);
    }

    /**
     * 清除出差天数信息
     */
    @OnClick(R.id.flow_chucai_add_date_length_clear)
    public void onDateLengthClearClick() {
        this.dateLength.setText("");
    }


    @OnClick(R.id.flow_chuchai_add_camera_layout)
    public void onCameraClick() {
        // At most three images can be attached: with 0 to 2 the chooser opens, and with 3 the tap
        // does nothing. Choice 0 takes a photo and choice 1 picks from the gallery.
        if (data.size() < 3) {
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

    /**
     * Camera output location, kept between doCamera and onActivityResult, saved across recreation
     * and cleared after each successful result.
     */
    Uri imgUri;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imgUri", imgUri);
    }

    /**
     * Request codes that tell onActivityResult which source returned.
     */
    private static final int PICK_FROM_CAMERA = 11;
    private static final int PICK_FROM_FILE = 21;

    private void doCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path = CommonUtils.getTempImagePath(this);
        // A timestamped name gives each capture its own file under the temp image path. The camera
        // writes the picture to the URI passed as EXTRA_OUTPUT, so the result intent carries no
        // image data for this request.
        String fileName = "report_" + String.valueOf(System.currentTimeMillis()) + ".png";
        imgUri = Uri.fromFile(new File(path, fileName));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, PICK_FROM_CAMERA);
    }

    private void doSelect() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_FROM_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result changes nothing, including imgUri.
        if (resultCode == RESULT_OK) {
            String picPath = "";
            switch (requestCode) {
                case PICK_FROM_CAMERA:
                    // For the camera, the path is the file chosen in doCamera.
                    picPath = imgUri.getPath();
                    break;
                case PICK_FROM_FILE:
                    try {
                        imgUri = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        // Resolves the picked content URI to a file path through the MediaStore
                        // DATA column. Any failure, such as a null cursor, is caught and logged
                        // and leaves picPath empty, so no path is added.
                        Cursor cursor = getContentResolver().query(imgUri, filePathColumn, null, null, null);
                        try {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            picPath = cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                    } catch (Exception e) {
                        L.e(e, e.getLocalizedMessage());
                    }
                    break;
            }

            // Only a non-empty path is added, and the strip is made visible in case the last
            // removal hid it.
            if (!TextUtils.isEmpty(picPath)) {
                recyclerView.setVisibility(View.VISIBLE);
                this.data.add(picPath);

                adapter.notifyDataSetChanged();
            }

            // Cleared so a later instance-state save does not carry a URI that has already been
            // used.
            imgUri = null;
        }
    }


    @OnClick(R.id.flow_chucai_add_person_layout)
    public void onPersonClick() {
        // The chosen person comes back later as a SelectPersonEvent, handled in onEventMainThread.
        PeopleOrgaActivity.selectPersonForChuChaiAdd(this);
    }

    /**
     * 提交和审批流程
     */
    @OnClick(R.id.flow_chucai_add_submit_layout)
    public void onSubmitClick() {
        // Ignores taps while an earlier submission is in flight. Only processAddCallback resets
        // this flag.
        if (isProcessing) {
            return;
        }

        // Checks run in this order: place, departure, return, days, reason, approver. The first
        // empty one shows its toast and stops, so each tap produces at most one message.
        String addressStr = address.getText().toString();
        if (TextUtils.isEmpty(addressStr)) {
            ToastUtils.show(this, "请输入出差地点");
            return;
        }

        String beginDateStr = beginDate.getText().toString();
        if (TextUtils.isEmpty(beginDateStr)) {
            ToastUtils.show(this, "请选择出发时间");
            return;
        }

        String endDateStr = endDate.getText().toString();
        if (TextUtils.isEmpty(endDateStr)) {
            ToastUtils.show(this, "请选择返回时间");
            return;
        }

        String dateLengthStr = dateLength.getText().toString();
        if (TextUtils.isEmpty(dateLengthStr)) {
            ToastUtils.show(this, "请输入出差天数");
            return;
        }

        String reasonStr = desc.getText().toString();
        if (TextUtils.isEmpty(reasonStr)) {
            ToastUtils.show(this, "请输入出差事由");
            return;
        }

        if (selectUser == null) {
            ToastUtils.show(this, "请选择审批人");
            return;
        }

        User user = getMyApp().getUser();

        // The status and action codes are set as given. p1 carries the approver's unique id, which
        // processAddCallback later uses as the push receiver.
        FlowChuChai flowItem = new FlowChuChai();
        flowItem.flowstatus = 11;
        flowItem.groupid = user.groupid;
        flowItem.userid = user.getUniqueUserId();
        flowItem.p1 = selectUser.getUniqueUserId();
        flowItem.p1action = 0;
        flowItem.p1remark = "";

        flowItem.address = addressStr;
        // getDate returns null for text it cannot parse, and that value is stored as returned.
        flowItem.beginDate = getDate(beginDateStr);
        flowItem.endDate = getDate(endDateStr);
        flowItem.length = dateLengthStr;
        flowItem.reason = reasonStr;

        // The dialog and the flag are set before the task is queued, so the form is locked before
        // the background work can report back.
        showProgressDialog("提交申请中……");
        isProcessing = true;

        // Compressed copies are written under this temp path. The data list itself is handed to
        // AddThread, not a copy.
        String path = CommonUtils.getTempImagePath(this);
        ThreadPoolUtils.execute(new AddThread(this, flowItem.toFlow(), this.data, path));
    }

    /**
     * Each call builds its own formatter. On a parse failure it logs the error and returns null.
     */
    private Date getDate(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (Exception e) {
            L.e(e, e.getMessage());
        }
        return date;
    }

    /**
     * True from the moment a submission is queued until processAddCallback runs.
     */
    private boolean isProcessing;


    /**
     * Called on the UI thread from AddThread.processComplete. It clears the busy state and dialog
     * first, so after a failure the user can submit again with the same input.
     */
    private void processAddCallback(boolean isSuccess, String message, Flow result) {
        this.isProcessing = false;
        this.hideProgressDialog();
        if (isSuccess) {
            ToastUtils.show(this.getApplicationContext(), "申请成功");


            // Records the new flow in the app-wide today's-work list before notifying the
            // approver.
            AppController.getInstance().getMyTodayWork().addFlow(result);

            //发送推送
            User user = getMyApp().getUser();
            // The push goes to the approver id in result.p1 within the sender's group, and the
            // receiver name is looked up from the organization data.
            PushFlow push = new PushFlow(result);
            push.recieverid = result.p1;
            push.recievername = getMyOrga().getEmpByUniqueId(result.p1).user.name;
            AVOSUtils.sendPushToUser(user.groupid, result.p1, push);

            // The screen closes only on success; on failure the entered data stays for another
            // attempt.
            this.finish();
        } else {
            ToastUtils.show(this.getApplicationContext(), "申请失败");
        }
    }

    /**
     * Runs compression and upload off the UI thread. It reaches the activity only through
     * getActivity(), and when that yields null the outcome is dropped.
     */
    static class AddThread extends WeakRunnable<FlowChucaiAddActivity> {

        Flow flow;
        List<String> fileList;
        String basePath;

        public AddThread(FlowChucaiAddActivity activity, Flow flow, List<String> fileList, String basePath) {
            super(activity);

            this.flow = flow;
            this.fileList = fileList;
            this.basePath = basePath;
        }

        @Override
        public void run() {
            int count = 0;
            Bitmap image = null;
            boolean isSuccess = false;
            Flow result = null;
            try {
                List<File> files = new ArrayList<File>();
                for (String src : fileList) {
                    // Each image is compressed into a new file named from the current time. The
                    // name is appended to basePath with no separator added.
                    String newfileName = "flow_comp_" + String.valueOf(System.currentTimeMillis()) + ".png";
                    String dest = basePath + newfileName;

                    File file = BitmapUtils.compress(src, dest, 720, 100);//压缩
                    files.add(file);
                }

                FlowService flowService = ServiceManager.getFlowService();
                // An exception from compression or the service call skips this line, leaving
                // isSuccess false and result null, which is reported as a failure.
                result = flowService.add(this.flow, files);
                isSuccess = true;
            } catch (Exception e) {
                // failure is reported through processComplete below
            } finally {
                if (count != 0 && !image.isRecycled()) {
                    image.recycle();
                    System.gc();
                }
            }

            // Reported exactly once after the try block, whether or not the upload worked; the
            // message is always empty.
            this.processComplete(isSuccess, "", result);
        }

        private void processComplete(final boolean isSuccess, final String message, final Flow result) {
            final FlowChucaiAddActivity activity = getActivity();
            if (activity != null) {
                // processAddCallback changes dialogs and views, so it is posted to the UI thread
                // rather than run on the worker.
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
     * Forwards a service result to processAddCallback while the activity is still available.
     * Unlike AddThread, it calls it directly on whichever thread invokes onProcessComplete.
     */
    static class AddCallback extends WeakDataCallback<FlowChucaiAddActivity, Flow> {

        public AddCallback(FlowChucaiAddActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, Flow result) {
            FlowChucaiAddActivity activity = getActivity();
            if (activity != null) {
                activity.processAddCallback(isSuccess, message, result);
            }
        }
    }

}
