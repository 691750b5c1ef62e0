package com.solbelor.citylegends.dialog;

/**
 * Runs at most once per showing of a CommonDialog, on the UI thread.
 */
public interface DialogAction {
    /**
     * Called when the OK button is clicked, or when the dialog is dismissed
     * without clicking OK if it was shown with close set.
     */
    void onConfirm();
}
