/*
 * Lets the user fill in and send a daily, weekly or monthly report built from a ReportTemplate
 * passed in the starting intent. onCreate reads the template, titles the screen by its reportType,
 * hides form rows that have no title, and prepares a horizontal strip for up to three attached
 * images. Photos come from the camera or gallery through onActivityResult, and the receiver
 * arrives as a SelectPersonEvent over EventBus. onSubmitClick validates input, then hands the
 * report and image paths to AddThread on a pool thread. AddThread compresses, uploads and posts
 * the outcome back to processAddCallback on the UI thread, while the isProcessing flag blocks
 * another submit.
 */
package com.evrinia.app.oa.views.activity.module.report;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.core.utils.sys.WeakRunnable;
import com.evrinia.app.oa.core.utils.ui.BitmapUtils;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.ReportService;
import com.evrinia.app.oa.data.provider.avos.AVOSUtils;
import com.evrinia.app.oa.model.report.Report;
import com.evrinia.app.oa.model.report.ReportTemplate;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.model.system.push.PushReport;
import com.evrinia.app.oa.utils.CommonUtils;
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

public class ModuleReportAddActivity extends BaseActivity {

    /**
     * Intent extra key under which open stores the template and onCreate reads it back.
     */
    public static final String TEMP_KEY = "TEMP_KEY";

    @Bind(R.id.report_add_f1_title)
    TextView f1Title;
    @Bind(R.id.report_add_f1)
    EditText f1;
    @Bind(R.id.report_add_layout_f1)
    LinearLayout layoutF1;
    @Bind(R.id.report_add_f2_title)
    TextView f2Title;
    @Bind(R.id.report_add_f2)
    EditText f2;
    @Bind(R.id.report_add_layout_f2)
    LinearLayout layoutF2;
    @Bind(R.id.report_add_f3_title)
    TextView f3Title;
    @Bind(R.id.report_add_f3)
    EditText f3;
    @Bind(R.id.report_add_layout_f3)
    LinearLayout layoutF3;
    @Bind(R.id.report_add_f4_title)
    TextView f4Title;
    @Bind(R.id.report_add_f4)
    EditText f4;
    @Bind(R.id.report_add_layout_f4)
    LinearLayout layoutF4;
    @Bind(R.id.report_add_f5_title)
    TextView f5Title;
    @Bind(R.id.report_add_f5)
    EditText f5;
    @Bind(R.id.report_add_layout_f5)
    LinearLayout layoutF5;
    @Bind(R.id.report_add_f6_title)
    TextView f6Title;
    @Bind(R.id.report_add_f6)
    EditText f6;
    @Bind(R.id.report_add_layout_f6)
    LinearLayout layoutF6;
    @Bind(R.id.report_add_remark)
    EditText remark;
    @Bind(R.id.report_add_person)
    TextView person;
    @Bind(R.id.report_add_layout_f1_split)
    View f1Split;
    @Bind(R.id.report_add_layout_f2_split)
    View f2Split;
    @Bind(R.id.report_add_layout_f3_split)
    View f3Split;
    @Bind(R.id.report_add_layout_f4_split)
    View f4Split;
    @Bind(R.id.report_add_layout_f5_split)
    View f5Split;
    @Bind(R.id.report_add_layout_f6_split)
    View f6Split;
    @Bind(R.id.report_add_recycler_view)
    RecyclerView recyclerView;

    /**
     * File URI the camera is told to write to. It must survive until onActivityResult, so it is
     * saved in onSaveInstanceState and restored in onCreate, and it is reset to null after each
     * successful result.
     */
    Uri imgUri;
    /**
     * Paths of attached images, shared with the adapter and handed to AddThread by reference.
     * onCameraClick accepts new images only while fewer than three are held.
     */
    List<String> data = new ArrayList<>();
    AddImageAdapter adapter;

    private ReportTemplate template;
    /**
     * True from the moment a submit starts until processAddCallback runs, so repeated taps on
     * submit are ignored during an upload.
     */
    private boolean isProcessing;

    /**
     * Request codes that tell onActivityResult whether the image came from the camera or from the
     * gallery.
     */
    private static final int PICK_FROM_CAMERA = 11;
    private static final int PICK_FROM_FILE = 21;

    /**
     * Receiver chosen in the person picker; submit is refused while it is null.
     */
    private User selectUser;


