/*
 * A named machine input that may carry one CallSnapshot. Equality and hashing use only the name,
 * so two events with the same name but different calls are equal.
 */
package com.eldetor.pro.callstatepresenter.incall;

import com.eldetor.pro.callstatepresenter.fsm.NamedInput;

public class CallEvent extends NamedInput {
    private CallSnapshot call;

    public CallEvent(String name, CallSnapshot call) {
        super(name);
        this.call = call;
    }

    /**
     * The call stays null here. AddCallAction and RemoveCallAction dereference getCall, so an
     * event built this way needs setCall before it reaches them.
     */
    public CallEvent(String name) {
        this(name, null);
    }

    public CallSnapshot getCall() {
        return call;
    }

    public void setCall(CallSnapshot call) {
        this.call = call;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof CallEvent)){
            return false;
        } else if (o == this){
            return true;
        }

        CallEvent event = (CallEvent)o;

        // The carried call is ignored. Only the inherited name decides equality.
        return getName().equals(event.getName());
    }

    /**
     * Hashes the name, so the engine's maps find an event by its name as equals matches it.
     */
    @Override
    public int hashCode() {
        return getName().hashCode();
    }
}
