package utils;

import org.json.JSONException;
import org.json.JSONObject;

class ReconnectCallback implements e.a.c_2<Boolean>
{
    final ReconnectClickListener parent;
    ReconnectCallback (ReconnectClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onSuccess (Boolean v) {
        // Runs only when the background check yields true; a false result or an error does
        // nothing.
        if(v) {
            if (!this.parent.parent.settings.eventHelper.isSocketConnected()) {
                JSONObject hashMap = new JSONObject();
                try {
                    hashMap.put("message", "Reconnecting..");
                    this.parent.parent.settings.eventHelper.postMessage(70, hashMap.toString(), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The socket manager's checked and dismissed flags are set right after connecting
                // is started.
                this.parent.parent.settings.eventHelper.connectSocket();
                SocketManager socketManager = this.parent.parent.settings.eventHelper;
                socketManager.checked = true;
                socketManager.dismissed = false;
            }
            // The reconnect prompt is dismissed whether or not a reconnect was needed.
            SocketManager.dismiss(ReconnectHolder.current);
        }
    }

    @Override
    public void a (e.a.b.b_2 p0) {}

    @Override
    public void a (Throwable e) {}
}
