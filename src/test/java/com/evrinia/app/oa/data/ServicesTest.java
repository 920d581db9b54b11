/*
 * Tests the group, user, department, notice and cloud-user services that ServiceManager returns,
 * running under Robolectric. Each test creates its own groups with the helpers below and builds
 * records on the ids they return. Services that take an Answer hand their result to it, and the
 * test then reads that result with get(). Other calls return their result directly.
 */
package com.evrinia.app.oa.data;

import com.evrinia.app.oa.AppTestSupport.Answer;
import com.evrinia.app.oa.data.api.ServiceException;
import com.evrinia.app.oa.model.module.Notice;
import com.evrinia.app.oa.model.system.Dept;
import com.evrinia.app.oa.model.system.Group;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.model.system._User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The data services as ServiceManager hands them out, each test on a fresh cloud store.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Returns the id that the group service assigns. Tests keep this id to tie users, departments
     * and notices to the group.
     */
    private static int addGroup(String name) {
        Group group = new Group();
        group.groupname = name;
        group.enableflag = true;
        return ServiceManager.getGroupService().addGroup(group);
    }

    private static User addUser(int groupid, String phone, String name) {
        User user = new User();
        // Joining phone and group id keeps the same phone in two groups apart, so 13800000001 in
        // groups 1 and 2 becomes "13800000001-1" and "13800000001-2".
        user.uniqueid = phone + "-" + groupid;
        user.groupid = groupid;
        user.phone = phone;
        user.name = name;
        return ServiceManager.getUserService().add(user, "");
    }

    @Test
    public void groupsAndUsersAreFoundByPhoneAndGroup() {
        int g1 = addGroup("一公司");
        int g2 = addGroup("二公司");
        assertNotEquals(g1, g2);
        assertEquals("二公司", ServiceManager.getGroupService().getGroup(g2).groupname);

        addUser(g1, "13800000001", "张三");
        // The same phone is used again in the second group, so a phone-only lookup spans both
        // groups.
        addUser(g2, "13800000001", "张三");
        addUser(g2, "13800000002", "李四");

        // The lookup is by phone alone, so it finds the two 13800000001 users, one in each group.
        assertEquals(2, ServiceManager.getUserService().getUserList("13800000001").size());
        Answer<User> inGroup = new Answer<User>();
        // Group plus phone narrows the lookup to the single user 李四.
        ServiceManager.getUserService().get(g2, "13800000002", inGroup);
        assertEquals("李四", inGroup.get().name);
        Answer<List<User>> members = new Answer<List<User>>();
        ServiceManager.getUserService().getUserByGroup(g2, members);
        // The second group holds one user for each phone, which makes two.
        assertEquals(2, members.get().size());
    }

    @Test
    public void queriesThatMatchNothingGiveNothing() {
        // This test adds no groups, so both group 42 and the user in group 1 are absent. Lookups
        // that find nothing give null, not an empty list.
        assertNull(ServiceManager.getGroupService().getGroup(42));
        assertNull(ServiceManager.getUserService().getUserList("13900000000"));
        Answer<User> none = new Answer<User>();
        ServiceManager.getUserService().get(1, "13900000000", none);
        assertNull(none.get());
    }

    @Test
    public void departmentsAreAddedAndListedByGroup() {
        int g1 = addGroup("一公司");
        int g2 = addGroup("二公司");
        for (String name : Arrays.asList("行政部", "销售部")) {
            Dept dept = new Dept();
            dept.groupid = g1;
            dept.deptname = name;
            Answer<Dept> added = new Answer<Dept>();
            ServiceManager.getDeptService().addDept(dept, added);
            // Adding a department fills in the deptid of the Dept that comes back.
            assertTrue(added.get().deptid != null);
        }
        Answer<List<Dept>> list = new Answer<List<Dept>>();
        ServiceManager.getDeptService().getDeptByGroup(g1, list);
        assertEquals(2, list.get().size());
        Answer<List<Dept>> other = new Answer<List<Dept>>();
        ServiceManager.getDeptService().getDeptByGroup(g2, other);
        List<Dept> otherList = other.get();
        // A group with no departments may return either null or an empty list.
        assertTrue(otherList == null || otherList.isEmpty());
    }

    @Test
    public void pagesAreOrderedByCreationTime() throws Exception {
        int g1 = addGroup("一公司");
        for (int i = 1; i <= 3; i++) {
            Notice notice = new Notice();
            notice.groupid = g1;
            notice.title = "通知" + i;
            notice.content = "内容";
            Answer<Notice> added = new Answer<Notice>();
            ServiceManager.getNoticeService().add(notice, added);
            added.get();
            // The short pause keeps the three createdAt values distinct, so the sort order is
            // fixed.
            Thread.sleep(5);
        }
        // With the true flag, three notices at two per page give the newest two first: 通知3, then
        // 通知2.
        List<Notice> first = ServiceManager.getNoticeService().getListByPage(g1, 1, 2, "createdAt", true);
        assertEquals(Arrays.asList("通知3", "通知2"), Arrays.asList(first.get(0).title, first.get(1).title));
        // Page 2 holds only the one notice left over, the oldest.
        List<Notice> second = ServiceManager.getNoticeService().getListByPage(g1, 2, 2, "createdAt", true);
        assertEquals(1, second.size());
        assertEquals("通知1", second.get(0).title);
    }

    @Test
    public void cloudLoginTakesOnlyTheRightPassword() {
        _User registered = ServiceManager.getCloudUserService().reg(1, "13800000001", "u-1", "secret1");
        _User loggedIn = ServiceManager.getCloudUserService().login(1, "13800000001", "u-1", "secret1");
        // Logging in with the registered credentials returns the same objectId that registration
        // gave.
        assertEquals(registered.objectId, loggedIn.objectId);
        try {
            ServiceManager.getCloudUserService().login(1, "13800000001", "u-1", "wrong");
            fail("a wrong password signed in");
        } catch (ServiceException e) {
            assertEquals("用户名或者密码不正确", e.getMessage());
        }
    }
}
