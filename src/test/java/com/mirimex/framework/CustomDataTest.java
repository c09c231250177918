/*
 * Checks CustomData's typed getters, which convert a value stored as another type, and its rule
 * that a null value leaves a key absent whichever way it comes in. Also checks
 * DxUserInfo.fromCustomData, which returns a stored DxUserInfo as is or else builds one from loose
 * fields.
 */
package com.mirimex.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class CustomDataTest {

    @Test
    public void valuesReadAsAnotherTypeConvert() throws Exception {
        CustomData data = new CustomData();
        data.put("level", 12);
        data.put("price", " 6.00");
        data.put("gameId", "1234567");
        data.put("on", "true");
        data.put("order", "{\"amount\":\"6.00\"}");
        assertEquals("12", data.getString("level"));
        // The leading space in " 6.00" is tolerated, and it reads as 6.0f.
        assertEquals(6.0f, data.getFloat("price"), 0f);
        assertEquals(1234567, data.getInteger("gameId"));
        assertTrue(data.getBoolean("on"));
        assertEquals("6.00", data.getJSONObject("order").getString("amount"));
        // A string that is not JSON gives null rather than an exception.
        assertNull(data.getJSONObject("price"));
        assertNull(data.getJSONObject("absent"));
        assertNull(data.getString("absent"));
        JSONObject json = new JSONObject(data.toJSONString());
        // The stored value is still the Integer 12, and getString converted it only on reading.
        assertEquals(12, json.get("level"));
    }

    @Test
    public void aKeyPutWithNullIsAbsent() throws Exception {
        CustomData data = new CustomData();
        data.put("payParams", "p");
        data.put("payParams", null);
        assertFalse(data.contains("payParams"));

        Map<String, String> map = new HashMap<>();
        map.put("DX_APPID", null);
        assertFalse(new CustomData(map).contains("DX_APPID"));
        // The cast picks the Map constructor, since a bare null would fit both the Map and the
        // JSONObject ones.
        assertFalse(new CustomData((Map<String, String>) null).contains("DX_APPID"));
        // org.json parses a JSON null to JSONObject.NULL, and that too counts as absent.
        assertFalse(new CustomData(new JSONObject("{\"sid\":null}")).contains("sid"));
    }

    @Test
    public void userInfoComesFromItsObjectOrFromItsFields() {
        DxUserInfo stored = new DxUserInfo();
        CustomData data = new CustomData();
        data.put(DxUserInfo.INFO_KEY, stored);
        data.put("userId", "ignored");
        // The same instance comes back, and loose fields such as userId are ignored.
        assertSame(stored, DxUserInfo.fromCustomData(data));

        CustomData fields = new CustomData();
        fields.put("userId", 42);
        fields.put("nickname", "Hero");
        DxUserInfo user = DxUserInfo.fromCustomData(fields);
        // The numeric userId 42 comes back as the string "42".
        assertEquals("42", user.userId);
        assertEquals("Hero", user.nickname);
        assertNull(user.userToken);
        assertNull(DxUserInfo.fromCustomData(null));
    }
}
