/*
 * Keeps an in-memory copy of the current user's organization: the group, its departments and its
 * employees, plus two derived views and the persisted recent and favorite people lists. init runs
 * a chain of three asynchronous requests (group, then departments of the group, then users of the
 * group), where each callback starts the next step and any failure clears isLoading without
 * setting hasInit. When users arrive, processDeptEmpList rebuilds deptEmpList and empNoDeptList
 * from deptList and empList, and every add, update and delete method edits the base lists and then
 * calls it again. Recent and favorite lists are loaded lazily through MyPreference under the
 * user's uniqueid and written back after each change.
 */
package com.evrinia.app.oa.application;

import android.content.Context;
import android.text.TextUtils;

import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.DeptService;
import com.evrinia.app.oa.data.api.GroupService;
import com.evrinia.app.oa.data.api.UserService;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.system.Dept;
import com.evrinia.app.oa.model.system.Group;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.event.RemoveMyFavoriteEvent;
import com.evrinia.app.oa.views.event.UpdateRecentPeopleEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyOrga {

	/**
	 * Becomes true only in initComplete; from then on init returns at once and reInit does
	 * nothing.
	 */
	private boolean hasInit = false;

	/**
	 * Set before the load chain starts and cleared in initComplete, or when a request in the
	 * chain fails so that a later init() can start another load.
	 */
	private AtomicBoolean isLoading = new AtomicBoolean(false);

	/**
	 * Cached group; when null, getGroup falls back to the copy stored in preferences.
	 */
	private Group group;

	/**
	 * One item per Dept, in the order the server returned them; it is cleared by clear() and
	 * extended by addDept.
	 */
	private List<PeopleOrgaItem> deptList = new ArrayList<PeopleOrgaItem>();

	/**
	 * Every user of the group, wrapped as items; the lookup methods and processDeptEmpList all
	 * read from this list.
	 */
	private List<PeopleOrgaItem> empList = new ArrayList<PeopleOrgaItem>();

	/**
	 * Employees whose deptid is empty; processDeptEmpList rebuilds it.
	 */
	private List<PeopleOrgaItem> empNoDeptList = new ArrayList<PeopleOrgaItem>();

	/**
	 * Flattened view in which each department item is followed directly by its employee items.
	 */
	private List<PeopleOrgaItem> deptEmpList = new ArrayList<PeopleOrgaItem>();

	private List<PeopleOrgaItem> myFavoriteList = new ArrayList<PeopleOrgaItem>();// 我的常用列表

	private List<PeopleOrgaItem> recentList = new ArrayList<PeopleOrgaItem>();// 近期列表

	private Context context;

	public MyOrga(Context context) {
		this.context = context;
	}

	public boolean isHasInit() {
		return hasInit;
	}

	/**
	 * Returns null when nothing is cached and nothing is stored.
	 */
	public Group getGroup() {
		if (group == null) {
			group = MyPreference.getGroup();
		}
		return group;
	}

	/**
	 * Also written to preferences so that getGroup can read it back even when the field is empty.
	 */
	public void setGroup(Group group) {
		this.group = group;
		// 保存到本地
		MyPreference.setGroup(group);
	}

	/**
	 * These getters return the live field lists, so callers see later clears and rebuilds of the
	 * same list objects.
	 */
	public List<PeopleOrgaItem> getDeptList() {
		return deptList;
	}

	public List<PeopleOrgaItem> getEmpList() {
		return empList;
	}

	/**
	 * 不在部门中的人员List
	 * 
	 * @return
	 */
	public List<PeopleOrgaItem> getEmpNoDeptList() {
		return empNoDeptList;
	}

	public List<PeopleOrgaItem> getDeptEmpList() {
		return deptEmpList;
	}

	/**
	 * Requires a logged-in user whenever the list is empty, because user.uniqueid is read for the
	 * storage key. An empty list is reloaded from storage on every call, and a null result is
	 * replaced by a new empty list.
	 */
	public List<PeopleOrgaItem> getMyFavoriteList() {
		User user = AppController.getInstance().getMyApp().getUser();
		if (ListUtils.isEmpty(myFavoriteList)) {
			myFavoriteList = MyPreference.getFavoriteList(user.uniqueid);
		}

		if (myFavoriteList == null) {
			myFavoriteList = new ArrayList<PeopleOrgaItem>();
		}
		return myFavoriteList;
	}

	/**
	 * Same lazy load as getMyFavoriteList, but the user is only looked up when a reload is needed.
	 */
	public List<PeopleOrgaItem> getRecentList() {
		if (ListUtils.isEmpty(recentList)) {
			User user = AppController.getInstance().getMyApp().getUser();
			recentList = MyPreference.getRecentList(user.uniqueid);
		}

		if (recentList == null) {
			recentList = new ArrayList<PeopleOrgaItem>();
		}
		return recentList;
	}

	/**
	 * Starts a load only for a logged-in user, only when no load is running and only when no
	 * earlier load has finished.
	 */
	public void init() {
		// 无user则不操作
		User user = AppController.getInstance().getMyApp().getUser();
		if (user == null) {
			return;
		}

		if (isLoading.get() || hasInit) {
			return;
		}
		isLoading.set(true);
		
		// Emptying the lists first matters because fillDeptList appends without clearing, so a
		// repeated load would otherwise duplicate departments.
		clear();
		
		loadOrgaData();
	}

	/**
	 * Marks the load as finished; it is reached only from the employee callback.
	 */
	private void initComplete() {
		L.d("--------------->MyOrag initComplete!");

		hasInit = true;
		isLoading.set(false);
	}

	private void clear() {
		//重新init时，需要清除原有数据。避免出现数据重复问题。
		deptList.clear();
		empList.clear();
		empNoDeptList.clear();
		deptEmpList.clear();
	}
	
	/**
	 * Acts only before the first successful load, and then behaves exactly like init.
	 */
	public void reInit() {
		if (!hasInit) {
			init();
			return;
		}
	}

	/**
	 * Public entry that starts the request chain without init's user check, isLoading flag or
	 * clear().
	 */
	public void loadOrgaData() {
		L.d("------->MyOrag begin to init");
		
		loadGroupFromCloud();
	}
	
	/**
	 * 从云端读取当前用户的Group信息
	 */
	private void loadGroupFromCloud() {
		// When there is no user, no request is sent.
		GroupService groupService = ServiceManager.getGroupService();
		User user = AppController.getInstance().getMyApp().getUser();
		if (user != null) {
			groupService.getGroup(user.groupid,
					new DataCallback<Group>() {

						@Override
						public void onProcessComplete(boolean isSuccess,
								String message, Group result) {
							// The group is stored in memory and preferences before the department
							// request starts; a failure or a null group ends the chain.
							if (isSuccess && result != null) {
								setGroup(result);

								loadDeptListFromCloud();
							} else {
								isLoading.set(false);
							}
						}

					});
		}
	}

	/**
	 * 从服务器获取当前用户的部门列表信息
	 */
	private void loadDeptListFromCloud() {
		DeptService deptService = ServiceManager.getDeptService();
		final User user = AppController.getInstance().getMyApp().getUser();
		// groupid is captured once, so the department and employee requests use the same group id.
		final int groupid = user.groupid;
		deptService.getDeptByGroup(groupid, new DataCallback<List<Dept>>() {

			@Override
			public void onProcessComplete(boolean isSuccess, String message,
					List<Dept> result) {
				// A successful but empty department list still moves on to loading employees,
				// leaving deptList empty.
				if (isSuccess) {
					if (!ListUtils.isEmpty(result)) {
						fillDeptList(result);
					}

					loadEmps(groupid);
				} else {
					isLoading.set(false);
				}
			}

		});
	}

	/**
	 * Appends without clearing and relies on init's clear() for a fresh start.
	 */
	private void fillDeptList(List<Dept> result) {
		for (Dept dept : result) {
			PeopleOrgaItem item = new PeopleOrgaItem(dept);
			deptList.add(item);
		}
	}

	private void loadEmps(int groupid) {
		UserService userService = ServiceManager.getUserService();
		userService.getUserByGroup(groupid, new DataCallback<List<User>>() {

			@Override
			public void onProcessComplete(boolean isSuccess, String message,
					List<User> result) {
				if (!isSuccess) {
					isLoading.set(false);
					return;
				}
				// The derived lists are rebuilt only when users were returned.
				if (!ListUtils.isEmpty(result)) {
					fillEmpList(result);

					processDeptEmpList();
				}

				// Runs even when the employee call returns nothing, so hasInit becomes
				// true with empty employee lists.
				initComplete();
			}

		});
	}

	private void fillEmpList(List<User> result) {
		// Unlike fillDeptList, this clears first, so calling it again replaces the employees.
		empList.clear();
		for (User user : result) {
			PeopleOrgaItem item = new PeopleOrgaItem(user);
			empList.add(item);
		}
	}

	/**
	 * 处理好部门员工列表数据
	 * 
	 */
	public void processDeptEmpList() {
		// Rebuilds both derived lists from deptList and empList. For example, departments [A, B]
		// and employees [x in A, y with no dept, z in A] give deptEmpList [A, x, z, B],
		// A.deptpeoplenum 2, B.deptpeoplenum 0, and empNoDeptList [y]. An employee whose non-empty
		// deptid matches no department lands in neither list.
		deptEmpList.clear();
		int count = 0;
		for (PeopleOrgaItem dept : deptList) {
			deptEmpList.add(dept);
			// 循环添加属于这个部门的员工
			count = 0;
			String deptid = dept.dept.deptid;
			for (PeopleOrgaItem emp : empList) {
				if (StringUtils.isEquals(deptid, emp.user.deptid)) {
					emp.isUserVisible = false;
					deptEmpList.add(emp);
					count++;
				}
			}
			// count is reset for each department, so deptpeoplenum holds only that department's
			// employees.
			dept.deptpeoplenum = count;
		}

		// 把没有部门的员工人员列表保存下来，用来单独展现
		empNoDeptList.clear();
		for (PeopleOrgaItem emp : empList) {
			// TextUtils.isEmpty treats both null and "" as having no department.
			if (TextUtils.isEmpty(emp.user.deptid)) {
				emp.isUserVisible = true;
				empNoDeptList.add(emp);
			}
		}
	}

	/**
	 * 根据部门ID获取item
	 * 
	 * @param deptid
	 * @return
	 */
	public PeopleOrgaItem getDeptById(String deptid) {
		// Department and employee lookups are linear scans that return the first match, or null
		// when nothing matches.
		for (PeopleOrgaItem item : deptList) {
			if (StringUtils.isEquals(deptid, item.dept.deptid)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 根据部门名称获取item
	 * 
	 * @param deptname
	 * @return
	 */
	public PeopleOrgaItem getDeptByName(String deptname) {
		for (PeopleOrgaItem item : deptList) {
			if (StringUtils.isEquals(deptname, item.dept.deptname)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 根据部门ID获取该部门下的员工信息
	 * 
	 * @param deptid
	 * @return
	 */
	public List<PeopleOrgaItem> getEmpListByDeptId(String deptid) {
		List<PeopleOrgaItem> result = new ArrayList<PeopleOrgaItem>();
		for (PeopleOrgaItem item : empList) {
			if (StringUtils.isEquals(deptid, item.user.deptid)) {
				result.add(item);
			}
		}

		return result;
	}

	/**
	 * 根据员工ID获取用户信息
	 * 
	 * @param objectId
	 * @return
	 */
	public PeopleOrgaItem getEmpByObjectId(String objectId) {
		for (PeopleOrgaItem item : empList) {
			if (StringUtils.isEquals(objectId, item.user.objectId)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 根据员工电话获取员工信息
	 * 
	 * @param phone
	 * @return
	 */
	public PeopleOrgaItem getEmpByPhone(String phone) {
		for (PeopleOrgaItem item : empList) {
			if (StringUtils.isEquals(phone, item.user.phone)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Matches on getUniqueUserId(), not on the raw uniqueid field.
	 */
	public PeopleOrgaItem getEmpByUniqueId(String uniqueId) {
		for (PeopleOrgaItem item : empList) {
			if (StringUtils.isEquals(uniqueId, item.user.getUniqueUserId())) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 新建部门
	 * 
	 * @param dept
	 */
	public void addDept(Dept dept) {
		// 通过部门名称判断是不是已存在部门
		PeopleOrgaItem item = new PeopleOrgaItem(dept);
		// Duplicates are detected by name rather than id, and a department whose name already
		// exists is ignored silently.
		PeopleOrgaItem existItem = getDeptByName(dept.deptname);
		if (existItem == null) {
			// 添加新部门
			deptList.add(item);
			processDeptEmpList();
		}
	}

	/**
	 * 更新部门信息
	 * 
	 * @param dept
	 */
	public void updateDept(Dept dept, String oldDeptName) {
		// Renames by id in deptList and in the employees' deptname, then rebuilds the derived
		// lists.
		String deptid = dept.deptid;
		String deptname = dept.deptname;

		// 更新部门列表
		for (int i = 0; i < deptList.size(); i++) {
			PeopleOrgaItem item = deptList.get(i);
			if (StringUtils.isEquals(deptid, item.dept.deptid)) {
				item.dept.deptname = deptname;
			}
		}

		// 更新员工列表中的部门列表
		for (PeopleOrgaItem item : empList) {
			if (StringUtils.isEquals(deptid, item.user.deptid)) {
				item.user.deptname = deptname;
			}
		}
		processDeptEmpList();

		// 更新自身部门名称
		User user = AppController.getInstance().getMyApp().getUser();
		// The current user's saved login info is updated when their stored department name equals
		// oldDeptName; the comparison uses the name, not the id.
		if (StringUtils.isEquals(user.deptname, oldDeptName)) {
			user.deptname = deptname;
			AppController.getInstance().getMyApp().saveLoginInfo(user);
		}
	}

	/**
	 * 删除部门
	 * 
	 * @param deptid
	 */
	public void deleteDept(String deptid) {
		// 更新部门列表
		int position = -1;
		// Only the first department with this id is removed.
		for (int i = 0; i < deptList.size(); i++) {
			PeopleOrgaItem item = deptList.get(i);
			if (StringUtils.isEquals(deptid, item.dept.deptid)) {
				position = i;
				break;
			}
		}
		if (position >= 0) {
			deptList.remove(position);
		}

		// 更新员工的情况
		for (PeopleOrgaItem item : empList) {
			if (StringUtils.isEquals(deptid, item.user.deptid)) {
				// Blanking deptid moves these employees into empNoDeptList on the rebuild below.
				item.user.deptid = "";
				item.user.deptname = "";
			}
		}

		processDeptEmpList();
	}

	/**
	 * 增加新员工
	 * 
	 * @param user
	 */
	public void addEmp(User user) {
		PeopleOrgaItem item = new PeopleOrgaItem(user);
		// Duplicates are detected by phone, and an employee with an already known phone is
		// ignored.
		PeopleOrgaItem existItem = getEmpByPhone(user.phone);
		if (existItem == null) {
			// 添加员工
			empList.add(item);
			if (TextUtils.isEmpty(item.user.deptid)
					&& TextUtils.isEmpty(item.user.deptname)) {
				empNoDeptList.add(item);
			}
			processDeptEmpList();
		}
	}

	/**
	 * 更新员工信息
	 * 
	 * @param user
	 */
	public void updateEmp(User user) {
		// 更新员工列表
		for (PeopleOrgaItem item : empList) {
			// Matches by objectId and copies only name, post, deptid, deptname and uniqueid; other
			// fields such as phone keep their old values.
			if (TextUtils.equals(user.objectId, item.user.objectId)) {
				item.user.name = user.name;
				item.user.post = user.post;
				item.user.deptid = user.deptid;
				item.user.deptname = user.deptname;
				item.user.uniqueid = user.uniqueid;
			}
		}

		// 同步下无部门列表
		if (TextUtils.isEmpty(user.deptid)
				&& TextUtils.isEmpty(user.deptname)) {
			for (PeopleOrgaItem item : empNoDeptList) {
				if (TextUtils
						.equals(user.objectId, item.user.objectId)) {
					item.user.name = user.name;
					item.user.post = user.post;
					item.user.deptid = user.deptid;
					item.user.deptname = user.deptname;
					item.user.uniqueid = user.uniqueid;
				}
			}
		}
		// The rebuild moves the employee under their new department, or into empNoDeptList when
		// deptid is now empty.
		processDeptEmpList();
	}

	/**
	 * 删除员工信息
	 * 
	 * @param objectId
	 */
	public void deleteEmp(String objectId) {
		// 更新员工列表
		int position = -1;
		for (int i = 0; i < empList.size(); i++) {
			PeopleOrgaItem item = empList.get(i);
			if (StringUtils.isEquals(objectId, item.user.objectId)) {
				position = i;
				break;
			}
		}
		if (position >= 0) {
			empList.remove(position);
		}

		// 更新无部门列表
		int positionNoDept = -1;
		for (int i = 0; i < empNoDeptList.size(); i++) {
			PeopleOrgaItem item = empNoDeptList.get(i);
			if (StringUtils.isEquals(objectId, item.user.objectId)) {
				positionNoDept = i;
				break;
			}
		}
		if (positionNoDept >= 0) {
			empNoDeptList.remove(positionNoDept);
		}
		processDeptEmpList();
	}

	// 添加到专院近期人员信息列表中
	public void addRecentPeople(PeopleOrgaItem item) {
		// Items without a user, the current user and people already present are not added.
		if (item.user == null) {
			return;
		}

		// 过滤掉自己
		User user = AppController.getInstance().getMyApp().getUser();
		if (StringUtils.isEquals(item.user.getUniqueUserId(),
				user.getUniqueUserId())) {
			return;
		}

		// 过滤掉已经存在的
		for (PeopleOrgaItem peopleItem : getRecentList()) {
			// Duplicates are detected by objectId here, whereas favorites compare
			// getUniqueUserId().
			if (StringUtils.isEquals(peopleItem.user.objectId,
					item.user.objectId)) {
				return;
			}
		}

		// Newest entries go to index 0, and the loop below trims the list.
		recentList.add(0, item);
		// 最大保留6条
		int maxRecentSize = 6;

		List<PeopleOrgaItem> newList = new ArrayList<PeopleOrgaItem>();

		// Keeps at most 6, newest first. With [g, f, e, d, c, b, a], the result is
		// [g, f, e, d, c, b] and a is dropped.
		for (int i = 0; i < recentList.size(); i++) {
			if (newList.size() == maxRecentSize) {
				break;
			}

			newList.add(recentList.get(i));
		}

		// The field now points to a new list, so a list obtained earlier from getRecentList no
		// longer reflects changes.
		recentList = newList;
		MyPreference.setRecentPeopleList(user.uniqueid, recentList);

		// The event is posted only after the new list has been saved.
		EventBus.getDefault().post(new UpdateRecentPeopleEvent());
	}

	public void addRecentPeople(String uniqueUserId) {
		// Only people present in empList can be added by id.
		PeopleOrgaItem item = getEmpByUniqueId(uniqueUserId);
		if (item != null) {
			addRecentPeople(item);
		}
	}

	public void addRecentPeoples(List<String> uniqueUserIds) {
		// Null or empty input is ignored, and so is any list with more than two ids; for example,
		// three ids add nothing.
		if (ListUtils.isEmpty(uniqueUserIds) || uniqueUserIds.size() > 2) {
			return;
		}

		for (String uniqueUserId : uniqueUserIds) {
			addRecentPeople(uniqueUserId);
		}
	}

	// 添加到我的常用人员信息列表中
	public void addMyFavoritePeople(PeopleOrgaItem item) {
		// Stored entries are loaded through getMyFavoriteList before adding.
		if (item.user == null) {
			return;
		}

		// 过滤掉自己
		User user = AppController.getInstance().getMyApp().getUser();
		if (StringUtils.isEquals(item.user.getUniqueUserId(),
				user.getUniqueUserId())) {
			return;
		}

		// Calling getMyFavoriteList loads stored favorites before the duplicate check, which
		// compares unique user ids.
		for (PeopleOrgaItem favoriteItem : getMyFavoriteList()) {
			if (StringUtils.isEquals(favoriteItem.user.getUniqueUserId(),
					item.user.getUniqueUserId())) {
				return;
			}
		}

		// 不需要限制过多数量了
		myFavoriteList.add(item);

		// The whole list is saved after each addition, and there is no size limit.
		MyPreference.setFavoriteList(user.uniqueid, myFavoriteList);
	}

	// 从我的常用列表中删除人员
	public void removeMyFavoritePeople(PeopleOrgaItem item) {
		// 查找匹配人员
		for (int i = myFavoriteList.size() - 1; i >= 0; i--) {
			PeopleOrgaItem favoriteItem = myFavoriteList.get(i);
			if (StringUtils.isEquals(favoriteItem.user.getUniqueUserId(),
					item.user.getUniqueUserId())) {
				myFavoriteList.remove(i);
				break;
			}
		}

		// 更新我的常用列表
		User user = AppController.getInstance().getMyApp().getUser();
		MyPreference.setFavoriteList(user.uniqueid, myFavoriteList);

		EventBus.getDefault().post(
				new RemoveMyFavoriteEvent(item.user.getUniqueUserId()));
	}

	// 根据员工ID判断人员是否是我的常用人员
	public boolean isMyFavoritePeople(String uniqueUserId) {
		boolean result = false;

		// Returns false for anyone not in empList, even if that person is in the stored favorites.
		PeopleOrgaItem item = getEmpByUniqueId(uniqueUserId);
		if (item == null) {
			return result;
		}

		for (PeopleOrgaItem favoriteItem : getMyFavoriteList()) {
			if (StringUtils.isEquals(favoriteItem.user.getUniqueUserId(),
					item.user.getUniqueUserId())) {
				result = true;
				break;
			}
		}

		return result;
	}
}
