package com.zensazo.android.finance.liberary.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The <code>TextInputDialog</code> class provides an arbitrary text input
 * dialog...
 */
public final class TextInputDialog extends AlertDialog
	implements DialogInterface.OnClickListener
{
	/**
	 * Alert dialog holding one text field. Its positive button passes the cleaned text to the
	 * callback.
	 */
	private Context context;
	private EditText inputField;
        private LinearLayout container;

	private TextEnteredListener callback;

        private String enteredText = "";

	/**
	 * Represents the contructor for the <code>TextInputDialog</code>
	 * object...
	 * @param context The context to use.  Usually your {@link android.app.Activity} object.
	 * @param title The title text.
	 * @param defaultText The default input text.
	 * @param action 1 for an "Add" button, otherwise an "Update" button.
	 * @param callback A listener to return the input to...
	 */
	public TextInputDialog(Context context, String title, String	defaultText, int action,
		TextEnteredListener callback)
	{
		super(context);
                {
			this.context=context;
			this.callback=callback;
                        TextView textView = new TextView(context);
                        textView.setText("hint");

			this.inputField = new EditText(context);
			this.inputField.setText(defaultText);
			this.container = new LinearLayout(context);
			this.container.setOrientation(LinearLayout.VERTICAL);
			this.container.addView(inputField);
			this.setView(container);
			this.setTitle(title);
			// An action of 1 labels the button "Add"; any other value labels it "Update". Both use
			// this class as the listener.
			if (1 == action) {
				this.setButton("Add", this);
			}
			else {
				this.setButton("Update", this);
			}
			// A null listener means Cancel only closes the dialog, and the callback is not called.
			this.setButton2("Cancel", (DialogInterface.OnClickListener)null);
		}

	}

	/**
	 * @see android.content.DialogInterface.OnClickListener#onClick(DialogInterface,
	 *      int)
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		// Empty or whitespace-only input shows a message instead of calling back. The dialog
		// itself still closes.
		this.enteredText = inputField.getText().toString().trim();
                if (0 == this.enteredText.length()) {
                    new AlertDialog.Builder(this.context).setMessage("Please enter none empty value.").show();
                }
                else {
                    // Quotes are doubled as in SQL string literals, so it's becomes it''s.
                    this.enteredText = this.enteredText.replace("'", "''");
		    // With no callback, the text is kept only in enteredText.
		    if(this.callback!=null)
			this.callback.onTextEntered(this.enteredText);
                }
	}
}
