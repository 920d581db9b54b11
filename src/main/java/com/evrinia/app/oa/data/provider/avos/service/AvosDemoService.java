/*
 * Wraps common cloud operations on APost objects (get by id, query by field, count, save, delete,
 * and plain, first-row or paged list queries) as DataCallback calls. Each method starts one
 * background call and forwards its result and error through the callback. Several overloads build
 * a query or reference and pass it to another method, e.g. delete by id goes through
 * getReferenceWithoutData and getListByPage ends in getList. Guard clauses return without ever
 * calling the callback when inputs are empty, so callers must not wait on a reply in those cases.
 */
package com.evrinia.app.oa.data.provider.avos.service;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.CountCallback;
import com.avos.avoscloud.DeleteCallback;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.SaveCallback;
import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.data.provider.DataPage;
import com.evrinia.app.oa.data.provider.avos.model.APost;

import java.util.List;

/**
 * @desc 通用服务
 */
public class AvosDemoService {

    /**
     * A null cache policy leaves the query's default cache setting in place.
     */
    public void get(String objectId, @NonNull final DataCallback<APost> callback) {
        get(objectId, null, callback);
    }

    public void get(String objectId, AVQuery.CachePolicy cachePolicy, @NonNull final DataCallback<APost> callback) {
        // An empty or null objectId returns at once and the callback is never invoked.
        if (!TextUtils.isEmpty(objectId)) {
            AVQuery<APost> query = AVObject.getQuery(APost.class);

            if (cachePolicy != null) {
                query.setCachePolicy(cachePolicy);
            }

            query.getInBackground(objectId, new GetCallback<APost>() {
                @Override
                public void done(APost avObject, AVException e) {
                    // Callbacks are null-checked here, so a null one silently drops the result.
                    if (callback != null) {
                        if (e == null) {
                            callback.onProcessComplete(true, "", avObject);
                        } else {
                            callback.onProcessComplete(false, e.getMessage(), null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Skips the query, and the callback, when the field name is empty or the value is null.
     */
    public void getByField(String fieldName, Object fieldValue, @NonNull final DataCallback<List<APost>> callback) {
        if (!TextUtils.isEmpty(fieldName) && fieldValue != null) {
            AVQuery<APost> query = AVObject.getQuery(APost.class);
            query.whereEqualTo(fieldName, fieldValue);

            query.findInBackground(new FindCallback<APost>() {
                @Override
                public void done(List<APost> avObjects, AVException e) {
                    if (callback != null) {
                        if (e == null) {
                            callback.onProcessComplete(true, "", avObjects);
                        } else {
                            // On failure this path passes an empty message rather than the
                            // exception's text.
                            callback.onProcessComplete(false, "", null);
                        }
                    }
                }
            });
        }
    }

    public void count(final DataCallback<Integer> callback) {
        AVQuery<APost> query = AVObject.getQuery(APost.class);
        count(query, callback);
    }

    /**
     * Counts rows matching whatever constraints the caller set on query; on failure it reports 0
     * with success false.
     */
    public void count(AVQuery<APost> query, final DataCallback<Integer> callback) {
        query.countInBackground(new CountCallback() {
            @Override
            public void done(int count, AVException e) {
                if (callback != null) {
                    if (e == null) {
                        callback.onProcessComplete(true, "", count);
                    } else {
                        callback.onProcessComplete(false, e.getMessage(), 0);
                    }
                }
            }
        });
    }

    /**
     * Hands back the same instance that was saved, so any fields the save filled in are read from
     * that object.
     */
    public void add(@NonNull final APost avObject, final DataCallback<APost> callback) {
        avObject.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (callback != null) {
                    if (e == null) {
                        callback.onProcessComplete(true, "", avObject);
                    } else {
                        callback.onProcessComplete(false, e.getMessage(), null);
                    }
                }
            }
        });
    }


    /**
     * fetchWhenSave is only ever switched on here; passing false leaves whatever the object
     * already had.
     */
    public void update(@NonNull final APost avObject, boolean fetchWhenSave, final DataCallback<APost> callback) {
        if (fetchWhenSave) {
            avObject.setFetchWhenSave(true);
        }
        avObject.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (callback != null) {
                    if (e == null) {
                        callback.onProcessComplete(true, "", avObject);
                    } else {
                        callback.onProcessComplete(false, e.getMessage(), null);
                    }
                }
            }
        });
    }

    public void update(@NonNull final APost avObject, final DataCallback<APost> callback) {
        update(avObject, false, callback);
    }

    public void delete(APost avObject, final DataCallback<String> callback) {
        avObject.deleteInBackground(new DeleteCallback() {
            @Override
            public void done(AVException e) {
                if (callback != null) {
                    if (e == null) {
                        callback.onProcessComplete(true, "", "");
                    } else {
                        callback.onProcessComplete(false, e.getMessage(), "");
                    }
                }
            }
        });
    }

    /**
     * Deletes by id without first fetching the record; an empty id or a failed reference build
     * returns without calling the callback.
     */
    public void delete(String objectId, final DataCallback<String> callback) {
        if (!TextUtils.isEmpty(objectId)) {
            APost avObject = getReferenceWithoutData(objectId);
            if (avObject != null) {
                delete(avObject, callback);
            }
        }
    }

    /**
     * Returns null for an empty id or when the reference cannot be created; the failure is only
     * logged.
     */
    public APost getReferenceWithoutData(String objectId) {
        APost obj = null;

        if (!TextUtils.isEmpty(objectId)) {
            try {
                obj = AVObject.createWithoutData(APost.class, objectId);
            } catch (AVException e) {
                L.e(e, "AVOS.BaseAVService.getReferenceWithoutData失败");
            }
        }
        return obj;
    }

    public void getList(@NonNull AVQuery<APost> query, @NonNull final DataCallback<List<APost>> callback) {
        query.findInBackground(new FindCallback<APost>() {
            @Override
            public void done(List<APost> avObjects, AVException e) {
                if (callback != null) {
                    if (e == null) {
                        callback.onProcessComplete(true, "", avObjects);
                    } else {
                        callback.onProcessComplete(false, "", null);
                    }
                }
            }
        });
    }

    /**
     * Runs the full query and keeps just the first row; no rows counts as success with null data.
     */
    public void getFirst(@NonNull AVQuery<APost> query, @NonNull final DataCallback<APost> callback) {
        query.findInBackground(new FindCallback<APost>() {
            @Override
            public void done(List<APost> avObjects, AVException e) {
                if (callback != null) {
                    if (e == null) {
                        if (!ListUtils.isEmpty(avObjects)) {
                            callback.onProcessComplete(true, "", avObjects.get(0));
                        } else {
                            callback.onProcessComplete(true, "", null);
                        }
                    } else {
                        callback.onProcessComplete(false, "", null);
                    }
                }
            }
        });
    }

    /**
     * page.page is 1-based: page 2 with 10 rows skips 10 and returns rows 11 to 20.
     */
    public void getListByPage(@NonNull AVQuery<APost> query, @NonNull DataPage page, @NonNull final DataCallback<List<APost>> callback) {
        query.setLimit(page.rows);

        int skip = (page.page - 1) * page.rows;
        query.skip(skip);

        // Any order other than exactly "asc", including null, sorts descending; the add* calls
        // append to orders already on the query.
        if ("asc".equals(page.order)) {
            query.addAscendingOrder(page.sort);
        } else {
            query.addDescendingOrder(page.sort);
        }

        getList(query, callback);
    }
}
