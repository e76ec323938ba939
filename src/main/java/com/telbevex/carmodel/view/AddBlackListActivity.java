/*
 * An Android screen for entering a phone number and name, which also fills those fields for
 * editing when the launching intent carries extras. onCreate builds a title bar with a back button
 * and an add button, and hands the activity itself to each button's click listener. A
 * BlackNumberDatabase is created once and is closed in onPause and reopened in onResume.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.database.BlackNumberDatabase;

public class AddBlackListActivity extends Activity {
    /**
     * Created in onCreate. The null checks in onPause and onResume only guard against creation not
     * having run.
     */
    BlackNumberDatabase database = null;
    private MMImageButton rightButton;
    private MMImageButton leftButton;
    EditText numberEdit;
    EditText nameEdit;
    /**
     * Set only in edit mode, to the number passed in the intent extras.
     */
    String number;
    /**
     * Becomes true whenever the intent has any extras bundle, whatever keys it holds.
     */
    boolean editMode = false;
    Resources resources = null;

    private TextView titleText;

    void ShowTip(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.addblacknumber);
        this.database = new BlackNumberDatabase(this);
        this.numberEdit = (EditText) this.findViewById(R.id.etAddBlackListPhoneNumber);
        this.nameEdit = (EditText) this.findViewById(R.id.etAddBlackListName);
        leftButton = (MMImageButton) findViewById(R.id.title_left);
        rightButton = (MMImageButton) findViewById(R.id.title_right);

        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);

        imageView = (ImageView) findViewById(R.id.ivAddBlackListIcon);
        imageView.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.input_blacknumber);
        leftButton.setText(R.string.title_goback);
        rightButton.setText(R.string.add);
        finishListener = new FinishClickListener(this);
        leftButton.setOnClickListener(finishListener);
        resources = getResources();
        Bundle extras = this.getIntent().getExtras();
        // Edit mode fills both fields and switches the title to the edit string.
        if (extras != null) {
            editMode = true;
            number = extras.getString("number");
            this.numberEdit.setText(number);
            // Puts the cursor after the last character, so an 11-digit number gives selection
            // index 11.
            this.numberEdit.setSelection(number.length());
            this.nameEdit.setText(extras.getString("name"));
            titleText.setText(R.string.edit_blacknumber);
        }

        // Attached after the edit-mode setup, so the listener sees the final field values and
        // mode.
        this.rightButton.setOnClickListener(new AddBlackListClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (this.database != null) {
            this.database.close();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Opened at each resume, as onPause closes it.
        if (this.database != null) {
            this.database.open();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private ImageView imageView = null;
    private FinishClickListener finishListener;
}
