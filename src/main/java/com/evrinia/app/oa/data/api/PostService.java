package com.evrinia.app.oa.data.api;

import android.support.annotation.NonNull;

import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.model.Post;

import java.util.List;

/**
 * 文章服务
 * Description:
 */
public interface PostService extends BaseService<Post> {

    /**
     * 根据内容查询文章
     * @param word
     * @param callback
     */
    void queryByContent(String word, @NonNull DataCallback<List<Post> > callback);
}
