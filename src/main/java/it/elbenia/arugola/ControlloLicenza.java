package it.elbenia.arugola;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.provider.Settings;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;

public class ControlloLicenza {
	
	
	/**
	 * Base64 public key handed to LicenseChecker to check the signature of license responses.
	 */
	private static final String BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqT+Lv5pdAYnch2rivFwMDtV+76A7WBTx/015WOQxby9rfs10YxfhtCHr0s+bebp6t9MqifuXh607DlxDFaVlLVcCHzt7HLCcyZLCqUBfBrUpcl6IQ4SNRYkbqtfplKED3Dc/li7maqXki+lgP4sdz/nBfhalM2WT8AWPeT2/Vjmu28v/YfYxG2o2DGqPsh2UXPBlPvwzevpUKDar6tlcpfhx+V3vyPy1XxyjoiYF4/R6KYCKnNMU6Y4S2NkRnscEbu3cqRHJzONDSlvZANXndd0GZ73Wnz8F+ko4vIJ3RX1bhP9EDkXB+cflQD+ywpebI7nf4UAimJXltjqqvaITPQIDAQAB";
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private LicenseChecker mChecker = null;
	private Handler mHandler = null;
	private Activity mActivity = null;

	/**
	 * Both arguments are required; a null throws IllegalArgumentException before any field is
	 * assigned.
	 */
	public ControlloLicenza(Activity parent, Handler handler) {
		if (parent == null) {
			throw new IllegalArgumentException("activity is null");
		}

		if (handler == null) {
			throw new IllegalArgumentException("handler is null");
		}

		mHandler = handler;
		mActivity = parent;

		final String deviceId = Settings.Secure.getString(parent.getContentResolver(), Settings.Secure.ANDROID_ID);
		mChecker = new LicenseChecker(mActivity, new ServerManagedPolicy(mActivity, new AESObfuscator(SALT, mActivity.getPackageName(), deviceId)), BASE64_PUBLIC_KEY);
	}

	public void avvia() {
		// Not cancellable, so the user stays blocked until one of the callbacks below dismisses
		// it.
		final AlertDialog attesa = new AlertDialog.Builder(mActivity).setMessage(mActivity.getString(R.string.verifica_licenza)).setCancelable(false).show();

		mChecker.checkAccess(new LicenseCheckerCallback() {
			@Override
			public void allow(int policyReason) {
				// When the activity is finishing the callback returns at once, leaving the dialog
				// alone.
				if (mActivity.isFinishing()) {
					// Non ha senso attivare UI se l'activity non esiste più
					return;
				}

				attesa.dismiss();
			}

			@Override
			public void dontAllow(int policyReason) {
				if (mActivity.isFinishing()) {
					// Non ha senso attivare UI se l'activity non esiste più
					return;
				}

				attesa.dismiss();
				// Should not allow access. controllo errori previsti
				if (policyReason == Policy.RETRY) {
					displayTechnicalError("P" + policyReason);
				} else {
					// negato
					displayInvalidLicenseError();
				}
			}

			@Override
			public void applicationError(int errorCode) {
				if (mActivity.isFinishing()) {
					// Non ha senso attivare UI se l'activity non esiste più
					return;
				}

				attesa.dismiss();
				// errorCode from the library is appended after E, so the user sees the error text
				// followed by, say, E and the code.
				displayTechnicalError("E" + errorCode);
			}
		});
	}

	/**
	 * Call from the activity's onDestroy so the checker releases its connection to the licensing
	 * service.
	 */
	public void finish() {
		if (mChecker != null) {
			mChecker.onDestroy();
		}
	}
	
	// Errori tecnici della verifica, mostrati con il codice del motivo
	private void displayTechnicalError(String reasonCode) {
		// Not cancellable: the only way out is OK, which closes the whole activity.
		final CustomDialog avviso = new CustomDialog(mActivity);
		avviso.setTitle(mActivity.getString(R.string.verifica_titolo));
		avviso.setContent(mActivity.getString(R.string.verifica_errore_tenico)+reasonCode);
		avviso.setConfirm("OK");
		avviso.setConfirmColour("#2196f3");
		avviso.setCancelable(false);

		avviso.setClickListener(new CustomDialog.ClickListener() {
			@Override
			public void onConfirmClick() {
				mActivity.finish();
			}

			@Override
			public void onCancelClick() {
				
			}
		});

		avviso.show();
	}

	// Quando la licenza non risulta valida
	private void displayInvalidLicenseError() {
		// Same layout as the technical error but without a reason code; OK again finishes the
		// activity.
		final CustomDialog avviso = new CustomDialog(mActivity);

		avviso.setTitle(mActivity.getString(R.string.verifica_titolo));
		avviso.setContent(mActivity.getString(R.string.verifica_errore));
		avviso.setConfirm("OK");
		avviso.setConfirmColour("#2196f3");
		avviso.setCancelable(false);

		avviso.setClickListener(new CustomDialog.ClickListener() {
			@Override
			public void onConfirmClick() {
				mActivity.finish();
			}

			@Override
			public void onCancelClick() {
				
			}
		});

		avviso.show();
	}
}