    /**
     * EventBus calls this on the main thread for each SelectPersonEvent posted. Only events of
     * type 3000 are taken, so events of any other type leave the receiver unchanged.
     */
    public void onEventMainThread(SelectPersonEvent event) {
        if (event.type == 3000) {
            selectUser = event.user;
            person.setText(event.user.name);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before teardown so EventBus stops delivering events to this activity and no
        // longer holds a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imgUri", imgUri);
    }

    /**
     * Starts the screen. The template must be Serializable, since onCreate reads it back with
     * getSerializableExtra.
     */
    public static void open(Context context, ReportTemplate template) {
        Intent intent = new Intent(context, ModuleReportAddActivity.class);
        intent.putExtra(TEMP_KEY, template);
        context.startActivity(intent);
    }

    /**
     * Returns the day template whatever report is passed in.
     */
    private static ReportTemplate getReportTemplate(Report item) {
        return ReportTemplate.getDayTemplate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_report_add);
        // Restores the pending camera URI when the activity was recreated while the camera was
        // open, so the photo's path can still be found.
        if (savedInstanceState != null) {
            imgUri = savedInstanceState.getParcelable("imgUri");
        }
        // Registers for events, then binds views right after, so person and the other fields are
        // set before onCreate continues into initViews and the event handler can use them.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        template = (ReportTemplate) getIntent().getSerializableExtra(TEMP_KEY);
        // Defaults to the daily title, which also covers any reportType other than 0, 1 or 2.
        // Example: reportType 1 gives the weekly title.
        String title = "发起日报";
        switch (template.reportType) {
            case 0:
                title = "发起日报";
                break;
            case 1:
                title = "发起周报";
                break;
            case 2:
                title = "发起月报";
                break;
        }
        initToolbar(title);
        initViews();
        initRecyclerView();
    }

    /**
     * A row whose template title is empty is hidden together with its separator, so a template
     * with titles only for f1 and f2 shows two rows. The hidden EditTexts still exist, and
     * onSubmitClick reads them as empty strings.
     */
    private void initViews() {
        if (!TextUtils.isEmpty(template.f1title)) {
            f1Title.setText(template.f1title);
        } else {
            layoutF1.setVisibility(View.GONE);
            f1Split.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(template.f2title)) {
            f2Title.setText(template.f2title);
        } else {
            layoutF2.setVisibility(View.GONE);
            f2Split.setVisibility(View.GONE);

        }
        if (!TextUtils.isEmpty(template.f3title)) {
            f3Title.setText(template.f3title);
        } else {
            layoutF3.setVisibility(View.GONE);
            f3Split.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(template.f4title)) {
            f4Title.setText(template.f4title);
        } else {
            layoutF4.setVisibility(View.GONE);
            f4Split.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(template.f5title)) {
            f5Title.setText(template.f5title);
        } else {
            layoutF5.setVisibility(View.GONE);
            f5Split.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(template.f6title)) {
            f6Title.setText(template.f6title);
        } else {
            layoutF6.setVisibility(View.GONE);
            f6Split.setVisibility(View.GONE);
        }
    }

