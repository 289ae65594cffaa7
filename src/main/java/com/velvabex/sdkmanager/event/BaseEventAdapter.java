/*
 * Contract for an analytics back end; EventManager forwards events, default parameters, the user
 * id and user properties to each one.
 */
package com.velvabex.sdkmanager.event;

import android.os.Bundle;

public abstract class BaseEventAdapter {
    public abstract void sendEvent(String eventName, Bundle params);

    public abstract void setDefaultEventParameters(Bundle bundle);

    public abstract void setUserId(String userId);

    public abstract void setUserproperty(String key, String value);
}
