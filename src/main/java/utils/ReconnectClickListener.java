/*
 * Handles the ChatRefresher reconnect click and clears reconnectShown either way. When
 * disconnected, it starts the background check that ReconnectCallback finishes; when already
 * connected, it just closes the dialog.
 */
package utils;

import android.view.View;

class ReconnectClickListener implements View.OnClickListener
{
    final ChatRefresher parent;
    ReconnectClickListener (ChatRefresher parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick (View v) {
        if (!this.parent.layoutHelper.eventHelper
                .isSocketConnected()) {
            this.parent.layoutHelper.reconnectShown=false;
            PreferenceManager.createBackgroundObservable().subscribe(new ReconnectCallback(this));
        }
        else
        {
            this.parent.layoutHelper.reconnectShown=false;
            SocketManager.dismissDialogSafely(ChatRefresher.dialog);
        }
    }

}
