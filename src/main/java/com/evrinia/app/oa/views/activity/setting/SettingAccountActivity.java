/*
 * Shows the account and security screen. onCreate sets the layout, binds the views through
 * ButterKnife, sets the toolbar title and fills the views. The two click handlers open the
 * password screen or the phone screen. Binding must come before initViews, because initViews uses
 * the bound fields.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.BaseActivity;

public class SettingAccountActivity extends BaseActivity{
    @Bind(R.id.setting_account_phone)  TextView phone;
    @Bind(R.id.setting_accout_layout_phone)  FrameLayout   settingAccoutLayoutPhone;

    @Override
    protected void onCreate( Bundle savedInstanceState ){
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_setting_account );
        ButterKnife.bind( this );
        initToolbar( "帐号与安全" );
        initViews();
    }

    private void initViews(){
        // The result of getUser() is used without a null check, so a user must already be stored
        // in the app when this screen opens.
        User user = getMyApp().getUser();
        phone.setText( user.phone );
        // The phone row is set to GONE on every start, so it takes no space and gets no taps while
        // hidden.
        settingAccoutLayoutPhone.setVisibility( View.GONE );
    }

    @OnClick(R.id.setting_accout_layout_change_pwd )
    public void onChangePwdEvent(){
        startActivity( new Intent( this ,SettingAccountPwdActivity.class ));
    }


    @OnClick(R.id.setting_accout_layout_phone )
    public void onChangePhoneEvent(){
        startActivity( new Intent( this ,SettingAccountPhoneActivity.class ));
    }
}
