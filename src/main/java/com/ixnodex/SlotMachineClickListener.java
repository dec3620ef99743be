package com.ixnodex;

import android.view.View;

import utils.SocketManager;

/**
 * Plays the button animation and click sound, then dismisses the slot machine dialog.
 */
class SlotMachineClickListener implements View.OnClickListener {
    final SlotMachine machine;

    SlotMachineClickListener(SlotMachine machine) {
        this.machine = machine;
    }

    @Override
    public void onClick(View v) {
        // The slot machine dialog is closed through SocketManager.dismissDialogSafely, so nothing
        // else is done if it is not showing.
        v.startAnimation(machine.buttonAnimation);
        machine.soundManager.playClickSound();
        SocketManager.dismissDialogSafely(machine.dialog);
    }
}
