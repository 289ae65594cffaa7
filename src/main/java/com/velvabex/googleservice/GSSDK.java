/*
 * Wraps Google sign-in, Play Games saved snapshots, Firebase Remote Config and Analytics, and Play
 * Billing behind static methods that report results through one GoogleServiceListener. init must
 * run first. It stores the activity, listener, sign-in client, Remote Config instance and billing
 * client in static fields that later calls read, and any later init call is ignored. Signing in,
 * either interactively via onActivityResult or silently, creates the snapshots client that
 * saveFile and loadSavefile need, and signing out clears it. Billing calls chain asynchronous
 * queries in BillingManager, in-app first and then subscriptions, and fill shared maps of SKU
 * details and purchases.
 */
package com.velvabex.googleservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.gson.reflect.TypeToken;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.ad.AdManager;
import com.velvabex.sdkmanager.event.EventManager;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so one configuration is shared by the whole process. The synchronized
 * static methods here lock on GSSDK's class object, which is a different lock from
 * BillingManager's.
 */
public class GSSDK {
    /**
     * Request code given to startActivityForResult for the sign-in intent; onActivityResult acts
     * only on results carrying this code.
     */
    private static final int RC_SIGN_IN = 999001;

    public static final int DEFAULT_STATE = 0;
    private static final String TAG = "GSSDK";
    /**
     * Set by init and dereferenced by every reporting path, so init must precede any other call.
     */
    private static GoogleServiceListener mServiceListener;
    /**
     * Non-null only after a successful onSignIn and reset by onSignOut; signIn uses it to refuse a
     * second interactive sign-in.
     */
    private static GoogleSignInAccount mGoogleSignInAccount;
    @SuppressLint("StaticFieldLeak")
    private static GoogleSignInClient mGoogleSignInClient;
    /**
     * Created in onSignIn for the signed-in account and cleared on sign-out; save and load report
     * failure while it is null.
     */
    private static SnapshotsClient mSnapshotsClient;
    private static FirebaseAnalytics mFirebaseAnalytics;
    @SuppressLint("StaticFieldLeak")
    private static FirebaseRemoteConfig mFirebaseRemoteConfig;
    @SuppressLint("StaticFieldLeak")
    private static Activity INIT_ACTIVITY;
    /**
     * Copied from the remote key AdTargetRewardVideoTimes after each successful sync, and 0 until
     * then.
     */
    private static long mAdTargetRewardVideoTimes;

    public static long getAdTargetRewardVideoTimes() {
        return mAdTargetRewardVideoTimes;
    }

    /**
     * Both arguments are JSON arrays of strings, e.g. ["a","b"]. Results arrive asynchronously
     * through onSkuDetailsLoaded after both queries finish.
     */
    public static void loadSkuDetail(String inappSkuJson, String subsSkuJson) {
        Gson gson = new Gson();
        List<String> inappSkus = gson.fromJson(inappSkuJson,
                new TypeToken<List<String>>() {
                }.getType());
        List<String> subsSkus = gson.fromJson(subsSkuJson,
                new TypeToken<List<String>>() {
                }.getType());
        BillingManager.loadSkuDetails(inappSkus, subsSkus);
    }

    /**
     * Returns null until a details callback has stored an entry for sku.
     */
    public synchronized static SkuDetails getSkuDetail(String sku) {
        if (BillingManager.skuDetailsMap.containsKey(sku)) {
            return BillingManager.skuDetailsMap.get(sku);
        }
        return null;
    }

    /**
     * Unknown SKUs or a refused launch are reported as a failed purchase result; completed
     * purchases come back through onPurchasesUpdated.
     */
    public static void purchaseSku(String sku) {
        BillingManager.launchPurchaseFlow(sku, INIT_ACTIVITY);
    }

    public static void checkPurchase() {
        BillingManager.checkPurchases();
    }

    public synchronized static void recoverAcknowledgedPurchase() {
        BillingManager.recoverAcknowledgedPurchases();
    }

