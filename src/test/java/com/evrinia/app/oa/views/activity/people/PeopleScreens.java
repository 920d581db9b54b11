package com.evrinia.app.oa.views.activity.people;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import de.greenrobot.event.EventBus;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.signIn;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.type;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps on the people and company screens that AppTestSupport has no words for: rows of a
 * RecyclerView found by their text, the buttons and items of the AlertDialog on top, the people
 * tab's header and management screen, and signing in as another user.
 */
public class PeopleScreens {

    /** Waits for the row of the list that shows this text and returns the row's view. */
    public static View row(Activity activity, int listId, final String text) {
        final RecyclerView list = (RecyclerView) activity.findViewById(listId);
        final View[] found = new View[1];
        waitUntil("a row showing " + text, () -> {
            found[0] = findRow(list, text);
            return found[0] != null;
        });
        return found[0];
    }

    /** Whether a row of the list shows this text now. */
    public static boolean hasRow(Activity activity, int listId, String text) {
        return findRow((RecyclerView) activity.findViewById(listId), text) != null;
    }

    private static View findRow(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (texts(child).contains(text)) {
                return child;
            }
        }
        return null;
    }

    /** Texts of every row of the list, row by row. */
    public static List<List<String>> rowTexts(Activity activity, int listId) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        layout(list);
        List<List<String>> rows = new ArrayList<List<String>>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
    }

    /** Texts of the views under this one, hidden ones included. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Opens the people tab of the main screen. */
    public static PeopleActivity openPeople(MainActivity main) {
        click(main, R.id.main_tab_people);
        return next(main, PeopleActivity.class);
    }

    /** The header row of the people screen (company, my department, manage, favourites). */
    public static View header(PeopleActivity people) {
        return row(people, R.id.activity_people_recycler_view, "我的收藏");
    }

    /** 管理 in the people screen's header (admins only). */
    public static PeopleOrgaManageActivity openManage(PeopleActivity people) {
        click(header(people).findViewById(R.id.activity_people_orga_manage));
        return next(people, PeopleOrgaManageActivity.class);
    }

    /** 添加部门 on the organisation management screen; waits for 添加部门成功. */
    public static void addDept(PeopleOrgaManageActivity manage, String name) {
        click(manage, R.id.activity_people_orga_manage_add_dept);
        PeopleAddDeptActivity add = next(manage, PeopleAddDeptActivity.class);
        type(add, R.id.activity_people_add_dept_name, name);
        ShadowToast.reset();
        click(add, R.id.activity_people_add_dept_submit_layout);
        waitForToast("添加部门成功");
    }

    /**
     * 添加员工 on the organisation management screen, in department dept (null: none); waits until
     * the form is emptied for the next one, then leaves it.
     */
    public static void addEmp(PeopleOrgaManageActivity manage, String name, String phone, String dept, String post) {
        click(manage, R.id.activity_people_orga_manage_add_emp);
        final PeopleAddEmpActivity add = next(manage, PeopleAddEmpActivity.class);
        type(add, R.id.activity_people_add_emp_name, name);
        type(add, R.id.activity_people_add_emp_phone, phone);
        if (post != null) {
            type(add, R.id.activity_people_add_emp_post, post);
        }
        if (dept != null) {
            click(add, R.id.activity_people_add_emp_dept_layout);
            pick(dept);
        }
        click(add, R.id.activity_people_add_emp_bottom);
        waitUntil("the employee added", () -> text(add, R.id.activity_people_add_emp_name).isEmpty()
                && add.findViewById(R.id.activity_people_add_emp_bottom).isEnabled());
        add.finish();
    }

    /** Signs out and signs in again from the launcher; returns the main screen, data loaded. */
    public static MainActivity signInAgain(String phone, String pwd) {
        signOut();
        LoginActivity login = (LoginActivity) launch();
        signIn(login, phone, pwd);
        MainActivity main = next(login, MainActivity.class);
        waitForData();
        return main;
    }

    /** Waits until the signed-in user's organisation and today's work have loaded. */
    public static void waitForData() {
        waitUntil("the organisation and today's work", () -> AppController.getInstance().getMyOrga().isHasInit()
                && AppController.getInstance().getMyTodayWork().isHasInit());
    }

    /** The AlertDialog shown last (progress dialogs left aside). */
    public static AlertDialog dialog() {
        final AlertDialog[] found = new AlertDialog[1];
        waitUntil("an alert dialog", () -> {
            for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
                Dialog d = ShadowDialog.getShownDialogs().get(i);
                if (d instanceof AlertDialog && d.isShowing()) {
                    found[0] = (AlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public static String dialogMessage() {
        TextView message = (TextView) dialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Presses 确定 (DialogInterface.BUTTON_POSITIVE) or another button of the dialog on top. */
    public static void press(int which) {
        AlertDialog d = dialog();
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void confirm() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Picks the item showing this text from the dialog's list. */
    public static void pick(String text) {
        AlertDialog d = dialog();
        ListView items = d.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + text + " in the dialog");
    }

    /**
     * Signs the current user out as the harness does, and gives the next screens a bus of their
     * own: the screens of the last user are never destroyed in Robolectric and stay subscribed.
     */
    public static void signOut() {
        AppController.getInstance().getMyApp().clearLoginInfo();
        freshBus();
    }

    public static void freshBus() {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
