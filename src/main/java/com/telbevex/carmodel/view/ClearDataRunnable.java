/*
 * Task that releases the shared ContactManager2 instance when run; it keeps the
 * ConnectedDialogConfirmListener it was built with.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.util.ContactManager2;

final class ClearDataRunnable implements Runnable {
  
  final ConnectedDialogConfirmListener owner;
  
  ClearDataRunnable(ConnectedDialogConfirmListener owner){
    this.owner = owner;
  }

  @Override
  public void run() {
    ContactManager2.getInstance().release();
  }
}
