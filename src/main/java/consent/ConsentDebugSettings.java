package consent;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.consent_sdk.zzbx;

import java.util.ArrayList;
import java.util.List;

/** Debug settings used during consent testing. */
public class ConsentDebugSettings {
  private final boolean debugDevice;
  private final int debugGeography;

  /** Builder for {@link ConsentDebugSettings}. */
  public static class DebugSettingsBuilder {
    private final Context context;
    private boolean debugDevice;
    private int debugGeography;
    private final List<String> testDeviceIds;

    /**
     * Constructor.
     *
     * @param context that is using consent module.
     */
    public DebugSettingsBuilder(@RecentlyNonNull Context context) {
      testDeviceIds = new ArrayList<>();
      debugGeography = 0;
      // Stores the application context so the builder does not keep an Activity alive after it is
      // destroyed.
      this.context = context.getApplicationContext();
    }

    /**
     * Adds a test device used for consent debugging.
     *
     * @param testDeviceId the id of the device.
     * @return this builder instance.
     */
    @RecentlyNonNull
    public DebugSettingsBuilder addTestDeviceId(@RecentlyNonNull String testDeviceId) {
      // Duplicate ids are kept. The list is only checked with contains() in build(), so duplicates
      // have no effect, and an empty list means no id can match.
      testDeviceIds.add(testDeviceId);
      return this;
    }

    /** @return Debug settings. */
    @RecentlyNonNull
    public ConsentDebugSettings build() {
      // The device is a debug device if the SDK reports it as one or its id was added as a test device.
      boolean debugDevice = zzbx.zzb()
              || testDeviceIds.contains(zzbx.zza(context))
              || this.debugDevice;
      return new ConsentDebugSettings(debugDevice, this);
    }

    /**
     * Set the debug geography for this device
     *
     * @param debugGeography debug geography constant.
     * @return this builder instance.
     */
    @RecentlyNonNull
    public DebugSettingsBuilder setDebugGeography(int debugGeography) {
      // Any int is accepted without a range check; the default set in the constructor is 0.
      this.debugGeography = debugGeography;
      return this;
    }
  }

  /**
   * The geography is copied from the builder when build() runs, so later builder calls do not
   * change instances already built.
   */
  ConsentDebugSettings(boolean debugDevice, DebugSettingsBuilder builder) {
    this.debugDevice = debugDevice;
    this.debugGeography = builder.debugGeography;
  }

  /** @return true if the current device is in debug mode. */
  public boolean isDebugDevice() {
    return debugDevice;
  }

  /** @return the debug geography setting. */
  public int getDebugGeography() {
    return debugGeography;
  }
}
