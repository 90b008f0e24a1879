package com.eldetor.pro.callstatepresenter.fsm;

import com.galnonix.utilitylibrary.logging.Logger;
import java.util.HashMap;
import java.util.Map;

public abstract class StateEngineBase implements Fsm {

	//S = FromState, Map<I = Input, S = ToState>
	private Map<StateCallbacks, Map<Input, StateCallbacks>> transitions = new HashMap<StateCallbacks, Map<Input, StateCallbacks>>();
	
	//S = FromState, Map<I = Input, AS = Action>
	private Map<StateCallbacks, Map<Input, TransitionAction>> transitionActions = new HashMap<StateCallbacks, Map<Input, TransitionAction>>();

	//Input may be handled from any state. To do so, just provide the Action which does not
	//consequently affect the from- or toState.
	private Map<Input, TransitionAction> inputActions = new HashMap<Input, TransitionAction>();
	
	/**
	 * A later registration for the same (state, input) overwrites the earlier target. A null
	 * action leaves any previously registered action in place.
	 */
	public Fsm addTransition(StateCallbacks fromState, Input input, TransitionAction action, StateCallbacks toState) {
		Map<Input, StateCallbacks> transitionMap = transitions.get(fromState);
		if (transitionMap == null) {
			transitions.put(fromState, this.createTransitionMap(input, toState));
		}
		else {
			transitionMap.put(input, toState);
		}
		
		if (action != null) {
			addTransitionAction(fromState, input, action);
		}
		
		return this;
	}
	
	public Fsm addInputAction(Input input, TransitionAction action) {
		TransitionAction existingAction = inputActions.get(input);
		if (existingAction != null) {
			throw new IllegalStateException("Action monitor for Input: " + input + " is already defined.");
		}
		else {
			inputActions.put(input, action);
		}
		return this;
	}
	
	private void addTransitionAction(StateCallbacks fromState, Input input, TransitionAction action) {
		Map<Input, TransitionAction> actionMap = transitionActions.get(fromState); 
		if (actionMap == null) {
			transitionActions.put(fromState, this.createActionMap(input, action));
		}
		else {
			actionMap.put(input, action);
		}
	}
	
	public Fsm addTransition(StateCallbacks fromState, Input input, StateCallbacks toState) {
		this.addTransition(fromState, input, null, toState);
		return this;
	}
		
	@Override
	public StateCallbacks transition(FsmContext context, Input input) {
		//First process the Input. Perform any state changes before actually 
		//transitioning.
		TransitionAction inputAction = inputActions.get(input);
		if (inputAction != null) {
			inputAction.onTransition(context, input);
		}
		
		// Undefined pairs return the current state unchanged, skipping transition actions and
		// callbacks.
		StateCallbacks toState = findTransition(context.getCurrentState(), input);
		if (toState == null) {
			Logger.logDebug("StateEngineBase", "Requested transition not defined: (" + context.getCurrentState() + ", " + input + ")");
			return context.getCurrentState();
		}
		
		//Perform the Transition Actions
		TransitionAction action = findTransitionAction(context.getCurrentState(), input);
		if (action != null) {
			action.onTransition(context, input);
		}
		
		//The ToState may be a conditional state. This can be used for
		//Input/Event types which may have multiple possible state transitions. 
		//The conditional state is used to control exactly
		//which of these states to transition to.
		if (toState instanceof ConditionalState) {
			ConditionalState conditionalState = (ConditionalState) toState;
			// Only one level is resolved; a ConditionalState returned here would itself be
			// entered.
			toState = conditionalState.resolve(context);
		}
		
		//New official state.
		if(context.getCurrentState().equals(toState) == false) {
			context.getCurrentState().onExit(context, input);
			toState.onEnter(context, input);
			// Still logs the old state, because the context has not yet adopted toState.
			Logger.logDebug("StateEngineBase", "Transition: (" + context.getCurrentState() + ", " + input + ")  -> " + toState);
		}
		return toState;
	}
		
	private Map<Input, StateCallbacks> createTransitionMap(Input input, StateCallbacks toState) {
		//I = Input, S = ToState
		Map<Input, StateCallbacks> transitionMap = new HashMap<Input, StateCallbacks>();
		transitionMap.put(input, toState);
		return transitionMap;
	}

	private Map<Input, TransitionAction> createActionMap(Input input, TransitionAction action) {
		Map<Input, TransitionAction> transitionMap = new HashMap<Input, TransitionAction>();
		transitionMap.put(input, action);
		return transitionMap;
	}
	
	private StateCallbacks findTransition(StateCallbacks fromState, Input input) {
		Map<Input, StateCallbacks> map = transitions.get(fromState);
		
		if (map == null) {
			Logger.logWarning("StateEngineBase", "No transition for (" + fromState + ", " + input + ")");
			return null;
		}
		
		StateCallbacks toState = map.get(input);
		if (toState == null) {
			Logger.logWarning("StateEngineBase", "No transition for (" + fromState + ", " + input + ")");
			return null;
		}
		
		return toState;
	}
	
	private TransitionAction findTransitionAction(StateCallbacks fromState, Input input) {
		Map<Input, TransitionAction> map = transitionActions.get(fromState);
		
		if (map == null) {
			// A missing action map is normal for states registered only through the three-argument
			// addTransition.
			Logger.logDebug("StateEngineBase", "No transition action for (" + fromState + ", " + input + ")");
			return null;
		}
		
		TransitionAction action = map.get(input);
		if (action == null) {
			return null;
		}
		
		return action;
	}
}
