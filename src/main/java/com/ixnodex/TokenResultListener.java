package com.ixnodex;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import utils.PreferenceManager;

/**
 * Stores the registration id from the token task. Failed tasks and null results leave the stored
 * id unchanged.
 */
class TokenResultListener implements OnCompleteListener<com.google.firebase.iid.a_2> {
    final Login login;

    TokenResultListener(Login login) {
        this.login = login;
    }

    @Override
    public void onComplete(Task<com.google.firebase.iid.a_2> task) {
        if (!task.isSuccessful()) {
            return;
        }

        if (task.getResult() != null) {
            PreferenceManager.setRegistrationId(task.getResult().a());
        }
    }
}
