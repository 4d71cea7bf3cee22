/*
 * Runs a hybrid app shell in which a full-screen main WebView loads the home page or a launch URL,
 * and a JavaScript bridge named "Android" lets that page read stored values, location and push
 * settings and open other screens. When a page opens a new window, a child WebView is built inside
 * a sliding popup layout; popupVisible and the shared animation listener decide when that popup is
 * removed and destroyed. Both WebViews route app schemes, intent: URLs and store links to other
 * apps through handleCustomScheme, openInstalledAppOrStore and openUrlInChrome. Push data arrives
 * through onNewIntent or SharedPreferences and is shown in a dialog, and a card payment return is
 * read in onRestart when paymentStep is 2. Many fields are static and shared by the bridge,
 * callbacks and static helpers, so onCreate must run before any of them is used.
 */
package tortetor.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.net.FullscreenChromeClient;
import app.net.WebLoadTask;
import app.packages.InstalledAppScanner;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;

public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemReselectedListener {
	/**
	 * Session token read from the "token" preference; the bridge, onResume and onRestart re-read
	 * it before passing it to the page, so the preference, not this field, is the source of truth.
	 */
	public static String userToken;
	public static String pushWebLink;
	/**
	 * Launch counter kept in the "IntPopupCount" preference: checkAppVersionChange adds one per
	 * launch until it reaches 17 and then leaves it there.
	 */
	private static int popupCount;
	/**
	 * Version code of the installed package, filled in by getAppVersionCode during
	 * checkAppVersionChange and compared with the stored "appVersion".
	 */
	private static int currentAppVersion;
	private static String versionName;
	public static String phoneNumber;
	/**
	 * Static so static helpers such as sendScanResultToWeb can reach the page without an instance;
	 * it is null until onCreate runs, which is why those helpers check it.
	 */
	public static WebView mainWebView;
	public static WebView popupWebView;
	/**
	 * Set to this activity in onCreate; the network error dialog and the "CloseApp" bridge command
	 * finish the activity through it.
	 */
	static Activity hostActivity;
	/**
	 * Base context set in onCreate; isPackageInstalled lookups and the main SSL dialog toasts use
	 * it, so it must be set before any URL routing happens.
	 */
	static Context appContext;
	/**
	 * URL of the page that last started loading in the main WebView, updated in onPageStarted;
	 * onKeyDown, get_now_url and fromOwnSite all decide from it.
	 */
	public static String currentUrl;
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Loading indicator that the page shows or hides with the "startProgressbar" and
	 * "stopProgressbar" bridge commands.
	 */
	private static ProgressBar progressBar;
	private static String sdkVersionText;
	/**
	 * Initial page load task; onResume loads a stored intent URL only after this task reports
	 * FINISHED, so that load cannot race the first page.
	 */
	static WebLoadTask pageLoadTask;
	public static SharedPreferences prefs;
	static ActionBar actionBarLayer;
	public static String androidId;
	/**
	 * Mirrors the "registration_ready" preference; checkAppVersionChange sets both to false when
	 * the installed version differs from the stored one.
	 */
	public static boolean registrationReady;
	private static Context cachedContext;
	/**
	 * Set by the "clear_history" bridge command and consumed by the next onPageFinished of the
	 * main WebView, which then clears its back history.
	 */
	private static boolean clearHistoryPending;
	private static boolean lawAgreed;
	/**
	 * True from onCreate until onPause; other classes can read it to tell whether this screen is
	 * in the foreground.
	 */
	public static boolean activityResumed;
	/**
	 * Step value read once from "manbogi_value" in onCreate and handed to the page by
	 * getManbogiVal; later changes to the preference are not seen until the next onCreate.
	 */
	public static int manbogiValue;
	private LocationRequest locationRequest;
	/**
	 * Pending callback of a WebView file chooser. Only one may be outstanding: each new chooser
	 * first completes the old one with null, and onActivityResult for request 3 completes and
	 * clears it.
	 */
	private ValueCallback<Uri[]> uploadMessage;
	/**
	 * Single-Uri file callback completed by request 2001 in onActivityResult, or with null when
	 * request 3 is cancelled.
	 */
	public ValueCallback<Uri> filePathCallback;
	private String homeUrl;
	private Context hostContext;
	Point displayPoint;
	private Runnable delayedRunnable;
	private Handler delayHandler;
	String extraParam5;
	String extraParam6;
	protected WebView childWebView;
	/**
	 * Popup created by onCreateWindow; it stays assigned after the popup is torn down, so later
	 * slide-out calls on it are harmless.
	 */
	PopupLayout popupLayout;
	protected Button popupCloseButton;
	/**
	 * True while a popup should stay on screen. TransitionListener tears the popup down only when
	 * this is false at the end of an animation, so it must be set to false before the slide-out
	 * starts.
	 */
	private boolean popupVisible;
	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	private FrameLayout popupContainer;
	DownloadManager.Request downloadRequest;
	protected String downloadExtension;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Value of the "token_refreshed" preference, read in onCreate.
	 */
	private boolean tokenRefreshed;
	/**
	 * Install time in milliseconds; 0 means the "install_date" preference has never been written,
	 * which onCreate treats as a first run.
	 */
	private long installDate;
	/**
	 * Push message body; onNewIntent percent-decodes it and showPushMessageDialog displays it.
	 */
	private String pushMessage = null;
	private String imageUrl;
	private URL imageUrlParsed;
	/**
	 * Bitmap decoded by ImageLoadTask from imageUrl; it stays null until that download finishes or
	 * if it fails.
	 */
	private Bitmap notificationImage;
	private ImageView notificationImageView;
	private String pushSubject;
	private String pushArg1;
	private double userLongitude;
	private double userLatitude;
	private BottomNavigationView bottomNav;
	private String capturedFileName;
	private String acceptTypes;
	/**
	 * Most recent web permission request; askForPermission grants all of its resources at once
	 * when the Android permission is already held.
	 */
	private PermissionRequest pendingPermissionRequest;
	private int audioPermissionCode;
	private int cameraPermissionCode;
	private int videoPermissionCode;
	private String lastVisitedUrl;
	private LocationCallback locationCallback;
	private LocationWaitTask locationTask;

	/**
	 * Output URI given to the camera in openFileChooser; onActivityResult uses it when the result
	 * intent carries no data, which is how a captured photo reaches the page.
	 */
	private Uri cameraImageUri = null;
	/**
	 * True while the two-second exit window opened by a first back press on a root page is
	 * running; BackPressTimer sets it and clears it.
	 */
	private boolean backPressPending = false;
	private boolean isInitialized = false;
	private int pendingRequestCode = 1;

	private FusedLocationProviderClient fusedLocationClient;

	int launchMode = 1;

	/**
	 * Payment progress; 3 once the app has returned from the payment app.
	 */
	public int paymentStep = 1;

	/**
	 * KCP APP-TO-APP Scheme
	 */
	private final String payDeepLinkScheme = "paysample://card_pay";

	/**
	 * Listens to both slide-in and slide-out animations. At the end of a slide-in popupVisible is
	 * true and nothing happens; at the end of a slide-out it is false, so the popup is removed
	 * from its container, the child WebView is destroyed and nulled, and the main WebView is shown
	 * again.
	 */
	private class TransitionListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			if (!popupVisible) {
				popupContainer.removeView(popupLayout);
				// Destroying and nulling the child WebView here is what makes later checks such as
				// childWebView != null in onKeyDown treat the popup as closed.
				childWebView.destroy();
				childWebView = null;
				popupLayout.setVisibility(View.GONE);
				mainWebView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}

	// Opens the URL in the given app, or its store page when the app is missing.
	private boolean openInstalledAppOrStore(String schemeUrl, Context context, String packageName) {
		// The intent is pinned to packageName only so that the package can be read back and
		// checked with isPackageInstalled. When the package is missing, the store search opens and
		// true is returned; if no store can handle that either, the URL goes to
		// handleCustomScheme.
		Intent kcpIntent = new Intent(Intent.ACTION_VIEW);
		kcpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		kcpIntent.setPackage(packageName);
		kcpIntent.setData(Uri.parse(schemeUrl));

		if (!isPackageInstalled(kcpIntent.getPackage(), appContext.getPackageManager())) {
			String packageById = kcpIntent.getPackage();
			if (packageById != null) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + packageById)));
					return true;
				} catch (android.content.ActivityNotFoundException e) {
					return handleCustomScheme(mainWebView, schemeUrl);
				}
			}
		}
		// The launch intent is rebuilt from the data string alone, without the package, so any
		// installed handler of the scheme may open it. A missing handler is only logged, and the
		// method returns false both here and after a successful launch.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(kcpIntent.getDataString()));
		try {
			startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			Log.d("PaySample", "[PayDemoActivity] ActivityNotFoundException=[" + e.getMessage() + "]");
		}
		return false;
	}

	/**
	 * Handles the KCP ISP result that came back through the application's launch URI.
	 */
	private void handlePaymentResult() {
		try {
			// launchUri is written by onNewIntent from the returning intent's data and cleared by
			// onRestart after this method runs, so the result is read only once.
			Uri data = ((SampleApplication) getApplication()).launchUri;

			if (data != null) {
				// Moving to step 3 marks the payment return as consumed before the result is
				// examined.
				paymentStep = 3;
				String result = data.getQueryParameter("approval_key");

				// A key of four characters or fewer reports an error string to the caller through
				// setActivityResult.
				if (result == null || result.length() <= 4) {
					setActivityResult("ISP \uacb0\uc81c \uc624\ub958");
				}
				// the last four characters are the result code
				String res_cd = result.substring(result.length() - 4);
				Log.d("PaySample", "[PayDemoActivity] result=[" + result + "]+res_cd=[" + res_cd + "]");
				// Worked case: approval_key "ABC0000" gives res_cd "0000", the key is cut to
				// "ABC", and the gateway approval URL is loaded with approval_key=ABC.
				if (res_cd.equals("0000")) {
					result = result.substring(0, result.length() - 4);
					Log.d("PaySample", "[PayDemoActivity] approval_key=[" + result + "]");
					mainWebView.loadUrl("https://devpggw.kcp.co.kr:8100/app.do?ActionResult=app&approval_key=" + result);
				} else if (res_cd.equals("3001")) {
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Keeps two launch facts in preferences. On the first run (no stored version, read as 0) it
	 * stores the current version and a popup count of 1. On later runs it adds one to the count
	 * while it is below 17 (for example 16 becomes 17, and 17 stays 17). When the stored version
	 * differs, it resets registration_ready, stores the new version and shows a toast. prefs,
	 * prefsEditor and appContext must already be set, which onCreate does first.
	 */
	private void checkAppVersionChange() {

		int registeredVersion = prefs.getInt("appVersion", 0);
		currentAppVersion = getAppVersionCode(appContext);
		int registeredPopupCount;
		Log.d("MainActivity", "registeredVersion=" + registeredVersion + " " + "currentVersion=" + currentAppVersion + " " + "App version.");

		if (registeredVersion == 0) {
			prefsEditor.putInt("appVersion", currentAppVersion);
			prefsEditor.putInt("IntPopupCount", 1);
			prefsEditor.commit();
		} else {
			registeredPopupCount = prefs.getInt("IntPopupCount", 1);
			popupCount = registeredPopupCount;
			if (popupCount < 17) {
				popupCount = registeredPopupCount + 1;
				prefsEditor.putInt("IntPopupCount", popupCount);
				prefsEditor.commit();
			}

			if (registeredVersion != currentAppVersion) {
				Log.d("MainActivity", "App version changed.");
				registrationReady = false;

				prefsEditor.putBoolean("registration_ready", false);
				prefsEditor.putInt("appVersion", currentAppVersion);
				prefsEditor.commit();

				Toast.makeText(appContext, "\uc0c8\ub85c\uc6b4 \ubc84\uc804\uc73c\ub85c \uc5c5\ub370\uc774\ud2b8 \ub418\uc5c8\uc2b5\ub2c8\ub2e4!", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Also stores versionName in a static field as a side effect. A NameNotFoundException for the
	 * app's own package is turned into a RuntimeException, so callers get no error return to
	 * handle.
	 */
	public static int getAppVersionCode(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Digests only the first signing certificate with the "SHA" MessageDigest (SHA-1) and returns
	 * it as Base64 without line breaks. It returns null when the package info cannot be read or
	 * the digest algorithm is missing. onCreate only logs the value.
	 */
	public static String getSignatureHash(Context context) {
		PackageInfo info;
		try {
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			info = null;
		}
		if(info != null) {
			for(Signature signature : info.signatures) {
				try {
					MessageDigest md = MessageDigest.getInstance("SHA");
					md.update(signature.toByteArray());
					return Base64.encodeToString(md.digest(), Base64.NO_WRAP);

				} catch (NoSuchAlgorithmException e) {
					Log.w("MainActivity", "Unable to get MessageDigest. signature=" + signature, e);
				}
			}

		}
		return null;
	}

	/**
	 * Finds this package's launcher activity by querying MAIN/LAUNCHER intents limited to
	 * getPackageName() and returns the first match's class name, or "" when there is none;
	 * updateBadgeCount puts it in the badge broadcast.
	 */
	private String getLauncherActivityName(Context context) {
		String result = "";
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(getPackageName());
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
		if (list != null && list.size() > 0) {
			Log.d("MainActivity", "getpackagemanager");
			result = list.get(0).activityInfo.name;
		} else {
			Log.d("MainActivity", "no getpackagemanager");
			result = "";
		}
		return result;
	}

	/**
	 * Returns true when PackageManager knows the package and false when getPackageInfo throws
	 * NameNotFoundException.
	 */
	private static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
		try {
			packageManager.getPackageInfo(packagename, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}


	// Builds the push message dialog and clears the stored push message.
	private void showPushMessageDialog() {
		// The dialog cannot be cancelled by the back key or an outside touch, so one of its two
		// buttons must close it. OK dismisses it and finishes the activity; cancel only closes the
		// dialog.
		final Dialog dialog = new Dialog(MainActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.activity_dialog);
		dialog.setTitle("\uba54\uc2dc\uc9c0");
		dialog.setCancelable(false);
		dialog.show();

		// The window animation style is set on the dialog's attributes only after show() has
		// created the window.
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		final Button dOkButton = dialog.findViewById(R.id.dialog_ok_button);
		final Button dCnlButton = dialog.findViewById(R.id.dialog_cancel_button);

		final TextView dSubject = dialog.findViewById(R.id.d_subject);
		final TextView dMessage = dialog.findViewById(R.id.showmessage);
		final TextView dWeblink = dialog.findViewById(R.id.d_weblink);

		notificationImageView = dialog.findViewById(R.id.notificationImage);

		dSubject.setText(pushSubject);
		dMessage.setText(pushMessage);
		dWeblink.setText(pushWebLink);

		Log.d("MainActivity", "imgUrl" + "<==>" + imageUrl);

		// notificationImage may still be null here if ImageLoadTask has not finished; its
		// onPostExecute sets the bitmap on this same view once the download completes.
		if (imageUrl != null) {
			notificationImageView.setImageBitmap(notificationImage);
		} else {
			notificationImageView.setVisibility(View.GONE);
		}
		dOkButton.setEnabled(true);
		dCnlButton.setEnabled(true);
		dOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				finish();
			}
		});
		dCnlButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});

		// Clearing the flag and the stored push fields keeps the next onCreate from showing this
		// message again. The "p_messsage" key must be spelled exactly as the writer of that
		// preference spells it, and the "arg1" key is the same one updateUserInfo writes and
		// get_value reads.
		messageFound = false;

		prefsEditor.putString("p_messsage", null);
		prefsEditor.putString("subject", null);
		prefsEditor.putString("weblink", null);
		prefsEditor.putString("imgUrl", null);
		prefsEditor.putString("arg1", null);
		prefsEditor.putBoolean("message_found", messageFound);
		prefsEditor.commit();
	}

	private void openSplashScreen() {

		// Used by the popup's alert handler as the screen to show before it closes the process.
		Intent i = new Intent(this, splash.class);
		startActivity(i);
	}


	private void openFileChooser(boolean isCapture) {
		Log.d("MainActivity", "_isCapture = " + isCapture);
		Intent galleryIntent;

		if (!isCapture) {
			galleryIntent = new Intent(Intent.ACTION_PICK);
			galleryIntent.setType("vnd.android.cursor.dir/image");
			galleryIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(Intent.createChooser(galleryIntent, "\uc0ac\uc9c4 \uac00\uc838\uc62c \ubc29\ubc95\uc744 \uc120\ud0dd\ud558\uc138\uc694."), 3);
			return;
		}

		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File rootDir = this.getFilesDir();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String fileName = formatter.format(new Date()) + ".PNG";
		capturedFileName = fileName;
		File imageFile = new File(rootDir, fileName);
		Uri imageUri = null;

		// From API 24 on, the camera receives a content URI from the FileProvider whose authority
		// is the package name plus ".fileprovider"; older versions use a plain file URI.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			imageUri = FileProvider.getUriForFile(this, this.getPackageName() +".fileprovider", imageFile);
		}
		else {
			imageUri = Uri.fromFile(imageFile);
		}

		cameraImageUri = imageUri;

		Intent chooserIntent = null;

		if (!isCapture) {
			galleryIntent = new Intent(Intent.ACTION_PICK);
			galleryIntent.setType("vnd.android.cursor.dir/image");
			galleryIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

			chooserIntent = Intent.createChooser(galleryIntent, "\uc0ac\uc9c4 \uac00\uc838\uc62c \ubc29\ubc95\uc744 \uc120\ud0dd\ud558\uc138\uc694.");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] { takePictureIntent });
		} else {
			Intent captureIntent = new Intent(Intent.ACTION_GET_CONTENT);
			captureIntent.addCategory(Intent.CATEGORY_OPENABLE);
			captureIntent.setType("image/*");

			chooserIntent = Intent.createChooser(captureIntent, "Image Chooser");
			// EXTRA_OUTPUT makes the camera write the full image to cameraImageUri; in that case
			// the result intent often carries no data, which onActivityResult fills in.
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] { takePictureIntent });
		}
		startActivityForResult(chooserIntent, 3);
	}

	// Passes a scan result to the page.
	public static void sendScanResultToWeb(String scanResult) {
		// JSONObject.quote turns the text into a JavaScript string literal, so a scan of a"b
		// becomes set_value("a\"b"). The call is posted so the load runs on the WebView's thread
		// even when this method is called from another thread.
		Log.d("bb", "scan=" + scanResult);
		if (mainWebView != null) {
			mainWebView.post(new Runnable() {
				@Override
				public void run() {
					mainWebView.loadUrl("javascript:set_value" + '(' + JSONObject.quote(scanResult) + ')');
				}
			});
		}
	}

	/**
	 * Downloads the image at imageUrl on a background thread and decodes it into
	 * notificationImage. The string passed to execute is not read; the field is. Malformed URLs
	 * and I/O errors are only printed, which leaves the bitmap unchanged.
	 */
	public class ImageLoadTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... strings) {
			try {
				imageUrlParsed = new URL(imageUrl);
				URLConnection con = imageUrlParsed.openConnection();
				con.connect();
				BufferedInputStream bis = new BufferedInputStream(con.getInputStream());
				notificationImage = BitmapFactory.decodeStream(bis);
				bis.close();
				Log.d("MainActivity", "noti image pass1");

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			if (imageUrl != null) {
				notificationImageView.setImageBitmap(notificationImage);

			}
		}
	}


	// Hands app schemes and intent: URLs to other apps, or to the store when the app is missing.
	private boolean handleCustomScheme(WebView webView, String url) {
		// Returns true when the URL was handed to another app or the store, and false when nothing
		// could take it. intent: URLs are parsed into Intents; other schemes go through package
		// checks for three payment prefixes and then a plain ACTION_VIEW.
		Log.d("MainActivity", "url_scheme_intent");
		Log.d("PaySample", "[PayDemoActivity] called__test - " + "url=[" + url + "]");

		Intent intentEx = null;

		if (url.startsWith("intent")) {
			try {
				// URI_INTENT_SCHEME reads the action, package, scheme and extras from the
				// "#Intent;...;end" part of the URL.
				intentEx = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			} catch (URISyntaxException e) {
				Log.d("PaySample", "[PayDemoActivity] URISyntaxException=[" + e.getMessage() + "]");
				return false;
			}
			// BROWSABLE is added and the explicit component and selector are cleared, so only the
			// intent's action, data and package can choose the target, as with a link from a
			// browser.
			intentEx.addCategory(Intent.CATEGORY_BROWSABLE);
			intentEx.setComponent(null);
			intentEx.setSelector(null);

			// With a package named but not installed, the store search for that package opens
			// instead of trying the launch.
			if (!isPackageInstalled(intentEx.getPackage(), appContext.getPackageManager())) {
				String packageById = intentEx.getPackage();
				if (packageById != null) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + packageById)));
					return true;
				}
			}
			try {
				startActivity(intentEx);
			} catch (android.content.ActivityNotFoundException e) {
				Log.d("PaySample", "[PayDemoActivity] ActivityNotFoundException=[" + e.getMessage() + "]");
				String packageName = intentEx.getPackage();
				if (packageName != null) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + packageName)));
					return true;
				}
				return false;
			}

		} else {
			// When the checked package is installed, this branch falls through to the plain
			// ACTION_VIEW launch below.
			if (url.startsWith("ispmobile")) {
				if (!new InstalledAppScanner(this).containsUserPackage("kvp.jjy.MispAndroid")) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kvp.jjy.MispAndroid320")));
					return true;
				}
			} else if (url.startsWith("paypin") && !new InstalledAppScanner(this).containsUserPackage("com.skp.android.paypin")) {
				if (!handleCustomScheme(webView, "tstore://PRODUCT_VIEW/0000284061/0")) {
					handleCustomScheme(webView, "market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ.k");
				}
				return true;
			}

			if (url.startsWith("mpocket.online.ansimclick") && !new InstalledAppScanner(this).containsUserPackage("kr.co.samsungcard.mpocket")) {
				Toast.makeText(this, "\uc5b4\ud50c\uc744 \uc124\uce58 \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc138\uc694.", Toast.LENGTH_LONG).show();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.co.samsungcard.mpocket")));
				return true;
			}

			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception e) {
				Toast.makeText(this, "\ud574\ub2f9 \uc5b4\ud50c\uc744 \uc124\uce58\ud574 \uc8fc\uc138\uc694.", Toast.LENGTH_LONG).show();
				if (url.contains("tstore://")) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Opens the URL in Chrome, or sends the user to Chrome's store page.
	 */
	public static void openUrlInChrome(String schemeUrl, Context context) {

		// FLAG_ACTIVITY_NEW_TASK is needed because callers pass the application context, which
		// cannot start an activity in an existing task.
		Intent chrome = new Intent(Intent.ACTION_VIEW);
		chrome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		chrome.setPackage("com.android.chrome");
		chrome.setData(Uri.parse(schemeUrl));
		// From API 30 on, a missing browser package first opens its store search, with errors
		// ignored. The URL is then launched without a package, so any handler may open it, and a
		// missing handler is only logged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			if (!isPackageInstalled(chrome.getPackage(), context.getPackageManager())) {
				String packageById = chrome.getPackage();
				if (packageById != null) {
					try {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + packageById)));
					} catch (ActivityNotFoundException e1) {
					}
				}
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(chrome.getDataString()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.d("PaySample", "[PayDemoActivity] ActivityNotFoundException=[" + e.getMessage() + "]");
			}
		} else {
			// Below API 30, the package-pinned intent is resolved first; no match sends the user
			// to the browser's store page with a toast, and a match launches the pinned intent
			// directly.
			List<ResolveInfo> chromeHandlers = context.getPackageManager().queryIntentActivities(chrome, -1);
			Log.d("bb", chromeHandlers.size() + "ok1");
			if (chromeHandlers.size() == 0) {
				Toast.makeText(context, "\uba3c\uc800 \ud06c\ub86c \ube0c\ub77c\uc6b0\uc800 \uc124\uce58\ub85c \uc774\ub3d9\ud569\ub2c8\ub2e4. \uc124\uce58\ud6c4 \uc774\uc6a9\ud574 \uc8fc\uc138\uc694", Toast.LENGTH_LONG).show();
				Intent marketintent = new Intent();
				marketintent.setAction(Intent.ACTION_VIEW);
				marketintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				marketintent.setData(Uri.parse("market://details?id=" + "com.android.chrome"));
				context.startActivity(marketintent);
			} else {
				chrome.setAction(Intent.ACTION_VIEW);
				chrome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				chrome.setData(Uri.parse(schemeUrl));
				context.startActivity(chrome);
			}
		}
	}

	/**
	 * Sets the result code and data to be sent back to the activity that called startActivityForResult.
	 *
	 * @param result to return.
	 */
	@SuppressLint("MissingSuperCall")
	public void setActivityResult(String result) {
		// The result is only recorded here; the caller receives it when this activity finishes.
		Intent i = new Intent();
		if (result != null) {
			i.putExtra("ActivityResult", result);
			setResult(RESULT_OK, i);
		} else {
			setResult(RESULT_CANCELED);
		}
	}



	/**
	 * Sends a broadcast with the BADGE_COUNT_UPDATE action carrying this package, its launcher
	 * class and the count; onCreate uses it with 0 to clear the badge at launch.
	 */
	public void updateBadgeCount(Context context, int count) {
		Intent badgeIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		badgeIntent.putExtra("badge_count_package_name", context.getPackageName());
		badgeIntent.putExtra("badge_count_class_name", getLauncherActivityName(context));
		badgeIntent.putExtra("badge_count", count);
		sendBroadcast(badgeIntent);

	}

	/**
	 * button4 opens this app's notification settings; the extras supply the package under both the
	 * platform key and the older "app_package"/"app_uid" keys. The other buttons load page URLs
	 * taken from string resources into the main WebView.
	 */
	public void btnStart(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.button4:
				Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.putExtra("app_package", getPackageName());
				intent.putExtra("app_uid", getApplicationInfo().uid);
				intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
				startActivity(intent);
				break;
			case R.id.button2:
				mainWebView.loadUrl(getResources().getString(R.string.my_page));
				break;
			case R.id.button1:
				Log.d("MainActivity", "button1 pressed");
				mainWebView.loadUrl(getResources().getString(R.string.main_url));
				break;
			case R.id.button3:
				mainWebView.loadUrl(getResources().getString(R.string.community));
				break;
			default:
				break;
		}
	}

	// Reselecting a bottom navigation item does nothing.
	@Override
	public void onNavigationItemReselected(MenuItem item) {
	}


	/**
	 * View click handler that opens the push image URL in another app.
	 */
	public void go_img_url(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(imageUrl));
		startActivity(intent);

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 3:
				ValueCallback<Uri[]> msg = uploadMessage;

				if (resultCode == RESULT_OK) {
					if (msg == null) {
						return;
					}
					// A camera capture often returns no intent or one without data. The saved
					// cameraImageUri is then set as the data, so parseResult yields a one-element
					// array holding the photo's URI.
					if (data == null) {
						data = new Intent();
					}

					if (data.getData() == null) {
						data.setData(cameraImageUri);
					}
					uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
					uploadMessage = null;
				} else {
					// On cancel, both callbacks receive null so the page's file input is released
					// and can be used again.
					if (msg != null) {
						msg.onReceiveValue(null);
						uploadMessage = null;
					}
					if (filePathCallback != null) {
						filePathCallback.onReceiveValue(null);
						filePathCallback = null;
					}
				}
				break;
			case 2001:
				if (resultCode == RESULT_OK) {
					if (filePathCallback == null) {
						return;
					}
					Uri result = null;
					if (data != null && resultCode == RESULT_OK) {
						result = data.getData();
					}
					filePathCallback.onReceiveValue(result);
					filePathCallback = null;
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each instance starts a new exit window: the constructor sets backPressPending at once and
	 * onFinish clears it after the given time. onKeyDown creates it with 2000 ms and a 1 ms tick,
	 * so onTick only logs.
	 */
	class BackPressTimer extends CountDownTimer {
		public BackPressTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			backPressPending = true;
		}

		@Override
		public void onFinish() {
			backPressPending = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Log.i("Test", " isTwoClickBack " + backPressPending);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		default:
			break;
		}

		return super.onOptionsItemSelected(item);

	}

	/**
	 * Registered on each popup WebView as "Android_popup". closewindow marks the popup hidden
	 * before starting the slide-out, so TransitionListener removes it when the animation ends.
	 */
	public class PopupJsBridge {
		Context context;

		PopupJsBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void closewindow(String parameter) {
			Log.d("bb", " closewindow called");

			if (childWebView != null) {
				popupVisible = false;
				popupLayout.startAnimation(slideOutAnimation);

				// load the given URL in the main WebView
				mainWebView.post(new Runnable() {
					@Override
					public void run() {
						mainWebView.loadUrl(parameter);
					}
				});
			}

		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		((SampleApplication) getApplication()).launchUri = intent.getData();
		if (intent.getExtras() != null) {

			Log.d("MainActivity", "pass2886");

			pushMessage = intent.getExtras().getString("message");
			pushSubject = intent.getExtras().getString("title");
			pushWebLink = intent.getExtras().getString("url");
			imageUrl = intent.getExtras().getString("file_url");
			pushArg1 = intent.getExtras().getString("arg1");

			Log.d("MainActivity", "message=" + pushMessage);
			Log.d("MainActivity", "subject=" + pushSubject);
			Log.d("MainActivity", "weblink=" + pushWebLink);
			Log.d("MainActivity", "imgUrl=" + imageUrl);
			Log.d("MainActivity", "arg1=" + pushArg1);
		}

		// A push without a title falls back to the app name.
		if (TextUtils.isEmpty(pushSubject)) {
			pushSubject = getResources().getString(R.string.app_name);
		}
		if (imageUrl != null) {
			new ImageLoadTask().execute(imageUrl);
		}

		try {
			// Trace: "a+b 100% %20x" becomes "a%2Bb 100%25 %20x" after escaping, and decodes to
			// "a+b 100%  x", so plus signs and lone percent signs survive while real escapes are
			// decoded.
			if (pushMessage != null) {
				// escape '%' that does not start an escape sequence, and keep '+' instead of turning it into a space
				pushMessage = pushMessage.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
				pushMessage = pushMessage.replaceAll("\\+", "%2B");
				pushMessage = URLDecoder.decode(pushMessage, "UTF-8");
			}
		} catch (
				UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		Log.d("MainActivity", "imgUrl" + "==>" + imageUrl);
	}

	/**
	 * Mirrors the "message_found" preference; when true at onCreate, a stored push message is
	 * shown, and showPushMessageDialog clears it.
	 */
	private boolean messageFound = false;

	/**
	 * Accepts every selection and does nothing else.
	 */
	class BottomNavigationViewOnNavigationItemSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {
		@Override
		public boolean onNavigationItemSelected(MenuItem item) {

			return true;
		}


	}

	@Override
	@SuppressLint({"MissingPermission", "SuspiciousIndentation"})
	protected void onCreate(Bundle savedInstanceState) {
		// The activity-recognition request is made only while the permission is denied and the
		// device is on API 23 or newer.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if (ContextCompat.checkSelfPermission(this, "android.permission.ACTIVITY_RECOGNITION") == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			requestPermissions(new String[]{"android.permission.ACTIVITY_RECOGNITION"}, 0);
		}

		Log.d("MainActivity", "getKeyHash = " + getSignatureHash(getApplicationContext()));

		// The bottom bar starts hidden, and both onPageStarted handlers keep it hidden.
		bottomNav = findViewById(R.id.bottom_navigation);
		bottomNav.setVisibility(View.GONE);
		bottomNav.setOnNavigationItemReselectedListener(this);
		bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationViewOnNavigationItemSelectedListener());

		// Every method here reads the private "pref" file. prefsEditor is a shared editor that
		// later commits reuse, so it must exist before checkAppVersionChange,
		// showPushMessageDialog and onPageFinished run.
		prefs = getSharedPreferences("pref", Activity.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		manbogiValue = prefs.getInt("manbogi_value", 0);
		lawAgreed = prefs.getBoolean("law_agree", false);
		phoneNumber = prefs.getString("Str_MyPhoneNumber", "error");

		androidId = prefs.getString("Android_id", "");
		Log.d("MainActivity", "android_id= " + androidId);
		userToken = prefs.getString("token", null);
		tokenRefreshed = prefs.getBoolean("token_refreshed", false);
		messageFound = prefs.getBoolean("message_found", false);


		if (!TextUtils.isEmpty(prefs.getString("token", ""))) {
			userToken = prefs.getString("token", null);
		}

		Log.d("MainActivity", "MainActivity" + " " + "TOKEN" + "==" + userToken);

		// 0 means no install time has been stored yet, which the first-run block below relies on.
		installDate = prefs.getLong("install_date", 0);
		Log.d("bb", "now_ad_push_value" + prefs.getBoolean("ad_push_value", false));
		updateBadgeCount(getApplicationContext(), 0);

		// continuous location updates, sent to the page
		fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
		// Requests high-accuracy updates every 5000 ms and at most every 2000 ms, using the
		// interval fields.
		locationRequest = new LocationRequest();
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		locationRequest.setInterval(locationInterval);
		locationRequest.setFastestInterval(locationFastestInterval);
		// Each delivered location is pushed into the page; for example latitude 37.5 and longitude
		// 127.0 load javascript:set_value_location('37.5','127.0'). A null result only shows a
		// toast.
		locationCallback = new LocationCallback() {
			@Override
			public void onLocationResult(LocationResult locationResult) {
				super.onLocationResult(locationResult);
				if (locationResult == null) {
					Toast.makeText(MainActivity.this, "\uc77c\uc2dc\uc801\uc73c\ub85c \uc704\uce58 \uc815\ubcf4\ub97c \uac00\uc838\uc62c\uc218 \uc5c6\uc2b5\ub2c8\ub2e4 \uc7a0\uc2dc\ud6c4 \ub2e4\uc2dc \uc811\uc18d\ud574 \uc8fc\uc138\uc694", Toast.LENGTH_SHORT).show();
					return;
				}
				for (Location location : locationResult.getLocations()) {
					mainWebView.loadUrl("javascript:set_value_location('" + location.getLatitude() + "','" + location.getLongitude() + "')");
				}
			}
		};
		// The updates arrive on the current (main) looper. onPause removes this callback and
		// onResume requests it again.
		LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());

		// First run: records the install time and turns on both push preferences.
		if (installDate == 0) {
			prefsEditor.putLong("install_date", System.currentTimeMillis());
			prefsEditor.putBoolean("nomal_push_value", true);
			prefsEditor.putBoolean("ad_push_value", true);
			prefsEditor.commit();
		}

		// A push saved in preferences is restored into the fields. When it has a body, onNewIntent
		// is run on the launch intent to re-read its extras and percent-decode the message, and
		// then the dialog is shown.
		if (messageFound) {
			Log.d("bb", "message_founded");
			pushMessage = prefs.getString("p_messsage", null);
			pushSubject = prefs.getString("subject", null);
			pushWebLink = prefs.getString("weblink", null);
			imageUrl = prefs.getString("imgUrl", null);
			pushArg1 = prefs.getString("arg1", null);

			if (!TextUtils.isEmpty(pushMessage)) {
				onNewIntent(getIntent());
			}

			showPushMessageDialog();
		}

		// subscribe to the "news" topic
		Button toggle = findViewById(R.id.toggle_newstopic);
		// Subscribes this device to the messaging topic "news" and confirms with a toast.
		toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FirebaseMessaging.getInstance().subscribeToTopic("news");
				String msg = getString(R.string.msg_subscribed);
				Log.d("MainActivity", msg);
				Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});

		FirebaseApp.initializeApp(getApplicationContext());

		Button sendToken = findViewById(R.id.send_token);
		// Only formats the current token into a log message.
		sendToken.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FirebaseApp.initializeApp(getApplicationContext());

				String msg = getString(R.string.send_token_text,userToken);
				Log.d("MainActivity", msg);
			}
		});

		extraParam5 = getIntent().getStringExtra("param5");
		extraParam6 = getIntent().getStringExtra("param6");

		activityResumed = true;

		// A "url" extra replaces the home page as the first page loaded.
		String url = getIntent().getStringExtra("url");

		actionBarLayer = getSupportActionBar();
		cachedContext = getApplicationContext();
		// Both popup animations share one listener, whose behavior depends on popupVisible at the
		// time the animation ends.
		popupContainer = findViewById(R.id.bemywebviewPopup);
		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_to_center);
		slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_center_to_left);
		TransitionListener transitionListener = new TransitionListener();

		slideInAnimation.setAnimationListener(transitionListener);
		slideOutAnimation.setAnimationListener(transitionListener);
		popupVisible = false;

		// Static references used by the bridge, the SSL dialogs and the static helpers; they must
		// be set before the first page can trigger any of them.
		hostActivity = this;
		appContext = getBaseContext();

		sdkVersionText = String.valueOf(Build.VERSION.SDK_INT);
		// Screen size in pixels, stored statically for other code to read.
		DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		Log.d("MainActivity", screenWidth + "<=width" + screenHeight + "<=height");

		getSupportActionBar().hide();

		mainWebView = findViewById(R.id.myAppWebView);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.createInstance(this);
		}
		// getInstance, used here and in onResume, onPause and onPageFinished, needs createInstance
		// to have run first.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager cookieManager = CookieManager.getInstance();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Mixed content is allowed in compatibility mode and third-party cookies are accepted
			// for the main WebView.
			mainWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			cookieManager.setAcceptThirdPartyCookies(mainWebView, true);
		}

		cookieManager.setAcceptCookie(true);
		progressBar = findViewById(R.id.g7MarketValueLoading);
		WebSettings webSettings = mainWebView.getSettings();

		mainWebView.getSettings().setGeolocationEnabled(true);
		mainWebView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());

		mainWebView.getSettings().setJavaScriptEnabled(true);
		// The same " hybrid_android" suffix is given to popup WebViews in onCreateWindow, so pages
		// in both can detect the app.
		String userAgentString = mainWebView.getSettings().getUserAgentString();
		mainWebView.getSettings().setUserAgentString(userAgentString + " hybrid_android");
		mainWebView.getSettings().setAppCacheEnabled(true);
		mainWebView.getSettings().setDatabaseEnabled(true);
		mainWebView.getSettings().setDomStorageEnabled(true);
		mainWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		mainWebView.getSettings().setAppCacheEnabled(true);
		mainWebView.getSettings().setTextZoom(100);
		mainWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

		// LOAD_NO_CACHE makes every page load come from the network, not the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);


		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);

		webSettings.setDisplayZoomControls(false);
		webSettings.setLoadWithOverviewMode(true);
		// File URLs and file access are turned off for the main WebView, and the popup settings do
		// the same.
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowFileAccess(false);
		// Multiple-window support together with window.open is what makes the WebView call
		// onCreateWindow, which builds the sliding popup.
		mainWebView.getSettings().setSupportMultipleWindows(true);
		mainWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Pages call these methods as window.Android.<name>.
		mainWebView.addJavascriptInterface(new JsBridge(this), "Android");
		Log.d("MainActivity", sdkVersionText);
		// Remote WebView debugging is enabled only in debuggable builds.
		if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
		mainWebView.setBackgroundColor(Color.TRANSPARENT);
		// The task receives the start URL plus the strings "webView" and ""; onResume checks its
		// status before loading a stored intent URL.
		pageLoadTask = new WebLoadTask(getApplicationContext());
		homeUrl = getResources().getString(R.string.main_url);


		if (url == null || TextUtils.isEmpty(url)) {
			Log.d("MainActivity", "AAA");
			pageLoadTask.execute(homeUrl, "webView", "");
		} else {

			Log.d("MainActivity", "bbb");
			pageLoadTask.execute(url, "webView", "");
		}

		// Runs after prefs, prefsEditor and appContext are set, because it reads and writes
		// through them.
		checkAppVersionChange();

		// After 3000 ms this sets displayPoint to (0, 450) and logs the launch count.
		delayedRunnable = new Runnable() {
			@Override
			public void run() {


				displayPoint = new Point();
				displayPoint.x = 0;
				displayPoint.y = 450;


				Log.d("MainActivity", popupCount + "\ub2e4");
			}
		};

		delayHandler = new Handler();
		delayHandler.postDelayed(delayedRunnable, 3000);

		hostContext = getApplicationContext();
		// Read after checkAppVersionChange, so a version change that wrote false is seen here.
		registrationReady = prefs.getBoolean("registration_ready", false);

		// A pending "is_my_msg" flag resets the stored message count and clears the badge once.
		boolean isMyMsg = prefs.getBoolean("is_my_msg", false);
		if (isMyMsg) {

			prefsEditor.putBoolean("is_my_msg", false);
			prefsEditor.putInt("msg_count", 0);
			prefsEditor.commit();

			updateBadgeCount(getApplicationContext(), 0);
		}

		mainWebView.setWebChromeClient(new FullscreenChromeClient(this) {
			// When the permission is not held and no rationale needs showing, the system request
			// dialog is shown; when a rationale should be shown, nothing is done. When it is
			// already held, the whole pending web request is granted at once.
			public void askForPermission(final String requestDesc, final String androidPermission, final int requestCode){
				Log.d("WebView", "inside askForPermission for"+requestDesc+"with"+androidPermission);
				int permissionState = ContextCompat.checkSelfPermission(getApplicationContext(), androidPermission);
				if(permissionState != PackageManager.PERMISSION_GRANTED){
					if(!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,
							androidPermission)){
						ActivityCompat.requestPermissions(MainActivity.this,
								new String[]{androidPermission}, requestCode);
					}
				} else {
					pendingPermissionRequest.grant(pendingPermissionRequest.getResources());
				}
			}

			// Opens the URL carried in a message's "url" data through openUrlInChrome.
			private Handler chromeUrlHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					String url = (String) msg.getData().get("url");
					Log.d("MainActivity", url + ":this SRC_ANCHOR_TYPE  src");
					MainActivity.openUrlInChrome(url, getApplicationContext());
				}
			};

			// Opens a window requested by the page in a sliding popup WebView.
			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg) {
				// popupVisible is set to true before the slide-in starts, so TransitionListener
				// keeps the popup when that animation ends.
				popupLayout = new PopupLayout(MainActivity.this);
				popupContainer.addView(popupLayout);
				childWebView = popupLayout.getTheWebView();
				popupCloseButton = popupLayout.getTheButton();
				final ProgressBar loadingBar = popupLayout.getTheProgress();
				popupVisible = true;
				popupLayout.startAnimation(slideInAnimation);

				// The child WebView is given JavaScript, DOM storage, window opening, no file
				// access and the app's user-agent suffix, close to the main WebView's setup.
				WebSettings webSettings = childWebView.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setSaveFormData(true);
				webSettings.setSavePassword(true);
				webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
				webSettings.setUseWideViewPort(true);
				webSettings.setDomStorageEnabled(true);
				webSettings.setAllowFileAccess(false);

				webSettings.setBuiltInZoomControls(true);
				webSettings.setAppCacheEnabled(true);
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
				webSettings.setUserAgentString(userAgentString + " hybrid_android");
				// The popup bridge gets the application context saved in onCreate.
				childWebView.addJavascriptInterface(new PopupJsBridge(hostContext), "Android_popup");
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);

				childWebView.getSettings().setTextZoom(100);
				childWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
					cookieManager.setAcceptCookie(true);
					cookieManager.setAcceptThirdPartyCookies(childWebView, true);
				}
				childWebView.getSettings().setDisplayZoomControls(false);
				cookieManager.setAcceptCookie(true);
				// The close button removes the popup at once without the slide-out animation, so
				// TransitionListener is not involved.
				popupCloseButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupContainer.removeView(popupLayout);
						childWebView.destroy();
						childWebView = null;

						Log.d("MainActivity", mainWebView.isActivated() + "parent webview is activated");
						mainWebView.setVisibility(View.VISIBLE);
						popupCloseButton.setVisibility(View.GONE);
					}
				});

				childWebView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						return false;
					}
				});

				childWebView.setDownloadListener(new DownloadListener() {
					@SuppressLint("DefaultLocale")
					@Override
					public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

						// Worked name: "report.PDF" yields extension "pdf" and MIME type
						// "application/pdf". A name without a dot makes lastIndexOf return -1, so
						// the whole name is used as the extension.
						downloadRequest = new DownloadManager.Request(Uri.parse(url));

						String nameOfFile = URLUtil.guessFileName(url, contentDisposition, mimetype);
						Log.d("MainActivity", nameOfFile);

						downloadExtension = nameOfFile.substring(nameOfFile.lastIndexOf(".") + 1, nameOfFile.length()).toLowerCase();
						downloadRequest.setMimeType("application/" + downloadExtension);

						// The page's cookies and user agent are copied to the download request so
						// the server sees the same session as the WebView.
						String cookies = CookieManager.getInstance().getCookie(url);

						downloadRequest.addRequestHeader("cookie", cookies);
						downloadRequest.addRequestHeader("User-Agent", userAgent);
						downloadRequest.setDescription(getResources().getString(R.string.app_name));
						downloadRequest.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
						downloadRequest.allowScanningByMediaScanner();
						downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
						// The file is saved to the public Downloads directory and a notification
						// is shown on completion; enqueue failures are ignored.
						downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));

						DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
						try {
							dm.enqueue(downloadRequest);
						} catch (Exception e) {
						}
					}
				});
				childWebView.setWebChromeClient(new WebChromeClient() {

					@Override
					public void onProgressChanged(WebView view, int newProgress) {
					}

					@Override
					public void onCloseWindow(WebView window) {
						super.onCloseWindow(window);
						if (childWebView != null) {

							popupVisible = false;
							popupLayout.startAnimation(slideOutAnimation);

							childWebView.setVisibility(View.GONE);
						}
					}

					@Override
					public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
						if (childWebView != null) {
							try {
								new AlertDialog.Builder(view.getContext())
										.setTitle("\uc54c\ub9bc")
										.setIcon(R.mipmap.ic_launcher)
										.setMessage(message)
										.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												result.confirm();
											}
										})
										.setCancelable(false)
										.create()
										.show();
							} catch (Exception e) {
								openSplashScreen();
								moveTaskToBack(true);
								finish();
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						}
						return true;
					}

					@Override
					public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
						new AlertDialog.Builder(view.getContext())
								.setTitle("\uc54c\ub9bc")
								.setMessage(message)
								.setPositiveButton("\ub124", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										result.confirm();
									}
								})
								.setNegativeButton("\uc544\ub2c8\uc624", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										result.cancel();
									}
								})
								.setCancelable(false)
								.create()
								.show();
						return true;
					}

					@Override
					public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

						Log.d("MainActivity", "5.0+");
						if (uploadMessage != null) {
							uploadMessage.onReceiveValue(null);
							uploadMessage = null;
						}

						uploadMessage = filePathCallback;
						boolean isCapture = fileChooserParams.isCaptureEnabled();

						MainActivity.this.openFileChooser(isCapture);
						return true;
					}
				});
				// The child WebView must be set on the transport before sendToTarget, because that
				// message hands the new window to the page that asked for it.
				WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) resultMsg.obj;
				webViewTransport.setWebView(childWebView);
				resultMsg.sendToTarget();
				childWebView.setWebViewClient(new WebViewClient() {
							@Override
							public void onPageFinished(WebView view, String url) {
								// Only this and onPageStarted toggle the popup's loading bar.
								loadingBar.setVisibility(View.GONE);
							}

							@Override
							public void onPageStarted(WebView view, String url, Bitmap favicon) {
								super.onPageStarted(view, url, favicon);
								loadingBar.setVisibility(View.VISIBLE);

								Log.d("MainActivity", "popup here3=" + url);

								// share pages open in Chrome and close the popup
								if (url.startsWith("https://telegram.me/share") || url.startsWith("https://m.facebook.com/") || url.startsWith("https://partners.app-site.example/")) {
									MainActivity.openUrlInChrome(url, getApplicationContext());
									popupVisible = false;
									popupLayout.startAnimation(slideOutAnimation);
									return;
								}
								// When the OAuth authorize proxy URL appears, the popup is hidden
								// and removed at once, and the full URL is passed to the main
								// page's kakaocallback_value.
								if (url.contains("https://kauth.kakao.com/oauth/authorize?proxy=")) {
									Log.d("MainActivity", "\uce74\uce74\uc624\ucf5c\ubc31 \ub3c4\ucc29 \ucc3d\ub2eb\uae30 \uc791\ub3d9");
									popupVisible = false;
									popupLayout.startAnimation(slideOutAnimation);


									if (childWebView != null) {
										childWebView.setVisibility(View.GONE);
									}
									popupContainer.removeView(popupLayout);
									mainWebView.loadUrl("javascript:kakaocallback_value" + '(' + JSONObject.quote(url) + ')');
								}

								// Both branches hide the bottom bar.
								if (url.contains("http://chat.app-site.example/happy_chating.php")) {
									bottomNav.setVisibility(View.GONE);
									Log.d("MainActivity", "happy_chating finded bottomNavigationView gone");

								} else {
									bottomNav.setVisibility(View.GONE);
									Log.d("MainActivity", "happy_chating not found bottomNavigationView visible");
								}

								if (!url.equals("about:blank")) {

									try {
										// http(s) pages stay in the popup, except store pages, a
										// download page and .apk links, which handleCustomScheme
										// opens outside.
										if (url.startsWith("http://") || url.startsWith("https://")) {
											if (url.contains("http://market.android.com") || url.contains("http://m.ahnlab.com/kr/site/download") || url.endsWith(".apk")) {
												handleCustomScheme(view, url);
											} else {
												Log.d("bb", "\ud31d\uc5c5 \uc5ec\uae30\uc9c0\ub0a8");
											}
										} else if (url.startsWith("mailto:")) {
											startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
										} else if (url.startsWith("tel:")) {
											startActivity((new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
										} else {
											handleCustomScheme(view, url);
										}
									} catch (android.content.ActivityNotFoundException e) {

									}
								}
								// These checks run even after a URL was already handed off above.
								if (url.startsWith("bandapp://")) {
									MainActivity.openUrlInChrome(url, getApplicationContext());
									popupVisible = false;
									popupLayout.startAnimation(slideOutAnimation);
									return;
								}

								if (url.startsWith("rtsp://")) {
									Log.d("MainActivity", "here4=" + url);
									popupVisible = false;
									MainActivity.openUrlInChrome(url, getApplicationContext());
									return;
								}
								if (url.startsWith("http://plus.kakao.com/home/")) {
									popupVisible = false;
									popupLayout.startAnimation(slideOutAnimation);
									MainActivity.openUrlInChrome(url, getApplicationContext());

									return;
								}

								if (url.startsWith("intent://screen_channel_home")) {
									handleCustomScheme(view, url);
									Log.d("MainActivity", "here4=" + url);
									return;
								}

								if (url.startsWith("intent:kakaolink://")) {
									Log.d("MainActivity", "here3=" + url);
									popupVisible = false;
									popupLayout.startAnimation(slideOutAnimation);
									try {
										MainActivity.openUrlInChrome(url, getApplicationContext());
									} catch (android.content.ActivityNotFoundException e) {

									}
									return;
								}
							}

							@Override
							public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
								AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
								builder.setTitle(getResources().getString(R.string.app_name));
								builder.setIcon(R.mipmap.ic_launcher);
								builder.setMessage("ssl \uc778\uc99d\uc11c\ub97c \ud1b5\ud574 \ubcf4\uc548\uc811\uc18d\uc744 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
								builder.setPositiveButton("\uc608", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										handler.cancel();
										Toast.makeText(getApplicationContext(), "\ubcf4\uc548\uc811\uc18d \uc911", Toast.LENGTH_LONG).setGravity(Gravity.CENTER, 0, 0);
									}
								});
								builder.setNegativeButton("\uc544\ub2c8\uc624", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										handler.cancel();
										Toast.makeText(getApplicationContext(), "\ubcf4\uc548\uc811\uc18d\ub9cc \ud5c8\uc6a9\ub429\ub2c8\ub2e4.\uc7ac\uc2dc\uc791 \ud6c4 \uc218\ub77d\ud574 \uc8fc\uc138\uc694.", Toast.LENGTH_LONG).setGravity(Gravity.CENTER, 0, 0);
										finish();
									}
								});
								builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
									@Override
									public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
										if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
											handler.cancel();
											dialog.dismiss();
											return true;
										}
										return false;
									}
								});
								builder.create();
							}

							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								Log.d("MainActivity", "here2=" + url);
								loadingBar.setVisibility(View.VISIBLE);

								if (url.startsWith("intent:")) {
									int intentEndPos = url.indexOf("#Intent;");
									if (intentEndPos < 0) return false;

									String inUrl = url.substring("intent:".length(), intentEndPos);
									try {
										startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(inUrl)));
										return true;
									} catch (android.content.ActivityNotFoundException e) {
										intentEndPos += "#Intent;".length();
										int fallbackEnd = url.indexOf(";end;");
										url.substring(intentEndPos, fallbackEnd < 0 ? url.length() : fallbackEnd);
									}
								} else {

									// These package names in a URL send it to that package, or to
									// the store search when the package is missing.
									if (url.contains("com.mhows.giftishow")) {
										openInstalledAppOrStore(url, getApplicationContext(), "com.mhows.giftishow");
										return true;
									}

									if (url.contains("com.ddd.taxiking")) {
										openInstalledAppOrStore(url, getApplicationContext(), "com.ddd.taxiking");
										return true;
									}

									if (url.startsWith("http://qr.kakao.com/")) {
										openInstalledAppOrStore(url, getApplicationContext(), "com.kakao.talk");
										return true;
									}

									if (url.contains("youtube.com")) {
										MainActivity.openUrlInChrome(url, getApplicationContext());
										popupVisible = false;
										popupLayout.startAnimation(slideOutAnimation);
										return true;
									}

									if (url.startsWith("http://plus.kakao.com/home/")) {
										MainActivity.openUrlInChrome(url, getApplicationContext());
										popupVisible = false;
										popupLayout.startAnimation(slideOutAnimation);
										return true;
									}

									if (url.startsWith("tg:")) {
										startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
										popupVisible = false;
										popupLayout.startAnimation(slideOutAnimation);
										return true;
									}

									// popupLayout is checked for null only in this branch.
									if (url.startsWith("market://")) {
										Log.d("MainActivity", "here44=" + url);
										MainActivity.openUrlInChrome(url, getApplicationContext());
										popupVisible = false;
										if (popupLayout != null) {
										   popupLayout.startAnimation(slideOutAnimation);
										}
										return true;
									}
									if (url.startsWith("bandapp://")) {
										Log.d("MainActivity", "here4=" + url);
										MainActivity.openUrlInChrome(url, getApplicationContext());
										popupVisible = false;
										popupLayout.startAnimation(slideOutAnimation);
										return true;
									}


									if (url.startsWith("mailto:")) {
										startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

										popupVisible = false;
										popupLayout.startAnimation(slideOutAnimation);
										return true;
									}
									if (url.startsWith("tel:")) {
										startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
										popupVisible = false;
										popupLayout.startAnimation(slideOutAnimation);
										return true;
									}

									// Any remaining non-intent URL is loaded in the popup and
									// reported as handled.
									if (!url.startsWith("intent:")) {
										childWebView.loadUrl(url);
										return true;
									}
								}

								// Reached only by intent: URLs whose direct launch failed;
								// handleCustomScheme then parses the full intent and may open the
								// store.
								return handleCustomScheme(view, url);
							}
						}
				);
				Log.d("MainActivity", "onCreateWindow2");


				return true;
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback geolocationCallback) {
				Log.d("MainActivity", "onGeolocationPermissionsShowPrompt PASSED");
				prefs = getSharedPreferences("pref", Activity.MODE_PRIVATE);

				Log.d("MainActivity", "X1==");

				AlertDialog.Builder ad = new AlertDialog.Builder(MainActivity.this);
				ad.setIcon(R.mipmap.ic_launcher);
				ad.setTitle("\uc54c\ub9bc \uba54\uc138\uc9c0");
				ad.setMessage(getResources().getString(R.string.app_name) + "\uc758 \uc704\uce58 \ud655\uc778 \uc694\uccad\uc5d0 \uc2b9\uc778 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
				ad.setPositiveButton("\uc218\ub77d", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						geolocationCallback.invoke(origin, true, false);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("keyagree", true);
						editor.commit();
					}
				});
				ad.setNegativeButton("\uac70\ubd80", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						geolocationCallback.invoke(origin, false, false);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("keyagree", false);
						editor.commit();
					}
				});
				Dialog dialog = ad.create();
				boolean savedAgree = prefs.getBoolean("keyagree", false);

				if (!savedAgree) {
					dialog.show();
				} else {
					geolocationCallback.invoke(origin, true, false);
				}
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(MainActivity.this)
						.setTitle(getResources().getString(R.string.app_name)).setIcon(R.mipmap.ic_launcher)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						})
						.setCancelable(false)
						.create()
						.show();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(MainActivity.this)
						.setTitle(getResources().getString(R.string.app_name)).setMessage(message).setIcon(R.mipmap.ic_launcher)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						})
						.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.cancel();
							}
						})
						.setCancelable(false)
						.create()
						.show();
				return true;
			}

			@Override
			public void onProgressChanged(WebView webView, int newProgress) {
				Log.d("MainActivity", newProgress + ".");
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
				Log.d("MainActivity", "5.0+");
				// release a callback that is still waiting
				if (uploadMessage != null) {
					uploadMessage.onReceiveValue(null);
					uploadMessage = null;
				}
				uploadMessage = filePathCallback;

				boolean isCapture = fileChooserParams.isCaptureEnabled();
				Log.d("MainActivity", "isCapture=" + isCapture);

				acceptTypes = Arrays.asList(fileChooserParams.getAcceptTypes()).toString();
				MainActivity.this.openFileChooser(isCapture);
				return true;
			}

			@Override
			public void onPermissionRequest(final PermissionRequest request) {
				pendingPermissionRequest = request;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					for (String resource : request
							.getResources()) {
						switch (resource) {
							case PermissionRequest.RESOURCE_VIDEO_CAPTURE:
								askForPermission(request.getOrigin().toString(), android.Manifest.permission.CAMERA,
										videoPermissionCode);
								break;

							case android.Manifest.permission.CAMERA:
								askForPermission(request.getOrigin().toString(), android.Manifest.permission.CAMERA,
										cameraPermissionCode);
								break;

							case PermissionRequest.RESOURCE_AUDIO_CAPTURE:
							case android.Manifest.permission.RECORD_AUDIO:
								askForPermission(request.getOrigin().toString(), android.Manifest.permission.RECORD_AUDIO,
										audioPermissionCode);
								break;

							default:
								break;
						}
					}
				}
			}
		});

		// Same download handling as the popup's listener, but with a local request object instead
		// of the shared field.
		mainWebView.setDownloadListener(new DownloadListener() {

			@SuppressLint("DefaultLocale")
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

				DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(url));


				String nameOfFile = URLUtil.guessFileName(url, contentDisposition, mimetype);
				Log.d("MainActivity", nameOfFile);

				downloadExtension = nameOfFile.substring(nameOfFile.lastIndexOf(".") + 1, nameOfFile.length()).toLowerCase();
				downloadRequest.setMimeType("application/" + downloadExtension);

				String cookies = CookieManager.getInstance().getCookie(url);

				downloadRequest.addRequestHeader("cookie", cookies);
				downloadRequest.addRequestHeader("User-Agent", userAgent);
				downloadRequest.setDescription(getResources().getString(R.string.app_name));
				downloadRequest.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
				downloadRequest.allowScanningByMediaScanner();
				downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));

				DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
				try {
					dm.enqueue(downloadRequest);
				} catch (Exception e) {
				}
			}
		});

		mainWebView.setWebViewClient(new WebViewClient() {
					@Override
					public void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler, final String host, final String realm) {
						// use saved credentials, otherwise ask the user
						boolean autoPassUsed = handler.useHttpAuthUsernamePassword();

						String username = null;
						String password = null;
						String[] credentials = null;

						// Saved credentials are used only when the handler allows it and exactly
						// two strings are stored for this host and realm.
						if (autoPassUsed && view != null) {
							credentials = view.getHttpAuthUsernamePassword(host, realm);
							if (credentials != null && credentials.length == 2) {
								username = credentials[0];
								password = credentials[1];
							}
						}

						if (username != null && password != null) {
							handler.proceed(username, password);
						} else {
							showHttpAuthDialog(view, handler, host, realm);
						}
					}

					// OK saves the entered name and password in the WebView for this host and
					// realm and proceeds with them; cancel goes back a page and cancels the
					// request.
					private void showHttpAuthDialog(final WebView webView, final HttpAuthHandler handler, final String host, final String realm) {
						final View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.account_dialog, null);
						androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this);
						builder.setTitle(realm).setView(dialogView).setCancelable(false);

						builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								EditText usernameEdit = dialogView.findViewById(R.id.edit_username);
								EditText passwordEdit = dialogView.findViewById(R.id.edit_password);
								String newUser = usernameEdit.getText().toString();
								String newPass = passwordEdit.getText().toString();
								webView.setHttpAuthUsernamePassword(host, realm, newUser, newPass);
								handler.proceed(newUser, newPass);
							}
						});

						builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								webView.goBack();
								handler.cancel();
							}
						});

						builder.create().show();
					}

					@Override
					public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
						Log.d("bb", url + "<<doUpdateVisitedHistory");
						// Records the last URL added to history.
						lastVisitedUrl = url;

					}

					@Override
					public void onLoadResource(WebView view, String url) {
						super.onLoadResource(view, url);

					}

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						// A push link is consumed once its page has finished loading, so it is not
						// followed again from the stored "weblink".
						if (pushWebLink != null) {
							pushWebLink = null;
							prefsEditor.putString("weblink", pushWebLink);
							prefsEditor.commit();
						}

						// Cookies are written to storage after each page: sync below API 21, flush
						// from API 21 on.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
							CookieSyncManager.getInstance().sync();
						} else {
							CookieManager.getInstance().flush();
						}
						// The clear is posted so it runs after this callback; for example, after
						// "clear_history" and a load of the home page, the back key cannot return
						// to earlier pages.
						if (clearHistoryPending) {
							if (mainWebView != null) {
								mainWebView.post(new Runnable() {
									@Override
									public void run() {
										mainWebView.clearHistory();
									}
								});
							}

							clearHistoryPending = false;
						}
					}

					/**
					 * Keeps the bottom navigation hidden.
					 */
					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
						// The new URL is recorded before anything else so that onKeyDown and the
						// bridge see the page being loaded.
						currentUrl = url;
						if (url.contains("http://chat.app-site.example/happy_chating.php")) {
							bottomNav.setVisibility(View.GONE);
							Log.d("MainActivity", "happy_chating finded bottomNavigationView gone");

						} else {
							bottomNav.setVisibility(View.GONE);
							Log.d("MainActivity", "happy_chating not found bottomNavigationView visible");
						}
						Log.d("MainActivity", url + " << url" + " " + " on page started");
					}

					@Override
					public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
						super.onReceivedError(view, errorCode, description, failingUrl);
						Log.d("MainActivity", errorCode + " dis");
						// Any listed network or file error shows a dialog whose only button
						// finishes the activity; other codes are ignored.
						switch (errorCode) {
							case ERROR_TOO_MANY_REQUESTS:
							case ERROR_FILE_NOT_FOUND:
							case ERROR_FILE:
							case ERROR_FAILED_SSL_HANDSHAKE:
							case ERROR_UNSUPPORTED_SCHEME:
							case ERROR_REDIRECT_LOOP:
							case ERROR_TIMEOUT:
							case ERROR_IO:
							case ERROR_PROXY_AUTHENTICATION:
							case ERROR_UNSUPPORTED_AUTH_SCHEME:
							case ERROR_HOST_LOOKUP:
							case ERROR_UNKNOWN:
								// network error: tell the user and close
								AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
								builder.setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										hostActivity.finish();
									}
								});
								builder.setMessage("\ub124\ud2b8\uc6cc\ud06c \uc0c1\ud0dc\uac00 \uc6d0\ud65c\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \uc7a0\uc2dc \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc138\uc694.");
								builder.show();
								break;
							default:
								break;
						}
					}

					@Override
					public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
						builder.setTitle(getResources().getString(R.string.app_name));
						builder.setIcon(R.mipmap.ic_launcher);
						builder.setMessage("\uc778\uc99d\uc11c\uc5d0 \ubb38\uc81c\uac00 \uc788\uc2b5\ub2c8\ub2e4.\ubb34\uc2dc\ud558\uace0 \uacc4\uc18d \uc9c4\ud589\uc744 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
						builder.setPositiveButton("\uc608", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								handler.cancel();
								Toast.makeText(appContext, "\ubb34\uc2dc\ud558\uace0 \uc811\uc18d \uc911", Toast.LENGTH_LONG).setGravity(Gravity.CENTER, 0, 0);
							}
						});
						builder.setNegativeButton("\uc544\ub2c8\uc624", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								handler.cancel();
								Toast.makeText(appContext, "\ubcf4\uc548\uc811\uc18d\ub9cc \ud5c8\uc6a9\ub429\ub2c8\ub2e4.\uc7ac\uc2dc\uc791 \ud6c4 \uc218\ub77d\ud574 \uc8fc\uc138\uc694.", Toast.LENGTH_LONG).setGravity(Gravity.CENTER, 0, 0);
							}
						});
						builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
									handler.cancel();
									dialog.dismiss();
									return true;
								}
								return false;
							}
						});
						builder.create();
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// intent: URLs are opened directly from the part before "#Intent;"; if no
						// app takes it, handleCustomScheme gets the full URL and can use its
						// package for a store fallback.
						if (url.startsWith("intent:")) {
							int intentEndPos = url.indexOf("#Intent;");
							if (intentEndPos < 0) return false;

							String inUrl = url.substring("intent:".length(), intentEndPos);

							try {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(inUrl)));
								return true;
							} catch (android.content.ActivityNotFoundException e) {
								intentEndPos += "#Intent;".length();
								int fallbackEnd = url.indexOf(";end;");
								url.substring(intentEndPos, fallbackEnd < 0 ? url.length() : fallbackEnd);
								return handleCustomScheme(view, url);
							}
						}
						else if(url.startsWith("market://details?id=")){

							Intent marketIntent = new Intent(Intent.ACTION_VIEW);
							marketIntent.setData(Uri.parse(url));

							startActivity(marketIntent);
							return true;
						}
						else if (url.startsWith("tg:")) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
							popupVisible = false;
							popupLayout.startAnimation(slideOutAnimation);
							return true;

						} else if (url.startsWith("ispmobile")) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
							paymentStep = 2;
							return true;
						}else if(url.contains("com.mhows.giftishow")) {
							openInstalledAppOrStore(url, getApplicationContext(), "com.mhows.giftishow");
							return true;
						}else if(url.contains("com.ddd.taxiking")) {
							openInstalledAppOrStore(url, getApplicationContext(), "com.ddd.taxiking");
							return true;
						}else if(url.contains("com.ddd.gachita")) {
							openInstalledAppOrStore(url, getApplicationContext(), "com.ddd.gachita");
							return true;
						}else if(url.startsWith("http://qr.kakao.com/")) {
							openInstalledAppOrStore(url, getApplicationContext(), "com.kakao.talk");
							return true;
						}
						else if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
							Intent viewIntent = new Intent(Intent.ACTION_VIEW);
							viewIntent.setData(Uri.parse(url));
							startActivity(viewIntent);
							return true;

						} else if (url.startsWith("tmap://")) {
							Log.d("MainActivity", "here tmap:// called =" + url);
							openInstalledAppOrStore(url, getApplicationContext(), "com.skt.tmap.ku");
							return true;
						} else if (url.startsWith("market://")) {
							Log.d("MainActivity", "here market:// called =" + url);
							MainActivity.openUrlInChrome(url, getApplicationContext());
							return true;
						}
						// This server page is always loaded after the WebView cache is cleared.
						if (url.startsWith(getResources().getString(R.string.server_url) + "/customer_myjubsu.php")) {
							if (mainWebView != null) {
								mainWebView.clearCache(true);
							}
						}
						// Every other URL, including plain http(s), is loaded in the main WebView
						// and reported as handled.
						view.loadUrl(url);
						return true;
					}
				}
		);
	}

	/**
	 * Back key: closes or goes back in the popup first, then goes back in the main page;
	 * on the main pages a second press within two seconds closes the app.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Checks run in order and the first match wins: back inside the popup, close a popup with
		// no history, back behind a full-screen view except on two pages, back in the main history
		// except on root pages, and finally the double-press exit on root pages. Each of these
		// paths returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && mainWebView != null) {
			if (childWebView != null && childWebView.canGoBack()) {
				childWebView.goBack();
				return false;
			}
			if (childWebView != null && !childWebView.canGoBack()) {
				popupVisible = false;
				popupLayout.startAnimation(slideOutAnimation);
				return false;
			}
			if (FullscreenChromeClient.customView != null) {
				if (mainWebView.canGoBack() && !currentUrl.equalsIgnoreCase("https://www.app-site.example/board.php")
						&& !currentUrl.startsWith("https://www.app-site.example/myinfo_detail.php?")) {
					mainWebView.goBack();
				}
				return false;
			}
			if (mainWebView.canGoBack() && FullscreenChromeClient.customView == null
					&& !currentUrl.startsWith(getResources().getString(R.string.community)) && !currentUrl.equalsIgnoreCase(getResources().getString(R.string.main_url))
					&& !currentUrl.equalsIgnoreCase(getResources().getString(R.string.sign_in_url))
					&& !currentUrl.equalsIgnoreCase(getResources().getString(R.string.sign_up_url))
			) {

				mainWebView.goBack();
				return false;
			}
			if (keyCode == KeyEvent.KEYCODE_BACK && (currentUrl.startsWith(getResources().getString(R.string.main_url) + "?token=") || currentUrl.equalsIgnoreCase(getResources().getString(R.string.main_url)) ||
					currentUrl.equalsIgnoreCase(getResources().getString(R.string.sign_in_url)) ||
					currentUrl.equalsIgnoreCase(getResources().getString(R.string.sign_up_url))
			)
			) {

				// First press: a toast and a 2000 ms BackPressTimer; a second press while it runs
				// finishes the activity with a slide transition.
				if (!backPressPending) {
					Toast.makeText(getApplicationContext(), "'\ub4a4\ub85c'\ubc84\ud2bc \ud55c\ubc88 \ub354 \ub204\ub974\uc2dc\uba74 \uc885\ub8cc\ub429\ub2c8\ub2e4.",
							Toast.LENGTH_SHORT).show();
					new BackPressTimer(2000, 1).start();
					return false;
				}

				finish();
				overridePendingTransition(
						R.anim.slide_right_to_center, R.anim.slide_center_to_left);
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Methods the main page calls as window.Android.*; they run off the UI thread, so WebView work
	 * is posted to mainWebView. Methods that hand stored user values to the page first check
	 * fromOwnSite.
	 */
	public class JsBridge {
		Context context;

		JsBridge(Context context) {
			this.context = context;
		}

		// Stored user values go only to a page of the app's own server.
		private boolean fromOwnSite() {
			return Uri.parse(getResources().getString(R.string.server_url)).getHost().equals(Uri.parse(String.valueOf(currentUrl)).getHost());
		}

		@JavascriptInterface
		public void action_view(final String parameter) {
			Uri uri = Uri.parse(parameter);
			// opens the URL in another app
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
			Log.d("MainActivity", parameter + " url called");
		}

		@JavascriptInterface
		public void ad_pushsetting(Boolean value) {
			Log.d("MainActivity", " ad push setting value called");
			prefsEditor = prefs.edit();
			Log.d("MainActivity", "now_ad_push_value" + prefs.getBoolean("ad_push_value", false));
			if (value) {
				Toast.makeText(context, "\uad11\uace0 \ud478\uc2dc \uc218\uc2e0 \ud5c8\uc6a9 \uc124\uc815\ub418\uc5c8\uc2b5\ub2c8\ub2e4", Toast.LENGTH_LONG).show();
				prefsEditor.putBoolean("ad_push_value", true);
				prefsEditor.commit();
				String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
				Toast.makeText(getApplicationContext(), today + "\uc5d0 \uc218\uc2e0\ub3d9\uc758 \ucc98\ub9ac \ub418\uc5c8\uc2b5\ub2c8\ub2e4", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context, "\uad11\uace0 \ud478\uc2dc \uc218\uc2e0 \uac70\ubd80 \uc124\uc815\ub418\uc5c8\uc2b5\ub2c8\ub2e4", Toast.LENGTH_LONG).show();
				prefsEditor.putBoolean("ad_push_value", false);
				prefsEditor.commit();
			}
		}

		@JavascriptInterface
		public void target_main(final String sendUrl) {
			// loads the URL in the main WebView
			mainWebView.post(new Runnable() {
				@Override
				public void run() {
					mainWebView.loadUrl(sendUrl);
				}
			});
			Log.d("MainActivity", sendUrl + " url called");
		}

		@JavascriptInterface
		public void load_webviewurl(final String loadUrl) {
			Uri uri = Uri.parse(loadUrl);
			mainWebView.post(new Runnable() {
				@Override
				public void run() {
					mainWebView.loadUrl(loadUrl);
				}
			});
			Log.d("MainActivity", loadUrl + " url called");
		}

		@JavascriptInterface
		public void showToast(String toast) {
			Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
		}

		@JavascriptInterface
		public void updateUserInfo(String userid, String arg1, String arg2, String arg3) {
			Log.d("MainActivity", "\uc778\uc2a4\ud1a8\uc2dc\uac04" + Long.toString(installDate));
			SharedPreferences.Editor editor = prefs.edit();

			if (userid != null) {
				editor.putString("userid", userid);
			}

			editor.putString("arg1", arg1);
			editor.putString("arg2", arg2);
			editor.putString("arg3", arg3);
			editor.commit();
			Log.d("MainActivity", userid + "saved");
		}


		@JavascriptInterface
		public void qrcode_get_value() {
			Log.d("bb", " \uc624\ud508\uc561\ud2f0\ube44\ud2f0 \ud638\ucd9c called");
			Intent intent = new Intent(getApplicationContext(), ReaderActivity.class);
			startActivity(intent);
		}

		@JavascriptInterface
		public void select_tag_excute(String tagname) {
			Log.d("MainActivity", tagname + " 0string_check called");

			if (tagname.equalsIgnoreCase("stopProgressbar")) {
				mainWebView.post(new Runnable() {
					@Override
					public void run() {
						progressBar.setVisibility(View.GONE);
					}
				});
			}
			if (tagname.equalsIgnoreCase("startProgressbar")) {
				mainWebView.post(new Runnable() {
					@Override
					public void run() {
						progressBar.setVisibility(View.VISIBLE);
					}
				});
			}
			if (tagname.equalsIgnoreCase("excute_setting_activity")) {
				Intent setting = new Intent(context, SettingActivity.class);
				setting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(setting);
			}
			if (tagname.equalsIgnoreCase("Received_listviewActivity")) {
				Intent setting = new Intent(context, Received_listviewActivity.class);
				setting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(setting);
			} else if (tagname.equalsIgnoreCase("clear_history")) {

				Log.d("MainActivity", tagname + " string_check called");
				clearHistoryPending = true;
			} else if (tagname.equalsIgnoreCase("CloseApp")) {
				hostActivity.finish();
			}
		}

		@JavascriptInterface
		public void sns(String subject, String text) {
			Log.d("MainActivity", " sns value called");
			final Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
			Intent shareIntent = Intent.createChooser(sharingIntent, "\uacf5\uc720");
			startActivity(shareIntent);
		}

		@JavascriptInterface
		public void nomal_push() {
			Log.d("MainActivity", " nomal_push called");
			mainWebView.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.putExtra("app_package", getPackageName());
					intent.putExtra("app_uid", getApplicationInfo().uid);
					intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
					startActivity(intent);
				}
			});
		}

		@JavascriptInterface
		public void get_now_url() {
			mainWebView.post(new Runnable() {
				@Override
				public void run() {
					mainWebView.loadUrl("javascript:now_url_value" + '(' + JSONObject.quote(currentUrl) + ')');
				}
			});

		}

		@JavascriptInterface
		public void getManbogiVal() {
			mainWebView.post(new Runnable() {
				@Override
				public void run() {
					mainWebView.loadUrl("javascript:manbogi_value" + '(' + '\'' + manbogiValue + '\'' + ')');
				}
			});
		}

		@JavascriptInterface
		public void getSharedPreferences() {
			if (!fromOwnSite()) return;
			Log.d("MainActivity", "\ud504\ub9ac\ud37c\ub7f0\uc2a4 \ud638\ucd9c" + Long.toString(installDate));

			final String userid = prefs.getString("userid", "");
			final String arg1 = prefs.getString("arg1", "");
			final String arg2 = prefs.getString("arg2", "");
			final String arg2_temp = prefs.getString("arg2", "");
			mainWebView.post(new Runnable() {
				@Override
				public void run() {
					Log.d("MainActivity", userid + " " + "called");
					mainWebView.loadUrl("javascript:callbackGetSharedPreferences" + '(' + '\'' + userid + '\'' + "," + '\'' + arg1 + '\'' + "," + '\'' + arg2 + '\'' + "," + '\'' + arg2_temp + '\'' + ')');

				}
			});

		}

		@JavascriptInterface
		public void get_user_info() {
			if (!fromOwnSite()) return;
			Log.d("MainActivity", " get value called");
			final String userid = prefs.getString("userid", "");
			final String email = prefs.getString("email", "");
			final String nickname = prefs.getString("nickname", "");
			Log.d("MainActivity", userid + "= get value called");
			mainWebView.post(new Runnable() {
				@Override
				public void run() {
					androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
					userToken = prefs.getString("token", null);
					mainWebView.loadUrl("javascript:set_user_info" + '(' + '\'' + userid + '\'' + "," + '\'' + email + '\'' + "," + '\'' + nickname + '\'' + ')');
				}
			});
		}

		@JavascriptInterface
		public void get_value() {
			if (!fromOwnSite()) return;
			Log.d("MainActivity", " get value called");
			final String userid = prefs.getString("userid", "");
			final String arg1 = prefs.getString("arg1", "");
			final String arg2 = prefs.getString("arg2", "");
			final String arg3 = prefs.getString("arg3", "");
			Log.d("MainActivity", userid + "= get value called");
			mainWebView.post(new Runnable() {
				@Override
				public void run() {
					androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
					userToken = prefs.getString("token", null);
					mainWebView.loadUrl("javascript:set_value" + '(' + '\'' + userid + '\'' + "," + '\'' + androidId + '\'' + "," + '\'' + userToken + '\'' + "," + '\'' + arg1 + '\'' + "," + '\'' + arg2 + '\'' + "," + '\'' + arg3 + '\'' + ')');
				}
			});
		}

		@JavascriptInterface
		public void get_location() {
			Log.d("MainActivity", " get value called");
			locationTask = new LocationWaitTask();
			locationTask.execute(context);
			Log.d("MainActivity", "\uc811\uc18d\uc2dc\ub3c4");
			if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

				fusedLocationClient.getLastLocation().addOnSuccessListener(MainActivity.this,

						new OnSuccessListener<Location>() {
							@Override
							public void onSuccess(Location location) {
								if (location != null) {
									userLongitude = location.getLongitude();
									userLatitude = location.getLatitude();
									Log.d("MainActivity", "=\uc704\uce58\uc815\ubcf4\ub294 \uc704\ub3c4 " + userLongitude + " \uacbd\ub3c4 " + userLatitude);

									mainWebView.post(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(MainActivity.this, "\uc704\ub3c4=" + userLatitude + "\uacbd\ub3c4=" + userLongitude, Toast.LENGTH_SHORT).show();

											mainWebView.loadUrl("javascript:set_value_location" + '(' + '\'' + userLatitude + '\'' + "," + '\'' + userLongitude + '\'' + ')');
											locationReady = true;
										}
									});
								}
							}
						}
				).addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
						Log.d("MainActivity", "Error trying to get last GPS location");
						Toast.makeText(MainActivity.this, "\uc124\uc815 > \uc704\uce58\uc815\ubcf4\ub97c \uc0ac\uc6a9\ud568\uc73c\ub85c \uc124\uc815\ud574\uc8fc\uc138\uc694!", Toast.LENGTH_LONG).show();
						// On failure the dialog is dismissed, so the waiting task's onPostExecute
						// sees it closed and sends nothing.
						locationTask.progressDialog.dismiss();
						e.printStackTrace();
					}
				});

			}
		}

		@JavascriptInterface
		public void excute_picture_activity(final String url) {
			mainWebView.post(new Runnable() {
				@Override
				public void run() {
					mainWebView.loadUrl("javascript:check_value(this)");
				}
			});
		}

	}

	/**
	 * Layout of the popup window: a WebView, a hidden close button and a progress bar.
	 */
	public class PopupLayout extends RelativeLayout {

		private WebView webView;
		private Button closeButton;

		ProgressBar loadingBar;

		public PopupLayout(Context context) {

			// The WebView fills the layout from the top, the progress bar is centered with a red
			// background tint, and both start hidden or empty. onCreateWindow takes the views
			// through the getters below and wires all listeners.
			super(context);
			webView = new WebView(context);
			View.generateViewId();
			webView.setScrollContainer(false);
			RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			webParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			webView.setLayoutParams(webParams);
			webView.setBackgroundColor(Color.WHITE);

			closeButton = new Button(context);
			View.generateViewId();
			closeButton.setText("X");

			loadingBar = new ProgressBar(context);

			RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			loadingBar.setLayoutParams(loadingParams);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				loadingBar.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
			}


			RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			closeParams.addRule(ALIGN_PARENT_RIGHT);
			closeParams.addRule(RelativeLayout.ALIGN_TOP, webView.getId());
			closeButton.setLayoutParams(closeParams);

			addView(webView);
			addView(loadingBar);
			closeButton.setVisibility(View.GONE);
			loadingBar.setVisibility(View.GONE);
			closeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

		}

		public Button getTheButton() {
			return closeButton;
		}

		public ProgressBar getTheProgress() {
			return loadingBar;
		}

		public WebView getTheWebView() {
			return webView;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		switch (newConfig.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE: {
				break;
			}
			case Configuration.ORIENTATION_PORTRAIT: {
				mainWebView.setFocusable(true);
				mainWebView.setFocusableInTouchMode(true);
				mainWebView.requestFocus();
				break;
			}
		}
	}
	@SuppressLint("MissingPermission")
	@Override
	public void onResume() {
		super.onResume();
		Log.d("MainActivity", "mainactivity onresume \uc2e4\ud589\ub428 ");
		String intent_url_value = prefs.getString("param_intent_url", null);
		fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);

		if (mainWebView!= null) {
			if(intent_url_value != null && pageLoadTask.getStatus() == AsyncTask.Status.FINISHED) {
				SharedPreferences.Editor editor = prefs.edit();
				mainWebView.loadUrl(intent_url_value + "&token=" + userToken);
				editor.putString("param_intent_url", null);
				editor.commit();
			} else {
				mainWebView.post(new Runnable() {
					@Override
					public void run() {
						androidId = Settings.Secure.getString(hostContext.getContentResolver(), Settings.Secure.ANDROID_ID);
						userToken = prefs.getString("token", null);
						if (userToken != null) {
							mainWebView.loadUrl("javascript:set_value" + '(' + '\'' + '\'' + ',' + '\'' + androidId + '\'' + ',' + '\'' + userToken + '\'' + ',' + '\'' + "saved_arg1" + '\'' + ',' + '\'' + "saved_arg2" + '\'' + ',' + '\'' + "saved_arg3" + '\'' + ')');
						}


					}
				});
			}

		}

		try {
			// The reflective call has the same effect as mainWebView.onResume(), and failures are
			// only printed.
			Class.forName("android.webkit.WebView").getMethod("onResume", (Class[]) null).invoke(mainWebView, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		CookieSyncManager.getInstance().stopSync();
		IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// Registered on every resume and unregistered in onPause, so the receiver is active only
		// while this screen is in front.
		registerReceiver(downloadCompleteReceiver, intentFilter);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("PaySample", "[PayDemoActivity] called__onResume + INPROGRESS=[" + paymentStep + "]");

		if (mainWebView != null) {
			mainWebView.post(new Runnable() {
				@Override
				public void run() {
					androidId = Settings.Secure.getString(hostContext.getContentResolver(), Settings.Secure.ANDROID_ID);
					userToken = prefs.getString("token", null);
					if (userToken != null) {
						mainWebView.loadUrl("javascript:set_value" + '(' + '\'' + '\'' + ',' + '\'' + androidId + '\'' + ',' + '\'' + userToken + '\'' + ',' + '\'' + "saved_arg1" + '\'' + ',' + '\'' + "saved_arg2" + '\'' + ',' + '\'' + "saved_arg3" + '\'' + ')');
					}
				}
			});
		}

		SampleApplication app = (SampleApplication) getApplication();
		Uri data = app.launchUri;

		if (data != null) {
			String isp_result = data.getQueryParameter("isp_res_cd") == null ? "" : app.launchUri.getQueryParameter("isp_res_cd");

			String msg = "[PayDemoActivity] ISP Result = cancel";
			if (isp_result.equals("0000")) {
				msg = "[PayDemoActivity] ISP Result = 0000";
			}
			Log.d("PaySample", msg);
		}
		if(paymentStep == 2) {
			handlePaymentResult();
			app.isReady = false;
		}

		app.launchUri = null;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		fusedLocationClient.removeLocationUpdates(locationCallback);

		CookieSyncManager.getInstance().sync();
		activityResumed = false;
		unregisterReceiver(downloadCompleteReceiver);

		try {
			Class.forName("android.webkit.WebView")
					.getMethod("onPause", (Class[]) null)
					.invoke(mainWebView, (Object[]) null);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Shows a toast and the downloads list when a download completes.
	private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Toast toast = Toast.makeText(MainActivity.this,
					MainActivity.this.getResources().getString(R.string.download_complete_message), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			MainActivity.this.startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));

		}
	};



	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		displayPoint = new Point();
		displayPoint.x = 124;
		displayPoint.y = 410;
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	// Shows a progress dialog for up to 15 seconds while waiting for a location.
	private class LocationWaitTask extends AsyncTask<Context, Void, Void> {
		private final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);

		@Override
		protected Void doInBackground(Context... param) {
			// Polls once per second until locationReady turns true or 15000 ms have passed, so a
			// location found after 3 s ends the wait on the next tick.
			long t = Calendar.getInstance().getTimeInMillis();
			while (!locationReady && Calendar.getInstance().getTimeInMillis() - t < 15 * 1000) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			progressDialog.setMessage("\uc704\uce58\uc815\ubcf4\ub97c \uac00\uc838\uc624\uace0 \uc788\uc2b5\ub2c8\ub2e4.");
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			// Coordinates are sent only if the dialog is still open, since a failed lookup has
			// already dismissed it; locationReady is then reset so the next get_location waits
			// again.
			if (progressDialog.isShowing()){
				mainWebView.loadUrl("javascript:set_value_location" + '(' + '\'' + userLatitude + '\'' + "," + '\'' + userLongitude + '\'' + ')');
				progressDialog.dismiss();
				locationReady = false;
			}
		}
	}

	/**
	 * Update interval and fastest interval in milliseconds for the location request. Field
	 * initializers run before onCreate, so both values are set when the request is built.
	 */
	private long locationInterval = 5000;
	private long locationFastestInterval = 2000;
	/**
	 * Set on the UI thread when get_location receives a location, and read by LocationWaitTask's
	 * background loop.
	 */
	private boolean locationReady = false;

}
