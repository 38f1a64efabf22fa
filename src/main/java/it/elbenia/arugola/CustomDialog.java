/*
 * Builds a borderless dialog from the custom_dialog layout; its title, text and button labels are
 * set after construction. Each button calls the optional ClickListener and then dismisses the
 * dialog, so a listener never has to close it.
 */
package it.elbenia.arugola;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Dialog con titolo, contenuto, bottone di conferma e bottone di annullamento facoltativo.
 */
public class CustomDialog extends Dialog {

	public interface ClickListener {
		void onConfirmClick();

		void onCancelClick();
	}

	private TextView titolo, contenuto;
	private Button conferma, annulla;
	private ClickListener clickListener;

	public CustomDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);
		// A transparent window background hides the default window backdrop, so only the layout's
		// own background shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		titolo = (TextView) findViewById(R.id.titolo);
		contenuto = (TextView) findViewById(R.id.contenuto);
		conferma = (Button) findViewById(R.id.conferma);
		annulla = (Button) findViewById(R.id.annulla);

		conferma.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onConfirmClick();
				}
				// Dismissal comes after the callback, so the listener runs while the dialog is
				// still showing.
				dismiss();
			}
		});
		annulla.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onCancelClick();
				}
				dismiss();
			}
		});
	}

	@Override
	public void setTitle(CharSequence title) {
		titolo.setText(title);
	}

	public void setContent(String testo) {
		contenuto.setText(testo);
	}

	public void setConfirm(String testo) {
		conferma.setText(testo);
	}

	// Il bottone di annullamento compare solo quando ha un testo
	public void setCancel(String testo) {
		annulla.setText(testo);
		annulla.setVisibility(View.VISIBLE);
	}

	public void setConfirmColour(String colore) {
		// Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException for a
		// string it cannot parse.
		conferma.setTextColor(Color.parseColor(colore));
	}

	public void setClickListener(ClickListener listener) {
		clickListener = listener;
	}
}
