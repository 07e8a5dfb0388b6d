/*
 * Robolectric tests for the Login screen that check which activity each image button starts and
 * with which link extra, and what text its about and contact dialogs show.
 */
package com.sylario.atronartehcaspianapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A new Login is set up for every test method.
     */
    Login login = Robolectric.setupActivity(Login.class);

    @Test
    public void imageButtonsOpenTheirPages() {
        int[] buttons = {R.id.login_shopping, R.id.login_login, R.id.login_login_delegate, R.id.login_req_delegate};
        Class<?>[] screens = {Shopping.class, Shopping.class, Delegation.class, Delegation.class};
        String[] links = {"http://company-site.example", "http://company-site.example/register/",
                "http://company-site.example/namayandegi/", "http://company-site.example/namayandegi/signup.php"};
        // The three arrays are read by the same index, so their entries must stay in matching
        // order.
        for (int i = 0; i < buttons.length; i++) {
            login.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            Intent next = shadowOf(login).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(links[i], next.getStringExtra("link"));
        }
    }

    @Test
    public void aboutAndContactDialogsShowCompanyText() {
        login.findViewById(R.id.login_about).performClick();
        assertEquals(login.getString(R.string.about_us), shownMessage());

        login.findViewById(R.id.login_call_us).performClick();
        String contact = shownMessage();
        for (int line : new int[] {R.string.address, R.string.tel, R.string.web_ti, R.string.web1, R.string.web2, R.string.mail})
            assertTrue(contact.contains(login.getString(line)));
    }

    /**
     * Shared with DelegationTest: this fails unless the latest dialog is still showing, then reads
     * the text of its standard android.R.id.message view.
     */
    static String shownMessage() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
