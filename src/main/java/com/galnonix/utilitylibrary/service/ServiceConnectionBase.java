/*
 * Binds to a Messenger-based service and sends Message objects to it, queuing any that are sent
 * before the connection is up. send delivers at once when connected and otherwise enqueues.
 * onServiceConnected flushes the queue in FIFO order and then calls onConnected. A disconnection
 * or unbind clears the messenger and drops queued messages.
 */
package com.galnonix.utilitylibrary.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.galnonix.utilitylibrary.logging.Logger;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class ServiceConnectionBase implements ServiceConnection {
    private Queue<Message> pendingMessages = new ConcurrentLinkedQueue<>();
    protected boolean connected;
    /**
     * Stays true after onServiceDisconnected, so unbind still releases a binding whose service
     * dropped.
     */
    private boolean bound;
    private Messenger messenger;

    /**
     * Messages still queued are discarded, not resent on the next connection.
     */
    private void reset()
    {
        connected = false;
        messenger = null;
        pendingMessages.clear();
    }

    protected abstract void onConnected();

    public void unbind(Context context)
    {
        // Unbinding happens only while a binding is registered.
        if(bound)
        {
            context.unbindService(this);
            bound = false;
            reset();
        }
    }

    public void bind(Context context, Class<?> targetClass)
    {
        if(context != null && !connected)
        {
            // OR-ing keeps an earlier successful binding marked when a repeated bind returns
            // false, so unbind can still release it.
            bound = context.bindService(new Intent(context, targetClass), this, Context.BIND_AUTO_CREATE) || bound;
        }
    }

    public void send(Message message)
    {
        if(connected)
        {
            sendNow(message);
        }
        else
        {
            enqueue(message);
        }
    }

    protected abstract void onDisconnected();

    protected void sendNow(Message message)
    {
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            Logger.reportNonFatal("ServiceConnectionBase", "Error while sending message with code: " +
                    message.what, e);
        }
    }

    protected void enqueue(Message message)
    {
        this.pendingMessages.add(message);
    }

    public boolean isConnected()
    {
        return connected;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        connected = true;
        messenger = new Messenger(service);

        // Queued messages go out before onConnected, so subclasses find them already delivered.
        while(!pendingMessages.isEmpty())
        {
            sendNow(pendingMessages.poll());
        }

        onConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        reset();
        onDisconnected();
    }
}
