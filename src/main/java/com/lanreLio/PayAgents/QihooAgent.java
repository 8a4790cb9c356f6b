/*
 * Connects the Qihoo payment SDK to the pay-agent framework. init links QihooApi to the PayManager
 * singleton: it installs an exit-game hook that opens the SDK quit dialog, and a second-pay hook
 * that goes back into pay. pay looks up the fee item for the requested id and price and copies its
 * code and description onto the params. It then hands the charge to QihooApi and reports each SDK
 * outcome through onPayFinish as a result code. init must run before pay; otherwise pay reports -2
 * straight away.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;

import com.lanreLio.BasePayAgent;
import com.lanreLio.FeeInfo;
import com.lanreLio.PayManager;
import com.lanreLio.PayParams;
import com.ralbeFen.Qihoo.QihooApi;

public class QihooAgent extends BasePayAgent {
    public static final int PAYATTR = 3;
    public static final int PAYTYPE = 103;
    private static final String TAG = "QihooAgent";

    /**
     * Returns early once initialised, so repeat calls neither register the PayManager hooks again
     * nor re-init the SDK. initFeeInfo runs before anything else because pay reads mFeeInfo.
     */
    @Override
    public boolean init(final Activity activity) {
        if (isInited()) {
            return true;
        }
        initFeeInfo(activity);
        QihooApi.getInstance().init(activity);
        // PayManager runs this when the game asks to exit. Confirming the quit dialog goes to
        // openCmExitGame when isOpenCMExitGameCallback is set and to onConfirmExitGame otherwise,
        // while cancel leaves the game running.
        PayManager.getInstance().setOpenExitGameCallback(new Runnable() {
            @Override
            public void run() {
                QihooApi.getInstance().doSdkQuit(new QihooApi.ExitListener() {
                    @Override
                    public void onConfirmExit() {
                        if (PayManager.getInstance().isOpenCMExitGameCallback()) {
                            PayManager.getInstance().openCmExitGame();
                        } else {
                            PayManager.getInstance().onConfirmExitGame();
                        }
                    }

                    @Override
                    public void onCancelExit() {
                    }
                });
            }
        });
        PayManager.getInstance().setSecondPay(2);
        // A second payment gets fresh params built from the first one's context, id, price and
        // description. They are marked with payTimes 2 and sent back through this agent's own pay,
        // so they pass the same init check and fee lookup.
        PayManager.getInstance().setPaySecondCallback(new PayManager.PaySecondCallback() {
            @Override
            public void onPay(PayParams secondParams) {
                PayParams payParams = new PayParams();
                payParams.setContext(secondParams.getContext());
                payParams.setPayId(secondParams.getPayId());
                payParams.setPayPrice(secondParams.getPayPrice());
                payParams.setPayDesc(secondParams.getPayDesc());
                payParams.setPayTimes(2);
                payParams.setPayAgent(QihooAgent.this);
                QihooAgent.this.pay(activity, payParams);
            }
        });
        onInitFinish();
        return true;
    }

    @Override
    public void pay(Activity activity, final PayParams paramsSet) {
        // If the agent is not initialised, the payment is finished at once with result -2 and the
        // SDK is never called.
        if (!isInited()) {
            paramsSet.setPayResult(-2);
            onPayFinish(paramsSet);
            return;
        }
        int payId = paramsSet.getPayId();
        int price = paramsSet.getPayPrice();
        FeeInfo.FeeItem info = mFeeInfo.getFeeItem(payId, price);
        // A charge starts only for an id and price pair found in the fee table. The SDK receives
        // the id as text, the fee item's description and the raw price.
        if (info != null) {
            String code = info.getCode();
            String desc = info.getDesc();
            paramsSet.setPayCode(code);
            paramsSet.setPayDesc(desc);
            QihooApi.getInstance().doSdkPay(payId + "", desc, price, new QihooApi.PayListener() {
                @Override
                public void onPaySuccess(int resultCode, String message) {
                    // Results map as 0 for success, 1 for failure and 2 for cancel. The SDK's
                    // code, turned into text, goes into reasonCode and its message into reason
                    // before onPayFinish runs.
                    paramsSet.setPayResult(0);
                    paramsSet.setReason(message);
                    paramsSet.setReasonCode(resultCode + "");
                    QihooAgent.this.onPayFinish(paramsSet);
                }

                @Override
                public void onPayFail(int resultCode, String message) {
                    paramsSet.setPayResult(1);
                    paramsSet.setReason(message);
                    paramsSet.setReasonCode(resultCode + "");
                    QihooAgent.this.onPayFinish(paramsSet);
                }

                @Override
                public void onPayCancel(int resultCode, String message) {
                    paramsSet.setPayResult(2);
                    paramsSet.setReason(message);
                    paramsSet.setReasonCode(resultCode + "");
                    QihooAgent.this.onPayFinish(paramsSet);
                }
            });
        }
    }

    @Override
    public int getPayType() {
        return PAYTYPE;
    }

    @Override
    public int getPayAttribute() {
        return PAYATTR;
    }

    /**
     * Name of the fee table file that this agent reports to the base agent.
     */
    @Override
    public String getFeeInfoFileName() {
        return "feedata_360.xml";
    }
}
