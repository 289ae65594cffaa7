package consent;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

/** A loaded consent form that can be shown to the user. */
public interface ConsentForm {
  /** Shows the consent form. */
  void show(
      @RecentlyNonNull final Activity activity, @RecentlyNonNull ConsentFormDismissedListener listener);

  /** Listener notified when the consent form is dismissed. */
  interface ConsentFormDismissedListener {
    /** Callback triggered when a form has been dismissed. */
    void onDismissed(@Nullable FormError formError);
  }
}
