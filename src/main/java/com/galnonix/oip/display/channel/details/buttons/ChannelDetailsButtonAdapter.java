/*
 * Renders a RecyclerView row of channel-detail buttons, where each integer type code from 1 to 8
 * picks an icon, a label, a tap action and an optional indicator. The adapter keeps the current
 * channel's identifiers and copies them into a holder each time a row is bound. The holder then
 * sets up the click handler, the icon and the text, and attaches at most one LiveData observer,
 * tied to the hosting activity's lifecycle, to drive a dot or a live badge. A tap routes through
 * performAction to an activity launch, a web page or a chat; database reads run on TaskExecutor2
 * before launching.
 */
package com.galnonix.oip.display.channel.details.buttons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.Screen;
import com.galnonix.oip.analytics.OipAnalytics;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.database.dao.EngagementDao;
import com.galnonix.oip.database.dao.LoyaltyDao;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.Loyalty;
import com.galnonix.oip.display.channel.details.ChannelDetailsAboutScreenActivity;
import com.galnonix.oip.display.channel.details.CommentWallActivity;
import com.galnonix.oip.display.chat.ChatActivity;
import com.galnonix.oip.display.notification.NotificationActivity;
import com.galnonix.oip.utility.OipWebLauncher;
import com.galnonix.oip.utility.ViewSafeClickKt;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.fenrania.androidgallery.utility.ImageLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Collection;
import java.util.List;

