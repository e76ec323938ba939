/*
 * Pins isDirectMode to false, so CallHandler's default flag checks all report false.
 */
package com.telbevex.carmodel.callhandler;

public abstract class AbstractCallHandler implements CallHandler {
    @Override
    public final boolean isDirectMode() {
        return false;
    }

}
