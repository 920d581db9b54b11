package com.evrinia.app.oa.data.provider.avos.chat;

import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.model.system.User;

import java.util.List;

/**
 * Keeps chat users known to the organisation directory, where ChatManagerAdapterImpl reads their
 * names and avatars.
 */
public class CacheService {

    /**
     * A sender the directory doesn't hold yet (a newly added colleague) is added to it.
     */
    public static void cacheUserIfNone(final String userId) {
        User self = AppController.getInstance().getMyApp().getUser();
        if (self == null || AppController.getInstance().getMyOrga().getEmpByUniqueId(userId) != null) {
            return;
        }
        ServiceManager.getUserService().getUserByGroup(self.groupid, new DataCallback<List<User>>() {
            @Override
            public void onProcessComplete(boolean isSuccess, String message, List<User> result) {
                if (isSuccess && result != null) {
                    for (User user : result) {
                        if (user.uniqueid != null && user.uniqueid.equals(userId)
                                && AppController.getInstance().getMyOrga().getEmpByUniqueId(userId) == null) {
                            AppController.getInstance().getMyOrga().addEmp(user);
                        }
                    }
                }
            }
        });
    }
}
