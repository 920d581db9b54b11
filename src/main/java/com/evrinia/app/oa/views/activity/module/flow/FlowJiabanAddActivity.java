/*
 * Collects an overtime request and submits it to the server. The user fills in type, begin and end
 * dates, length and reason, picks an approver through PeopleOrgaActivity (the choice comes back as
 * a SelectPersonEvent), and may attach up to three photos. onSubmitClick checks the fields in
 * order, builds a FlowJiaBan and runs an AddThread on the thread pool. That thread compresses the
 * photos, calls FlowService.add and returns to the UI thread through processAddCallback, which
 * shows a toast, records the flow, pushes a notice to the approver and closes the screen.
 * isProcessing blocks a second submit while one is running.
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
import com.evrinia.app.oa.model.flow.FlowJiaBan;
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
 * 提交加班申请
 *
 */
public class FlowJiabanAddActivity extends BaseActivity {
	/**
	 * Request codes that tell onActivityResult whether a result came from the camera or from the
	 * gallery.
	 */
	private static final int PICK_FROM_CAMERA = 11;
	private static final int PICK_FROM_FILE = 21;

	@Bind(R.id.flow_add_recycler_view)
	RecyclerView recyclerView;
	@Bind(R.id.flow_jiaban_add_date_begin)
	TextView beginDate;
	@Bind(R.id.flow_jiaban_add_date_end)
	TextView endDate;
	@Bind(R.id.flow_jiaban_add_date_length)
	EditText dateLength;
	@Bind(R.id.flow_jiaban_add_date_length_clear)
	View dateLengthClear;//清除加班天数内容
	@Bind(R.id.flow_out_add_type)
	EditText addType;
	@Bind(R.id.flow_out_add_desc)
	EditText reason;
	@Bind(R.id.flow_jiaban_add_person)
	TextView person;

	/**
	 * Paths of the attached images. The same list is shown by the adapter and handed to AddThread
	 * on submit.
	 */
	List<String> data = new ArrayList<>();
	AddImageAdapter adapter;

	private AddCallback addCallback;
	/**
	 * Target file of the camera capture; it is kept across recreation by onSaveInstanceState
	 * because the camera result is read from here, not from the returned intent.
	 */
	Uri imgUri;
    /**
     * True from submit until processAddCallback runs; while set, further submit taps are ignored.
     */
    private boolean isProcessing;

	/**
	 * Approver chosen through the event bus; submit refuses to go on while it is null.
	 */
	private User selectUser;

	/**
	 * Only events of type 1003 are taken; any other type is ignored, so selections for other
	 * screens do not change this one.
	 */
	public void onEventMainThread(SelectPersonEvent event) {
		if (event.type == 1003) {
			selectUser = event.user;
			person.setText(event.user.name);
		}
	}

	@Override
	public void onDestroy() {
		// Drops the callback reference so it no longer holds this activity.
		if (addCallback != null) {
			addCallback = null;
		}
		// Matches the register in onCreate, so the bus stops delivering to a destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_jiaban_add);
		EventBus.getDefault().register(this);
		// Restores the pending camera target if the activity was recreated while the camera app
		// was in front.
		if (savedInstanceState != null) {
			imgUri = savedInstanceState.getParcelable("imgUri");
		}
		// Runs after setContentView so the bound ids exist in the inflated layout.
		ButterKnife.bind(this);
		initToolbar("我的加班申请");
		initRecyclerView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("imgUri", imgUri);
	}

