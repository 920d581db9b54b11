/*
 * Searches and stores posts in the AVOS cloud store for the PostService contract. queryByContent
 * runs a background substring query on content and maps the results through convert and
 * toLocalEntity. add maps a Post through toCloudEntity and saves it in the background. Both report
 * back through a DataCallback.
 */
package com.evrinia.app.oa.data.provider.avos.service;

import android.support.annotation.NonNull;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.data.api.PostService;
import com.evrinia.app.oa.data.api.ServiceException;
import com.evrinia.app.oa.data.provider.avos.model.APost;
import com.evrinia.app.oa.model.Post;

import java.util.ArrayList;
import java.util.List;

public class APostService implements PostService {

    @Override
    public void getByUniqueId(String uniqueid, @NonNull DataCallback<List<Post>> callback) {

    }

    @Override
    public void getById(String id, @NonNull DataCallback<List<Post>> callback) {

    }

    @Override
    public void getListByPage(String uniqueid, int page, int pageSize, String orderField, boolean isDesc, @NonNull DataCallback<List<Post>> callback) {

    }

    @Override
    public List<Post> getListByPage(String uniqueid, int page, int pageSize, String orderField, boolean isDesc) throws ServiceException {
        return null;
    }

    @Override
    public void queryByContent(String val, @NonNull DataCallback<List<Post>> callback) {
        AVQuery<APost> query = AVObject.getQuery(APost.class);

        // whereContains matches val anywhere in the content column, so "lo" matches both "hello"
        // and "local".
        query.whereContains("content", val);
        query.findInBackground(new FindCallback<APost>() {
            @Override
            public void done(List<APost> avObjects, AVException e) {
                if(e == null){
                    List<Post> list = convert(avObjects);
                    callback.onProcessComplete(true,"",list);
                }else{
                    // On failure the message is empty and the exception is dropped, so callers get
                    // only the false flag and a null list.
                    callback.onProcessComplete(false,"",null);
                }
            }
        });
    }

    /**
     * Keeps the server's order and maps each APost one to one into a new list.
     */
    private List<Post> convert(List<APost> avObjects) {
        List<Post> list = new ArrayList<>();
        for(APost aPost : avObjects){
            Post post = toLocalEntity(aPost);
            list.add(post);
        }
        return list;
    }

    @Override
    public void add(Post post, @NonNull DataCallback<Post> callback) {
        final APost aPost = toCloudEntity(post);
        // Fetch-when-save makes the server send back the stored values, so the Post built in the
        // callback reflects what was saved.
        aPost.setFetchWhenSave(true);
        aPost.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    Post post = toLocalEntity(aPost);
                    callback.onProcessComplete(true, "", post);
                } else {
                    callback.onProcessComplete(false, e.getMessage(), null);
                }
            }
        });
    }

    @Override
    public void update(Post post, @NonNull DataCallback<Post> callback) {

    }

    @Override
    public void delete(Post post, @NonNull DataCallback<String> callback) {

    }


    /**
     * Only content and desc are copied. No objectId is set, so saving this object inserts a new
     * row.
     */
    private APost toCloudEntity(Post post) {
        APost aPost = new APost();
        aPost.setContent(post.content);
        aPost.setDesc(post.desc);

        return aPost;
    }
    /**
     * The returned Post holds content and desc only; no id or timestamps are carried over.
     */
    private Post toLocalEntity(APost aPost) {
        Post post = new Post();
        post.content = aPost.getContent();
        post.desc = aPost.getDesc();
        return post;
    }


}
