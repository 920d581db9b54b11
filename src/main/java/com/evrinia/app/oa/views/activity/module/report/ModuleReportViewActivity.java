/*
 * Shows one report read-only: the author's name and avatar at the top, up to six titled text rows,
 * a remark, a person looked up in the organisation, and a horizontal strip of up to three images.
 * Callers start it through one of the static open methods, which put the Report into the intent.
 * onCreate reads the Report back, binds the widgets, and fills them in order: top section, then
 * text rows, then image strip. Which of the six rows appear depends on the day template's titles
 * rather than the report's values. Every empty part is set to GONE so the layout closes up around
 * it.
 */
package com.evrinia.app.oa.views.activity.module.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.model.TabHomeWorkItem;
import com.evrinia.app.oa.model.flow.ProcessItem;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.report.Report;
import com.evrinia.app.oa.model.report.ReportTemplate;
import com.evrinia.app.oa.model.system.ModuleType;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.activity.chat.ChatRoomActivity;
import com.evrinia.app.oa.views.adapter.module.ViewImageAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ModuleReportViewActivity extends BaseActivity {
    /**
     * Extra key shared by open, which writes the Report, and onCreate, which reads it back.
     */
    public static final String ITEM_KEY = "item";
    @Bind(R.id.report_view_f1_title)
    TextView f1Title;
    @Bind(R.id.report_view_f1)
    TextView f1;
    @Bind(R.id.report_view_layout_f1)
    LinearLayout layoutF1;
    @Bind(R.id.report_view_layout_f1_split)
    View f1Split;
    @Bind(R.id.report_view_f2_title)
    TextView f2Title;
    @Bind(R.id.report_view_f2)
    TextView f2;
    @Bind(R.id.report_view_layout_f2)
    LinearLayout layoutF2;
    @Bind(R.id.report_view_layout_f2_split)
    View f2Split;
    @Bind(R.id.report_view_f3_title)
    TextView f3Title;
    @Bind(R.id.report_view_f3)
    TextView f3;
    @Bind(R.id.report_view_layout_f3)
    LinearLayout layoutF3;
    @Bind(R.id.report_view_layout_f3_split)
    View f3Split;
    @Bind(R.id.report_view_f4_title)
    TextView f4Title;
    @Bind(R.id.report_view_f4)
    TextView f4;
    @Bind(R.id.report_view_layout_f4)
    LinearLayout layoutF4;
    @Bind(R.id.report_view_layout_f4_split)
    View f4Split;
    @Bind(R.id.report_view_f5_title)
    TextView f5Title;
    @Bind(R.id.report_view_f5)
    TextView f5;
    @Bind(R.id.report_view_layout_f5)
    LinearLayout layoutF5;
    @Bind(R.id.report_view_layout_f5_split)
    View f5Split;
    @Bind(R.id.report_view_f6_title)
    TextView f6Title;
    @Bind(R.id.report_view_f6)
    TextView f6;
    @Bind(R.id.report_view_layout_f6)
    LinearLayout layoutF6;
    @Bind(R.id.report_view_layout_f6_split)
    View f6Split;

    @Bind(R.id.report_view_remark)
    TextView remark;
    @Bind(R.id.report_view_layout_remark)
    FrameLayout layoutRemark;

    @Bind(R.id.report_view_person)
    TextView person;
    @Bind(R.id.report_view_person_layout)
    FrameLayout personLayout;

    @Bind(R.id.report_view_top_image)
    CircleImageView topImage;
    @Bind(R.id.flow_process_top_image_name)
    TextView topImageName;
    @Bind(R.id.report_view_top_name)
    TextView topName;
    @Bind(R.id.report_view_top_send_message)
    LinearLayout topSendMessage;

    @Bind(R.id.report_view_recycler_view)
    RecyclerView recyclerView;

    private Report item;
    private ReportTemplate template;

    /**
     * The Report is stored with putExtra and read back with getSerializableExtra, so it must stay
     * Serializable for this round trip to work.
     */
    public static void open(Context context, Report item) {
        Intent i = new Intent(context, ModuleReportViewActivity.class);
        i.putExtra(ITEM_KEY, item);
        context.startActivity(i);
    }

    /**
     * Does nothing for any other module type, so callers may pass any home work item. For a
     * report, data is cast to Report and handed to the other open.
     */
    public static void open(Context context, TabHomeWorkItem workItem) {
        // module type 7 is a report
        if (workItem.moduleType == ModuleType.REPORT) {
            Report item = (Report) workItem.data;
            open(context, item);
        }
    }

    private List<ProcessItem> data;
    private int itemType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because binding searches the content
        // view and fails on any missing id. item must be read before the three init calls, because
        // each of them dereferences it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_report_view);
        ButterKnife.bind(this);
        item = (Report) getIntent().getSerializableExtra(ITEM_KEY);
        // The day template is used for every report opened here. Its six titles decide which rows
        // initViews shows.
        template = ReportTemplate.getDayTemplate();
        String itemTile = item.getViewTitle();

        initToolbar(itemTile);

        initTopViews();
        initViews();
        initRecyclerView();
    }

    private void initTopViews() {

        // If the author's id is not in the organisation, or the entry has no user, the name and
        // avatar are left as the layout defines them.
        PeopleOrgaItem orgaItem = AppController.getInstance().getMyOrga().getEmpByUniqueId(item.userid);
        User user = orgaItem != null ? orgaItem.user : null;
        if (user != null) {
            topName.setText(user.name);
            // A remote picture is loaded only when avatarflag is set and avatarurl is non-empty.
            // Otherwise a default avatar path is loaded, and the label shows the text returned by
            // CommonUtils.getLastTwoName for the user's name.
            if (user.avatarflag && !TextUtils.isEmpty(user.avatarurl)) {
                ImageLoader.getInstance().displayImage(user.avatarurl, topImage);
            } else {
                ImageLoader.getInstance().displayImage(CommonUtils.getDefaultAvatarPath(user), topImage);
                topImageName.setText(CommonUtils.getLastTwoName(user.name));
            }
        }
        User currentUser = AppController.getInstance().getMyApp().getUser();
        // The send-message row is hidden when the report's author is the signed-in user, so the
        // screen never offers a chat with the user's own id.
        if (StringUtils.isEquals(item.userid, currentUser.uniqueid))
            topSendMessage.setVisibility(View.GONE);

    }

    /**
     * All six rows follow the same rule. A non-empty template title shows that title and the
     * matching report value; a null or empty title hides both the row and its divider. For
     * example, if only f1title through f4title are set, rows 5 and 6 and their dividers disappear,
     * and any f5 or f6 data is never shown.
     */
    private void initViews() {
        if (!TextUtils.isEmpty(template.f1title)) {
            f1Title.setText(template.f1title);
            f1.setText(item.f1);
        } else {
            layoutF1.setVisibility(View.GONE);
            f1Split.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(template.f2title)) {
            f2Title.setText(template.f2title);
            f2.setText(item.f2);
        } else {
            layoutF2.setVisibility(View.GONE);
            f2Split.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(template.f3title)) {
            f3Title.setText(template.f3title);
            f3.setText(item.f3);
        } else {
            layoutF3.setVisibility(View.GONE);
            f3Split.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(template.f4title)) {
            f4Title.setText(template.f4title);
            f4.setText(item.f4);
        } else {
            layoutF4.setVisibility(View.GONE);
            f4Split.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(template.f5title)) {
            f5Title.setText(template.f5title);
            f5.setText(item.f5);
        } else {
            layoutF5.setVisibility(View.GONE);
            f5Split.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(template.f6title)) {
            f6Title.setText(template.f6title);
            f6.setText(item.f6);
        } else {
            layoutF6.setVisibility(View.GONE);
            f6Split.setVisibility(View.GONE);
        }
        // Unlike the six rows, the remark block depends on the report's own text. It is hidden
        // when remark is null or empty.
        if (!TextUtils.isEmpty(item.remark)) {
            remark.setText(item.remark);
        } else {
            layoutRemark.setVisibility(View.GONE);
        }
        // p1 holds a user id that is looked up in the organisation. If no entry or user is found,
        // the person label keeps whatever text the layout gives it.
        PeopleOrgaItem peopleOrgaItem = getMyOrga().getEmpByUniqueId(item.p1);
        if (peopleOrgaItem != null) {
            User user = peopleOrgaItem.user;
            if (user != null)
                person.setText(user.name);
        }
    }

    /**
     * Reached through the binder's debounced click listener on the send-message row. It opens a
     * chat keyed by the report author's userid.
     */
    @OnClick(R.id.report_view_top_send_message)
    public void onSendMesage() {
        ChatRoomActivity.chatbyOtherId(this, item.userid);
    }


    /**
     * Collects image1 to image3 in order and skips empty ones, so the adapter always receives a
     * list with no gaps. For example, with image1 empty and the other two set, the list is
     * [image2, image3]. With all three empty, the strip is hidden and no adapter is created.
     */
    private void initRecyclerView() {
        List<String> urlList = new ArrayList<>();
        if (!TextUtils.isEmpty(item.image1)) urlList.add(item.image1);
        if (!TextUtils.isEmpty(item.image2)) urlList.add(item.image2);
        if (!TextUtils.isEmpty(item.image3)) urlList.add(item.image3);
        if (urlList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // The layout is horizontal and not reversed, so the images run left to right in list
            // order.
            LinearLayoutManager manager = new LinearLayoutManager(
                    recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(manager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            ViewImageAdapter adapter = new ViewImageAdapter(this, urlList);
            recyclerView.setAdapter(adapter);
        }
    }
}