	/**
	 * The list starts hidden and appears when the first image is added in onActivityResult.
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
			public void onItemClick(View view, int position) {
				// Tapping an image removes it; once the last is gone the list is hidden again.
				data.remove(position);
				adapter.notifyDataSetChanged();
				if (data.size() == 0) {
					recyclerView.setVisibility(View.GONE);
				}
			}
		});
	}

	@OnClick(R.id.flow_jiaban_add_date_begin_layout)
	public void onDateBeginClick() {
		DatePickerUtils.showDateDialog(this, new DatePickerUtils.OnSelectDateListener() {
			@Override
			public void onSelectDate(int year, int month, int day) {
				// Text is year, month and day joined by dashes with no zero padding; getDate
				// parses it on submit.
				beginDate.setText(year + "-" + month + "-" + day);
			}
		});
	}

	@OnClick(R.id.flow_jiaban_add_date_end_layout)
	public void onDateEndClick() {
		DatePickerUtils.showDateDialog(this, new DatePickerUtils.OnSelectDateListener() {
			@Override
			public void onSelectDate(int year, int month, int day) {
				endDate.setText(year + "-" + month + "-" + day);
			}
		});
	}
	
	@OnClick(R.id.flow_jiaban_add_date_length_layout)
	public void onDateLengthLayoutClick() {
		// Tapping anywhere on the row moves focus to the length field and opens the keyboard.
		CommonUtils.showEditTextSoftKeyboard(dateLength);
	}
	
	@OnClick(R.id.flow_jiaban_add_date_length_clear)
	public void onDateLengthClearClick() {
		dateLength.setText("");
	}

	@OnClick(R.id.flow_jiaban_add_camera_layout)
	public void onCameraClick() {
		// Caps attachments at three; at three or more the tap does nothing.
		if (data.size() < 3) {
			String[] items = {"拍照", "从手机相册选择"};
			AlertDialog.Builder builder = new AlertDialog.Builder(FlowJiabanAddActivity.this);
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The choice index follows the order of items: 0 takes a photo, 1 opens the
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

	/**
	 * 拍照
	 */
	private void doCamera() {
		// The file name carries the current time in milliseconds, so each capture gets its own
		// file in the temp image folder.
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String tempImagePath = CommonUtils.getTempImagePath(this);
		String fileName = "report_" + String.valueOf(System.currentTimeMillis()) + ".png";
		imgUri = Uri.fromFile(new File(tempImagePath, fileName));
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
		startActivityForResult(cameraIntent, PICK_FROM_CAMERA);
	}

