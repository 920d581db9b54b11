/*
 * Binds a list of chat Room objects to RecyclerView rows. Each row shows the other participant's
 * avatar, found in the organisation data by an id taken from the conversation, plus the
 * conversation name, an unread badge capped at 99, and the last message's time and summary. A
 * listener set through setOnItemClickListener is attached to each row at bind time and receives
 * the row view and its position.
 */
package com.evrinia.app.oa.views.adapter.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.avoscloud.leanchatlib.controller.ConversationHelper;
import com.avoscloud.leanchatlib.controller.MessageHelper;
import com.avoscloud.leanchatlib.model.Room;
import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TabMessageAdapter extends RecyclerView.Adapter {
  /**
   * Kept as the caller's list, not copied, so changes to it appear once the caller notifies the
   * adapter; null is treated as empty.
   */
  private List<Room> data = null;
  private Context context;
  private OnItemClickListener itemClickListener;

  /**
   * Looks up the six row views once when the row is created, so binding does not search the layout
   * again.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView image1;
    public TextView image1Name;
    public TextView recentUnreadView;
    public TextView title;
    public TextView desc;
    public TextView date;

    public ViewHolder(View v) {
      super(v);
      image1 = (ImageView) v.findViewById(R.id.image1);
      image1Name = (TextView) v.findViewById(R.id.image1_name);
      recentUnreadView = (TextView) v.findViewById(R.id.recent_unread);

      title = (TextView) v.findViewById(R.id.title);
      desc = (TextView) v.findViewById(R.id.desc);
      date = (TextView) v.findViewById(R.id.date);
    }
  }

  public TabMessageAdapter(Context context, List<Room> data) {
    this.context = context;
    this.data = data;
  }

  public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
    this.itemClickListener = mOnItemClickListener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    return new ViewHolder(inflater.inflate(R.layout.chat_conversation_list_item, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
    Room room = data.get(position);
    final ViewHolder holder = (ViewHolder) viewHolder;
    // The other participant's id selects the member in the organisation data; if no member or user
    // is found, the avatar views are left as they were.
    String otherId = ConversationHelper.otherIdOfConversation(room.getConversation());
    PeopleOrgaItem item = AppController.getInstance().getMyOrga().getEmpByUniqueId(otherId);
    if (item != null) {
      User user = item.user;
      if (user != null) {
        // A real avatar is shown only when avatarflag is set and avatarurl is non-empty; otherwise
        // a default avatar path from CommonUtils is loaded and the getLastTwoName text is set over
        // it.
        if (user.avatarflag && !TextUtils.isEmpty(user.avatarurl)) {
          ImageLoader.getInstance().displayImage(user.avatarurl, holder.image1);
          holder.image1Name.setText("");
        } else {
          ImageLoader.getInstance().displayImage(CommonUtils.getDefaultAvatarPath(user),
              holder.image1);
          holder.image1Name.setText(CommonUtils.getLastTwoName(user.name));
        }
      }
    }

    holder.title.setText(ConversationHelper.nameOfConversation(room.getConversation()));

    // set unread

    int num = room.getUnreadCount();
    if (num > 0) {
      holder.recentUnreadView.setVisibility(View.VISIBLE);
      // Counts above 99 display as 99, e.g. 150 unread messages show "99".
      if (num > 99) {
        num = 99;
      }
      holder.recentUnreadView.setText(num + "");
    } else {
      holder.recentUnreadView.setVisibility(View.GONE);
    }
    // Time and summary are set only when the room has a last message.
    if (room.getLastMessage() != null) {
      Date date = new Date(room.getLastMessage().getTimestamp());
      // Shows month, day and 24-hour time without the year.
      final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
      holder.date.setText(dateFormat.format(date));
      holder.desc.setText(MessageHelper.outlineOfMsg(room.getLastMessage()));
    }
    // A click handler is attached only if a listener was set before this row was bound.
    if (itemClickListener != null) {
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Reports the position captured when the row was bound.
          itemClickListener.onItemClick(holder.itemView, position);
        }
      });
    }
  }

  @Override
  public int getItemCount() {
    // A null list yields zero rows.
    return data == null ? 0 : data.size();
  }

  public interface OnItemClickListener {
    public void onItemClick(View view, int postion);
  }
}
