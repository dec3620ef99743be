/*
 * Reacts to the Boolean from an RxJava Single for the slot machine. False plays sound 1 unless
 * reconnectShown is already set; true and errors do nothing.
 */
package com.ixnodex;

class SlotMachineConnectionCallback implements io.reactivex.SingleObserver<Boolean> {
    final SlotMachine machine;

    SlotMachineConnectionCallback(SlotMachine slotMachine) {
        this.machine = slotMachine;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onSuccess(Boolean bool) {
        if (!bool.booleanValue() && !this.machine.gameData.reconnectShown) {
            this.machine.playSound(1);
        }
    }

    @Override
    public void onError(Throwable error) {

    }
}