	/**
	 * 从手机相册选择
	 */
	private void doSelect() {
		Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		pickPhotoIntent.setType("image/*");
		startActivityForResult(pickPhotoIntent, PICK_FROM_FILE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		// Cancelled or failed results change nothing, and imgUri stays as it was.
		if (resultCode == RESULT_OK) {
			String filePath = "";
			switch (requestCode) {
				case PICK_FROM_CAMERA:
					filePath = imgUri.getPath();
					break;
				case PICK_FROM_FILE:
					Cursor cursor = null;
					try {
						// A gallery pick is turned into a file path by reading the DATA column; on
						// any exception it is logged and filePath stays empty, so nothing is
						// added.
						imgUri = imageReturnedIntent.getData();
						String[] filePathColumn = {MediaStore.Images.Media.DATA};
						cursor = getContentResolver().query(imgUri, filePathColumn, null, null, null);
						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						filePath = cursor.getString(columnIndex);
					} catch (Exception e) {
						L.e(e, e.getLocalizedMessage());
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
					break;
			}
			// Only a non-empty path is added, and it also makes the list visible.
			if (!TextUtils.isEmpty(filePath)) {
				recyclerView.setVisibility(View.VISIBLE);
				data.add(filePath);
				adapter.notifyDataSetChanged();
			}
			// Cleared after each handled result so a later camera capture starts fresh.
			imgUri = null;
		}
	}

	@OnClick(R.id.flow_jiaban_add_person_layout)
	public void onPersonClick() {
		PeopleOrgaActivity.selectPersonForJiaBanAdd(this);
	}

	@OnClick(R.id.flow_jiaban_add_submit_layout)
	public void onSubmitClick() {
        // Guards against double submission while the upload thread is still running.
        if (isProcessing) {
            return;
        }
		// Fields are checked in this order, and the first empty one shows its prompt and stops the
		// submit.
		String addTypeStr = addType.getText().toString();
		if (TextUtils.isEmpty(addTypeStr)) {
			ToastUtils.show(this, "请输入加班类型");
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
			ToastUtils.show(this, "请输入加班天数");
			return;
		}
		String reasonStr = reason.getText().toString();
		if (TextUtils.isEmpty(reasonStr)) {
			ToastUtils.show(this, "请输入加班事由");
			return;
		}
		if (selectUser == null){
			ToastUtils.show(this, "请选择审批人");
			return;
		}
		User user = getMyApp().getUser();
		FlowJiaBan entity = new FlowJiaBan();
		// The flow starts with fixed status and first-approver action values and an empty remark;
		// p1 is the chosen approver.
		entity.flowstatus = 11;
		entity.groupid = user.groupid;
		entity.userid = user.getUniqueUserId();
		entity.p1 = selectUser.getUniqueUserId();
		entity.p1action = 0;
		entity.p1remark = "";
		entity.jiabanType = addTypeStr;
		entity.beginDate = getDate(beginDateStr);
		entity.endDate = getDate(endDateStr);
		entity.length = dateLengthStr;
		entity.reason = reasonStr;

		showProgressDialog("提交申请中……");
		// Set before the thread starts, so a tap arriving during the upload is rejected by the
		// check at the top.
		isProcessing = true;

		String cachePath = CommonUtils.getTempImagePath(this);
		// The shared image list itself is passed, not a copy; cachePath is the folder that
		// receives the compressed copies.
		ThreadPoolUtils.execute(new AddThread(this,entity.toFlow(),data,cachePath));
	}

	/**
	 * Parses yyyy-MM-dd text; on failure it logs and returns null, which is then stored in the
	 * entity.
	 */
	private Date getDate(String dateString){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = format.parse(dateString);
		} catch (Exception e) {
			L.e(e,e.getMessage());
		}
		return date;
	}

	/**
	 * Background job that uploads one flow with its images; the activity is reached through the
	 * weak reference, so a closed screen does not receive the result.
	 */
	static class AddThread extends WeakRunnable<FlowJiabanAddActivity> {
		Flow flow;
		List<String> fileList;
		String basePath;

		public AddThread(FlowJiabanAddActivity activity, Flow flow, List<String> fileList,
						 String basePath) {
			super(activity);
			this.flow = flow;
			this.fileList = fileList;
			this.basePath = basePath;
		}

		@Override
		public void run() {
			Bitmap image = null;
			boolean isSuccess = false;
			try {
				List<File> files = new ArrayList<>();
				File file;
				String newfileName;
				String dest;
				// Each source image is compressed into basePath plus a timestamped name; basePath
				// is joined with no separator added.
				for (String src : fileList) {
					newfileName = "flow_comp_" + String.valueOf(System.currentTimeMillis()) + ".png";
					dest = basePath + newfileName;
					file = BitmapUtils.compress(src, dest, 720, 100);
					files.add(file);
				}

				FlowService flowService = ServiceManager.getFlowService();
				// Any exception from compression or the service call lands in the catch and is
				// reported as a failure with no result.
				Flow result = flowService.add(flow, files);
				processComplete(true,"",result);
			} catch (Exception e) {
				processComplete(false,"",null);
			} finally {
				if (isSuccess && !image.isRecycled()){
					image.recycle();
					System.gc();
				}
			}
		}

		/**
		 * Posts the outcome to the UI thread; if the activity is already gone, the outcome is
		 * dropped.
		 */
		private void processComplete(final boolean isSuccess, final String message, final Flow result){
			final FlowJiabanAddActivity activity = getActivity();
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
	 * Always clears isProcessing and the progress dialog first, so a failed submit can be retried.
	 */
	private void processAddCallback(boolean isSuccess, String message, Flow result){
		isProcessing = false;
		hideProgressDialog();
		if (isSuccess){
			ToastUtils.show(getApplicationContext(), "申请成功");
			// On success the new flow is added to today's work list, and a push naming the
			// approver p1, looked up in the organisation, is sent before the screen closes.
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

	/**
	 * Forwards a FlowService result to processAddCallback while the activity is still alive; it
	 * does not switch threads itself.
	 */
	static class AddCallback extends WeakDataCallback<FlowJiabanAddActivity,Flow> {
		public AddCallback(FlowJiabanAddActivity activity) {
			super(activity);
		}
		@Override
		public void onProcessComplete(boolean isSuccess, String message, Flow result) {
			final FlowJiabanAddActivity activity = getActivity();
			if (activity != null){
				activity.processAddCallback(isSuccess,message,result);
			}
		}
	}
}
