/*
 * Moves the admin flag from one user to another off the caller's thread and reports the outcome by
 * posting a TransAdminResultEvent on the default EventBus, so callers must subscribe to get the
 * result; it also renames the current organisation's group in memory.
 */
package com.evrinia.app.oa.business.system;

import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.UserService;
import com.evrinia.app.oa.model.system.Group;
import com.evrinia.app.oa.model.system.User;

import de.greenrobot.event.EventBus;

public class MineManageBiz {
    //权限转移
    public static void transAdmin(final User sourceUser, final User targetUser) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                doTransAdmin(sourceUser, targetUser);
            }
        });
    }

    /**
     * Promotes the target before demoting the source; if the second update throws, the target's
     * update has already been made and the event still reports failure. Both flags are set on the
     * passed objects before each update, so they stay changed when an update fails.
     */
    private static void doTransAdmin(User sourceUser, User targetUser) {
        UserService service = ServiceManager.getUserService();
        try {
            targetUser.adminflag = true;
            service.update(targetUser);
            sourceUser.adminflag = false;
            service.update(sourceUser);
            EventBus.getDefault().post(new TransAdminResultEvent(true, "", targetUser));
        } catch (Exception e) {
            EventBus.getDefault().post(new TransAdminResultEvent(false, "移交管理员权限失败", targetUser));
        }
    }

    public static void updateGroupName(String val) {
        Group currentGroup = AppController.getInstance().getMyOrga().getGroup();
        currentGroup.groupname = val;
        ServiceManager.getGroupService();
    }

    public static class TransAdminResultEvent {

        public Boolean isSuccess;

        public String message;

        public User targetUser;

        public TransAdminResultEvent(Boolean isSuccess, String message, User targetUser) {
            this.isSuccess = isSuccess;
            this.message = message;
            this.targetUser = targetUser;
        }

    }
}
