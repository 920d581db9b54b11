/*
 * Uploads a new avatar image and points the user's AppUser record at it. The record is fetched by
 * objectId and the file is saved first. Then the record's attached, avatarflag and avatarurl are
 * set and the record is saved, and any earlier file is deleted last.
 */
package com.evrinia.app.oa.data.provider.avos.service;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.evrinia.app.oa.data.api.AvatarService;
import com.evrinia.app.oa.data.api.ServiceException;
import com.evrinia.app.oa.data.provider.avos.model.AUser;
import com.evrinia.app.oa.model.system.User;

import java.io.File;

public class AAvatarService implements AvatarService {

    @Override
    public String save(User user, File uploadFile) throws ServiceException {
        AVQuery<AUser> avQuery = AVObject.getQuery(AUser.class);
        try{
            AUser aUser = avQuery.get(user.objectId);
            // For example, a unique user id of u42 gives the file name avatar_u42.
            String fileName = "avatar_" + user.getUniqueUserId();
            AVFile file = AVFile.withFile(fileName, uploadFile);
            file.save();
            AVFile oldFile = null;
            if(aUser.isAvatarflag()){
                oldFile = aUser.getAVFile("attached");
            }
            aUser.put("attached", file);
            aUser.setAvatarflag(true);
            String url = file.getUrl();
            aUser.setAvatarurl(url);
            aUser.save();
            // Deleting only after the record save means a failed save never leaves the user
            // pointing at a removed file.
            if (oldFile != null) {
                oldFile.delete();
            }
            return url;
        }catch (Exception e){
            throw new ServiceException("保存头像失败");
        }
    }
}
