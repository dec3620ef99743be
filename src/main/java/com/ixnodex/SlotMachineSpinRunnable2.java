/*
 * Plays the alert sound only while isAppForeground is true; otherwise the run does nothing.
 */
package com.ixnodex;

class SlotMachineSpinRunnable2 implements Runnable {
        final SlotMachine slotMachine;

        SlotMachineSpinRunnable2(SlotMachine slotMachine) {
            this.slotMachine = slotMachine;
        }

        @Override
        public void run() {
            if (slotMachine.isAppForeground()) {
                slotMachine.soundManager.playAlertSound();
            }
        }
    }
