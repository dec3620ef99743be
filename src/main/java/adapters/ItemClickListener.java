/*
 * Handles a tap on an inbox row: plays the press animation and click sound, then sends what 500
 * with the row position in arg1 to the owning InboxAdapter's handler.
 */
package adapters;

import android.os.Message;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
  final int position;
  final InboxAdapter owner;

  ItemClickListener(InboxAdapter adapter, int pos) {
    owner = adapter;
    position = pos;
  }

  @Override
  public void onClick(View v) {
    v.startAnimation(owner.pressAnimation);
    owner.session.playClickSound();
    Message msg = new Message();
    msg.what = 500;
    msg.arg1 = position;
    owner.handler.sendMessage(msg);

  }
}
