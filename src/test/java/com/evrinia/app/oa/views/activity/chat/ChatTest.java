/*
 * Robolectric tests of chat between colleagues of one company, with both sides played on the same
 * emulated phone by signing one user out and the other in. The helpers reach a ChatRoomActivity
 * either from a colleague's page or from the chat list, and wait until the room's title shows the
 * colleague's name. send types the text, taps send and ends with waitForMessage. chatList switches
 * tabs before reading the message list, and tests call it again after each change they want to see
 * listed.
 */
package com.evrinia.app.oa.views.activity.chat;

import android.app.Notification;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.MyPreference;
import com.evrinia.app.oa.views.activity.people.PeopleActivity;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaActivity;
import com.evrinia.app.oa.views.activity.people.PeopleViewEmpActivity;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.evrinia.app.oa.AppTestSupport.chooseItem;
import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.menuItem;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.notifications;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.row;
import static com.evrinia.app.oa.AppTestSupport.rows;
import static com.evrinia.app.oa.AppTestSupport.settle;
import static com.evrinia.app.oa.AppTestSupport.signInToMain;
import static com.evrinia.app.oa.AppTestSupport.startServer;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.title;
import static com.evrinia.app.oa.AppTestSupport.type;
import static com.evrinia.app.oa.AppTestSupport.visibleTexts;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.AppTestSupport.waitUntil;
import static com.evrinia.app.oa.views.activity.setting.SettingScreens.addColleague;
import static com.evrinia.app.oa.views.activity.setting.SettingScreens.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() {
        startServer();
    }

    /** 联系人 → the company → a colleague's page → 发消息. */
    private static ChatRoomActivity chatFromColleaguePage(MainActivity main, String name) {
        click(main, R.id.main_tab_people);
        PeopleActivity people = next(main, PeopleActivity.class);
        // The tap goes to the company layout inside the matched row, not to the row itself.
        click(row(people, R.id.activity_people_recycler_view, "测试公司").findViewById(R.id.activity_people_orga_layout));
        PeopleOrgaActivity orga = next(people, PeopleOrgaActivity.class);
        click(row(orga, R.id.activity_people_orga_recycler_view, name));
        PeopleViewEmpActivity emp = next(orga, PeopleViewEmpActivity.class);
        click(emp, R.id.activity_people_view_emp_bottom);
        // The room is returned only once its title shows the name; before that the conversation is
        // not ready to send.
        return roomWith(emp, name);
    }

    /** The chat room `from` opens, once its conversation (titled with the colleague's name) is ready. */
    private static ChatRoomActivity roomWith(android.app.Activity from, final String name) {
        final ChatRoomActivity room = next(from, ChatRoomActivity.class);
        waitUntil("the conversation with " + name, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled by waitUntil; the title changes once the conversation has loaded.
                return name.equals(title(room));
            }
        });
        return room;
    }

    private static void send(ChatRoomActivity room, String text) {
        type(room, R.id.activity_chat_room_edit, text);
        click(room, R.id.activity_chat_room_send);
        // Ends by looking for the sent text's row in the room's message list through
        // waitForMessage.
        waitForMessage(room, text);
    }

    private static View waitForMessage(ChatRoomActivity room, String text) {
        return row(room, R.id.activity_chat_room_recycler_view, text);
    }

    /** 应用 tab, then 消息 tab: the chat list, loaded afresh. */
    private static RecyclerView chatList(MainActivity main) {
        click(main, R.id.main_tab_module);
        click(main, R.id.main_tab_message);
        return (RecyclerView) main.findViewById(R.id.tab_message_recycler_view);
    }

    @Test
    public void textSentToAColleagueIsListedWithItsLastMessageAndReadByTheColleague() {
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000031", "张三", "secret1");
        addColleague(main, "李四", "13800000032");

        ChatRoomActivity room = chatFromColleaguePage(main, "李四");
        send(room, "明天开会");
        // The input box is empty again after a send.
        assertEquals("", text(room, R.id.activity_chat_room_edit));
        // The message row shows the sender's name next to the text.
        assertTrue(visibleTexts(waitForMessage(room, "明天开会")).contains("张三"));

        RecyclerView list = chatList(main);
        assertEquals(View.GONE, main.findViewById(R.id.im_client_state_view).getVisibility());
        View conversation = row(list, "李四");
        assertTrue(visibleTexts(conversation).contains("明天开会"));
        // The sender's own message leaves no unread badge on the conversation.
        assertEquals(View.GONE, conversation.findViewById(R.id.recent_unread).getVisibility());

        // the colleague signs in on this phone: the conversation waits with one unread message
        LoginActivity login = signOut(main);
        MainActivity colleague = signInToMain(login, "13800000032", "1234");
        View received = row(chatList(colleague), "张三");
        assertTrue(visibleTexts(received).contains("明天开会"));
        // Looked up from the whole activity, so this reads the first recent_unread view in its
        // hierarchy.
        assertEquals("1", text(colleague, R.id.recent_unread));
        click(received);
        ChatRoomActivity read = roomWith(colleague, "张三");
        assertTrue(visibleTexts(waitForMessage(read, "明天开会")).contains("张三"));
    }

    @Test
    public void chatStartsFromTheChatListAndAMessageIsForwardedToAnotherColleague() {
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000031", "张三", "secret1");
        addColleague(main, "李四", "13800000032");
        addColleague(main, "王五", "13800000033");

        // 消息 → 发起聊天 → pick a colleague (not oneself)
        chatList(main);
        // Short pause before the toolbar's menu item is looked up.
        settle(100);
        assertNotNull(menuItem(main, R.id.action_send_message));
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send_message, 0);
        PeopleOrgaActivity orga = next(main, PeopleOrgaActivity.class);
        click(row(orga, R.id.activity_people_orga_recycler_view, "张三"));
        // Picking oneself leaves the picker open; picking another colleague finishes it and opens
        // the room.
        assertFalse(orga.isFinishing());
        click(row(orga, R.id.activity_people_orga_recycler_view, "李四"));
        assertTrue(orga.isFinishing());
        ChatRoomActivity room = roomWith(main, "李四");

        click(room, R.id.activity_chat_room_send);
        // An empty send only shows a toast.
        waitForToast("请输入内容");
        send(room, "报销单已提交");

        // long press → 转发 → 王五: the text goes to the conversation with 王五
        View message = waitForMessage(room, "报销单已提交");
        message.performLongClick();
        chooseItem("转发");
        PeopleOrgaActivity picker = next(room, PeopleOrgaActivity.class);
        click(row(picker, R.id.activity_people_orga_recycler_view, "王五"));
        // Choosing the forward target closes the picker.
        assertTrue(picker.isFinishing());

        RecyclerView list = chatList(main);
        assertTrue(visibleTexts(row(list, "王五")).contains("报销单已提交"));
        assertTrue(visibleTexts(row(list, "李四")).contains("报销单已提交"));
        // Forwarding puts the text in the other conversation without adding a second copy to this
        // room.
        assertEquals(1, countRows(room, "报销单已提交"));
    }

    /**
     * Counts the rows of the room's message list whose visible texts include the given text.
     */
    private static int countRows(ChatRoomActivity room, String text) {
        int n = 0;
        for (View row : rows(room, R.id.activity_chat_room_recycler_view)) {
            if (visibleTexts(row).contains(text)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void messageFromAnotherPhoneIsShownAndNotifiedUnlessNewMessageNoticeIsOff() {
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000031", "张三", "secret1");
        addColleague(main, "李四", "13800000032");
        // The room stays open after sign-out and is used to send as the first user while the
        // colleague is signed in.
        ChatRoomActivity fromZhang = chatFromColleaguePage(main, "李四");
        send(fromZhang, "在吗");

        // 李四 signs in here and opens the conversation; 张三's room stands for his own phone
        MainActivity colleague = signInToMain(signOut(main), "13800000032", "1234");
        click(row(chatList(colleague), "张三"));
        ChatRoomActivity room = roomWith(colleague, "张三");
        // Baseline taken after the colleague has opened the room, so only later messages are
        // counted.
        int before = notifications().size();

        send(fromZhang, "下午三点");
        waitForMessage(room, "下午三点");
        waitUntil("a notification", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return notifications().size() > before;
            }
        });
        // The newest notification is taken as the one for this message.
        Notification notification = notifications().get(notifications().size() - 1);
        assertEquals("张三", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("下午三点", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // 新消息通知 off: the message still arrives, without a notification
        MyPreference.setNotifyWhenNews(false);
        // Pause after switching the setting off, before the new baseline is taken.
        settle(1100);
        int after = notifications().size();
        send(fromZhang, "收到请回复");
        waitForMessage(room, "收到请回复");
        // Time for any notification to appear, so the unchanged count shows none was posted.
        settle(1500);
        assertEquals(after, notifications().size());
    }
}
