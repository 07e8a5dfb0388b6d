/*
 * Robolectric tests that drive Delegation by calling its registered WebViewClient callbacks by
 * hand instead of loading real pages. Each test gets a freshly set-up activity from the instance
 * fields. Dialog text is read through LoginTest.shownMessage, and main-looper time is advanced
 * virtually to trigger, or rule out, the screen's delayed work.
 */
package com.sylario.atronartehcaspianapp;

import static com.sylario.atronartehcaspianapp.LoginTest.shownMessage;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;
import android.widget.TextView;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DelegationTest {
    static final String LINK = "http://company-site.example/namayandegi/";
    static final String SERVER_ERROR = "مشکل در اتصال به سرور!";

    /**
     * JUnit creates a new test object for each test method, so these initialisers run per test;
     * setup() takes the activity through create, start and resume.
     */
    ActivityController<Delegation> controller = Robolectric.buildActivity(Delegation.class, link(Delegation.class)).setup();
    Delegation screen = controller.get();
    WebView web = screen.webView;
    /**
     * The client is read back from the shadow so tests can fire the page callbacks that Delegation
     * registered during onCreate.
     */
    WebViewClient client = shadowOf(web).getWebViewClient();

    static Intent link(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("link", LINK);
    }

    static String title(Delegation screen) {
        return ((TextView) screen.view.findViewById(R.id.action_title)).getText().toString();
    }

    @Test
    public void loadsLinkUnderItsTitleWithBackAndMenu() {
        assertEquals(LINK, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("نمایندگی ها", title(screen));
        assertEquals("فروشگاه", title(Robolectric.buildActivity(Shopping.class, link(Shopping.class)).setup().get()));

        // Page start must show the progress dialog and hide the WebView, and page finish must
        // reverse both.
        client.onPageStarted(web, LINK, null);
        assertTrue(screen.progress.isShowing());
        assertEquals(View.INVISIBLE, web.getVisibility());
        client.onPageFinished(web, LINK);
        assertFalse(screen.progress.isShowing());
        assertEquals(View.VISIBLE, web.getVisibility());

        // Two history entries let the WebView go back, so the first back press is spent on goBack
        // and the second finishes the activity.
        shadowOf(web).pushEntryToHistory(LINK);
        shadowOf(web).pushEntryToHistory(LINK + "list.php");
        screen.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        Menu menu = new PopupMenu(screen, web).getMenu();
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.findItem(R.id.main));
        assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    static WebResourceRequest request(final Uri url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void tappedLinkOpensInTheScreen() {
        Uri tapped = Uri.parse(LINK + "signup.php");
        client.onPageStarted(web, LINK, null);
        // Returning true means the screen takes over the navigation and loads the tapped URL in
        // this same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, request(tapped)));
        assertEquals(tapped.toString(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void errorsOfferRetryAndExit() {
        client.onPageStarted(web, LINK, null);
        // Advancing 20 seconds of virtual looper time lets the pending page-load timeout fire,
        // which must hide the progress dialog and show the server error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(screen.progress.isShowing());
        assertEquals(SERVER_ERROR, shownMessage());
        // Blanking the page first proves that the negative button really reloads LINK, rather than
        // the old URL simply remaining.
        web.loadUrl("about:blank");
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(LINK, shadowOf(web).getLastLoadedUrl());

        // With no active network, even a finished page is reported as an internet error.
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        client.onPageFinished(web, LINK);
        assertEquals("خطا در اتصال به اینترنت!", shownMessage());

        // The four-argument error callback must swap in the bundled er.html page and show the
        // server error, and its positive button exits.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", LINK);
        assertEquals("file:///android_res/raw/er.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(SERVER_ERROR, shownMessage());
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        // The request/error overload must also show exactly one new dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        client.onReceivedError(web, request(Uri.parse(LINK)), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "refused"; }
        });
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void timerEndsWithTheScreen() {
        client.onPageStarted(web, LINK, null);
        // Destroying the screen must cancel the timeout, so after the same 20 seconds no error
        // dialog has replaced the progress dialog as the latest one.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertSame(screen.progress, ShadowDialog.getLatestDialog());
    }

    void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Click handlers may post work, so the looper is drained before the caller asserts on the
        // outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
