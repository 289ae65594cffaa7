package consent;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.consent_sdk.zzd;

/**
 * Entry point for getting {@link ConsentInformation} and loading {@link ConsentForm} instances.
 */
public final class UserMessagingPlatform {

  /** Listener notified when a consent form fails to load. */
  public interface ConsentFormLoadFailureListener {
    /** Called if a consent form failed to load. */
    void onConsentFormLoadFailure(@RecentlyNonNull FormError loadAndShowError);
  }

  /**
   * The form passed here is shown with ConsentForm.show, which needs an Activity and a dismissal
   * listener.
   */
  public interface ConsentFormLoadSuccessListener {
    /** Called if a consent form is successfully loaded. */
    void onConsentFormLoadSuccess(@RecentlyNonNull ConsentForm consentForm);
  }


  /**
   * @param context - Activity
   * @return Returns a {@link ConsentInformation} instance to keep track of the
   *     user consent status.
   */
  @RecentlyNonNull
  public static ConsentInformation getConsentInformation(@RecentlyNonNull Context context) {
    // The instance is looked up through zzd.zza(context) on every call and is not cached here.
    return zzd.zza(context).zzb();
  }

  /**
   * Loads a consent form.
   *
   * <p>If a form is successfully loaded, your {@code ConsentFormLoadSuccessListener} will be called
   * with the loaded {@code ConsentForm}; otherwise the {@code ConsentFormLoadFailureListener} is
   * passed a {@link FormError} instance that describes the error.
   *
   * @param context -Activity
   * @param consentFormLoadSuccessListener Listener called when a consent form has successfully loaded.
   * @param consentFormLoadFailureListener Listener called if an error occurred loading the form.
   */
  public static void loadConsentForm(
      @RecentlyNonNull Context context,
      @RecentlyNonNull ConsentFormLoadSuccessListener consentFormLoadSuccessListener,
      @RecentlyNonNull ConsentFormLoadFailureListener consentFormLoadFailureListener) {
    // Returns without a result; the outcome reaches the caller only through the two listeners
    // passed in.
    zzd.zza(context).zzc()
        .zza(consentFormLoadSuccessListener, consentFormLoadFailureListener);
  }
}
