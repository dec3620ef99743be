package com.ixnodex;

class SlotMachineConnectionCallback implements e.a.c_2<Boolean> {
    final SlotMachine machine;

    SlotMachineConnectionCallback(SlotMachine slotMachine) {
        this.machine = slotMachine;
    }

    @Override
    public void a(e.a.b.b_2 disposable) {

    }

    @Override
    public void onSuccess(Boolean bool) {
        // Sound 1 plays only on a false result and only when no dialog is already showing.
        if (!bool.booleanValue() && !this.machine.gameData.dialogShown) {
            this.machine.playSound(1);
        }
    }

    @Override
    public void a(Throwable th) {

    }
}
