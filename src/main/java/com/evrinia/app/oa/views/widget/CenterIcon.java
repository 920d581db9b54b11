/*
 * Draws one bitmap over a Baidu MapView, centered horizontally with its top edge on the map's
 * vertical midpoint. The bitmap and the offsets w and h are static, so all instances share them
 * and each construction replaces the bitmap.
 */
package com.evrinia.app.oa.views.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.evrinia.app.oa.R;

/**
 * 地图显示的图标，会固定居中
 */
public class CenterIcon extends View {

    public static Bitmap mBitmap = null;
    private final MapView mMapView;
    public static int w;
    public static int h;

    public CenterIcon(Context context, MapView mapView) {
        super(context);
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map_center_tag);
        mMapView = mapView;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on every draw; e.g. a 1080-wide map and a 60-wide bitmap give w = 510.
        w = mMapView.getWidth() / 2 - mBitmap.getWidth() / 2;
        h = mMapView.getHeight() / 2 ;
        canvas.drawBitmap(mBitmap, w, h, null);
    }

}
