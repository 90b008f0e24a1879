/*
 * Loads either a group or a single contact from UserService and drives the user/group info screen
 * from it. fetchData picks getUser for groups or findUser for contacts and stores the result in
 * the shared user field; updateView then reads that field to build the toolbar, options, media,
 * photo and members, so fetchData has to run first, as reload does on a worker thread before
 * posting updateView. Network-bound actions go through runIfConnected, which either shows a toast
 * or runs the work on TaskExecutor2 and hands view updates to runTask. Removing a member takes two
 * steps: setMembers records removedUser and opens a dialog, and leaveGroup then sends the
 * remaining members.
 */
package com.galnonix.messaging.userinfo.group

import android.app.Activity
import android.net.Uri
import android.widget.Toast
import androidx.annotation.WorkerThread
import com.galnonix.messaging.core.service.UserService
import com.galnonix.messaging.core.users.User
import com.galnonix.messaging.helpers.AttachmentFiles
import com.galnonix.messaging.userinfo.UserGroupInfoFragment
import com.galnonix.messaging.userinfo.UserInfoContract
import com.galnonix.messaging.userinfo.UserListPresenter
import com.galnonix.messaging.userinfo.adapters.GroupMembersAdapter
import com.galnonix.messaging.userinfo.adapters.NumberAdapter
import com.galnonix.messaging.userinfo.listeners.UserInfoCallbacks
import com.galnonix.messaging.userinfo.listeners.UserMediaListener
import com.galnonix.messaging.userinfo.utility.NetworkUtils
import com.galnonix.messaging.views.R
import com.galnonix.utilitylibrary.FilePathResolver
import com.galnonix.utilitylibrary.TaskExecutor2
import com.galnonix.utilitylibrary.UiUtils
import java.io.File
import java.util.ArrayList

