/*
 * Connects ChatRoomActivity's layout to the activity. bind looks up the message list and the input
 * box and stores them in the target's fields, and routes taps on the send button to onSendClick.
 * unbind clears those fields again.
 */
package com.evrinia.app.oa.views.activity.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class ChatRoomActivity$$ViewBinder<T extends ChatRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. When the id is absent from the layout, or the view has the wrong
    // type, ButterKnife fails with an error that names the quoted field or method.
    view = finder.findRequiredView(source, R.id.activity_chat_room_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.activity_chat_room_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.activity_chat_room_edit, "field 'editText'");
    target.editText = finder.castView(view, R.id.activity_chat_room_edit, "field 'editText'");
    view = finder.findRequiredView(source, R.id.activity_chat_room_send, "method 'onSendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.editText = null;
  }
}
