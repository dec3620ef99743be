/*
 * Receives, on the main thread, the Boolean from the background Single that ReconnectClickListener
 * subscribes to. On true, it reconnects the socket when disconnected, marks it checked and not
 * dismissed, and closes the ChatRefresher dialog whether or not a reconnect was started. A false
 * value or an error leaves the dialog open.
 */
package utils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

class ReconnectCallback implements SingleObserver<Boolean>
{
    final ReconnectClickListener parent;
    ReconnectCallback (ReconnectClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onSuccess (Boolean v) {
        if(v) {
            if (!this.parent.parent.layoutHelper.eventHelper.isSocketConnected()) {
                JSONObject hashMap = new JSONObject();
                try {
                    hashMap.put("message", "Reconnecting..");
                    // The reconnecting message is posted before connectSocket is called.
                    this.parent.parent.layoutHelper.eventHelper.postMessage(70, hashMap.toString(), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.parent.parent.layoutHelper.eventHelper.connectSocket();
                SocketManager socketManager = this.parent.parent.layoutHelper.eventHelper;
                socketManager.checked = true;
                socketManager.dismissed = false;
            }
            SocketManager.dismissDialogSafely(ChatRefresher.dialog);
        }
    }

    @Override
    public void onSubscribe (Disposable p0) {}

    @Override
    public void onError (Throwable e) {}
}
