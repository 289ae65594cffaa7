package com.velvabex.sdkmanager.policy;

import android.app.Activity;

/**
 * A privacy policy or consent flow that the game asks for; the result reaches the listener.
 */
public abstract class PolicyAdapter {
    public interface PolicyListener {
        void onResult(int code, String message);
    }

    protected Activity mActivity;
    protected PolicyListener mListener;

    public void showOrRequest(Activity activity, PolicyListener listener) {
        mActivity = activity;
        mListener = listener;
    }
}
