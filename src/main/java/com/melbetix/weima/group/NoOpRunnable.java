/*
 * Runnable whose run does nothing; it only keeps its DeleteGroupTask.
 */
package com.melbetix.weima.group;

class NoOpRunnable implements Runnable {
    final DeleteGroupTask owner;

    NoOpRunnable(DeleteGroupTask task) {
        owner = task;
    }

    @Override
    public void run() {

    }
}
