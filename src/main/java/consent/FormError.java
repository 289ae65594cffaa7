package consent;

import androidx.annotation.RecentlyNonNull;

/** Problem that occurred during consent request. */
public class FormError {
  private final int errorCode;

  @RecentlyNonNull
  private final String message;

  /**
   * Both values are stored as given; errorCode is not checked against any set of constants.
   */
  public FormError(int errorCode, @RecentlyNonNull String message) {
    this.errorCode = errorCode;
    this.message = message;
  }

  /** Returns an integer constant describing the type of error. */
  public int getErrorCode() {
    return errorCode;
  }

  /** Returns a human-readable string describing the error. */
  @RecentlyNonNull
  public String getMessage() {
    return message;
  }
}