internal class GroupInfoPresenter(
  userGroupInfoController: UserService,
  id: String,
  isGroup: Boolean,
  mMyUsername: String,
) : UserGroupInfoPresenter(userGroupInfoController), NumberAdapter.OnNumberActionListener,
  NumberAdapter.OnMessageListener, NumberAdapter.OnCallListener, UserListPresenter {
  /**
   * Same object as the constructor argument; every service call below goes through loadData, which
   * returns it.
   */
  private val controller = userGroupInfoController
  override fun loadData(): UserService {
    return controller
  }

  /**
   * Stays null until fetchData runs; most methods check it and do nothing when it is null.
   */
  private var user: User? = null
  private var userInfoListener: UserInfoCallbacks? = null
  private val groupId: String = id
  private val isGroup = isGroup
  private var photoUri: Uri? = null
  /**
   * Set by setMembers and read by leaveGroup's background task; cleared by clearRemovedUser or by
   * an offline leaveGroup.
   */
  private var removedUser: User? = null
  private val myUsername: String = mMyUsername

  fun getUser(): User? {
    return user
  }

  @WorkerThread
  fun isMember(): Boolean {
    // Returns false when the user or its member list is null; otherwise it scans for a member
    // whose username matches myUsername.
    if (user != null && user!!.members != null) {
      for (gu in user!!.members) {
        if (gu.username == myUsername) {
          return true
        }
      }
    }

    return false
  }

  private fun isOwner(): Boolean {

    // Comparing with true makes a null user count as not the owner.
    return user?.isGroupOwner == true
  }

  /**
   * Serializes concurrent calls, so two reloads cannot write the user field at the same time.
   */
  @Synchronized
  override fun fetchData() {
    user = if (isGroup) {
      loadData().getUser(groupId)
    } else {
      loadData().findUser(groupId)
    }
  }

  override fun updateView() {
    // With no attached view, nothing is set up.
    if (view != null) {
      setupToolbar()
      postShowOptions()
      setupNotifications()
      if (isGroup) {
        loadPhotoUri()
        setupMembers(user)
        setupLimitGroupName()
      } else {
        setupPhoto()
        loadMembers()
      }
    }
  }

  private fun loadMembers() {

    TaskExecutor2.execute {
      // The adapter is built on a worker thread; only populating the fragment is handed to
      // runTask.
      val numberAdapter = NumberAdapter(view!!.context, getUser()?.members)
      runTask {
        populateMemberNumbers(numberAdapter)
      }
    }
  }

  private fun setupPhoto() {
    if (user?.photoUri != null) {
      fragment.setPhotoFromUri(user)
    } else {
      fragment.setPhotoFromResource(R.drawable.default_avatar_icon_big)
    }
    // A single contact's photo is never editable here.
    fragment.setEditPictureButtonVisibility(false)
  }

  private fun populateMemberNumbers(adapter: NumberAdapter) {

    fragment.populateUserNumbers(adapter)
  }

  private fun setupLimitGroupName() {

    fragment.setLimitGroupName()
  }

  private fun setupToolbar() {
    if (isGroup) {
      (view as UserInfoContract.UserInfoContractView).setupGroupName(user?.displayName)
    } else {
      if (user?.isRegisteredUser == true) {
        (view as UserInfoContract.UserInfoContractView).setupUser(user)
        (view as UserInfoContract.UserInfoContractView).setupShareButton()
      } else {
        (view as UserInfoContract.UserInfoContractView).setupUsername(user)
      }
    }
    // Group owners get the edit-name button, while any registered user, including a group flagged
    // as registered, gets the favorite status instead.
    runTask {
      setupOptionsButtons()
    }
  }

  private fun setupOptionsButtons() {
    if (isGroup && isOwner()) {
      (view as UserInfoContract.UserInfoContractView).showEditGroupNameButton()
    } else if (user?.isRegisteredUser == true) {
      (view as UserInfoContract.UserInfoContractView).setupFavoriteStatus()
    }
  }

  private fun setupNotifications() {
    user?.let {
      // The listener is cast to UserMediaListener, so setUserInfoListener must be given one before
      // updateView runs for a loaded user.
      loadThreadMedia(it.userId, it.username, userInfoListener as UserMediaListener)
    }
  }

  private fun postShowOptions() {
    TaskExecutor2.runOnMainThread { showOptions() }
  }

  private fun showOptions() {
    if (user == null) {
      return
    }
    if (isGroup) {
      fragment.showGroupOptions(user)
    } else if (user!!.isRegisteredUser) {
      fragment.showRegisteredUserOptions(user)
    } else {
      fragment.showNotRegisteredUserOptions(user)
    }
  }

  private fun loadPhotoUri() {

    TaskExecutor2.execute {
      // Read off the main thread into the field, then refreshPhotoState uses it on the main
      // thread.
      photoUri = getUser()?.photoUri
      TaskExecutor2.runOnMainThread { refreshPhotoState() }
    }
  }

  private fun refreshPhotoState() {
    fragment.setEditPictureButtonVisibility(this.isOwner())
    setupGroupPhoto(photoUri)
  }

  private fun setupMembers(incomingUser: User?) {
    if (incomingUser != null) {
      // With an empty member list neither the adapter nor the not-a-member message is shown, but
      // add-members visibility is still updated.
      if (incomingUser.members.size > 0) {
        if (containsUser(incomingUser.members)) {
          fragment.populateGroupMembers(
            GroupMembersAdapter(
              view!!.context,
              incomingUser,
              myUsername,
              this,
              userInfoListener as GroupMembersAdapter.MemberClickListener?,
            ),
          )
        } else {
          fragment.setUserIsNotMemberOfGroup()
        }
      }
      this.updateAddMembersVisibility()
    }
  }

  private fun updateAddMembersVisibility() {
    fragment.setAddMembersVisibility(this.isOwner())
  }

  private fun containsUser(members: List<User>): Boolean {
    for (gu in members) {
      if (gu.username == myUsername) {
        return true
      }
    }
    return false
  }

  private fun setupGroupPhoto(photoUri: Uri?) {
    if (photoUri == null) {
      fragment.setPhotoFromResource(R.drawable.default_group_avatar_icon_big)
    } else {
      fragment.setGroupAvatarFromUri(this.photoUri)
    }
  }

  fun renameGroup(activity: Activity, newName: String): Boolean {
    // Trimming every character up to a space strips spaces and control characters, so a name of
    // only blanks shows a toast and returns false. A valid name returns true before the background
    // send finishes.
    if (newName.trim { it <= ' ' }.isEmpty()) {
      UiUtils.showToast(activity, R.string.specify_group_name, Toast.LENGTH_SHORT)
      return false
    }

    TaskExecutor2.execute {
      val user = getUser()
      if (user != null) {
        loadData().sendMessage(user.getUserId(), newName, user.getMembers())

        // The toolbar shows newName once sendMessage returns; its result is not checked.
        runTask { (view as UserInfoContract.UserInfoContractView).setupGroupName(newName) }
      }
    }
    return true
  }

  fun reload() {
    TaskExecutor2.execute {
      fetchData()
      TaskExecutor2.runOnMainThread { updateView() }
    }
  }

  override fun setMembers(groupMembers: List<User>, removedUser: User) {
    // With minMembers at 2, a list of one remaining member shows the last-participant toast and
    // removes no one.
    if (groupMembers.size < minMembers) {
      fragment.showCantRemoveLastParticipantFromGroupToast()
      return
    }

    if (!NetworkUtils.isNetworkAvailable(appContext)) {
      fragment.showNoConnectionToast()
      return
    }

    // Removal is only recorded here; leaveGroup performs it after the dialog.
    this.removedUser = removedUser
    fragment.showRemoveUserFromGroupDialog()
    setupToolbar()
  }

  fun leaveGroup() {
    if (!NetworkUtils.isNetworkAvailable(appContext)) {
      UiUtils.showToast(appContext, appContext.getString(R.string.no_internet_connection_available))
      // Clearing the selection means a later attempt has to start again from setMembers.
      removedUser = null
      return
    }

    // Remaining members without the user selected for removal
    val filteredMembers = ArrayList<User>()
    // Members are compared by userId. If removedUser is null, every member is copied, but the
    // background task below then does nothing.
    user?.let { u ->
      for (gm in u.members) {
        val userId = gm.userId
        if (userId != removedUser?.userId) {
          filteredMembers.add(gm)
        }
      }
    }

    TaskExecutor2.execute {
      if (removedUser != null) {
        val user = getUser()
        if (user != null) {
          // The group's full membership is replaced with the filtered list rather than one member
          // being removed.
          loadData().addMembers(user.getUserId(), filteredMembers)

          runTask {
            (view as UserInfoContract.UserInfoContractView).onUserRemovedFromGroup(getUser(), removedUser)
          }
        }
      }
    }
  }

  fun clearRemovedUser() {
    removedUser = null
  }

  fun setUserInfoListener(userInfoListener: UserInfoCallbacks) {
    this.userInfoListener = userInfoListener
  }

  fun clearMessages() {
    user?.let { u ->
      runIfConnected {
        val isRegisteredUser = loadData().isRegistered(u.getUserId())
        runTask { (view as UserInfoContract.UserInfoContractView).onGroupDeleted(isRegisteredUser) }
      }
    }
  }

  fun setSilenced(userId: String, silenced: Boolean) {
    runIfConnected {
      val userBlocked = loadData().setBlocked(userId, silenced)

      runTask { (view as UserInfoContract.UserInfoContractView).onGroupSilenced(userBlocked) }
    }
  }

  fun updateGroupPhoto(user: User, photo: Uri) {
    runIfConnected {
      // The picked Uri is resolved to a file path under the attachment storage root before it is
      // sent as a file to the group's members.
      val uri = FilePathResolver.getPathFromUri(appContext, photo, AttachmentFiles.storageRoot)

      val isGroupPhotoUpdated = loadData().sendFile(
        user.getUserId(),
        user.getDisplayName(),
        File(uri),
        user.getMembers(),
      )

      // The avatar changes only when sendFile reports success.
      if (isGroupPhotoUpdated) {
        runTask { fragment.setGroupAvatarFromUri(photo) }
      }
    }
  }

  /**
   * When offline the toast is shown on the calling thread and the runnable never runs.
   */
  private fun runIfConnected(runnable: Runnable) {
    if (NetworkUtils.isNetworkAvailable(appContext)) {
      TaskExecutor2.execute { runnable.run() }
    } else {
      fragment.showNoConnectionToast()
    }
  }

  /**
   * Re-casts the current view on each access, so it is only valid while that view is a
   * UserGroupInfoFragment.
   */
  private val fragment: UserGroupInfoFragment
    get() = view as UserGroupInfoFragment

  fun deleteGroup() {
    user?.let { u ->
      TaskExecutor2.execute {
        // setFavorite is called with true, and its result is reported to the fragment as whether
        // messages were cleared.
        val cleared = loadData().setFavorite(u.getUserId(), true)
        runTask { fragment.onMessageCleared(cleared) }
      }
    }
  }

  fun leaveGroupWithOptions(deleteAllMessages: Boolean, isFavourite: Boolean) {
    user?.let {u ->
      runIfConnected {
        // setFavorite runs only when deleteAllMessages is set; the local isGroup below shadows the
        // field and comes from the service.
        if (deleteAllMessages) {
          loadData().setFavorite(u.getUserId(), isFavourite)
        }

        val isGroup = loadData().isGroup(u.getUserId())
        runTask { fragment.onLeaveGroup(isGroup) }
      }
    }
  }

  /**
   * These listener callbacks from NumberAdapter are accepted but ignored.
   */
  override fun onMessage(userNumberModel: User) {}

  override fun onAction(user: User, status: Boolean) {}

  override fun onCall(user: User) {}

  companion object {
    /**
     * The smallest member count setMembers allows after a removal.
     */
    private val minMembers = 2
  }
}
