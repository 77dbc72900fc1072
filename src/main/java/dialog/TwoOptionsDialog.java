/*
 * Asks the user to pick one of two labelled options or cancel, using an AlertDialog list with a
 * cancel button. Every path goes through answer: a tapped row, the cancel button, or a cancel by
 * back or an outside tap. answer reports to the listener at most once.
 */
package dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A choice of two options and cancel; the listener gets "option1", "option2" or "cancel" (also when
 * the dialog is dismissed by back or a tap outside).
 */
public class TwoOptionsDialog extends DialogFragment {
    private final String option1;
    private final String option2;
    private final OnItemClickListener listener;
    /**
     * Set on the first answer, so any later answer from the same dialog, such as a cancel after a
     * choice, is ignored.
     */
    private boolean answered;

    public TwoOptionsDialog(String option1, String option2, OnItemClickListener listener) {
        this.option1 = option1;
        this.option2 = option2;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Row 0 maps to "option1" and any other row to "option2", so the listener gets fixed keys
        // rather than the shown labels.
        return new AlertDialog.Builder(requireContext())
                .setItems(new String[]{option1, option2}, (dialog, which) -> answer(which == 0 ? "option1" : "option2"))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> answer("cancel"))
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        answer("cancel");
    }

    private void answer(String item) {
        if (!answered) {
            answered = true;
            listener.onItemClick(item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String item);
    }
}
