package com.galnonix.messaging.send;

import android.content.Context;

import com.galnonix.messaging.core.MessageModel;
import com.galnonix.utilitylibrary.TaskExecutor2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Singleton that holds the message queue and the {@link MessageSender}
 * shared with {@link SendMessageService}.
 */
public final class SendMessageManager {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static SendMessageManager instance = new SendMessageManager();
    /**
     * A concurrent queue because the executor task offers while the service polls.
     */
    protected final ConcurrentLinkedQueue<MessageModel> messageQueue = new ConcurrentLinkedQueue<>();
    /**
     * Must be set before submit; enqueueAndStart and SendMessageService both depend on it.
     */
    private MessageSender controller;


    public static SendMessageManager getInstance() {
        return instance;
    }


    protected MessageModel pollMessage() {
        return messageQueue.poll();
    }

    protected ConcurrentLinkedQueue<MessageModel> getMessageQueue() {
        return messageQueue;
    }

    protected void addMessages(ArrayList<MessageModel> messages) {
        messageQueue.addAll(messages);
    }


    /**
     * Adds the message to {@link #messageQueue} and starts {@link SendMessageService},
     * both on the TaskExecutor2.
     *
     * @param context for {@link SendMessageService} to start.
     */
    public <T extends MessageModel> void submit(Context context, T t) {
        // Returns at once; queuing and starting the service happen on the executor.
        TaskExecutor2.execute(() -> this.enqueueAndStart(t, context));
    }

    private void enqueueAndStart(MessageModel t, Context context) {
        // Status 6 is reported before the message is queued; this throws a NullPointerException
        // when no controller is set.
        getController().notifyStatusChanged(t, 6);
        messageQueue.offer(t);
        // Called after offer, so the snapshot taken by start includes this message.
        SendMessageService.start(context);
    }

    public MessageSender getController() {
        return controller;
    }

    public void setController(MessageSender controller) {
        this.controller = controller;
    }
}
