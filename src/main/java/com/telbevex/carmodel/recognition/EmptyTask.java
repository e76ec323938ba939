/*
 * Runnable tied to an IflyRecognizer whose run method does nothing.
 */
package com.telbevex.carmodel.recognition;

final class EmptyTask implements Runnable {
    final IflyRecognizer engine;

    EmptyTask(IflyRecognizer iflyRecognizer) {
        this.engine = iflyRecognizer;
    }

    @Override // java.lang.Runnable
    public final void run() {
    }
}
