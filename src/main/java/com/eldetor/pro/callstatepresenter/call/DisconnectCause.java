package com.eldetor.pro.callstatepresenter.call;

/**
 * Why a call ended. Codes used by the call library: 0 none, 3 remote hang-up, 4 local hang-up, 5
 * missed or rejected, 6 ended with an error, 7 busy, 11 no answer.
 */
public class DisconnectCause {
    private final int code;

    public DisconnectCause(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "DisconnectCause[" + code + "]";
    }
}
