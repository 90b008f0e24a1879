package com.eldetor.pro.callstatepresenter.fsm;

//Input are transient notification that cause a possible 
//State transition

public interface Input {
}
