/*
 * Renders the push history, built as HTML by HistoryDbHelper from the MoneyBook.db database, into
 * a WebView.
 */
package tortetor.mobile;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.net.HistoryDbHelper;

/**
 * The history of received pushes.
 */
public class Received_listviewActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_received_listview);
    String html = new HistoryDbHelper(this, "MoneyBook.db", null, 1).getHistoryHtml();
    WebView webView = findViewById(R.id.history_webview);
    // A null base URL loads the markup as plain data, and naming UTF-8 lets non-ASCII history text
    // decode correctly.
    webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
  }
}
