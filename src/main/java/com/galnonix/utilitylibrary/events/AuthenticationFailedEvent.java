package com.galnonix.utilitylibrary.events;

/**
 * EventBus event: the server refused the user's credentials. The in-call screens hand it to the
 * app through CallActionHandler.authenticationFailed.
 */
public class AuthenticationFailedEvent {
}