    /**
     * Images scroll horizontally, and the strip stays hidden until onActivityResult adds the first
     * image. Tapping an item removes it, and removing the last one hides the strip again.
     */
    private void initRecyclerView() {
        recyclerView.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AddImageAdapter(this, data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AddImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                data.remove(position);
                adapter.notifyDataSetChanged();
                if (data.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.report_add_camera_layout)
    public void onCameraClick() {
        // With three images attached the tap does nothing. Otherwise a two-item chooser sends
        // index 0 to the camera and index 1 to the gallery.
        if (data.size() < 3) {
            String[] items = {"拍照", "从手机相册选择"};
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

    private void doCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String tempImagePath = CommonUtils.getTempImagePath(this);
        // The millisecond timestamp gives each capture its own name in the temp image folder. The
        // URI is kept in imgUri because the result intent is not used to find the camera's file.
        String fileName = "report_" + String.valueOf(System.currentTimeMillis()) + ".png";
        imgUri = Uri.fromFile(new File(tempImagePath, fileName));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, PICK_FROM_CAMERA);
    }

    private void doSelect() {
        // Picks from the device image store. onActivityResult turns the returned content URI into
        // a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_FROM_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed picks are ignored, and imgUri is left as it was.
        if (resultCode == RESULT_OK) {
            String file = "";
            switch (requestCode) {
                case PICK_FROM_CAMERA:
                    file = imgUri.getPath();
                    break;
                case PICK_FROM_FILE:
                    Cursor cursor = null;
                    try {
                        // Looks up the DATA column for the chosen item to get a file path. Any
                        // exception here, such as a null result intent or cursor, is logged and
                        // leaves file empty, so nothing is added; the cursor is closed in every
                        // case.
                        imgUri = intent.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        cursor = getContentResolver().query(imgUri,
                                filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        file = cursor.getString(columnIndex);
                    } catch (Exception ex) {
                        L.e(ex, ex.getLocalizedMessage());
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    break;
            }
            // Only a non-empty path is attached. Example: with two images attached, a third photo
            // makes data hold three entries, and further taps on the camera area then do nothing.
            if (!TextUtils.isEmpty(file)) {
                recyclerView.setVisibility(View.VISIBLE);
                data.add(file);
                adapter.notifyDataSetChanged();
            }
            imgUri = null;
        }
    }

    @OnClick(R.id.report_add_person_layout)
    public void onPersonClick() {
        PeopleOrgaActivity.selectPersonForReportAdd(this);
    }

    @OnClick(R.id.report_add_submit_layout)
    public void onSubmitClick() {
        // Checks run in order: the first field must be filled, then a receiver must be chosen. The
        // toast for an empty first field names the row by its current title text.
        if (!isProcessing) {
            String f1Str = f1.getText().toString();
            if (TextUtils.isEmpty(f1Str)) {
                ToastUtils.show(this, "请输入" + f1Title.getText());
            } else if (selectUser == null) {
                ToastUtils.show(this, "请选择接收人");
            } else {
                // Sender and group come from the logged-in user. p1 carries the receiver's id,
                // which processAddCallback later uses to address the push.
                User user = getMyApp().getUser();
                Report reportItem = new Report();
                reportItem.groupid = user.groupid;
                reportItem.userid = user.getUniqueUserId();
                reportItem.reportType = template.reportType;
                reportItem.customTemplate = false;
                reportItem.templateid = "";

                reportItem.f1 = f1Str;
                reportItem.f2 = f2.getText().toString();
                reportItem.f3 = f3.getText().toString();
                reportItem.f4 = f4.getText().toString();
                reportItem.f5 = f5.getText().toString();
                reportItem.f6 = f6.getText().toString();
                reportItem.remark = remark.getText().toString();
                reportItem.p1 = selectUser.getUniqueUserId();

                // The progress dialog and the flag are set before the background task starts, and
                // processAddCallback clears both.
                showProgressDialog("提交中……");
                isProcessing = true;
                String tempImagePath = CommonUtils.getTempImagePath(this);
                ThreadPoolUtils.execute(new AddThread(this, reportItem, data, tempImagePath));
            }
        }
    }

    /**
     * Parses a yyyy-MM-dd string, or logs the error and returns null when parsing fails.
     */
    private Date getDate(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (Exception ex) {
            L.e(ex, ex.getMessage());
        }
        return date;

    }

    /**
     * Background upload task. It reaches the activity only through getActivity and drops the
     * result when that returns null.
     */
    static class AddThread extends WeakRunnable<ModuleReportAddActivity> {
        Report report;
        List<String> fileList;
        String basePath;

        public AddThread(ModuleReportAddActivity activity, Report report, List<String> fileList, String basePath) {
            super(activity);
            this.report = report;
            this.fileList = fileList;
            this.basePath = basePath;
        }

        @Override
        public void run() {
            Bitmap image = null;
            try {
                List<File> files = new ArrayList<>();
                // Each source image is compressed to a new timestamped file under basePath. The
                // compressed files, not the originals, are sent with the report.
                for (String src : fileList) {
                    String newfileName = "report_comp_" + String.valueOf(System.currentTimeMillis()) + ".png";
                    String dest = basePath + newfileName;
                    File file = BitmapUtils.compress(src, dest, 720, 100);
                    files.add(file);
                }
                ReportService reportService = ServiceManager.getReportService();
                // An exception from compression or from the service call reaches the catch, which
                // reports failure with an empty message.
                Report addedReport = reportService.add(report, files);
                processComplete(true, "", addedReport);
            } catch (Exception e) {
                processComplete(false, "", null);
            } finally {
                if (image != null && !image.isRecycled()) {
                    image.recycle();
                    System.gc();
                }
            }
        }

        /**
         * Views may only be touched on the UI thread, so the result is posted there with
         * runOnUiThread.
         */
        private void processComplete(final boolean isSuccess, final String message, final Report result) {
            final ModuleReportAddActivity activity = this.getActivity();
            if (activity != null) {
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
     * Clears the submit guard first so that a failed upload can be retried. On success it adds the
     * returned report to today's work and looks up the receiver's name in the organization data by
     * p1. It then sends that receiver a push within the sender's group and closes the screen.
     */
    private void processAddCallback(boolean isSuccess, String message, Report result) {
        isProcessing = false;
        hideProgressDialog();
        if (isSuccess) {
            ToastUtils.show(getApplicationContext(), "提交成功");
            AppController.getInstance().getMyTodayWork().addReport(result);
            User currentUser = getMyApp().getUser();
            PushReport pushReport = new PushReport(result);
            pushReport.recieverid = result.p1;
            pushReport.recievername = getMyOrga().getEmpByUniqueId(result.p1).user.name;
            AVOSUtils.sendPushToUser(currentUser.groupid, result.p1, pushReport);
            finish();
        } else {
            ToastUtils.show(getApplicationContext(), "提交失败");
        }
    }
}
