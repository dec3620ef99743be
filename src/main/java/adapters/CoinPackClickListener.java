/*
 * Handles a tap on a coin pack row. A tap within 3000 ms of the last accepted tap on the same
 * adapter is ignored. Otherwise it plays a sound, runs the press animation and posts the row
 * position to Coin_per's static handler.
 */
package adapters;

import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.ixnodex.Coin_per;

/*Click listener for each button in the "coinper" activity*/

class CoinPackClickListener implements View.OnClickListener {
    final CoinPackAdapter adapter;
    final int position;

    CoinPackClickListener(CoinPackAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        long currentTime = SystemClock.elapsedRealtime();
        // For example, with the last tap accepted at 10000 ms, a tap at 12500 ms gives 2500, which
        // is under 3000, so it is dropped.
        if(currentTime - adapter.lastClickTime < 3000){                                                  //double click prevent
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        adapter.manager.playGenericWinSound();
        view.startAnimation(adapter.clickAnimation);
        // Without a handler the sound and animation still run, but no message is sent.
        if (Coin_per.handler != null) {
            Message msg = new Message();
            msg.arg1 = position;
            msg.what = 2008;
            Coin_per.handler.sendMessage(msg);
        }
    }
}
