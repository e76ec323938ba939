/*
 * Copies the typed number and name into AddContactLayout's static fields, then calls the layout's
 * listener, so onConfirm can already read both values.
 */
package com.telbevex.carmodel.view;

import android.view.View;

final class AddContactClickListener implements View.OnClickListener {
    final AddContactLayout layout;

    AddContactClickListener(AddContactLayout owner) {
        this.layout = owner;
    }

    public final void onClick(View view) {
        AddContactLayout.staticSecond = this.layout.numberEdit.getText().toString();
        AddContactLayout.staticFirst = this.layout.nameEdit.getText().toString();
        this.layout.listener.onConfirm();
    }
}
