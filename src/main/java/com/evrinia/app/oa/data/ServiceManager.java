/*
 * Static factory that hands callers the data service interfaces for each app module, each backed
 * by a class from the avos provider package. Callers ask for an interface type and get a concrete
 * A-prefixed object, so moving a module to another provider means changing only its method here.
 * Nothing is kept between calls: every getter builds a new object, so two calls never return the
 * same instance.
 */
package com.evrinia.app.oa.data;

import com.evrinia.app.oa.data.api.AppVersionService;
import com.evrinia.app.oa.data.api.AvatarService;
import com.evrinia.app.oa.data.api.CloudUserService;
import com.evrinia.app.oa.data.api.DeptService;
import com.evrinia.app.oa.data.api.FlowService;
import com.evrinia.app.oa.data.api.GroupService;
import com.evrinia.app.oa.data.api.KaoqinMonthRuleService;
import com.evrinia.app.oa.data.api.KaoqinRecordService;
import com.evrinia.app.oa.data.api.KaoqinRuleService;
import com.evrinia.app.oa.data.api.KaoqinSeeService;
import com.evrinia.app.oa.data.api.KaoqinService;
import com.evrinia.app.oa.data.api.MemoService;
import com.evrinia.app.oa.data.api.NoticeService;
import com.evrinia.app.oa.data.api.PeopleApplyService;
import com.evrinia.app.oa.data.api.PostService;
import com.evrinia.app.oa.data.api.PushInfoService;
import com.evrinia.app.oa.data.api.ReportService;
import com.evrinia.app.oa.data.api.UserService;
import com.evrinia.app.oa.data.api.WaiqinService;
import com.evrinia.app.oa.data.provider.ProviderType;
import com.evrinia.app.oa.data.provider.avos.service.AAvatarService;
import com.evrinia.app.oa.data.provider.avos.service.ACloudUserService;
import com.evrinia.app.oa.data.provider.avos.service.ADeptService;
import com.evrinia.app.oa.data.provider.avos.service.AFlowService;
import com.evrinia.app.oa.data.provider.avos.service.AGroupService;
import com.evrinia.app.oa.data.provider.avos.service.AKaoqinMonthRuleService;
import com.evrinia.app.oa.data.provider.avos.service.AKaoqinRecordService;
import com.evrinia.app.oa.data.provider.avos.service.AKaoqinRuleService;
import com.evrinia.app.oa.data.provider.avos.service.AKaoqinSeeService;
import com.evrinia.app.oa.data.provider.avos.service.AKaoqinService;
import com.evrinia.app.oa.data.provider.avos.service.AMemoService;
import com.evrinia.app.oa.data.provider.avos.service.ANoticeService;
import com.evrinia.app.oa.data.provider.avos.service.APeopleApplyService;
import com.evrinia.app.oa.data.provider.avos.service.APostService;
import com.evrinia.app.oa.data.provider.avos.service.APushInfoService;
import com.evrinia.app.oa.data.provider.avos.service.AReportService;
import com.evrinia.app.oa.data.provider.avos.service.AUserService;
import com.evrinia.app.oa.data.provider.avos.service.AVersionService;
import com.evrinia.app.oa.data.provider.avos.service.AWaiqinService;

/**
 * Every member is static and there are no fields, so no setup or call order is needed before using
 * any getter.
 */
public class ServiceManager {

    /**
     * Fixed to AVOS, the provider whose avos service classes every getter below constructs.
     */
    private static ProviderType getCloudProviderType() {
        return ProviderType.AVOS;
    }

    /**
     * 获取帖子服务
     * @return
     */
    public static PostService getPostService() {
        // PostService extends BaseService, so this object also answers the generic add, update,
        // lookup, delete and paging calls, not just queryByContent.
        return new APostService();
    }

    /**
     * app版本服务
     * @return
     */
    public static AppVersionService getAppVersionService() {
        // The avos class is named AVersionService, not after the AppVersionService interface, so
        // search for that name when changing it.
        return new AVersionService();
    }

    /**
     * 获取分组服务
     * @return
     */
    public static GroupService getGroupService() {
        return new AGroupService();
    }

    /**
     * 获取云平台用户服务
     * @return
     */
    public static CloudUserService getCloudUserService() {
        // This covers platform accounts: registration, login, logout and current-user checks.
        // getUserService below handles the app's own User records, which add links to a cloud id.
        return new ACloudUserService();
    }

    /**
     * 获取本地用户服务
     * @return
     */
    public static UserService getUserService() {
        return new AUserService();
    }

    /**
     * 获取用户推送服务
     * @return
     */
    public static PushInfoService getPushInfoService() {
        return new APushInfoService();
    }

    /**
     * 获取部门服务
     * @return
     */
    public static DeptService getDeptService() {
        return new ADeptService();
    }

    /**
     * 获取用户头像服务
     * @return
     */
    public static AvatarService getAvatarService() {
        return new AAvatarService();
    }

    /**
     * 获取日记服务
     * @return
     */
    public static MemoService getMemoService() {
        return new AMemoService();
    }

    /**
     * 获取通知服务
     * @return
     */
    public static NoticeService getNoticeService() {
        return new ANoticeService();
    }

    /**
     * 获取流程服务
     * @return
     */
    public static FlowService getFlowService() {
        // Flow, Report, Memo, Kaoqin, KaoqinRecord, Waiqin and Post services all share the
        // BaseService contract, so their implementations must supply both the callback and the
        // returning paging variants.
        return new AFlowService();
    }

    /**
     * 获取报告服务
     * @return
     */
    public static ReportService getReportService() {
        return new AReportService();
    }

    /**
     * 获取团队上班规则服务
     * @return
     */
    public static KaoqinRuleService getKaoqinRuleServcie() {
        // Callers reach the work-rule service only through this method name, spelled as it stands.
        return new AKaoqinRuleService();
    }

    /**
     * 获取团队月规则服务
     * @return
     */
    public static KaoqinMonthRuleService getKaoqinMonthRuleService() {
        // Month rules are looked up by team id, year and month, apart from the day rules above.
        return new AKaoqinMonthRuleService();
    }

    /**
     * 获取考勤修改记录服务
     * @return
     */
    public static KaoqinRecordService getKaoqinRecordService() {
        return new AKaoqinRecordService();
    }

    /**
     * 获取考勤打卡服务
     * @return
     */
    public static KaoqinService getKaoqinService() {
        return new AKaoqinService();
    }

    /**
     * 获取外勤服务
     * @return
     */
    public static WaiqinService getWaiqinService() {
        return new AWaiqinService();
    }

    /**
     * 获取人事审批服务
     * @return
     */
    public static PeopleApplyService getPeopleApplyService() {
        // All of this interface's calls except getList return their result directly, so each one
        // blocks its calling thread until done.
        return new APeopleApplyService();
    }

    /**
     * 获取考勤可见规则服务
     * @return
     */
    public static KaoqinSeeService getKaoqinSeeService() {
        // Returns a new visibility-rule service each time.
        return new AKaoqinSeeService();
    }
}
