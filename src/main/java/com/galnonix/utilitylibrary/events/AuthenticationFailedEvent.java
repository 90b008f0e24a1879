package com.galnonix.utilitylibrary.events;

/**
 * Posted on the EventBus when the server refuses the user's credentials.
 */
public class AuthenticationFailedEvent {
}
