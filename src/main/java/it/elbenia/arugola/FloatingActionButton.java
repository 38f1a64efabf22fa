/*
 * Draws a filled circle in the chosen colour, with an optional drawable centred at its natural
 * size. The Builder collects colour, drawable, gravity and margins; create builds the view and
 * adds it directly to the activity's content frame. The circle's diameter is the view's smaller
 * side, so it stays round in any shape. Each create call adds another view.
 */
package it.elbenia.arugola;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Bottone rotondo nel colore scelto con il drawable al centro, aggiunto sopra il contenuto
 * dell'activity.
 */
public class FloatingActionButton extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Drawable drawable;

	public FloatingActionButton(Context context) {
		super(context);
		setClickable(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For a 112 by 140 px view, the radius is 56 px and the centre is (56, 70).
		float raggio = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, raggio, paint);
		if (drawable != null) {
			// Integer division centres the drawable to within one pixel; a drawable larger than
			// the view gets negative offsets and spills past both edges.
			int x = (getWidth() - drawable.getIntrinsicWidth()) / 2;
			int y = (getHeight() - drawable.getIntrinsicHeight()) / 2;
			drawable.setBounds(x, y, x + drawable.getIntrinsicWidth(), y + drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		}
	}

	public static class Builder {
		private final Activity activity;
		private Drawable drawable;
		private int colore = 0xffffffff;
		private int gravita = Gravity.BOTTOM | Gravity.RIGHT;
		private int sinistra, sopra, destra, sotto;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder withDrawable(Drawable drawable) {
			this.drawable = drawable;
			return this;
		}

		public Builder withButtonColor(int colore) {
			this.colore = colore;
			return this;
		}

		public Builder withGravity(int gravita) {
			this.gravita = gravita;
			return this;
		}

		// Margini in dp
		public Builder withMargins(int sinistra, int sopra, int destra, int sotto) {
			this.sinistra = sinistra;
			this.sopra = sopra;
			this.destra = destra;
			this.sotto = sotto;
			return this;
		}

		public FloatingActionButton create() {
			FloatingActionButton bottone = new FloatingActionButton(activity);
			bottone.drawable = drawable;
			bottone.paint.setColor(colore);

			Home home = new Home();
			// The side is fixed at 56 and the margins are in dp; each value passes through
			// Home.dp, together with the button, before use.
			FrameLayout.LayoutParams parametri = new FrameLayout.LayoutParams(home.dp(56, bottone), home.dp(56, bottone), gravita);
			parametri.setMargins(home.dp(sinistra, bottone), home.dp(sopra, bottone), home.dp(destra, bottone), home.dp(sotto, bottone));
			((ViewGroup) activity.findViewById(android.R.id.content)).addView(bottone, parametri);
			return bottone;
		}
	}
}
