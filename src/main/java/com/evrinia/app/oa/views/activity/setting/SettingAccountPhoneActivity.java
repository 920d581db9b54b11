/*
 * Shows the signed-in user's current phone number on the change-phone screen. onCreate inflates
 * the layout, binds the views, sets the toolbar title and then fills num from the app's stored
 * user.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.BaseActivity;

public class SettingAccountPhoneActivity extends BaseActivity{
    @Bind(R.id.setting_account_phone_num) TextView   num;

    @Override
    protected void onCreate( Bundle savedInstanceState ){
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_setting_account_phone );
        ButterKnife.bind( this );
        initToolbar( "更换手机号" );
        initViews();
    }

    private void initViews(){
        User user = getMyApp().getUser();
        // This needs getUser() to return a user, because a null user would throw here.
        num.setText( user.phone );

    }

    @OnClick(R.id.setting_account_phone_button)
    public void onChangePhoneEvent(){

    }
}
