/*
 * Shows a title-less exit dialog built from its layout as soon as it is constructed, so creating
 * an instance is all a caller needs to do. The No label only dismisses the dialog. The listeners
 * are set after show, which works because clicks arrive later on the same thread.
 */
package com.google.firebase.newapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class ExitGame {
    Dialog dialog;
    Context context;
    AlertDialog alert;
    TextView yesTv,noTv;
    public ExitGame(final Context context) {
        this.context=context;
        dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        yesTv=(TextView)dialog.findViewById(R.id.yesExit);
        noTv=(TextView)dialog.findViewById(R.id.noExit);
        dialog.show();

        noTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          dialog.dismiss();
            }
        });

        // Yes closes the dialog, then casts the context to Activity and finishes it, so the context
        // must be an Activity.
        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
               ((Activity)context).finish();
            }
        });

    }
}