public final class ChannelDetailsButtonAdapter
  extends RecyclerView.Adapter<ChannelDetailsButtonAdapter.ButtonViewHolder>
{
  /**
   * Type codes, one per row; the list reference is stored as given, so changes made to it
   * elsewhere only show after a notify call.
   */
  private List<Integer> buttonTypes;
  private String chatUid;
  private String channelUid;
  private String channelName;
  private String partnerName;
  private String wallId;
  
  /**
   * Stores the arguments without checks; a null types list makes getItemCount throw.
   */
  public ChannelDetailsButtonAdapter(List<Integer> types, String channelUid, String chatUid, String channelName, String partnerName, String wallId)
  {
    this.buttonTypes = types;
    this.channelUid = channelUid;
    this.chatUid = chatUid;
    this.channelName = channelName;
    this.partnerName = partnerName;
    this.wallId = wallId;
  }
  
  @Override
  public int getItemCount()
  {
    return buttonTypes.size();
  }
  
  @Override
  public void onBindViewHolder(ButtonViewHolder holder, int position)
  {
    bindButton(holder, position);
  }
  
  @Override
  public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  { View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout2.item_channel_details_button, parent, false);
    // These values only seed the holder, because bindButton overwrites the same fields on every
    // bind, so recycled holders pick up values set later by updateChannel.
    String uid = channelUid;
    String chat = chatUid;
    String name = channelName;
    String partner = partnerName;
    return new ButtonViewHolder(view, uid, chat, name, partner, wallId);
  }
  
  /**
   * Replaces every field and then calls notifyDataSetChanged, so every visible row is rebound and
   * re-reads the new identifiers through bindButton.
   */
  public final void updateChannel(List<Integer> types, String channelUid, String chatUid, String channelName, String partnerName, String wallId)
  {
    buttonTypes = types;
    this.channelUid = channelUid;
    this.chatUid = chatUid;
    this.channelName = channelName;
    this.partnerName = partnerName;
    this.wallId = wallId;
    notifyDataSetChanged();
  }
  
  public void bindButton(ButtonViewHolder holder, int position)
  {
    // The fields are copied before bind because the click actions and the observers read the
    // holder's own fields, not the adapter's.
    holder.channelUid = channelUid;
    holder.chatUid = chatUid;
    holder.channelName = channelName;
    holder.partnerName = partnerName;
    holder.wallId = wallId;
    // Unboxes the element, so a null entry in the list throws here.
    holder.bind(((Number)buttonTypes.get(position)).intValue());
  }
  
  public static final class ButtonViewHolder
    extends RecyclerView.ViewHolder
  {
    private final ImageView iconView;
    private final TextView titleView;
    private final ImageView newDotView;
    private final View liveButton;
    private final TextView liveLabel;
    private final View liveIcon;
    private String channelUid;
    private String chatUid;
    private String channelName;
    private String partnerName;
    private String wallId;
    /**
     * Undoes the single LiveData subscription this holder currently has, or is null when there is
     * none.
     */
    private Runnable observerRemoval;
    
    private <T> void observeBound(final LiveData<T> data, LifecycleOwner owner, final Observer<? super T> observer)
    { observerRemoval = new Runnable() { public void run() { data.removeObserver(observer); } };
      data.observe(owner, observer);
    }
    
    /**
     * Runs the stored removal once and then forgets it, so repeated calls are harmless.
     */
    private void clearObserver()
    { if (observerRemoval != null) { observerRemoval.run(); observerRemoval = null; }
    }
    
    public ButtonViewHolder(View itemView, String channelUid, String chatUid, String channelName, String partnerName, String wallId)
    { super(itemView);
      this.channelUid = channelUid;
      this.chatUid = chatUid;
      this.channelName = channelName;
      this.partnerName = partnerName;
      this.wallId = wallId;
      // Each lookup throws NullPointerException if the inflated layout lacks the view, so layout
      // and ids must stay in step.
      View view = itemView.findViewById(AppResources.Id.channelButtonImageView);
      if (view == null) { throw new NullPointerException(); }
      iconView = ((ImageView)view);
      view = itemView.findViewById(AppResources.Id.channelButtonTitleTextView);
      if (view == null) { throw new NullPointerException(); }
      titleView = ((TextView)view);
      view = itemView.findViewById(AppResources.Id.newDotImageView);
      if (view == null) { throw new NullPointerException(); }
      newDotView = ((ImageView)view);
      view = itemView.findViewById(AppResources.Id.liveButton);
      if (view == null) { throw new NullPointerException(); }
      liveButton = view;
      view = itemView.findViewById(AppResources.Id.liveButtonLabel);
      if (view == null) { throw new NullPointerException(); }
      liveLabel = ((TextView)view);
      view = itemView.findViewById(AppResources.Id.liveButtonIcon);
      if (view == null) { throw new NullPointerException(); }
      liveIcon = view;
    }
    
    /**
     * Fully resets a possibly recycled row for one type: it sets a new click action, the icon, the
     * same label as both content description and title, and then the indicator state.
     */
    public final void bind(int buttonType)
    { // mask 1 leaves the click interval at its declared default
      ViewSafeClickKt.setOnSafeClickListener((View)iconView, (Function0)new SafeClickAction(buttonType));
      // getIconRes returns 0 for an unknown type code.
      ImageLoader.loadImageWithPlaceholder(iconView, "", getIconRes(buttonType));
      View view = itemView;
      Context context = view.getContext();
      view.setContentDescription(getLabel(context, buttonType));
      TextView title = titleView;
      view = itemView;
      context = view.getContext();
      title.setText(getLabel(context, buttonType));
      updateVisibility(buttonType);
    }
    
    // Opens the screen that belongs to the tapped button type.
    private final void performAction(Context context, int buttonType)
    {
      // Type codes outside 1 to 8 match no case, so the tap does nothing.
      switch (buttonType)
      {
        case 1: 
          openCommentWall(context);
          return;
        case 2: 
          openAbout(context);
          return;
        case 3: 
          openChat(context);
          return;
        case 4: 
          openNotifications(context);
          return;
        case 5: 
          openShop(context);
          return;
        case 6: 
          openPostWall(context);
          return;
        case 7: 
          openStory(context);
          return;
        case 8: 
          openLiveStream(context);
          return;
      }
    }
    
    /**
     * Runs on TaskExecutor2 because both steps hit the database. The task clears every badge
     * through clearAll, then fetches the first loyalty entry linked to a channel. It opens the
     * STREAM route with the channel, wall and partner, passing the entry's key and code, or null
     * for both when no entry exists.
     */
    private final void openLiveStream(final Context context)
    { TaskExecutor2.execute((Runnable)new Runnable()
      { public final void run()
        { clearNewBadge();
          Loyalty loyalty = getLoyaltyEntry();
          // mask 208 leaves the unset arguments at their declared defaults
          context.startActivity(CommentWallActivity.IntentFactory.createRouteIntent$default(CommentWallActivity.intentFactory, context, Screen.STREAM, getChannelUid(), getWallId(), null, getPartnerName(), null, null, loyalty != null ? loyalty.getKey() : null, loyalty != null ? loyalty.getCode() : null, 208, null));
        }
      });
    }
    
    /**
     * Synchronous DAO query; the only call in this code runs on the background task in
     * openLiveStream.
     */
    public final Loyalty getLoyaltyEntry()
    { DataProvider dataProvider = DataProvider.getInstance();
      LoyaltyDao loyaltyDao = dataProvider.getDatabase().getLoyaltyDao();
      return loyaltyDao.getFirstLoyaltyWithChannel();
    }
    
    private final void clearNewBadge()
    { DataProvider dataProvider = DataProvider.getInstance();
      dataProvider.getDatabase().badgeDao().clearAll();
    }
    
    /**
     * Opens the COMMENT_WALL route with only the channel uid and wall id set and the other route
     * arguments null.
     */
    private final void openCommentWall(Context context)
    { context.startActivity(CommentWallActivity.IntentFactory.createRouteIntent$default(CommentWallActivity.intentFactory, context, Screen.COMMENT_WALL, channelUid, wallId, null, null, null, null, null, null, 1008, null));
    }
    
    /**
     * Hands the partner name and wall id to the web launcher; nothing here checks either for null.
     */
    private final void openShop(Context context)
    { OipWebLauncher.INSTANCE.openWebPageWithOptions(context, partnerName, wallId);
    }
    
    /**
     * Looks up the channel by uid off the main thread and opens the about screen only if a row
     * exists; an unknown uid makes the tap silently do nothing.
     */
    private final void openAbout(final Context context)
    { TaskExecutor2.execute((Runnable)new Runnable()
      { public final void run()
        { DataProvider dataProvider = DataProvider.getInstance();
          Channel channel = dataProvider.getDatabase().getChannelDao().getChannelByUid(getChannelUid());
          if (channel != null) { openAboutScreen(context, channel); }
        }
      });
    }
    
    private final void openAboutScreen(Context context, Channel channel)
    { context.startActivity(ChannelDetailsAboutScreenActivity.Companion.createIntent(context, channel));
    }
    
    /**
     * Starts the chat first and records the analytics event afterwards, keyed by channel uid and
     * name rather than chat uid.
     */
    private final void openChat(Context context)
    { ChatActivity.start(context, chatUid);
      OipAnalytics analytics = OipAnalytics.getInstance();
      analytics.getActionTracker().trackChannelChatOpen(channelUid, channelName);
    }
    
    private final void openNotifications(Context context)
    { context.startActivity(NotificationActivity.newIntent(context, channelUid, channelName));
    }
    
    private final void openPostWall(Context context)
    { context.startActivity(CommentWallActivity.IntentFactory.createRouteIntent$default(CommentWallActivity.intentFactory, context, Screen.POST, channelUid, wallId, null, null, null, null, null, null, 1008, null));
    }
    
    /**
     * A null wallId throws before any screen opens. After the story screen starts, the channel is
     * marked seen on a background task.
     */
    private final void openStory(Context context)
    { if (wallId == null) { throw new NullPointerException(); }
      context.startActivity(CommentWallActivity.intentFactory.createIntent(context, Screen.STORY, channelUid, wallId));
      markChannelSeen(channelUid);
    }
    
    private final void markChannelSeen(String uid)
    { TaskExecutor2.execute((Runnable)new MarkSeenRunnable(uid));
    }
    
    /**
     * Unknown type codes fall to the default branch and return 0.
     */
    private final int getIconRes(int buttonType)
    {
      switch (buttonType)
      {
        default: 
          break;
        case 1: 
          return AppResources.Drawable2.ic_comments;
        case 2: 
          return AppResources.Drawable2.ic_about;
        case 3: 
          return AppResources.Drawable2.channel_chat;
        case 4: 
          return AppResources.Drawable2.channel_notifications;
        case 5: 
          return AppResources.Drawable2.shops;
        case 6: 
          return AppResources.Drawable2.ic_feed;
        case 7: 
          return AppResources.Drawable2.ic_story;
        case 8:
          return AppResources.Drawable2.channel_livestream;
      }
      return 0;
    }
    
    /**
     * Unknown codes get the about string, while type 2 uses the separate info string.
     */
    private final String getLabel(Context context, int buttonType)
    {
      switch (buttonType)
      {
        case 1: 
          return context.getString(AppResources.StringResources.comments);
        case 2: 
          return context.getString(AppResources.StringResources.info);
        case 3: 
          return context.getString(AppResources.StringResources.chat);
        case 4: 
          return context.getString(AppResources.StringResources.news);
        case 5: 
          return context.getString(AppResources.StringResources.shop);
        case 6: 
          return context.getString(AppResources.StringResources.feed);
        case 7: 
          return context.getString(AppResources.StringResources.story);
        case 8: 
          return context.getString(AppResources.StringResources.live_stream);
      }
      return context.getString(AppResources.StringResources.about);
    }
    
    /**
     * Resets shared state first because holders are reused across types: it detaches the previous
     * observer, hides the live button and shows the title. Types 1, 2, 5 and 6 hide the dot
     * outright; types 3, 4, 7 and 8 let an observer set it; other codes leave the dot as it was.
     */
    private final void updateVisibility(int buttonType)
    {
      clearObserver();
      liveButton.setVisibility(View.GONE);
      titleView.setVisibility(View.VISIBLE);
      switch (buttonType)
      {
      case 1: 
        newDotView.setVisibility(View.GONE);
        return;
      case 2: 
        newDotView.setVisibility(View.GONE);
        return;
      case 3: 
        observeChatUnread();
        return;
      case 4: 
        observeChannelBadge();
        return;
      case 5: 
        newDotView.setVisibility(View.GONE);
        return;
      case 6: 
        newDotView.setVisibility(View.GONE);
        return;
      case 7: 
        observeWallCount();
        return;
      case 8: 
        observeLive();
        return;
      default: 
        return;
      }
    }
    
    /**
     * Observers are bound to the activity resolved from the view's context; if none is resolved,
     * nothing is observed and the live button stays hidden.
     */
    private final void observeLive()
    { FragmentActivity activity = (FragmentActivity)ViewUtils.getActivityRef(newDotView.getContext()).get();
      if (activity != null)
      {
        DataProvider dataProvider = DataProvider.getInstance();
        EngagementDao engagementDao = dataProvider.getDatabase().getEngagementDao();
        Observer<List<Engagement>> observer = new Observer<List<Engagement>>()
        {
          @Override
          public void onChanged(List<Engagement> engagements)
          {
            onEngagementsChanged(engagements);
          }
          
          public final void onEngagementsChanged(List<Engagement> engagements)
          {
            ChannelDetailsButtonAdapter.ButtonViewHolder.this.applyLiveState(engagements);
          }
        };
        observeBound(engagementDao.getActiveTimedEngagements(), (LifecycleOwner)activity, observer);
      }
    }
    
    /**
     * Any active timed engagement, even one, switches the row to the live button with its label
     * and hides the normal title; an empty list restores the title.
     */
    private final void applyLiveState(List<? extends Engagement> engagements)
    {
      if (!((Collection<?>)engagements).isEmpty())
      {
        liveButton.setVisibility(View.VISIBLE);
        liveIcon.setVisibility(View.VISIBLE);
        TextView label = liveLabel;
        label.setText(label.getContext().getString(AppResources.StringResources.live));
        // Only end padding is set, with the start, top and bottom padding at zero.
        int paddingEnd = liveLabel.getResources().getDimensionPixelSize(AppResources.DimenResources.live_icon_padding_start);
        liveLabel.setPadding(0, 0, paddingEnd, 0);
        titleView.setVisibility(View.GONE);
        return;
      }
      liveButton.setVisibility(View.GONE);
      titleView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Needs both an activity and a chat uid; without either, no observer is attached and the dot
     * keeps whatever visibility it had.
     */
    private final void observeChatUnread()
    { FragmentActivity activity = (FragmentActivity)ViewUtils.getActivityRef(newDotView.getContext()).get();
      if (activity != null && chatUid != null)
      {
        observeBound(CtsSdk.instance.getCtsThreadInterface().observeMessageCount(chatUid), (LifecycleOwner)activity, new BadgeObserver(activity, this));
      }
    }
    
    /**
     * A null count or one of 0 or less hides the dot; for example, 3 unread messages show it and 0
     * hides it.
     */
    private final void setBadgeVisibility(Integer count)
    { ImageView dotView = newDotView;
      if (dotView != null) {
        dotView.setVisibility(count != null && count.intValue() > 0 ? View.VISIBLE : View.GONE);
      }
    }
    
    /**
     * Watches the badge count stored for this channel uid and shows the dot when it is positive.
     */
    private final void observeChannelBadge()
    {
      FragmentActivity activity = (FragmentActivity)ViewUtils.getActivityRef(newDotView.getContext()).get();
      if (activity != null)
      {
        DataProvider dataProvider = DataProvider.getInstance();
        Observer<Integer> observer = new Observer<Integer>()
        {
          @Override
          public void onChanged(Integer count)
          {
            onBadgeChanged(count);
          }
          
          public final void onBadgeChanged(Integer count)
          {
            setBadgeVisibility(count);
          }
        };
        observeBound(dataProvider.getDatabase().badgeDao().getBadgeCount(channelUid), (LifecycleOwner)activity, observer);
      }
    }
    
    /**
     * Shows the dot when the channel has redeemable engagement uids.
     */
    private final void observeWallCount()
    { FragmentActivity activity = (FragmentActivity)ViewUtils.getActivityRef(newDotView.getContext()).get();
      if (activity != null)
      {
        DataProvider dataProvider = DataProvider.getInstance();
        Observer<List<String>> observer = new Observer<List<String>>()
        {
          @Override
          public void onChanged(List<String> uids)
          {
            onUidsChanged(uids);
          }
          
          public final void onUidsChanged(List<String> uids)
          {
            // A null list counts as 0, so the dot is hidden; for example, two uids give a count of
            // 2 and the dot shows.
            int count;
            if (uids != null) {
              count = uids.size();
            } else {
              count = 0;
            }
            setBadgeVisibility(Integer.valueOf(count));
          }
        };
        observeBound(dataProvider.getDatabase().getEngagementDao().getRedeemableUidsForChannel(channelUid), (LifecycleOwner)activity, observer);
      }
    }
    
    /**
     * These getters are read inside background tasks, so they return the holder's fields as they
     * are when the task runs, which may follow a rebind.
     */
    public final String getChannelUid()
    { return channelUid;
    }
    
    public final String getPartnerName()
    { return partnerName;
    }
    
    public final String getWallId()
    { return wallId;
    }
    
    /**
     * Kotlin Function0 passed to the safe-click helper; it keeps the type code from bind time and
     * takes the context from the row view when tapped.
     */
    final class SafeClickAction
      extends Lambda<Unit>
      implements Function0<Unit>
    {
      private final int buttonType;
      
      SafeClickAction(int buttonType)
      { super(0);
        this.buttonType = buttonType;
      }
      
      @Override
      public Unit invoke()
      { onSafeClick();
        return Unit.INSTANCE;
      }
      
      public final void onSafeClick()
      { View view = itemView;
        Context context = view.getContext();
        performAction(context, buttonType);
      }
    }
    
    /**
     * Holds the uid captured when openStory ran, so a later rebind of the holder does not change
     * which channel is marked seen.
     */
    static final class MarkSeenRunnable
      implements Runnable
    {
      MarkSeenRunnable(String channelUid)
      {
        this.channelUid = channelUid;
      }
      
      public final void run()
      { DataProvider dataProvider = DataProvider.getInstance();
        dataProvider.getDatabase().badgeDao().markChannelSeen(channelUid);
      }
      
      final String channelUid;
    }
    
    /**
     * Forwards each unread-message count from the chat SDK's LiveData to the holder's dot.
     */
    static final class BadgeObserver
      implements Observer<Integer>
    {
      BadgeObserver(FragmentActivity activity, ChannelDetailsButtonAdapter.ButtonViewHolder holder)
      {
        this.activity = activity;
        this.holder = holder;
      }
      
      @Override
      public void onChanged(Integer count)
      {
        applyBadge(count);
      }
      
      public final void applyBadge(Integer count)
      { holder.setBadgeVisibility(count);
      }
      
      final FragmentActivity activity;
      final ChannelDetailsButtonAdapter.ButtonViewHolder holder;
    }
  }
}
