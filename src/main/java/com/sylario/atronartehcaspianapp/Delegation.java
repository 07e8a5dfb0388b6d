/*
 * Shows the page named by the Intent's "link" extra inside a WebView, hiding the view and showing
 * a spinner while each page loads. MyWebClient drives the flow. A page start shows a blocking
 * progress dialog and starts a 20-second timer. A page finish dismisses both and reveals the page
 * only if a network is active. Load errors, a missing network and the timer's expiry all end in
 * showErrorDialog. That dialog's retry button reloads pageUrl, so pageUrl, progress and timer are
 * state shared by the client, the timer and the dialog.
 */
package com.sylario.atronartehcaspianapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class Delegation extends AppCompatActivity {
    Context context;
    WebView webView;
    ProgressDialog progress;
    String pageUrl;
    View view;

    /**
     * With a 20000 ms total and 1000 ms ticks, and an empty onTick, this works only as a load
     * timeout. onPageStarted starts it, and onPageFinished or onDestroy cancels it.
     */
    myTimer timer = new myTimer(20000 , 1000);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delegation);

        android.widget.Toolbar toolbar = findViewById(R.id.toolbar);

        // The launching Intent must carry a "link" extra, since its string form is used directly
        // as the first URL to load.
        pageUrl = getIntent().getExtras().get("link").toString();
        context = this;

        progress = new ProgressDialog(context);

        // The custom action bar view replaces the default title, so the header text has to be set
        // on its own TextView.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custome_actionbar);
        view = getSupportActionBar().getCustomView();
        TextView header = view.findViewById(R.id.action_title);
        header.setText("نمایندگی ها");

        webView = findViewById(R.id.delegation_webview);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // The client is set before loadUrl so that the very first load also gets the spinner, the
        // timeout and the error handling.
        webView.setWebViewClient(new MyWebClient());
        webView.loadUrl(pageUrl);

    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending onFinish from opening an error dialog after the activity
        // is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and leaves the activity only when there
        // is no earlier page.
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.deleg, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the main item opens Login, but true is returned for every item, so each selection
        // is treated as handled here.
        if (item.getItemId() == R.id.main) {
            Intent intent = new Intent(this, Login.class);
            startActivity(intent);
        }

        return true;
    }


    class MyWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The page stays hidden until onPageFinished confirms that a network is active.
            view.setVisibility(View.INVISIBLE);
            // Records each new URL, including redirects and followed links, so a retry reloads the
            // page that was being loaded rather than the first link.
            pageUrl = url;
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setMessage("در حال بارگیری");
            // The spinner cannot be dismissed by the user; only onPageFinished or the timer's
            // onFinish closes it.
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
            timer.start();

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            ConnectivityManager connMgr = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            progress.dismiss();
            timer.cancel();
            // A null active network means no connection, so a finished load is reported as an
            // error instead of being shown.
            if (networkInfo == null) {
                showErrorDialog(pageUrl, "خطا در اتصال به اینترنت!");
            } else {
                webView.setVisibility(View.VISIBLE);

            }

        }

         @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    // Every link is loaded in this same WebView, and returning true tells the
                    // WebView the navigation has already been handled.
                    view.loadUrl(request.getUrl().toString());

                    return true;
            }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            view.setVisibility(View.INVISIBLE);
            // Replaces the failed content with a bundled error page while the view stays hidden
            // behind the dialog.
            view.loadUrl("file:///android_res/raw/er.html");

            showErrorDialog(pageUrl, null);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This older overload covers platform versions that report errors through the
            // deprecated callback, and it leads to the same error handling.
            super.onReceivedError(view, errorCode, description, failingUrl);
            view.setVisibility(View.INVISIBLE);
            view.loadUrl("file:///android_res/raw/er.html");

            showErrorDialog(pageUrl, null);
        }
    }

    /**
     * Hides the page and shows a dialog the user must answer. A null message falls back to the
     * default server-error text. The negative button reloads url, and the positive button finishes
     * the activity.
     */
    public final void showErrorDialog(final String url, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        webView.setVisibility(View.INVISIBLE);
        builder.setTitle("Error");
        if(message!=null) {
            builder.setMessage(message);
        } else {
            builder.setMessage("مشکل در اتصال به سرور!");
        }
        builder.setNegativeButton("سعی دوباره", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                webView.loadUrl(url);
            }
        });
        builder.setPositiveButton("خروج", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    class myTimer extends CountDownTimer {
        public myTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // On a timeout the spinner may still be up, so it is dismissed before the same error
            // dialog is shown.
            if(progress.isShowing())
                progress.dismiss();

            showErrorDialog(pageUrl, null);
        }
    }
}
