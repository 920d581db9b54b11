/*
 * Runs the main settings screen. After binding the views and setting the title, it hides the
 * version labels and the module and common rows. Its click handlers open the account, new-message
 * and about screens, start an update check, or offer exit choices. In the exit dialog, the first
 * item asks for confirmation and then logs out, clears stored login info, closes chat and posts an
 * ExitEvent. The second item posts an ExitEvent and finishes without logging out.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.CloudUserService;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.event.ExitEvent;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

public class SettingActivity extends BaseActivity{
    @Bind(R.id.setting_new_version)     TextView   newVersion;
    @Bind(R.id.setting_new_version_no)     TextView   newViesion_no;
    @Bind(R.id.setting_layout_module)    FrameLayout   settingLayoutModule;
    @Bind(R.id.setting_layout_common)  FrameLayout   settingLayoutCommon;


    @Override
    protected void onCreate( Bundle savedInstanceState ){
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_setting );
        ButterKnife.bind( this );
        initToolbar( "设置" );
        initViews();
    }

    private void initViews(){
        // All four bound views are hidden on every start, so they take no space and get no taps.
        newVersion.setVisibility( View.GONE );
        newViesion_no.setVisibility( View.GONE );
        settingLayoutModule.setVisibility( View.GONE );
        settingLayoutCommon.setVisibility( View.GONE );
    }

    @OnClick(R.id.setting_layout_account )
    public void layout_accout_click(View view){
        startActivity( new Intent( this ,SettingAccountActivity.class ));
    }


    @OnClick(R.id.setting_layout_module )
    public void layout_module_click(View view){

    }

    @OnClick(R.id.setting_layout_new_message )
    public void layout_new_message_click(View view){
        startActivity( new Intent( this ,SettingNewMessageActivity.class ));
    }

    @OnClick(R.id.setting_layout_common )
    public void layout_common_click(View view){

    }

    @OnClick(R.id.setting_layout_check_update )
    public void  layout_check_update_click(View view){
        // The toast only signals that the check has started; any result comes from
        // UmengUpdateAgent.
        ToastUtils.show( AppController.getInstance() ,"检查最新版本中……" );
        UmengUpdateAgent.forceUpdate( this );
    }

    @OnClick(R.id.setting_layout_about )
    public void  layout_about_click(View view){
        startActivity( new Intent( this ,SettingAboutActivity.class ));
    }


    @OnClick(R.id.setting_layout_exit )
    public void layout_exit_click(View view){
        // Item order matters: index 0 leads to the confirmed logout and any other index closes the
        // app, so inserting an item shifts which action each position runs.
        String []items = {"退出当前帐号" ,"关闭一点办"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems( items ,new DialogInterface.OnClickListener(){
            public void onClick( DialogInterface dialog ,int which ){
                if( which == 0 ){
                    exitCurrentAccout();
                }else{
                    exitApp();
                }
            }
        }).show();
    }

    /**
     * Posts the exit event to the default EventBus and finishes without logging out or clearing
     * stored login info.
     */
    private void exitApp(){
        EventBus.getDefault().post( new ExitEvent() );
        finish();
    }

    protected void exitCurrentAccout(){
        String exitMessage = "退出当前帐号并不会删除任何数据。确定退出吗？";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Nothing happens until the user confirms; the Cancel listener does nothing beyond the
        // dialog closing.
        builder.setMessage(exitMessage).setPositiveButton( "确定", new DialogInterface.OnClickListener(){
            public void onClick( DialogInterface dialog, int which ){
                // The order is: log out on the service, clear local login info, close chat, then
                // post the exit event and finish this screen.
                CloudUserService cloudUserService = ServiceManager.getCloudUserService();
                cloudUserService.logout();

                AppController.getInstance().getMyApp().clearLoginInfo();
                // The close result is ignored, and the event is posted and the screen finished
                // without waiting for done to be called.
                ChatManager.getInstance().closeWithCallback( new AVIMClientCallback(){
                    @Override
                    public void done( AVIMClient avimClient, AVIMException e ){

                    }
                } );
                EventBus.getDefault().post( new ExitEvent() );
                finish();
            }
        }).setNegativeButton( "取消", new DialogInterface.OnClickListener(){
            @Override
            public void onClick( DialogInterface dialog, int which ){

            }
        }).show();
    }
}
