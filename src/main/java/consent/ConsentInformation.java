package consent;

import android.app.Activity;

import androidx.annotation.RecentlyNonNull;

/**
 * Provides information about the consent status and also provides the interface to initiate consent
 * status checks.
 */
public interface ConsentInformation {

  /** Callback triggered when consent information has been updated. */
  interface ConsentInfoUpdateSuccessListener {
    /**
     * The callback carries no data, so the updated state must be read back from the
     * ConsentInformation instance.
     */
    void onSuccess();
  }

  /** Callback triggered when consent information has failed to update. */
  interface ConsentInfoUpdateFailureListener {
    /**
     * The error is declared non-null, so handlers can read its code and message without a null
     * check.
     */
    void onFailure(@RecentlyNonNull FormError error);
  }

  /**
   * Requests an update of the consent information.
   *
   * @param activity that is the context.
   * @param params for the consent request.
   * @param consentInfoUpdateSuccessListener will be called when consent info update completes
   *     successfully.
   * @param consentInfoUpdateFailureListener will be called on failures.
   */
  void requestConsentInfoUpdate(
      @RecentlyNonNull Activity activity,
      @RecentlyNonNull ConsentRequestParameters params,
      @RecentlyNonNull ConsentInformation.ConsentInfoUpdateSuccessListener consentInfoUpdateSuccessListener,
      @RecentlyNonNull ConsentInformation.ConsentInfoUpdateFailureListener consentInfoUpdateFailureListener);

  /**
   * Checks if a consent form is available.
   *
   * @return true if a consent form is available to obtain consent.
   */
  boolean isConsentFormAvailable();

  /** Returns the current consent status. */
  int getConsentStatus();

  /** Resets consent state. */
  void reset();
}
