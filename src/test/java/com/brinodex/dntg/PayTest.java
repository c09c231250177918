/*
 * Drives MainActivity's pay end to end and checks the text it ends with, along with what the
 * platform test server recorded. One server serves the whole class, so each order takes its own
 * id, and any status is set on the server before pay runs for that order.
 */
package com.brinodex.dntg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.game.server.PlatformServer;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @ClassRule
    public static final Harness.Server SERVER = new Harness.Server();

    static String pay(MainActivity page, String orderId) {
        // Only the order id changes between calls, and every order costs 6, which orderPrice reads
        // back.
        page.setCustomPayParam(orderId, 6f, 1, "gem", "Gems", "60 gems", 10, "元宝", "ext-" + orderId);
        return Harness.toastAfter(page::pay);
    }

    static float orderPrice(PlatformServer server, String orderId) {
        // The keys follow the field names of ChannelPayRequestBean and CustomPayParam.
        return server.order(orderId).getAsJsonObject("hd_orderinfo").get("product_price").getAsFloat();
    }

    @Test
    public void pagePaysThroughTheUcPayScreenAndTheOrderQuery() {
        MainActivity page = Harness.page(Harness.start().get());

        // Neither role info nor pay parameters are set yet.
        assertEquals("支付参数错误", Harness.toastAfter(page::pay));

        page.setRoleInfo("s1", "Server 1", "r1", "Hero", "p1", "Party", 5, 2, 10f);
        // o1 has no status on the server, and that ends in failure.
        assertEquals("支付失败", pay(page, "o1"));
        JsonObject order = SERVER.server.order("o1");
        assertEquals(6f, orderPrice(SERVER.server, "o1"), 0f);
        assertEquals("Hero", order.getAsJsonObject("hd_roleinfo").get("role_name").getAsString());
        // cpOrderId is the key UCGameSdk.pay requires.
        assertTrue(order.get("channel_data").getAsString().contains("\"cpOrderId\":\"o1\""));

        SERVER.server.setOrderStatus("o2", "1");
        assertEquals("支付成功", pay(page, "o2"));

        SERVER.server.setOrderStatus("o3", "2");
        long asked = SystemClock.uptimeMillis();
        assertEquals("查询订单超时", pay(page, "o3"));
        // Robolectric's SystemClock is simulated, so this checks simulated uptime, not real
        // waiting.
        assertTrue(SystemClock.uptimeMillis() - asked >= 10000);
    }
}
