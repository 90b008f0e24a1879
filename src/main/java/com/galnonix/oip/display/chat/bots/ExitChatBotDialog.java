/*
 * Confirmation dialog for leaving a bot chat: newInstance fills a DialogModel with the exit texts,
 * swaps in the personalized-tips title and message when asked, and stores the model in the
 * fragment arguments under "dialog_data" for the base dialog. The positive button finishes the
 * host activity.
 */
package com.galnonix.oip.display.chat.bots;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.galnonix.oip.R;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dialog.DialogModel;
import com.fenrania.android.core.engagements.preview.utility.DebouncedClickListener;
import com.fenrania.android.core.engagements.preview.utility.dialog.OipDialogRedesign;

public class ExitChatBotDialog extends OipDialogRedesign
{
    public static final String TAG = "ExitChatBotDialog";
    private boolean showPersonalizedTips;

    public static ExitChatBotDialog newInstance(boolean showPersonalizedTips)
    {
        ExitChatBotDialog chatCreator = new ExitChatBotDialog();
        chatCreator.showPersonalizedTips = showPersonalizedTips;

        Bundle args = new Bundle();
        DialogModel dialogModel = new DialogModel();

        Context context = DataProvider.getInstance().getApplicationContext();

        dialogModel.setTitle(context.getString(R.string.exit_bot_chat));
        dialogModel.setMessage(context.getString(R.string.exit_bot_chat_message));
        dialogModel.setPositiveButtonText(context.getString(R.string.exit_bot_chat_ok_button));
        // The platform's localized Cancel text.
        dialogModel.setNegativeButtonText(context.getString(android.R.string.cancel));

        // Only the title and message change; both buttons keep the exit-chat texts.
        if (showPersonalizedTips)
        {
            dialogModel.setTitle(context.getString(R.string.exit_personalized_tips_title));
            dialogModel.setMessage(context.getString(R.string.exit_personalized_tips_message));
        }

        // DialogModel has to be Parcelable to travel in the arguments bundle.
        args.putParcelable("dialog_data", dialogModel);
        chatCreator.setArguments(args);

        return chatCreator;
    }

    @Override
    protected DebouncedClickListener createPositiveListener()
    {
        return new DebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                FragmentActivity fragmentActivity = getActivity();

                // Finishing is skipped when the dialog is detached, so getActivity returns null,
                // or when the activity is below STARTED, e.g. a tap that arrives after the screen
                // was stopped.
                if (fragmentActivity != null && fragmentActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                {
                    fragmentActivity.finish();
                }
            }
        };
    }
}
