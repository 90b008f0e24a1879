package com.eldetor.pro.callstatepresenter.fsm.angle;

import com.eldetor.pro.callstatepresenter.fsm.NamedInput;

/**
 * An input of the angle machine that carries the screen angle, in degrees, set by its sender.
 */
public class AngleStateInput extends NamedInput {
    private int angle;

    public AngleStateInput(String name) {
        super(name);
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }
}
