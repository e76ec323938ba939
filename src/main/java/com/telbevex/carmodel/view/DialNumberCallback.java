/*
 * Callback contract with onSelect, which takes a number string, and the argument-less onFinish.
 */
package com.telbevex.carmodel.view;

public interface DialNumberCallback {

    void onSelect(String number);
    
    void onFinish();
}
