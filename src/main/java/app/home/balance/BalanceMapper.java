/*
 * Turns balance response data into a success result carrying the current balance, used as the
 * one-argument mapping function for the request executor.
 */
package app.home.balance;

import app.core.result.UseCaseResult;

import com.galnonix.payment.networking.responses.GetBalanceResponse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BalanceMapper extends Lambda
        implements Function1 {

    public static final BalanceMapper instance = new BalanceMapper();

    public BalanceMapper() {
        super(1);
    }

    public UseCaseResult invoke(GetBalanceResponse.GetBalanceData it) {
        return UseCaseResult.factory.success(it.getCurrentBalance());
    }

    /**
     * Entry point the Function1 interface calls; it casts to the balance data, so any other
     * argument type throws ClassCastException.
     */
    public Object invoke(Object data) {
        return this.invoke((GetBalanceResponse.GetBalanceData) data);
    }

}
