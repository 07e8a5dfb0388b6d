/*
 * Shows the splash layout without an action bar, waits three seconds on a background thread, then
 * opens Login and closes itself.
 */
package com.sylario.atronartehcaspianapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Splash extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splach_layout);
        getSupportActionBar().hide();
        new thread().start();

    }
    class thread extends Thread
    {
        @Override
        public void run()
        {
            Intent intent = new Intent(Splash.this, Login.class);
            try
            {
                sleep(3000);
                // The isFinishing check skips Login if the user has already left, and finish
                // always runs so the splash does not stay in the back stack.
                if (!isFinishing())
                    startActivity(intent);
                finish();
            }
            catch (Exception ex)
            {}
        }
    }
}
