/*
 * Shows the signed-in user's profile and lets them edit name, sex, email and avatar. Text edits go
 * through dialogs into modifiedUser, which is the same object returned by getMyApp().getUser(),
 * and set hasModified; onStop then posts an UpdateUserEvent carrying it. Avatar changes chain
 * three activity results: a camera or gallery pick sets imgUri, and the crop request returns a
 * bitmap. That bitmap is saved to a temp file and uploaded on a pool thread by UpdateAvatarThread.
 * The result returns on the UI thread in submitComplete, which updates the stored user and posts
 * an UpdateAvatarEvent.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.core.utils.sys.WeakRunnable;
import com.evrinia.app.oa.core.utils.ui.ImageUtils;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.AvatarService;
import com.evrinia.app.oa.data.api.ServiceException;
import com.evrinia.app.oa.model.system.Group;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.activity.PhotoViewActivity;
import com.evrinia.app.oa.views.event.UpdateAvatarEvent;
import com.evrinia.app.oa.views.event.UpdateUserEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;

public class Mine2Activity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they only
     * need to differ from each other.
     */
    private static final int PICK_FROM_CAMERA = 11;
    private static final int PICK_FROM_FILE = 21;
    private static final int CROP_FROM_CAMERA = 31;
    @Bind(R.id.activity_mine2_image)
    ImageView image;
    @Bind(R.id.activity_mine2_image_name)
    TextView imageName;
    @Bind(R.id.activity_mine2_name)
    TextView name;
    @Bind(R.id.activity_mine2_sex)
    TextView sex;
    @Bind(R.id.activity_mine2_phone)
    TextView phone;
    @Bind(R.id.activity_mine2_email)
    TextView email;
    @Bind(R.id.activity_mine2_dept)
    TextView dept;
    @Bind(R.id.activity_mine2_post)
    TextView post;
    @Bind(R.id.activity_mine2_groupname)
    TextView groupname;
    @Bind(R.id.activity_mine2_groupcode)
    TextView groupcode;
    /**
     * Source image for the crop step, set by doCamera before launch or by the gallery result, and
     * restored in onCreate so a recreated activity still has it.
     */
    Uri imgUri;
    /**
     * Path of the cropped file to upload; uploadImage writes it and UpdateAvatarThread reads it on
     * a worker thread.
     */
    String fileName = "";
    /**
     * Set true when an upload starts and back to false in submitComplete.
     */
    private boolean isProcessing;
    /**
     * Set by any text edit and never reset, so every onStop after the first edit posts an update
     * event.
     */
    boolean hasModified;
    /**
     * Assigned the app's own user object in initViews, so edits land directly on that shared
     * instance.
     */
    User modifiedUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine2);
        // A null bundle means a fresh start; otherwise imgUri is restored so a pending camera or
        // gallery result still has a source to crop.
        if (savedInstanceState != null) {
            imgUri = savedInstanceState.getParcelable("imgUri");
        }
        ButterKnife.bind(this);

        initToolbar("我的资料");
        initViews();
    }

    @Override
    protected void onStop() {
        // onStop runs each time the screen leaves the foreground, not only on exit, so listeners
        // may receive the same user more than once.
        if (hasModified) {
            UpdateUserEvent event = new UpdateUserEvent();
            event.modifiedUser = modifiedUser;
            EventBus.getDefault().post(event);
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        //load user
        User user = getMyApp().getUser();

        // Name and phone are set unconditionally; the optional fields below keep the layout's
        // default text when their value is empty.
        name.setText(user.name);
        if (!TextUtils.isEmpty(user.sex)) {
            sex.setText(user.sex);
        }
        phone.setText(user.phone);
        if (!TextUtils.isEmpty(user.mail)) {
            email.setText(user.mail);
        }

        if (!TextUtils.isEmpty(user.deptname)) {
            dept.setText(user.deptname);
        }
        if (!TextUtils.isEmpty(user.post)) {
            post.setText(user.post);
        }

        // The group name comes from the current organization's group, while the code shown is the
        // user's groupid.
        Group currentGroup = getMyOrga().getGroup();
        groupname.setText(currentGroup.groupname);
        groupcode.setText(String.valueOf(user.groupid));

        // Later edits in the dialogs mutate this reference rather than a copy.
        modifiedUser = user;

        // A custom avatar is shown only when the flag is set and a URL exists; otherwise the
        // default avatar path is loaded and imageName shows the text from
        // CommonUtils.getLastTwoName.
        if (user.avatarflag && !TextUtils.isEmpty(user.avatarurl)) {
            String path = user.avatarurl;
            ImageLoader.getInstance().displayImage(path, image);
        } else {
            ImageLoader.getInstance().displayImage(CommonUtils.getDefaultAvatarPath(user), image);
            imageName.setText(CommonUtils.getLastTwoName(user.name));
        }
    }

    @OnClick(R.id.activity_mine2_image)
    public void onImageClick() {
        //load user
        User user = getMyApp().getUser();

        // Only an uploaded avatar opens the full-screen viewer; tapping the default avatar does
        // nothing.
        if (user.avatarflag && !TextUtils.isEmpty(user.avatarurl)) {
            String path = user.avatarurl;
            PhotoViewActivity.open(this, path);
        }
    }

    @OnClick(R.id.mine2_layout_image)
    public void onImageSelected() {
        // Clears the previous upload path before a new pick starts.
        fileName = "";

        final String[] items = new String[]{"拍照", "从手机相册选择"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("设置头像")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into items: 0 starts the camera, 1 the gallery, and
                        // any other value does nothing.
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore it if the activity is destroyed while the camera app is in
        // front.
        outState.putParcelable("imgUri", imgUri);
    }

    /**
     * 拍照
     */
    private void doCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String tempImgPath = CommonUtils.getTempImagePath(this);
        // The current time in milliseconds keeps names distinct, giving names like
        // avatar_<millis>.png.
        String tempFileName = "avatar_" + String.valueOf(System.currentTimeMillis()) + ".png";
        // imgUri must be set before launch because the camera writes to this file; the
        // PICK_FROM_CAMERA branch then crops from imgUri without reading the result data.
        imgUri = Uri.fromFile(new File(tempImgPath, tempFileName));

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);

        startActivityForResult(intent, PICK_FROM_CAMERA);
    }

    /**
     * 从相册中选择
     */
    private void doSelect() {
        // The picked image's URI comes back in the result data and replaces imgUri.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_FROM_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed step ends the whole chain here, so nothing is uploaded.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case PICK_FROM_CAMERA:
                //相机图片处理
                startPhotoZoom();
                break;
            case PICK_FROM_FILE:
                //从相册中选择图片处理
                imgUri = data.getData();

                startPhotoZoom();
                break;
            case CROP_FROM_CAMERA:
                //图片裁切处理
                if (data != null) {
                    setCropImg(data);
                }
                break;
            default:
                break;
        }

    }

    private void setCropImg(Intent picdata) {
        // Because startPhotoZoom sets return-data, the cropped bitmap comes back under the "data"
        // extra.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap mBitmap = extras.getParcelable("data");
            String tempImgPath = CommonUtils.getTempImagePath(this);
            String tempFileName = "crop_" + String.valueOf(System.currentTimeMillis()) + ".png";
            // The bitmap is written to disk first because the upload works from a file path.
            ImageUtils.savePicToStorage(mBitmap, tempImgPath, tempFileName);

            if (mBitmap != null) {
                // Recycled only after it has been saved.
                mBitmap.recycle();
            }

            uploadImage(tempImgPath + tempFileName);
        }
    }

    private void uploadImage(String fileName) {
        // Kept in the field because the worker receives only the activity and reads the path from
        // it.
        this.fileName = fileName;

        showProgressDialog("更新头像中……");

        isProcessing = true;
        // The network call runs on the thread pool; the progress dialog stays up until
        // submitComplete hides it.
        ThreadPoolUtils.execute(new UpdateAvatarThread(Mine2Activity.this));
    }

    /**
     * Uploads the file at activity.fileName and reports back. Each step fetches the activity again
     * from WeakRunnable and stops when it is null, so a destroyed screen gets no result.
     */
    static class UpdateAvatarThread extends WeakRunnable<Mine2Activity> {
        public UpdateAvatarThread(Mine2Activity activity) {
            super(activity);
        }

        @Override
        public void run() {
            Mine2Activity activity = getActivity();
            if (activity == null) return;

            final File file = new File(activity.fileName);
            String url = null;

            User user = activity.getMyApp().getUser();

            try {
                AvatarService service = ServiceManager.getAvatarService();

                // save returns the new avatar URL; a ServiceException instead reports failure with
                // its message and an empty URL.
                url = service.save(user, file);
            } catch (ServiceException e) {
                processComplete(false, e.getMessage(), "");

                return;
            }

            processComplete(true, "", url);
        }

        private void processComplete(final boolean isSuccess, final String message, final String result) {
            final Mine2Activity activity = getActivity();
            if (activity == null) return;
            // The completion handler touches views, so it is posted to the UI thread.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    activity.submitComplete(isSuccess, message, result);
                }
            });
        }

    }

    /**
     * Always runs on the UI thread, posted by UpdateAvatarThread.
     */
    private void submitComplete(boolean isSuccess, String message, String result) {
        hideProgressDialog();

        isProcessing = false;

        // On failure a toast is shown and the stored user and image stay unchanged.
        if (!isSuccess) {
            ToastUtils.show(getApplicationContext(), "更新头像失败");
        } else if (isSuccess) {
            // Clears the fallback text because the uploaded avatar replaces the default.
            imageName.setText("");

            //update account
            User user = getMyApp().getUser();
            user.avatarflag = true;
            user.avatarurl = result;
            // Saving the user with the new URL lets onImageClick and later screens see the avatar;
            // the event lets open screens such as MineActivity refresh at once.
            getMyApp().saveLoginInfo(user);

            ImageLoader.getInstance().displayImage(result, image);

            EventBus.getDefault().post(new UpdateAvatarEvent(result));
        }
    }

    public void startPhotoZoom() {
        // 调用系统的裁剪
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgUri, "image/*");
        intent.putExtra("crop", "true");
        // Equal aspect values give a square crop, and the output is scaled to 120 by 120 pixels
        // and returned inline in the result Intent.
        int sizeVal = 120;
        intent.putExtra("aspectX", sizeVal);
        intent.putExtra("aspectY", sizeVal);
        intent.putExtra("outputX", sizeVal);
        intent.putExtra("outputY", sizeVal);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, CROP_FROM_CAMERA);
    }

    @OnClick(R.id.mine2_layout_name)
    public void onNameChanged() {
        // The editor starts prefilled with the current name when there is one.
        final EditText modifyText = new EditText(this);
        if (!TextUtils.isEmpty(modifiedUser.name)) {
            modifyText.setText(modifiedUser.name);
        }

        AlertDialog.Builder builder = new  AlertDialog.Builder(this);
        builder.setTitle("姓名")
                .setView(modifyText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String val = modifyText.getText().toString();

                        // updateName ignores empty input; the dialog is dismissed either way.
                        updateName(val);

                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void updateName(String val) {
        // An empty entry leaves the name unchanged and does not set hasModified.
        if (!TextUtils.isEmpty(val)) {
            modifiedUser.name = val;

            name.setText(val);

            if (TextUtils.isEmpty(modifiedUser.name)) modifiedUser.name = "";

            hasModified = true;
        }
    }

    @OnClick(R.id.mine2_layout_sex)
    public void onSexChanged() {
        final String[] items = new String[]{"男", "女"};

        AlertDialog.Builder builder = new  AlertDialog.Builder(this);
        builder.setTitle("选择性别")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes items, so the chosen label itself becomes the stored sex
                        // value.
                        String sex = items[which];

                        updateSex(sex);

                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Every call marks the user modified, even when the same value is picked again.
     */
    public void updateSex(String val) {
        sex.setText(val);

        modifiedUser.sex = val;

        if (TextUtils.isEmpty(modifiedUser.mail)) modifiedUser.mail = "";

        hasModified = true;
    }

    @OnClick(R.id.mine2_layout_email)
    public void onMailChanged() {
        final EditText modifyText = new EditText(this);
        if (!TextUtils.isEmpty(modifiedUser.mail)) {
            modifyText.setText(modifiedUser.mail);
        }

        AlertDialog.Builder builder = new  AlertDialog.Builder(this);
        builder.setTitle("邮箱")
                .setView(modifyText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String val = modifyText.getText().toString();

                        updateMail(val);

                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void updateMail(String val) {
        // Unlike updateName, an empty entry is accepted here; it clears the email and still sets
        // hasModified.
        modifiedUser.mail = val;

        email.setText(val);

        if (TextUtils.isEmpty(modifiedUser.mail)) modifiedUser.mail = "";

        hasModified = true;
    }

}
