package utils;

import android.view.View;

class ReconnectClickListener implements View.OnClickListener
{
    final ReconnectHolder parent;
    ReconnectClickListener (ReconnectHolder parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick (View v) {
        // Either branch clears reconnectPromptShown so the prompt can be shown again later.
        if (!this.parent.settings.eventHelper
                .isSocketConnected()) {
            this.parent.settings.reconnectPromptShown=false;
            // The reconnect runs only after the background check succeeds in ReconnectCallback.
            PreferenceManager.createBackgroundObservable().a(new ReconnectCallback(this));
        }
        else
        {
            this.parent.settings.reconnectPromptShown=false;
            SocketManager.dismiss(ReconnectHolder.current);
        }
    }

}
