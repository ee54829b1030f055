package dratavan.theme.agent.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public final class ProgressDialogFragment extends DialogFragment {
    public ProgressDialog progressDialog;

    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Getting Icons Ready for Send");
        // The dialog cannot be cancelled by back or by an outside touch, so code must dismiss it.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
