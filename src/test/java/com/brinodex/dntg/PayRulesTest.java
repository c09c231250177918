/*
 * Robolectric test of two payment rules, run through the page bridge with PayTest.pay. The price
 * the server stored is read back with PayTest.orderPrice on the local PlatformServer. Settings are
 * put straight into the CustomData from getSDKParams, so the payments that follow see them.
 */
package com.brinodex.dntg;

import static org.junit.Assert.assertEquals;

import com.game.sdk.HuosdkManager;
import com.game.sdk.SdkConstant;
import com.mirimex.framework.CustomData;
import com.mirimex.framework.MiriMex;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that change a payment: the test price, and the platform's own pay switch. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {

    @ClassRule
    public static final Harness.Server SERVER = new Harness.Server();

    @Test
    public void testPayPutsTheTestPriceOrOneYuanAndThePaySwitchPaysOnThePlatform() {
        MainActivity page = Harness.page(Harness.start().get());
        CustomData config = MiriMex.getInstance().getSDKParams();
        // With test pay on, the test price replaces the order price. Removing the test price with
        // a null put falls back to 1.
        config.put("DX_SDK_TEST_PAY", "1");
        config.put("DX_SDK_TEST_PRICE", "0.01");
        PayTest.pay(page, "t1");
        assertEquals(0.01f, PayTest.orderPrice(SERVER.server, "t1"), 0f);
        config.put("DX_SDK_TEST_PRICE", null);
        PayTest.pay(page, "t2");
        assertEquals(1f, PayTest.orderPrice(SERVER.server, "t2"), 0f);

        // With the pay switch on, payment goes to the platform, which fails until
        // approvePayments(true) lets it succeed.
        SdkConstant.SDK_PAY_SWITCH = true;
        assertEquals("支付失败", PayTest.pay(page, "w1"));
        HuosdkManager.getInstance().approvePayments(true);
        assertEquals("支付成功", PayTest.pay(page, "w2"));
    }
}
