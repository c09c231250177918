/*
 * Checks that a role saved on the page reaches UCGameSdk.submitRoleData. It also checks that
 * DxDefault reports each extra-data submission through MiriMex's result listener as type 1004,
 * with code 0 for data with a role id and code 4 for null.
 */
package com.brinodex.dntg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirimex.framework.BaseResult;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.UserExtraData;
import com.mirimex.plugin.DxDefault;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RoleDataTest {

    @Test
    public void pageRoleReachesTheUcSdkAndTheDefaultPluginSubmitsOnlyRoleData() {
        MainActivity page = Harness.page(Harness.start().get());

        page.savePlayerInfo(1, "s1", "Server 1", "r1", "Hero", "p1", "Party", 5, 2, 10f);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UCGameSdk");
        // The stub logs both accepted role data and failed event calls under this tag, so a count
        // of one also rules out a failed event delivery.
        assertEquals(1, logs.size());
        String role = logs.get(0).msg;
        // SDKParams is a HashMap, so the logged text holds each entry as key=value.
        for (String field : new String[] {"zoneId=s1", "zoneName=Server 1", "roleId=r1", "roleName=Hero", "roleLevel=5"}) {
            assertTrue(role, role.contains(field));
        }

        List<BaseResult> results = new ArrayList<>();
        MiriMex.getInstance().setBaseResultListener(results::add);
        UserExtraData extraData = new UserExtraData();
        extraData.setRoleId("r1");
        DxDefault.getInstance().submitExtraData(extraData);
        Harness.waitFor(() -> results.size() == 1);
        // No wait follows, so the null submission answers before the call returns, while the first
        // one answered later.
        DxDefault.getInstance().submitExtraData(null);
        assertEquals(2, results.size());
        assertEquals(1004, results.get(0).getType());
        assertEquals(0, results.get(0).getCode());
        assertEquals(1004, results.get(1).getType());
        assertEquals(4, results.get(1).getCode());
    }
}
