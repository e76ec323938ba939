/*
 * Inline form under a contact header for entering a name and a number and acting on them with one
 * of two buttons. The constructor inflates the form, looks up its views and calls init, which
 * attaches focus and click listeners that each receive this layout. setContact binds an item: its
 * tag chooses the two hint texts, its parent item prefills the fields, and the header is bound to
 * the item. setInputText routes outside text to whichever fields are enabled.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.layout.AdapterHeadLayout;
import com.telbevex.carmodel.model.BaseItem;

public class AddContactLayout extends BaseLayout {
    EditText numberEdit = null;

    EditText nameEdit = null;

    boolean pending = false;

    /**
     * Whether setInputText may overwrite the name field; off by default.
     */
    boolean nameEnabled = false;

    /**
     * Whether setInputText may overwrite the number field; on by default.
     */
    boolean numberEnabled = true;

    /**
     * Callback supplied through setListener; null until then.
     */
    ConfirmCallback listener = null;

    private Button firstButton = null;

    private Button secondButton = null;

    private TextView firstLabel = null;

    private TextView secondLabel = null;

    private String firstHint = "";

    private String secondHint = "";

    private AdapterHeadLayout headLayout = null;

    private BaseItem item;

    /**
     * Cleared again through resetBusy.
     */
    private boolean busy = false;

    public AddContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // inflater comes from BaseLayout's two-argument constructor, which super(context, attrs)
        // has just run; the other BaseLayout constructors would leave it null.
        contentView = inflater.inflate(R.layout.addcontact, null);
        this.addView(contentView);
        nameEdit = (EditText) contentView.findViewById(R.id.etAddContactName);
        numberEdit = (EditText) contentView.findViewById(R.id.etAddContactPhone);
        firstButton = (Button) contentView.findViewById(R.id.btnAddContactAdd);
        secondButton = (Button) contentView.findViewById(R.id.btnAddContactAdd2);
        firstLabel = (TextView) contentView.findViewById(R.id.tvAddContactHint1);
        secondLabel = (TextView) contentView.findViewById(R.id.tvAddContactHint2);
        headLayout = (AdapterHeadLayout) contentView.findViewById(R.id.contactHead);

        // Must run after the lookups above, since it attaches listeners to those views.
        init();
    }

    static String staticFirst;
    static String staticSecond;

    public static String getStaticFirst() {
        return staticFirst;
    }

    public static String getStaticSecond() {
        return staticSecond;
    }

    @Override
    public final void init() {
        nameEdit.setOnFocusChangeListener(new AddContactFocusListener(this));
        numberEdit.setOnFocusChangeListener(new ContactFieldFocusListener(this));
        firstButton.setOnClickListener(new AddContactClickListener(this));
        secondButton.setOnClickListener(new AddContactClickListener2(this));
    }

    public final void setContact(BaseItem baseItem) {
        // Compares by reference, so binding the same item again leaves whatever was typed into the
        // fields untouched.
        if (item != baseItem) {
            item = baseItem;
            Log.w("zd_contactAdapte", "diao");
            String content = baseItem.tag;
            // Tags other than these two keep the hints of the previously bound item, which are
            // empty strings for the first one.
            if (content.equals("new_contact")) {
                firstHint = context.getString(R.string.add_trans);
                secondHint = context.getString(R.string.send_me);
            }
            if (content.equals("trans_contact")) {
                firstHint = context.getString(R.string.trans_request);
                secondHint = context.getString(R.string.add_me);
            }
            // Prefills the name from the parent's label and the number from its detail; without a
            // parent item the fields keep their current text.
            if (baseItem != null && baseItem.parentItem != null) {
                nameEdit.setText(baseItem.parentItem.label);
                numberEdit.setText(baseItem.parentItem.detail);
            }
            firstLabel.setText(firstHint);
            secondLabel.setText(secondHint);

            headLayout.bindItem(baseItem);
        }
    }

    public final void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }

    public final void setInputText(String text) {
        // Example: with the default flags only numberEdit receives the text; if both flags are
        // set, both fields get the same text.
        boolean b = numberEdit != null ? numberEnabled : false;
        if (b) {
            numberEdit.setText(text);
        }
        b = nameEdit != null ? nameEnabled : false;

        if (b) {
            nameEdit.setText(text);
        }
    }

    public final void resetBusy() {
        busy = false;
    }

    /** Hides the form once the contact was added or sent. */
    public final void dismiss() {
        setVisibility(GONE);
    }
}
