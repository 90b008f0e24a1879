/*
 * Binds one child row of the expandable user list: a check-box icon, a badge image, a
 * username-type label and a username. The holder registers itself as the row's click handler and
 * passes clicks on to an optional OnChildItemClickListener. Its getters expose the views so
 * adapter code can fill them in.
 */
package com.galnonix.messaging.views.users.expandable_list.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.views.IconFont;

public class UserChildViewHolder extends ChildViewHolder implements View.OnClickListener {
  private final ImageView badge;
  private final TextView usernameType;
  private final TextView username;
  private final IconFont checkBoxIcon;
  private OnChildItemClickListener mOnChildClickListener;

  public UserChildViewHolder(View itemView) {
    super(itemView);
    // The whole row view is the click target, so a tap anywhere on the row reaches onClick.
    itemView.setOnClickListener(this);
    checkBoxIcon = itemView.findViewById(R.id.check_box_icon);
    badge = itemView.findViewById(R.id.badge_image);
    usernameType = itemView.findViewById(R.id.username_type);
    username = itemView.findViewById(R.id.child_username);
  }

  /**
   * Replaces any earlier listener. Passing null turns click forwarding off.
   */
  public void setOnClickListener(OnChildItemClickListener listener) {
    mOnChildClickListener = listener;
  }

  public void setUsernameType(String usernameInfo) {
    usernameType.setText(usernameInfo);
  }

  /**
   * for child item click listeners.
   */
  public interface OnChildItemClickListener {
    void onItemClicked(View view);
  }

  @Override public void onClick(View v) {
    // With no listener set, clicks are silently ignored.
    if (mOnChildClickListener != null) {
      mOnChildClickListener.onItemClicked(v);
    }
  }

  public IconFont getCheckBoxIcon() {
    return checkBoxIcon;
  }

  public ImageView getBadgeImageView() {
    return badge;
  }

  public TextView getUsernameTextView() {
    return username;
  }

}
