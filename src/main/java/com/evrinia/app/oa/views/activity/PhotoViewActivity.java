/*
 * Shows a swipeable pager of image URLs. A caller opens it through either open method, which
 * passes the list and the starting index in the Intent. onCreate binds views, reads both extras
 * and hands them to the adapter. Tapping any image closes the screen.
 */
package com.evrinia.app.oa.views.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.views.adapter.PhotoViewAdapter;

import java.util.ArrayList;

/**
 * 查看照片的Activity
 */
public class PhotoViewActivity extends BaseActivity {

    public static final String IMAGE_POSITION = "IMAGE_POSITION";
    public static final String IMAGE_URLS = "IMAGE_URLS";

    @Bind(R.id.activity_photo_view_pager)
    ViewPager viewPager;
    private PhotoViewAdapter adapter;
    private ArrayList<String> imageUrls;
    private int position;

    /**
     * 打开
     *
     * @param context   操作对象
     * @param imageUrls 图片URL列表
     * @param position  初始显示位置
     */
    public static void open(Context context, ArrayList<String> imageUrls, int position) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        // The list is stored as a Serializable extra and cast back to an ArrayList in onCreate.
        intent.putExtra(IMAGE_POSITION, position);
        intent.putExtra(IMAGE_URLS, imageUrls);
        context.startActivity(intent);
    }

    /**
     * 开启单个图片预览
     *
     * @param context  操作对象
     * @param imageUrl 图片URL
     */
    public static void open(Context context, String imageUrl) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(imageUrl);
        // A single URL is wrapped in a one-item list shown at index 0.
        open(context, list, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ButterKnife.bind(PhotoViewActivity.this);
        initToolbar("查看图片");

        // 初始化数据
        imageUrls = (ArrayList<String>) getIntent().getSerializableExtra(IMAGE_URLS);
        // Falls back to the first image when no position was passed.
        position = getIntent().getIntExtra(IMAGE_POSITION, 0);
        initViews();
    }

    private void initViews() {
        adapter = new PhotoViewAdapter(imageUrls, this);
        viewPager.setAdapter(adapter);
        // The adapter must be set first, because setCurrentItem selects a page of the current
        // adapter.
        viewPager.setCurrentItem(position);

        // 处理单击事件
        adapter.setOnItemClickListener(new PhotoViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // 点击图片退出
                PhotoViewActivity.this.finish();
            }
        });
    }
}