    /**
     * Acknowledges or consumes the purchase stored under orderId; an unknown id is reported as a
     * failure with an empty sku.
     */
    public synchronized static void confirmPurchase(String orderId) {
        BillingManager.confirmPurchase2(orderId);
    }

    /**
     * Returns the stored purchase's b() text, or an empty string when nothing is stored under
     * orderId.
     */
    public synchronized static String getOrderInfo(String orderId) {
        return BillingManager.findPurchaseJson(orderId);
    }

    public static synchronized FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    public synchronized static void init(@NonNull Activity activity, @NonNull GoogleServiceListener listener) {
        // A repeated call returns here, so the first activity and listener stay in effect.
        if (INIT_ACTIVITY != null) {
            return;
        }

        EventManager.addEventAdapter(new FirebaseEventAdapter());
        INIT_ACTIVITY = activity;
        mServiceListener = listener;
        // Asks for games sign-in plus the Drive app-folder scope, which saved-game snapshots use.
        mGoogleSignInClient = GoogleSignIn.getClient(activity,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                        .requestScopes(Drive.SCOPE_APPFOLDER)
                        .build());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity.getApplicationContext());
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Values are refetched from the server at most once per 3600 seconds (one hour); fetches
        // inside that window are served from the cached values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // The first fetch starts immediately. Its outcome updates mAdTargetRewardVideoTimes and
        // the ad revenue target through onRemoteConfigSynced.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            onRemoteConfigSynced(task.isSuccessful(), task.getException());
        });
        // Billing is set up last, with init's activity as its Context.
        BillingManager.initBillingClient(activity);
    }

    /**
     * Delegates to init, so only the first of init, initWithJavaScript and initWithUnity has any
     * effect.
     */
    public synchronized static void initWithJavaScript(@NonNull Activity activity) {
        init(activity, new JsGoogleServiceListener());
    }

    public synchronized static void initWithUnity(@NonNull Activity activity) {
        init(activity, new NoOpGoogleServiceListener());
    }

    /**
     * These getters read the last activated values; before the first successful activation they
     * return the Remote Config library defaults.
     */
    public synchronized static boolean getRemoteBoolean(String key) {
        return mFirebaseRemoteConfig.getBoolean(key);
    }

    public synchronized static double getRemoteDouble(String key) {
        return mFirebaseRemoteConfig.getDouble(key);
    }

    public synchronized static long getRemoteLong(String key) {
        return mFirebaseRemoteConfig.getLong(key);
    }

    public synchronized static String getRemoteString(String key) {
        return mFirebaseRemoteConfig.getString(key);
    }

    /**
     * Serialises every activated key into one JSON object. Conversions are tried in the order
     * long, double, string, boolean, and the first that does not throw is kept. For example, "7"
     * becomes the number 7, and "1.5" fails asLong and is stored as 1.5.
     */
    public synchronized static String getRemoteConfig() {
        Map<String, FirebaseRemoteConfigValue> config = mFirebaseRemoteConfig.getAll();
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, FirebaseRemoteConfigValue> entry : config.entrySet()) {
            try {
                jsonObject.put(entry.getKey(), entry.getValue().asLong());
            } catch (Exception e1) {
                try {
                    jsonObject.put(entry.getKey(), entry.getValue().asDouble());
                } catch (Exception e2) {
                    try {
                        jsonObject.put(entry.getKey(), entry.getValue().asString());
                    } catch (Exception e3) {
                        try {
                            jsonObject.put(entry.getKey(), entry.getValue().asBoolean());
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                }
            }
        }
        return jsonObject.toString();
    }

    /**
     * Still subject to the one-hour minimum fetch interval set in init; the outcome reaches the
     * listener through onRemoteConfigSynced.
     */
    public synchronized static void syncRemoteConfig() {
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            onRemoteConfigSynced(task.isSuccessful(), task.getException());
        });
    }

    /**
     * When the task completes, whether or not it succeeded, onSignOut clears the account and
     * snapshots client and then notifies the listener.
     */
    public synchronized static void signOut() {
        mGoogleSignInClient.signOut().addOnCompleteListener(task -> onSignOut());
    }

    public static void signIn() {
        signIn(INIT_ACTIVITY);
    }

    /**
     * Refuses with onError when an account is already stored. Otherwise the sign-in intent is
     * launched on the UI thread, and the outcome arrives later at onActivityResult, which the host
     * activity must forward.
     */
    public synchronized static void signIn(Activity activity) {
        if (GSSDK.mGoogleSignInAccount == null) {
            activity.runOnUiThread(() -> {
                Intent intent = GSSDK.mGoogleSignInClient.getSignInIntent();
                startActivityForResult(activity, intent, RC_SIGN_IN);
            });
        } else {
            mServiceListener.onError("已登录");
        }
    }

    /**
     * Uses init's activity as the lifecycle scope for the completion listener. A success still
     * passes through onSignIn, which rejects null or expired accounts.
     */
    public static void signInSilently() {
        GSSDK.mGoogleSignInClient.silentSignIn().addOnCompleteListener(INIT_ACTIVITY, task -> {
            if (task.isSuccessful()) {
                GoogleSignInAccount account = task.getResult();
                onSignIn(INIT_ACTIVITY, account);
            } else {
                mServiceListener.onError("静默登录失败，请手动登录");
            }
        });
    }

    /**
     * Same flow scoped to the given activity, which also becomes the context for the snapshots
     * client.
     */
    public static void signInSilently(Activity activity) {
        GSSDK.mGoogleSignInClient.silentSignIn().addOnCompleteListener(activity, task -> {
            if (task.isSuccessful()) {
                GoogleSignInAccount account = task.getResult();
                onSignIn(activity, account);
            } else {
                mServiceListener.onError("静默登录失败，请手动登录");
            }
        });
    }

    /**
     * The host activity must call this from its own onActivityResult. Other request codes are only
     * logged, and a failure with an empty status message is reported with a generic text.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        String logStr = String.format(Locale.CHINA, "OnActivityResult: %d %d", requestCode, resultCode);
        KLog.d(TAG, logStr);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            assert result != null;

            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                onSignIn(activity, account);
            } else {
                String message = result.getStatus().getStatusMessage();
                if (message == null || message.isEmpty()) {
                    message = "未知错误";
                }
                mServiceListener.onError(message);
            }
        }
    }

    /**
     * Writes contents as bytes in the platform default charset to the snapshot named SAVEFILE,
     * creating it if missing, and then commits. onSaveCommitted(false) is reported when signed
     * out, when the open fails, or when no snapshot data comes back.
     */
    public static synchronized void saveFile(String contents) {
        if (mSnapshotsClient != null) {
            Task<SnapshotsClient.DataOrConflict<Snapshot>> openTask
                    = mSnapshotsClient.open("SAVEFILE", true);
            openTask.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Snapshot snapshot = Objects.requireNonNull(task.getResult()).getData();
                    // A conflicted open yields no data and lands in the else branch, so conflicts
                    // are reported as a failed save.
                    if (snapshot != null) {
                        snapshot.getSnapshotContents().writeBytes(contents.getBytes());
                        SnapshotMetadataChange snapshotMetadataChange = new SnapshotMetadataChange.Builder()
                                .setDescription("Player's savefile.")
                                .build();
                        Task<SnapshotMetadata> commitTask = mSnapshotsClient.commitAndClose(snapshot, snapshotMetadataChange);
                        commitTask.addOnCompleteListener(commit -> {
                            mServiceListener.onSaveCommitted(commit.isSuccessful());
                            Log.d(TAG, "commit savefile " + commit.isSuccessful() + " " + commit.getException());
                        });

                    } else {
                        mServiceListener.onSaveCommitted(false);
                    }
                } else {
                    mServiceListener.onSaveCommitted(false);
                }
            });
        } else {
            mServiceListener.onSaveCommitted(false);
        }
    }

    /**
     * Lists snapshot metadata, with false allowing cached data, and keeps only entries named
     * SAVEFILE before opening them in onLoadedSave.
     */
    public synchronized static void loadSavefile() {
        if (mSnapshotsClient == null) {
            mServiceListener.onSaveLoaded(false, "");
        } else {
            mSnapshotsClient.load(false).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    AnnotatedData<SnapshotMetadataBuffer> annotatedData = task.getResult();
                    if (annotatedData.isStale()) {
                        Log.w("MAIN", "The selected snapshot result was stale!");
                    }
                    ArrayList<SnapshotMetadata> result = new ArrayList<>();
                    SnapshotMetadataBuffer buffer = annotatedData.get();
                    if (buffer != null) {
                        for (SnapshotMetadata metadata : buffer) {
                            if ("SAVEFILE".equals(metadata.getUniqueName())) {
                                result.add(metadata);
                            }
                        }
                    }
                    // The buffer is released only after onLoadedSave, because that method reads
                    // each entry's unique name synchronously and buffer entries are backed by the
                    // buffer.
                    onLoadedSave(result);
                    if (buffer != null) {
                        buffer.release();
                    }
                } else {
                    Log.d("MAIN", "load snapshots fail.");
                    mServiceListener.onSaveLoaded(false, "");
                }
            });
        }
    }

    /**
     * Opens each matching save without creating it; a conflicted result is read from
     * conflict.getSnapshot(). Contents are decoded with the platform default charset, matching
     * saveFile. With several matches the listener receives one onSaveLoaded call per match.
     */
    private synchronized static void onLoadedSave(ArrayList<SnapshotMetadata> value) {
        // For an empty list this is the only report, because the loop below runs zero times.
        if (value.isEmpty()) {
            mServiceListener.onSaveLoaded(false, "");
        }
        for (SnapshotMetadata metadata : value) {
            Task<SnapshotsClient.DataOrConflict<Snapshot>> openTask = mSnapshotsClient.open(metadata.getUniqueName(), false);
            openTask.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Snapshot resolvedSnapshot = null;
                    if (task.getResult().isConflict()) {
                        SnapshotsClient.SnapshotConflict conflict = task.getResult().getConflict();
                        if (conflict != null) {
                            resolvedSnapshot = conflict.getSnapshot();
                        }
                    } else {
                        resolvedSnapshot = Objects.requireNonNull(task.getResult().getData());
                    }
                    try {
                        if (resolvedSnapshot != null) {
                            mServiceListener.onSaveLoaded(true, new String(resolvedSnapshot.getSnapshotContents().readFully()));
                        } else {
                            mServiceListener.onSaveLoaded(false, "");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mServiceListener.onSaveLoaded(false, "");
                    } finally {
                        // Closes without committing whenever a snapshot was obtained, whether
                        // reading succeeded or threw.
                        if (resolvedSnapshot != null) {
                            mSnapshotsClient.discardAndClose(resolvedSnapshot);
                        }
                    }
                } else {
                    Log.d("Main", "OPEN SAVE FAILED:" + task.getException());
                    mServiceListener.onSaveLoaded(false, "");
                }
            });
            Log.d("Main", "UniqueName:" + metadata.getUniqueName());
        }
    }

    /**
     * Runs for both the initial and manual syncs. The listener is notified before
     * mAdTargetRewardVideoTimes is updated, so reading it inside onRemoteConfigSynced still gives
     * the prior value. A failed sync leaves both ad values unchanged.
     */
    private static void onRemoteConfigSynced(boolean successful, Exception exception) {
        mServiceListener.onRemoteConfigSynced(successful);
        Log.d(TAG, String.format(Locale.CHINA, "Sync Remote Config %s %s", successful, exception));
        if (successful) {
            mAdTargetRewardVideoTimes = mFirebaseRemoteConfig.getLong("AdTargetRewardVideoTimes");
            AdManager.setTargetFirstDayRevenue(mFirebaseRemoteConfig.getDouble("TargetFirstDayRevenue"));
        }
    }

    /**
     * Shared by interactive and silent sign-in. The account and snapshots client are stored before
     * the listener is notified, so save and load work from within onSignedIn.
     */
    private static void onSignIn(Activity activity, GoogleSignInAccount account) {
        if (account == null || account.isExpired()) {
            mServiceListener.onError("登录失败");
            return;
        }
        GSSDK.mGoogleSignInAccount = account;
        mSnapshotsClient = Games.getSnapshotsClient(activity, GSSDK.mGoogleSignInAccount);
        Log.d(TAG, "SignIn:" + GSSDK.mGoogleSignInAccount.getId());
        mServiceListener.onSignedIn();
    }

    private static void onSignOut() {
        GSSDK.mGoogleSignInAccount = null;
        mSnapshotsClient = null;
        mServiceListener.onSignedOut();
    }

    /**
     * Keeps billing state in static fields, with methods synchronized on BillingManager's class.
     * Each query chain runs in-app first, and the subscription step is started from the in-app
     * step's callback.
     */
    static class BillingManager {
        /**
         * Keyed by skuDetails.d() and filled by both details callbacks. It is never cleared, so
         * later loads add to or replace entries.
         */
        private static final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
        /**
         * handlePurchase inspects only the head element of this list.
         */
        private static final LinkedList<String> pendingSkus = new LinkedList<>();
        /**
         * Keyed by purchase.a(). It is filled by onPurchasesUpdated and by the queries'
         * unacknowledged purchases, and read by findPurchaseJson and confirmPurchase2.
         */
        private static final Map<String, Purchase> purchaseMap = new HashMap<>();
        private static BillingClient billingClient;
        /**
         * Set true by the connection callback when the result's b() is 0, and false on disconnect.
         */
        private static boolean connected = false;

        /**
         * Consume callback. When b() is 0, each SKU is reported as a successful purchase and
         * logged as a purchase event, which needs an entry for that SKU in skuDetailsMap.
         */
        private static void reportConsumeResult(ArrayList arrayList, BillingResult consumeResult, String s) {
            if (consumeResult.b() == 0) {
                for (String sku : (ArrayList<String>) arrayList) {
                    mServiceListener.onPurchaseResult(sku, true);
                    sendPurchaseEvent(Objects.requireNonNull(skuDetailsMap.get(sku)));
                }
            }
        }

        /**
         * Purchase listener given to the client in initBillingClient. When b() is 0, every
         * purchase is stored and its a() value collected; otherwise an empty list is reported.
         */
        private synchronized static void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            ArrayList<String> skus = new ArrayList<>();
            if (billingResult.b() == 0) {
                for (Purchase purchase : purchases) {
                    skus.add(purchase.a());
                    purchaseMap.put(purchase.a(), purchase);
                }
            }
            mServiceListener.onPurchasesLoaded(skus);
        }

        /**
         * Failure is reported here only for an unknown SKU or a nonzero launch result.
         */
        public synchronized static void launchPurchaseFlow(String sku, Activity activity) {
            SkuDetails skuDetails = skuDetailsMap.get(sku);
            if (skuDetails == null) {
                mServiceListener.onPurchaseResult(sku, false);
                return;
            }
            BillingFlowParams flowParams = BillingFlowParams.b().setSkuDetails(skuDetails).a();

            BillingResult responseCode = billingClient.launchBillingFlow(activity, flowParams);

            if (responseCode.b() != 0) {
                mServiceListener.onPurchaseResult(sku, false);
            }
        }

        /**
         * Integer division by 1000000 drops the fraction: a b() of 2990000 gives 2.
         */
        private static void sendPurchaseEvent(SkuDetails skuDetails) {
            Bundle bundle = new Bundle();
            bundle.putLong("af_revenue", skuDetails.b() / 1000000L);
            bundle.putString("af_content_id", skuDetails.d());
            bundle.putString("af_content_type", skuDetails.f());
            bundle.putString("af_currency", skuDetails.c());
            bundle.putString("af_content", skuDetails.e());
            EventManager.sendEvent("af_purchase", bundle);
        }

        /**
         * Starts a two-step chain. The in-app query collects acknowledged SKUs into this list,
         * then the subscription query adds its own and reports the combined list.
         */
        public static synchronized void recoverAcknowledgedPurchases() {
            ArrayList<String> acknowledged = new ArrayList<>();
            billingClient.e("inapp", (billingResult, list) -> onInappPurchasesRestored(acknowledged, billingResult, list));
        }

        /**
         * Chain: in-app query, then subscription query, then onPurchasesLoaded with every key in
         * purchaseMap.
         */
        public synchronized static void checkPurchases() {
            billingClient.e("inapp", (BillingManager::onInappPurchasesQueried));
        }

        /**
         * Only the second callback, for subscriptions, reports to the listener; subsSkuList is
         * carried through to it.
         */
        public synchronized static void loadSkuDetails(List<String> inappSkuList, List<String> subsSkuList) {
            SkuDetailsParams.Builder params = SkuDetailsParams.c();
            params.setSkusList(inappSkuList).setType("inapp");
            billingClient.querySkuDetailsAsync(params.a(), (billingResult, list) -> onInappSkuDetailsQueried(subsSkuList, billingResult, list));
        }

        /**
         * Does nothing before initBillingClient has built the client.
         */
        private static void startConnection() {
            if (billingClient != null) {
                billingClient.g(new b.c_2() {
                    @Override
                    public void a(@NonNull BillingResult billingResult) {
                        if (billingResult.b() == 0) {
                            connected = true;
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        connected = false;
                    }
                });
            }
        }

        public synchronized static String findPurchaseJson(String orderID) {
            if (purchaseMap.containsKey(orderID)) {
                Purchase purchase = purchaseMap.get(orderID);
                assert purchase != null;
                return purchase.b();
            }
            return "";
        }

        // Purchases whose SKUs match the first pending SKU are acknowledged, all others are consumed
        private synchronized static void handlePurchase(Purchase purchase) {
            // Only purchases whose c() equals 1 are handled; any other value does nothing and
            // reports nothing.
            if (purchase.c() == 1) {
                ArrayList<String> skuList = purchase.f();
                Iterator<String> iterator = pendingSkus.iterator();
                // With an empty pendingSkus, isPending is false and the purchase takes the consume
                // branch.
                boolean isPending = iterator.hasNext() && skuList.contains(iterator.next());
                if (isPending) {
                    // An already acknowledged purchase is only logged, so no success is reported
                    // for it.
                    if (!purchase.g()) {
                        b.a_2 acknowledgePurchaseParams =
                                b.a_2.b()
                                        .b(purchase.d())
                                        .a();
                        billingClient.a(acknowledgePurchaseParams, billingResult ->
                                onPurchaseConsumed(skuList, billingResult));

                    } else {
                        Log.d("Main", "Purchase is acknowledged. " + purchase.a());
                    }

                } else {
                    b.d_2 consumeParams =
                            b.d_2.b()
                                    .b(purchase.d())
                                    .a();
                    billingClient.b(consumeParams, (billingResult, s)
                            -> reportConsumeResult(skuList, billingResult, s));
                }
            }
        }

        public synchronized static void confirmPurchase2(String orderID) {
            if (purchaseMap.containsKey(orderID)) {
                Purchase purchase = purchaseMap.get(orderID);
                assert purchase != null;
                handlePurchase(purchase);
            } else {
                mServiceListener.onPurchaseResult("", false);
            }
        }

        /**
         * Registers onPurchasesUpdated as the purchase listener and connects immediately; it is
         * called from init.
         */
        public synchronized static void initBillingClient(Context context) {
            BillingManager.billingClient = BillingClient.newBuilder(context)
                    .setListener(BillingManager::onPurchasesUpdated)
                    .b()
                    .a();
            startConnection();
        }

        /**
         * Final step of recoverAcknowledgedPurchases. The listener always receives the list,
         * holding whatever was gathered even if either query failed.
         */
        private static void onSubsPurchasesRestored(ArrayList acknowledged, BillingResult billingResult, List list1) {
            if (billingResult.b() == 0) {
                for (Purchase purchase : (List<Purchase>) list1) {
                    if (purchase.g()) {
                        acknowledged.addAll(purchase.f());
                    }
                }
            }
            mServiceListener.onSubscriptionsLoaded(acknowledged);
        }

        /**
         * Adds acknowledged in-app SKUs, then proceeds to the subscription query even after a
         * failed in-app result.
         */
        private static void onInappPurchasesRestored(ArrayList acknowledged, BillingResult billingResult,
                                                     List list) {
            if (billingResult.b() == 0) {
                for (Purchase purchase : (List<Purchase>) list) {
                    if (purchase.g()) {
                        acknowledged.addAll(purchase.f());
                    }
                }
            }
            billingClient.e("subs", (subsResult, subsList) -> onSubsPurchasesRestored(acknowledged, subsResult, subsList));
        }

        /**
         * Reports every key in purchaseMap, not only this query's results, so entries from earlier
         * queries and onPurchasesUpdated are included.
         */
        private static void onSubsPurchasesQueried(BillingResult responseCode, List purchaseList) {
            if (responseCode.b() == 0) {
                for (Purchase purchase : (List<Purchase>) purchaseList) {
                    if (!purchase.g()) {
                        //只加入未确认的
                        purchaseMap.put(purchase.a(), purchase);
                    }
                }
            }
            ArrayList<String> orderIDList = new ArrayList<>(purchaseMap.keySet());
            mServiceListener.onPurchasesLoaded(orderIDList);
        }

        /**
         * Continues to the subscription query whatever the in-app result was.
         */
        private static void onInappPurchasesQueried(BillingResult billingResult, List list) {
            if (billingResult.b() == 0) {
                for (Purchase purchase : (List<Purchase>) list) {
                    if (!purchase.g()) {
                        //只加入未确认的
                        purchaseMap.put(purchase.a(), purchase);
                    }
                }
            }
            billingClient.e("subs", (BillingManager::onSubsPurchasesQueried));
        }

        /**
         * Reports success as true regardless of the result code. The JSON array holds the a() text
         * of every stored detail, and entries whose text fails to parse are skipped.
         */
        private static void onSubsSkuDetailsQueried(BillingResult billingResult, List skuDetailsList1) {
            KLog.d("SubsSkuDetail", "Result:" + billingResult.b() + ":" + billingResult.a(), new Object[]{});
            if (billingResult.b() == 0) {
                if (skuDetailsList1 != null) {
                    for (SkuDetails skuDetails : (List<SkuDetails>) skuDetailsList1) {
                        skuDetailsMap.put(skuDetails.d(), skuDetails);
                    }
                }
            }
            JSONArray skuDetailsJsonArray = new JSONArray();
            for (SkuDetails skuDetails : skuDetailsMap.values()) {
                try {
                    skuDetailsJsonArray.put(new JSONObject(skuDetails.a()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            mServiceListener.onSkuDetailsLoaded(true, skuDetailsJsonArray.toString());
        }

        /**
         * skuList is the subscription SKU list carried from loadSkuDetails for the next query.
         */
        private static void onInappSkuDetailsQueried(List skuList, BillingResult billingResult,
                                                     List skuDetailsList) {
            KLog.d("InappSkuDetail", "Result:" + billingResult.b(), new Object[]{});
            if (billingResult.b() == 0) {
                if (skuDetailsList != null) {
                    for (SkuDetails skuDetails : (List<SkuDetails>) skuDetailsList) {
                        skuDetailsMap.put(skuDetails.d(), skuDetails);
                    }
                }
            }
            SkuDetailsParams.Builder params1 = SkuDetailsParams.c();
            params1.setSkusList(skuList).setType("subs");
            billingClient.querySkuDetailsAsync(params1.a(), (BillingManager::onSubsSkuDetailsQueried));
        }

        /**
         * Acknowledge callback from handlePurchase. When b() is 0, each SKU is reported successful
         * and logged as a purchase event.
         */
        private static void onPurchaseConsumed(ArrayList payload, BillingResult responseCode) {
            if (responseCode.b() == 0) {
                for (String sku : (ArrayList<String>) payload) {
                    mServiceListener.onPurchaseResult(sku, true);
                    SkuDetails skuDetails = skuDetailsMap.get(sku);
                    sendPurchaseEvent(Objects.requireNonNull(skuDetails));
                }
            }
        }
    }

    /**
     * A null intent is ignored. Otherwise the result returns to the host's onActivityResult with
     * requestCode.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
