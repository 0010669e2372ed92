package com.galvero.pen;

import com.galvero.structure.AFDot;

import java.util.List;

import org.json.JSONObject;

/*
 * Stand-in for the "60W" pen SDK's batch of stored dots (OfflineDataBundle, not available): the
 * dots and the read counts that go with them.
 */
public class OfflineDataBundle {
    public List<AFDot> dots;
    public JSONObject info;
}
