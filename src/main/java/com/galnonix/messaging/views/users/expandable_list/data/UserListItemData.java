/*
 * Holds one parent row of the expandable user list: a User, its MemberListItem children, and flags
 * for selection and expansion. The Parent interface reads the children through getChildList and
 * decides the starting state through isInitiallyExpanded.
 */
package com.galnonix.messaging.views.users.expandable_list.data;

import androidx.annotation.NonNull;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.galnonix.messaging.core.users.User;

import java.util.List;

public class UserListItemData implements Parent<MemberListItem> {
  private boolean isSelected;
  private final User user;
  private List<MemberListItem> memberListItems;
  private boolean isItemExpanded;
  private boolean shouldInitiallyExpandList;

  public UserListItemData(final User user, boolean shouldInitiallyExpandList) {
    this.user = user;
    this.shouldInitiallyExpandList = shouldInitiallyExpandList;
  }

  /**
   * The list is stored by reference, not copied. Before this is called, getChildList returns null.
   */
  public void setMemberListItems(final List<MemberListItem> memberListItems) {
    this.memberListItems = memberListItems;
  }

  public boolean isItemExpanded() {
    return isItemExpanded;
  }

  /**
   * Only records a flag for callers. Nothing in this class reads it to decide expansion.
   */
  public void setItemExpanded(boolean itemExpanded) {
    isItemExpanded = itemExpanded;
  }

  public User getUserModel() {
    return user;
  }

  public boolean hasBadge() {
    return user.getTopRightBadge() != null;
  }

  public boolean isSelected() {
    return this.isSelected;
  }

  public void setSelected(boolean isSelected) {
    this.isSelected = isSelected;
  }

  @Override
  public List<MemberListItem> getChildList() {
    return memberListItems;
  }

  @Override
  public boolean isInitiallyExpanded() {
    // Expands at start when requested or when already selected. For example, flag false with
    // selected true gives true, and both false gives false.
    return shouldInitiallyExpandList || isSelected();
  }

  @NonNull @Override
  public String toString() {
    return "UserID: " + user.getUserId() + "\n" +
           "User Name: " + user.getUsername() + "\n" +
           "User DisplayName: " + user.getDisplayName() + "\n";
  }
}
