/*
 * Loads a thread's media through a UserService and binds it to the fragment's media list. The
 * first loadThreadMedia call fetches on TaskExecutor2 and caches the result in mediaList. runTask
 * then builds a MediaAdapter and pushes the item count and the adapter to the view. Later calls
 * skip the fetch and reuse the cached list.
 */
package com.galnonix.messaging.userinfo.group

import androidx.recyclerview.widget.RecyclerView
import com.galnonix.messaging.core.service.UserService
import com.galnonix.messaging.core.users.UserMedia
import com.galnonix.messaging.userinfo.ThreadPersistablePresenter
import com.galnonix.messaging.userinfo.UserGroupInfoFragment
import com.galnonix.messaging.userinfo.adapters.MediaAdapter
import com.galnonix.messaging.userinfo.listeners.UserMediaListener
import com.galnonix.utilitylibrary.TaskExecutor2

abstract class UserGroupInfoPresenter(userGroupInfoController: UserService) : ThreadPersistablePresenter() {
    private val controller: UserService = userGroupInfoController
    /**
     * Subclasses can override this to supply a different service, and the media fetch goes through
     * this method rather than the field.
     */
    open fun loadData(): UserService {
        return controller
    }

    private var mediaList: List<UserMedia>? = null

    private fun setupMediaAdapter(mediaList: List<UserMedia>?, userMediaListener: UserMediaListener) {
        val adapter: RecyclerView.Adapter<*> = MediaAdapter(mediaList, userMediaListener)
        // The view must be a UserGroupInfoFragment, or this cast throws a ClassCastException.
        val userGroupInfoView = view as UserGroupInfoFragment
        // The count comes from the adapter, so it matches what the adapter reports for the given
        // list.
        userGroupInfoView.setMediaCount(adapter.itemCount)
        userGroupInfoView.setMediaAdapter(adapter)
    }

    fun loadThreadMedia(threadId: String, threadName: String, userMediaListener: UserMediaListener) {
        // Once mediaList is filled, later calls reuse it without fetching again for the threadId
        // or threadName they pass.
        if (mediaList == null) {
            // Load the media in the background, then show it
            TaskExecutor2.execute {
                // The cache is assigned on the background task before runTask is queued, so the
                // adapter is built from the freshly fetched list.
                mediaList = loadData().getUserMedia(threadId, threadName, intArrayOf(0))
                runTask{
                    setupMediaAdapter(mediaList, userMediaListener)
                }
            }
        } else {
            runTask {
                setupMediaAdapter(mediaList, userMediaListener)
            }
        }
    }
}
