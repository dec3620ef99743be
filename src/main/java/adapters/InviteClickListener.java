/*
 * Sends one invite per tap when the row's id is not yet in the adapter's invitedList. It then
 * plays a sound, sets the row's flag in invited, and switches the tapped view to the dimmed,
 * unclickable "Invited" state. Finally it posts a message with what set to 1 and the id as obj to
 * Invite_playscreen's static handler.
 */
package adapters;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ixnodex.Invite_playscreen;

import utils.Logger;

class InviteClickListener implements View.OnClickListener {
    final InviteBuddyAdapter adapter;
    final int position;

    InviteClickListener(InviteBuddyAdapter inviteAdapter, int position) {
        adapter = inviteAdapter;
        this.position = position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // Only invitedList is checked here, and this method does not add the id to it; it writes
        // the adapter's invited flag instead.
        if ((!adapter.invitedList.contains(adapter.ids[position]))) {
            adapter.manager.playGenericWinSound();
            Logger.log("Click event");
            Message message = new Message();
            message.what = 1;
            message.obj = adapter.ids[position];
            adapter.invited[position] = true;
            v.setAlpha(0.5f);
            v.setClickable(false);
            ((TextView) v).setText("Invited");
            Invite_playscreen.messageHandler.sendMessage(message);
        }
    }
}
