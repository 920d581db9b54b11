/*
 * Binds each PeopleApply to a row that shows the applicant's name and phone, with listeners on the
 * two buttons. Both listeners are set again on every bind and capture that bind's item. A recycled
 * row therefore always posts the application it currently shows, never one it showed before. The
 * adapter keeps no state of its own besides the list, and any change to that list must be followed
 * by a notify call from its owner.
 */
package com.evrinia.app.oa.views.adapter.people;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.model.people.PeopleApply;
import com.evrinia.app.oa.views.event.AcceptNewApplyEvent;
import com.evrinia.app.oa.views.event.RejectNewApplyEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Pending join applications. The 同意 / 拒绝 buttons only post AcceptNewApplyEvent /
 * RejectNewApplyEvent with the row's PeopleApply; the activity that receives them does the work.
 */
public class PeopleApplyAdapter extends RecyclerView.Adapter<PeopleApplyAdapter.ViewHolder> {

    private Context context = null;
    private List<PeopleApply> data;

    public PeopleApplyAdapter(Context context, List<PeopleApply> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.activity_people_new_apply_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is captured as final so the listeners below post this row's application.
        final PeopleApply item = data.get(position);

        holder.name.setText(item.name);
        holder.phone.setText(item.phone);

        // 同意
        holder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AcceptNewApplyEvent(item));
            }
        });

        // 拒绝
        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RejectNewApplyEvent(item));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name = null;
        public TextView phone = null;
        public Button accept = null;
        public Button reject = null;

        /**
         * The four views are looked up once per holder and reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.activity_people_new_apply_item_name);
            phone = (TextView) itemView.findViewById(R.id.activity_people_new_apply_item_phone);
            accept = (Button) itemView.findViewById(R.id.activity_people_new_apply_item_accept);
            reject = (Button) itemView.findViewById(R.id.activity_people_new_apply_item_reject);
        }
    }
}
