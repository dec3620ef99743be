/*
 * Makes the tapped category the only selected one and sends what 100 with its position in arg1 to
 * the adapter's handler. It then refreshes the list so the radio buttons match the flags.
 */
package adapters;

import android.os.Message;
import android.view.View;

class CategoryClickListener implements View.OnClickListener {
  final int position;
  final CategoryAdapter owner;

  CategoryClickListener(CategoryAdapter adapter, int pos) {
    owner = adapter;
    position = pos;
  }

  @Override
  public void onClick(View v) {
    owner.helper.playClickSound();
    for (int i = 0; i < owner.categories.size(); i++) {
      owner.categories.get(i).setSelected(false);
    }
    owner.categories.get(position).setSelected(true);
    Message msg = new Message();
    msg.what = 100;
    msg.arg1 = position;
    owner.handler.sendMessage(msg);
    owner.notifyDataSetChanged();
  }
}
