package com.evrinia.app.oa.application;

import android.app.Application;
import android.graphics.Bitmap;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.data.provider.avos.AVOSUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.greenrobot.event.EventBus;

/**
 * The application: sets up the image loader, the cloud service and the app-wide data holders
 * (login state, organisation, today's work), which screens reach through getInstance().
 */
public class AppController extends Application {

    public static boolean isDebugMode = false;

    private static AppController instance;

    public DisplayImageOptions defaultUILOptions;

    private MyApp myApp;

    private MyOrga myOrga;

    private MyTodayWork myTodayWork;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        defaultUILOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_avatar)
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(defaultUILOptions)
                .build();
        ImageLoader.getInstance().init(config);

        AVOSUtils.init(this, isDebugMode);

        myApp = new MyApp(this);
        resetUserData();
        EventBus.getDefault().register(new MyLocation(this));
    }

    /**
     * New holders for the organisation and today's work, so the next user who signs in loads
     * their own.
     */
    public void resetUserData() {
        myOrga = new MyOrga(this);
        myTodayWork = new MyTodayWork(this);
    }

    public MyApp getMyApp() {
        return myApp;
    }

    public MyOrga getMyOrga() {
        return myOrga;
    }

    public MyTodayWork getMyTodayWork() {
        return myTodayWork;
    }
}
