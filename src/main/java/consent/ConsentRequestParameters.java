package consent;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

/**
 * Consent request parameters.
 *
 * <p>ConsentRequestParameters includes optional debug settings and whether the app has tagged the
 * application for receiving treatment as under the age of consent.
 */
public class ConsentRequestParameters {
  private final boolean tagForUnderAgeOfConsent;
  @Nullable private final ConsentDebugSettings debugSettings;
  @Nullable private final String countryCode;

  /** Builder for ConsentRequestParameters. */
  public static final class ConsentRequestParametersBuilder {
    private boolean tagForUnderAgeOfConsent;
    @Nullable private ConsentDebugSettings debugSettings;
    @Nullable private String countryCode;

    /**
     * Set ConsentDebugSettings to enable testing.
     *
     * @param debugSettings debug settings.
     * @return this builder instance.
     */
    @RecentlyNonNull
    public ConsentRequestParametersBuilder setDebugSettings(
        @Nullable ConsentDebugSettings debugSettings) {
      // Passing null clears settings set earlier, and the built parameters then carry no debug
      // settings.
      this.debugSettings = debugSettings;
      return this;
    }

    /**
     * Set a boolean indicating whether the app has tagged the application for receiving treatment as
     * under the age of consent.
     *
     * <p>Default value is false.
     *
     * @param tagForUnderAgeOfConsent whether the request is tagged for under age of consent.
     * @return this builder instance.
     */
    @RecentlyNonNull
    public ConsentRequestParametersBuilder setTagForUnderAgeOfConsent(
        boolean tagForUnderAgeOfConsent) {
      // The builder field starts as false, so build() without this call gives false.
      this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
      return this;
    }

    /** Creates a ConsentRequestParameters instance. */
    @RecentlyNonNull
    public ConsentRequestParameters build() {
      return new ConsentRequestParameters(this);
    }
  }

  /**
   * Fields are copied at build time, so the builder can be changed or reused without affecting
   * instances already built.
   */
  ConsentRequestParameters(ConsentRequestParametersBuilder builder) {
    this.tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    this.countryCode = builder.countryCode;
    this.debugSettings = builder.debugSettings;
  }

  /** Consent info debug settings. */
  @RecentlyNullable
  public ConsentDebugSettings getDebugSettings() {
    // Null when setDebugSettings was never called or was given null.
    return debugSettings;
  }

  /** Returns whether app is tagged for under age of consent. */
  public boolean isTagForUnderAgeOfConsent() {
    return tagForUnderAgeOfConsent;
  }

  @RecentlyNullable
  public final String getCountryCode(){
    return countryCode;
  }
}
