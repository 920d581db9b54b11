/*
 * Lets the signed-in user change their password. Three text fields feed onChangePwd, which checks
 * them in order. Once they are valid it sends the old and new passwords, with the user's group id,
 * phone and unique id, to the cloud user service. While the request runs, isProcessing, a disabled
 * button and a progress dialog block repeat submits, and UpdatePwdCallback resets all three when
 * the result arrives, closing the screen on success. Each field's text watcher shows its clear
 * view only while that field has text.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.net.WeakDataCallback;
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.CloudUserService;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.BaseActivity;

public class SettingAccountPwdActivity extends BaseActivity{
    @Bind(R.id.setting_account_pwd_old)        EditText pwdOld;
    @Bind(R.id.setting_account_pwd_old_clear)  View     clearOld;

    @Bind(R.id.setting_account_pwd_new1)       EditText pwdNew1;
    @Bind(R.id.setting_account_pwd_new1_clear) View     clearNew1;

    @Bind(R.id.setting_account_pwd_new2)       EditText pwdNew2;
    @Bind(R.id.setting_account_pwd_new2_clear) View     clearNew2;

    @Bind(R.id.setting_account_pwd_button) Button   button;
    /**
     * True from the moment a request is sent until the callback runs on a live activity;
     * onChangePwd returns at once while it is set.
     */
    boolean isProcessing;
    /**
     * Holds the callback for the latest request. The callback itself reaches the activity only
     * through WeakDataCallback's getActivity().
     */
    UpdatePwdCallback updatePwdCallback;

    @Override
    public void onDestroy(){
        if( updatePwdCallback != null ){
            updatePwdCallback = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ){
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_setting_account_pwd );
        ButterKnife.bind( this );
        initToolbar( "修改密码" );
        initViews();
    }

    private void initViews(){
        // Each field gets its own watcher, so each clear view follows only its own field.
        pwdOld.addTextChangedListener( mTextWatcher1 );
        pwdNew1.addTextChangedListener( mTextWatcher2 );
        pwdNew2.addTextChangedListener( mTextWatcher3 );

    }


    TextWatcher mTextWatcher1 = new TextWatcher(){
        @Override
        public void onTextChanged( CharSequence s, int start, int before, int count ){

        }

        @Override
        public void beforeTextChanged( CharSequence s, int start, int count, int after ){

        }

        @Override
        public void afterTextChanged( Editable s ){
            // Example: typing "a" shows the clear view, and deleting it hides the clear view
            // again. INVISIBLE keeps the view's space in the layout, so the field does not shift.
            if( !pwdOld.getText().toString().equals( "" ) ){
                clearOld.setVisibility( View.VISIBLE );
            }else{
                clearOld.setVisibility( View.INVISIBLE );
            }
        }
    };

    TextWatcher mTextWatcher2 = new TextWatcher(){
        @Override
        public void onTextChanged( CharSequence s, int start, int before, int count ){

        }

        @Override
        public void beforeTextChanged( CharSequence s, int start, int count, int after ){

        }

        @Override
        public void afterTextChanged( Editable s ){
            // Same rule as the old-password watcher, applied to the first new password and its
            // clear view.
            if( !pwdNew1.getText().toString().equals( "" ) ){
                clearNew1.setVisibility( View.VISIBLE );
            }else{
                clearNew1.setVisibility( View.INVISIBLE );
            }
        }
    };

    TextWatcher mTextWatcher3 = new TextWatcher(){
        @Override
        public void onTextChanged( CharSequence s, int start, int before, int count ){

        }

        @Override
        public void beforeTextChanged( CharSequence s, int start, int count, int after ){

        }

        @Override
        public void afterTextChanged( Editable s ){
            // Same rule again, for the confirmation field and its clear view.
            if( !pwdNew2.getText().toString().equals( "" ) ){
                clearNew2.setVisibility( View.VISIBLE );
            }else{
                clearNew2.setVisibility( View.INVISIBLE );
            }
        }
    };

    @OnClick(R.id.setting_account_pwd_button)
    public void onChangePwd(){
        // An early return while a request is pending means repeated taps send only one request.
        if( isProcessing ){
            return;
        }
        String old   = pwdOld.getText().toString();
        String new1  = pwdNew1.getText().toString();
        String new2 = pwdNew2.getText().toString();

        // The checks run in order and only the first failure is shown. For example, empty old and
        // new fields show only the old-password prompt.
        if( TextUtils.isEmpty( old ) ){
            ToastUtils.show( this ,"请输入旧密码" );
        }else if( TextUtils.isEmpty( new1) ){
            ToastUtils.show( this ,"请输入新密码" );
        }else if( TextUtils.isEmpty( new2) ){
            ToastUtils.show( this ,"请确认新密码" );
        }else if( ! StringUtils.isEquals( new1 ,new2) ){
            ToastUtils.show( this ,"两次输入的密码不一致" );
        }else{
            // The flag, the disabled button and the progress dialog are all set before the service
            // call, so a callback that arrives quickly finds them set and resets them.
            isProcessing = true;
            button.setEnabled( false );
            showProgressDialog( "修改中……" );

            User   user = getMyApp().getUser();
            String uniqueid = user.uniqueid;

            // Each request gets a new callback, and the field keeps the latest one.
            updatePwdCallback = new UpdatePwdCallback(this);
            CloudUserService cloudUserService = ServiceManager.getCloudUserService();
            // Only new1 is sent, because new2 served only as confirmation. The outcome arrives
            // later through updatePwdCallback.onProcessComplete.
            cloudUserService.changePassword( user.groupid ,user.phone  ,uniqueid ,old ,new1 ,updatePwdCallback );
        }
    }

    @OnClick(R.id.setting_account_pwd_old_clear)
    public void onClearOld(){
        // Setting empty text fires the field's watcher, which hides this clear view again.
        pwdOld.setText( "" );
    }

    @OnClick(R.id.setting_account_pwd_new1_clear)
    public void onNew1Old(){
        pwdNew1.setText( "" );
    }

    @OnClick(R.id.setting_account_pwd_new2_clear)
    public void onNew2Old(){
        pwdNew2.setText( "" );
    }

    /**
     * As a static nested class it holds no implicit reference to the activity. It gets the
     * activity from the WeakDataCallback base and ignores the result when getActivity() returns
     * null.
     */
    static class UpdatePwdCallback extends WeakDataCallback<SettingAccountPwdActivity ,String>{
        public UpdatePwdCallback( SettingAccountPwdActivity activity ){
            super( activity );
        }

        @Override
        public void onProcessComplete( boolean isSuccess ,String message ,String result ){
            SettingAccountPwdActivity activity = getActivity();
            if(activity != null){
                // State is reset on both outcomes, so after a failure the user can edit the fields
                // and submit again.
                activity.isProcessing = false;
                activity.button.setEnabled( true );
                activity.hideProgressDialog();
                if( isSuccess ){
                    // The toast uses the application context, so it is not tied to the activity
                    // that finishes on the next line.
                    ToastUtils.show( activity.getApplicationContext() ,"修改成功" );
                    activity.finish();
                }else{
                    ToastUtils.show( activity.getApplicationContext() ,"修改失败，请重试" );
                }
            }
        }
    }
}
