/*
 * Shows a non-cancelable error dialog with a heading and a message, closed by its close button or
 * by DismissDialog. Each ShowDialog builds a fresh Dialog and stores it in the field that both
 * closing paths use.
 */
package com.calrafen.statusvideostikitok.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calrafen.statusvideostikitok.R;

public class LoadDialogErrors {


    Dialog dialog;
    TextView textView,textViewHeading;
    TextView textClose;

  public void  ShowDialog(Context context, String heading, String message)
  {
      dialog = new Dialog(context,  R.style.MyDialogTheme);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setCancelable(false);
      dialog.setContentView(R.layout.loading_dialog_error);
      dialog.show();
      textView = dialog.findViewById(R.id.textview);
      textViewHeading = dialog.findViewById(R.id.cdd);
      textClose = dialog.findViewById(R.id.DismissDialogButton);

      // Concatenating with "" turns a null message or heading into the text "null" instead of
      // throwing.
      textView.setText(""+message);
      textViewHeading.setText(""+heading);



      // Because the dialog ignores back presses, this button is the only way the user can close
      // it.
      textClose.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              dialog.dismiss();
          }
      });

  }

    /**
     * Throws if ShowDialog was never called, because dialog is still null.
     */
    public void DismissDialog()
    {
        dialog.dismiss();
    }
}
