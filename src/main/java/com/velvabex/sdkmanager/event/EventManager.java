/*
 * Adapters sit in a static list and are called in the order they were added; the same Bundle
 * object goes to each one. With none registered every call does nothing, and an adapter added
 * twice receives everything twice.
 */
package com.velvabex.sdkmanager.event;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands every event and user setting on to each registered adapter.
 */
public class EventManager {
    private static final List<BaseEventAdapter> mAdapters = new ArrayList<>();

    public static void addEventAdapter(BaseEventAdapter adapter) {
        mAdapters.add(adapter);
    }

    public static void sendEvent(String eventName, Bundle params) {
        for (BaseEventAdapter adapter : mAdapters) {
            adapter.sendEvent(eventName, params);
        }
    }

    public static void setDefaultEventParameters(Bundle bundle) {
        for (BaseEventAdapter adapter : mAdapters) {
            adapter.setDefaultEventParameters(bundle);
        }
    }

    public static void setUserId(String userId) {
        for (BaseEventAdapter adapter : mAdapters) {
            adapter.setUserId(userId);
        }
    }

    public static void setUserproperty(String key, String value) {
        for (BaseEventAdapter adapter : mAdapters) {
            adapter.setUserproperty(key, value);
        }
    }
}
