/*
 * Starts a call for the builder's number by one of two paths, chosen by CallPrompter. When a
 * prepaid check is due and the context is an Activity, it shows a prepaid balance dialog on the
 * main thread instead of dialing. Otherwise it builds SIP parameters from the call id and hands
 * them to SipClient. Either path reports a SuccessCallResult, and sendVoIPCallGAEvent is called
 * after the branch whichever way it went.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.galnonix.balance.text.BalanceMessageBuilder;
import com.galnonix.callinitializer.CallInitializer;
import com.galnonix.prompt.CallPrompter;
import com.galnonix.sip.PrepaidCashCheckDialog;
import com.galnonix.sip.SipClient;
import com.galnonix.sip.SipCallParameters;
import com.galnonix.utilitylibrary.TaskExecutor2;

/**
 * A call starting strategy
 */
class CallStartAction extends CallStrategy {
    /**
     * Creates a new call start action
     * @param builder The call builder holding call information
     */
    CallStartAction(CallBuilder builder) {
        super(builder);
    }

    @Override
    protected void performCall() {
        final CallPrompter iCallPrompter = CallPrompter.getInstance();
        if (iCallPrompter.shouldShowPrepaidCheck()) {
            // The dialog is shown through an Activity's fragment manager, so the prepaid path only
            // runs when the context is an Activity.
            if (builder.context instanceof Activity) {
                final Activity activity = (Activity) builder.context;
                final String number = builder.callId.getNumber();

                TaskExecutor2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        final PrepaidCashCheckDialog prepaidDialog = PrepaidCashCheckDialog.newInstance(number);
                        prepaidDialog.show(activity.getFragmentManager(), "PrepaidCashCheckDialog");

                        String text = new BalanceMessageBuilder().build(builder.context, number, true);
                        prepaidDialog.setMessage(text);

                        Handler handler = new Handler(Looper.getMainLooper());
                        // Closes the dialog after 4000 ms when a balance message was built; a null
                        // message posts the close with no delay, so the dialog is dismissed on the
                        // next main-loop pass.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                prepaidDialog.close();
                            }
                        }, text != null ? 4000 : 0);

                        reportResult(new SuccessCallResult());
                    }
                });
            }
        }
        else {
            SipCallParameters params = SipCallParameters.builder(builder.callId).build();
            SipClient.getInstance().makeCall(builder.context, params);
            reportResult(new SuccessCallResult());
        }

        CallInitializer.getInstance().sendVoIPCallGAEvent();
    }
}
