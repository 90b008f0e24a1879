/*
 * Keeps one FSM context built by the subclass, observes it, and forwards each state update to
 * every registered listener through the subclass's notifyListener. processInput feeds inputs to
 * the context one at a time and logs any state change.
 */
package com.eldetor.pro.callstatepresenter.fsm;

import com.galnonix.utilitylibrary.logging.Logger;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class FsmManager<L> implements StateObserver {
	protected final int initialCapacity = 2;
	protected final float loadFactor = 0.9f;
	protected final int concurrencyLevel = 1;

	/**
	 * Backed by a concurrent map, so iterating during notification does not throw if listeners
	 * change meanwhile.
	 */
	private final Set<L> listeners = Collections.newSetFromMap(new ConcurrentHashMap<L, Boolean>(initialCapacity, loadFactor, concurrencyLevel));
	
	protected final FsmContext engine;

	/**
	 * Set at construction and at the start of processInput, so afterwards it holds the state
	 * before the last input.
	 */
	protected StateCallbacks currentState;

	protected abstract FsmContext createEngine();

	protected abstract void notifyListener(L listener, StateCallbacks assistState);

	/**
	 * createEngine runs before subclass field initializers, so implementations must not depend on
	 * the subclass's own fields.
	 */
	protected FsmManager() {
		engine = createEngine();
		engine.addObserver(this);

		currentState = engine.getCurrentState();
	}

	// StateObserver interface

	@Override
	public void onStateUpdated(StateCallbacks state) {
		Logger.logDebug("FsmManagerBase", "onStateUpdated: " + state);
		notifyListeners(state);
	}

	protected void notifyListeners(StateCallbacks state) {
		for (L listener: listeners) {
			Logger.logDebug("FsmManagerBase", "Updating call state for listener: " + listener.getClass().getSimpleName());
			this.notifyListener(listener, state);
		}
	}

	public void addListener(L listener, boolean notifyCurrent) {
		if (listener == null) {
			throw new RuntimeException("Passed listener is null.");
		}
		if (!listeners.contains(listener)) {
			listeners.add(listener);
			// Only the new listener receives the current state; a duplicate is logged and not
			// notified.
			if (notifyCurrent) {
				this.notifyListener(listener, engine.getCurrentState());
			}
		}
		else {
			Logger.logError("FsmManagerBase", "Listener already registered.");
		}
	}

	public void removeListener(L listener) {
		if (listener == null) {
			throw new RuntimeException("Passed listener is null.");
		}
		
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
		else {
			Logger.logError("FsmManagerBase", "Listener not registered.");
		}
	}

	/**
	 * Listeners hear of changes through onStateUpdated; this method only compares states by equals
	 * to decide whether to log.
	 */
	public synchronized void processInput(Input input) {
		currentState = engine.getCurrentState();
		engine.handleInput(input);
		StateCallbacks newState = engine.getCurrentState();

		if (currentState.equals(newState) == false) {
			Logger.logDebug("FsmManagerBase", "Transition: " + currentState + " -> " + newState);
		}
	}
}
