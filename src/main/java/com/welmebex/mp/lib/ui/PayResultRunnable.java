/*
 * Runnable that only calls PEPayResultUI.startCountDown for its owner.
 */
package com.welmebex.mp.lib.ui;

final class PayResultRunnable implements Runnable {
    final PEPayResultUI owner;

    PayResultRunnable(PEPayResultUI owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PEPayResultUI.startCountDown(owner);
    }
}
