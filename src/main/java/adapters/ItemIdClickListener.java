/*
 * Handles a tap on an inbox item by sending the "_id" from the item's data object, wrapped in a
 * JSON string, to the owning adapter's handler with what 508.
 */
package adapters;

import android.os.Message;
import android.view.View;

import org.json.JSONObject;

class ItemIdClickListener implements View.OnClickListener {
  final int position;
  final InboxAdapter owner;

  ItemIdClickListener(InboxAdapter adapter, int pos) {
    owner = adapter;
    position = pos;
  }

  @Override
  public void onClick(View v) {
    v.startAnimation(owner.pressAnimation);
    // Any failure, such as a missing _id, is logged and no message is sent, even if the click
    // sound already played.
    try {
      owner.session.playClickSound();
      JSONObject idObj = new JSONObject();
      idObj.put("_id", owner.arrayList_items.get(position).getData().getString("_id"));
      Message msg = new Message();
      msg.what = 508;
      msg.obj = idObj.toString();
      owner.handler.sendMessage(msg);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
