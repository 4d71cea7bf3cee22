package tortetor.mobile;

import android.app.Application;
import android.net.Uri;

/**
 * Holds state shared across activities for the life of the process.
 */
public class SampleApplication extends Application {
  /** The link the payment app returned with (paysample://card_pay?...). */
  public Uri launchUri;
  public boolean isReady;
}
