package b;

import com.android.billingclient.api.BillingResult;

/** Stand-in for the billing library's connection listener (decompiled name): a is setup finished. */
public interface c_2 {
    void a(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
