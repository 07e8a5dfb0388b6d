/*
 * Reuses the whole Delegation web screen and, once super.onCreate has built its view, only
 * overwrites the action-bar title text.
 */
package com.sylario.atronartehcaspianapp;

import android.os.Bundle;
import android.widget.TextView;

public class Shopping extends Delegation {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView header = view.findViewById(R.id.action_title);
        header.setText("فروشگاه");
    }
}
