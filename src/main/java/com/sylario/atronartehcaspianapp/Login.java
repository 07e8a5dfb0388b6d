/*
 * Serves as the main menu, where one listener routes clicks from six views by their id. Four of
 * them start a web screen and pass the page address in a "link" extra: the shop and registration
 * pages go to Shopping, and the two delegate pages go to Delegation. The other two show
 * informational dialogs built from string resources.
 */
package com.sylario.atronartehcaspianapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class Login extends AppCompatActivity implements View.OnClickListener {

    ImageView signUp, store;
    ImageView loginDelegate, reqDelegate;
    Context context;
    Button about_us, call_us;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Only the custom view is installed here, with no header text set, so the title comes from
        // the layout's own default.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        getSupportActionBar().setCustomView(R.layout.custome_actionbar);

        context = this;
        store = findViewById(R.id.login_shopping);
        store.setOnClickListener(this);

        signUp = findViewById(R.id.login_login);
        signUp.setOnClickListener(this);

        reqDelegate = findViewById(R.id.login_req_delegate);
        reqDelegate.setOnClickListener(this);

        loginDelegate = findViewById(R.id.login_login_delegate);
        loginDelegate.setOnClickListener(this);

        about_us = findViewById(R.id.login_about);
        about_us.setOnClickListener(this);

        call_us = findViewById(R.id.login_call_us);
        call_us.setOnClickListener(this);


    }

    /**
     * Ids that match none of the branches fall through and do nothing.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.login_shopping) {
            Intent intent = new Intent(this, Shopping.class);
            intent.putExtra("link", "http://company-site.example");
            startActivity(intent);
        } else if(view.getId() == R.id.login_login) {
            Intent intent = new Intent(this, Shopping.class);
            intent.putExtra("link", "http://company-site.example/register/");
            startActivity(intent);
        } else if(view.getId() == R.id.login_login_delegate) {
            Intent intent = new Intent(this, Delegation.class);
            // The extra key has to be "link" because Delegation reads exactly that key in onCreate
            // to choose its first page.
            intent.putExtra("link", "http://company-site.example/namayandegi/");
            startActivity(intent);
        } else if(view.getId() == R.id.login_req_delegate) {
            Intent intent = new Intent(this, Delegation.class);
            intent.putExtra("link", "http://company-site.example/namayandegi/signup.php");
            startActivity(intent);
        } else if(view.getId() == R.id.login_about) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle("درباره ما");

            // The message is taken from a string resource id rather than literal text.
            dialog.setMessage(R.string.about_us);

            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The only button simply closes the dialog.
                    dialogInterface.dismiss();
                }
            });

            dialog.create().show();
        } else if(view.getId() == R.id.login_call_us) {
            // Builds the contact text from resources in a fixed order: address, phone, a blank
            // line, the web heading, two web entries, another blank line, then mail.
            String msg = getString(R.string.address)+
                    "\n" +getString(R.string.tel) + "\n" +
                    "\n"+getString(R.string.web_ti) + "\n" +
                    getString(R.string.web1) + "\n" +
                    getString(R.string.web2) + "\n\n" +
                    getString(R.string.mail);


            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle("تماس با ما");

            dialog.setMessage(msg);

            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            dialog.create().show();

        }
    }
}
