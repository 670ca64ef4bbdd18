/*
 * Shows an untitled, non-cancelable loading dialog whose progress bar is made visible, and closes
 * it on request. Each ShowDialog builds a new Dialog and overwrites the field, so DismissDialog
 * closes only the most recent one.
 */
package com.calrafen.statusvideostikitok.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.calrafen.statusvideostikitok.R;

public class LoadDialog {


    Dialog dialog;
    ProgressBar progressBar;
  /**
   * Must be called before DismissDialog.
   */
  public void  ShowDialog(Context context)
  {
       dialog = new Dialog(context,  R.style.MyDialogTheme);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      // Back presses and outside taps cannot close it, so the caller has to call DismissDialog.
      dialog.setCancelable(false);
      dialog.setContentView(R.layout.loading_dialog);
      dialog.show();
      progressBar=dialog.findViewById(R.id.main_progress);
      progressBar.setVisibility(View.VISIBLE);
  }

    /**
     * Throws if ShowDialog was never called, because dialog is still null.
     */
    public void DismissDialog()
    {
        dialog.dismiss();
    }
}
