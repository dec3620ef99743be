/*
 * Saves the Firebase instance-id token with PreferenceManager.setRegistrationId only when the task
 * succeeds and has a result. A failed task or a null result leaves the stored id unchanged.
 */
package com.ixnodex;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import utils.PreferenceManager;

class TokenResultListener implements OnCompleteListener<InstanceIdResult> {
    final Login login;

    TokenResultListener(Login login) {
        this.login = login;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            return;
        }

        if (task.getResult() != null) {
            PreferenceManager.setRegistrationId(task.getResult().getToken());
        }
    }
}
