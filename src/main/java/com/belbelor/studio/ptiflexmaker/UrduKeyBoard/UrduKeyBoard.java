/*
 * Provides an on-screen keyboard, inflated from R.layout.keyboard into a ViewFlipper, that types
 * into one EditText in place of the system input method. Touching the EditText hides the system
 * keyboard and shows the flipper. Each character button appends its tag to the text, and the shift
 * button swaps all labels and tags between the sL and cL sets. The back button deletes the last
 * character, and the num button removes the keyboard and asks for the system one. Control buttons
 * are recognised by identity in onClick before any tag is read.
 */
package com.belbelor.studio.ptiflexmaker.UrduKeyBoard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belbelor.studio.ptiflexmaker.R;

public class UrduKeyBoard implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Filled in setKeyboardKeys in the same order as sL and cL; those arrays must not be longer
	 * than this one, since the shift methods index it by their length.
	 */
	private Button[] mB = new Button[31];
	private Button mBSpace;
	private Button mBChange;
	private Button mBack;
	private Button mNum;
	private Button mEnter;
	private Context context;
	private EditText mEditText;
	private LayoutInflater inflater;
	private View keyboardView;

	private SharedPreferences settingPreference;

	int heigth = 0;
	int width = 0;

	/**
	 * Shifted set: entry i becomes both the label and the appended text of mB[i]; an empty entry
	 * appends nothing.
	 */
	private String[] sL = { "\u0622", "\u0628", "\u062b", "\u0688", "\u0651",
			"\u064b", "\u063a", "\u062d", "\u064d", "\u0636", "\u062e",
			"\u0644", "\u064b", "\u06ba", "\u06c3", "\u067e", "\u0642",
			"\u0691", "\u0635", "\u0679", "\u0626", "\u0638", "\u0624",
			"\u0698", "\u06d2", "\u0630", "\u2018\u00a0", "\u2019", "\u061f",
			"", "," };

	/**
	 * Unshifted set, matched to mB by index like sL.
	 */
	private String[] cL = { "\u0627", "\u0628", "\u0686", "\u062f", "\u0639",
			"\u0641", "\u06af", "\u06be", "\u06cc", "\u062c", "\u06a9",
			"\u0644", "\u0645", "\u0646", "\u0647", "\u067e", "\u0642",
			"\u0631", "\u0633", "\u062a", "\u0621", "\u0637", "\u0648",
			"\u0634", "\u06d2", "\u0632", "\u2018\u00a0", "\u2019", "\u061f",
			"", "," };

	private String[] nS = { "!", ")", "'", "#", "3", "$", "%", "&", "8",
			"*", "?", "/", "+", "-", "9", "0", "1", "4", "@", "5", "7",
			"(", "2", "\"", "6", "_", "]", "[", "<", ">", "|" };

	ViewFlipper viewFlipper;

	/**
	 * Hides the system keyboard, inflates the layout without a parent so it can join the flipper,
	 * wires the keys and listens for touches on the EditText. The context must be an Activity, as
	 * setKeyboardKeys casts it to one.
	 */
	public UrduKeyBoard(Context _context, EditText editText,
			ViewFlipper viewFlipper, TextView display) {
		mEditText = editText;

		context = _context;
		this.viewFlipper = viewFlipper;

		mhideDefaultKeyboard(editText);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		keyboardView = inflater.inflate(R.layout.keyboard, null);
		this.viewFlipper.addView(keyboardView);

		setKeyboardKeys();
		Typeface.createFromAsset(context.getAssets(), "akshar.ttf");

		mEditText.setOnTouchListener(this);

	}

	public void mhideDefaultKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); // hide

	}

	/**
	 * Adds keyboardView again without removing it first; a view already in a parent makes addView
	 * throw, so callers must have cleared the flipper.
	 */
	public void displayUrduKeyBoard() {
		mhideDefaultKeyboard(mEditText);
		viewFlipper.addView(keyboardView);
	}

	/**
	 * Binds the buttons, routes all their clicks to onClick and picks the starting set from the
	 * shift button's tag, which the layout must supply because getTag().equals would throw on
	 * null.
	 */
	private void setKeyboardKeys() {
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth();

		mB[0] = (Button) keyboardView.findViewById(R.id.xA);
		mB[1] = (Button) keyboardView.findViewById(R.id.xB);
		mB[2] = (Button) keyboardView.findViewById(R.id.xC);
		mB[3] = (Button) keyboardView.findViewById(R.id.xD);
		mB[4] = (Button) keyboardView.findViewById(R.id.xE);
		mB[5] = (Button) keyboardView.findViewById(R.id.xF);
		mB[6] = (Button) keyboardView.findViewById(R.id.xG);
		mB[7] = (Button) keyboardView.findViewById(R.id.xH);
		mB[8] = (Button) keyboardView.findViewById(R.id.xI);
		mB[9] = (Button) keyboardView.findViewById(R.id.xJ);
		mB[10] = (Button) keyboardView.findViewById(R.id.xK);
		mB[11] = (Button) keyboardView.findViewById(R.id.xL);
		mB[12] = (Button) keyboardView.findViewById(R.id.xM);
		mB[13] = (Button) keyboardView.findViewById(R.id.xN);
		mB[14] = (Button) keyboardView.findViewById(R.id.xO);
		mB[15] = (Button) keyboardView.findViewById(R.id.xP);
		mB[16] = (Button) keyboardView.findViewById(R.id.xQ);
		mB[17] = (Button) keyboardView.findViewById(R.id.xR);
		mB[18] = (Button) keyboardView.findViewById(R.id.xS);
		mB[19] = (Button) keyboardView.findViewById(R.id.xT);
		mB[20] = (Button) keyboardView.findViewById(R.id.xU);
		mB[21] = (Button) keyboardView.findViewById(R.id.xV);
		mB[22] = (Button) keyboardView.findViewById(R.id.xW);
		mB[23] = (Button) keyboardView.findViewById(R.id.xX);
		mB[24] = (Button) keyboardView.findViewById(R.id.xY);
		mB[25] = (Button) keyboardView.findViewById(R.id.xZ);
		mB[26] = (Button) keyboardView.findViewById(R.id.xS2);
		mB[27] = (Button) keyboardView.findViewById(R.id.xS3);
		mB[28] = (Button) keyboardView.findViewById(R.id.xS4);
		mB[29] = (Button) keyboardView.findViewById(R.id.xS5);

		mB[30] = (Button) keyboardView.findViewById(R.id.xS6);

		mBSpace = (Button) keyboardView.findViewById(R.id.xSpace);
		mBChange = (Button) keyboardView.findViewById(R.id.xChange);
		mBack = (Button) keyboardView.findViewById(R.id.xBack);
		mNum = (Button) keyboardView.findViewById(R.id.xNum);

		for (int i = 0; i < mB.length; i++)
			mB[i].setOnClickListener(this);

		mBSpace.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mBChange.setOnClickListener(this);
		mNum.setOnClickListener(this);

		// A starting tag of "shiftoff" selects sL and "shifton" selects cL; any other tag leaves
		// the layout's own labels and tags.
		if (mBChange.getTag().equals("shiftoff")) {
			changeShiftONLetters();
			changeShiftONTags();
		} else if (mBChange.getTag().equals("shifton")) {
			changeShiftOFFLetters();
			changeShiftOFFTags();
		}

	}

	@Override
	public void onClick(View v) {
		// The ON methods set the tag to "shifton" and the OFF methods to "shiftoff", so each press
		// selects the other set.
		if (v == mBChange) {
			if (mBChange.getTag().equals("shiftoff")) {
				changeShiftONLetters();
				changeShiftONTags();
			} else if (mBChange.getTag().equals("shifton")) {
				changeShiftOFFLetters();
				changeShiftOFFTags();
			}
		} else if (v == mBack || v == mBChange || v == mNum || v == mEnter) {

			if (v == mBack) {
				removeCh(v);
			} else if (v == mNum) {
				// The next touch on the EditText re-adds the keyboard in onTouch.
				viewFlipper.removeAllViews();
				viewFlipper.setVisibility(View.GONE);

				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
			} else if (v == mEnter) {

			}
		} else {
			// Every other button types its tag; labels are for display only.
			AddTextToEditBox(v);
		}
	}

	private void changeShiftONLetters() {
		mBChange.setVisibility(View.VISIBLE);
		for (int i = 0; i < sL.length; i++) {
			mB[i].setText(sL[i]);
		}
		// mNum's tag is never typed, since onClick handles mNum by identity.
		mNum.setTag("12#");
	}

	private void changeShiftONTags() {
		for (int i = 0; i < sL.length; i++) {
			mB[i].setTag(sL[i]);
		}

		mBChange.setTag("shifton");
		mNum.setTag("num");
	}

	private void changeShiftOFFLetters() {
		mBChange.setVisibility(View.VISIBLE);
		for (int i = 0; i < cL.length; i++) {
			mB[i].setText(cL[i]);
		}
		// The state tag changes here, so the next shift press runs the ON methods.
		mBChange.setTag("shiftoff");
		mNum.setText("ABC12#");
	}

	private void changeShiftOFFTags() {
		for (int i = 0; i < cL.length; i++) {
			mB[i].setTag(cL[i]);
		}
		mNum.setTag("num");
	}

	/**
	 * A button with a null tag types nothing.
	 */
	private void AddTextToEditBox(View v) {
		String ch = (String) v.getTag();
		if (ch != null)
			mEditText.append(ch);
	}

	/**
	 * Rebuilds the text without its last character, e.g. "abc" becomes "ab"; deletion is at the
	 * end, not at the cursor.
	 */
	private void removeCh(View v) {

		CharSequence chseq = mEditText.getText();
		if (chseq != null && chseq.length() > 0) {
			mEditText.setText("");
			mEditText.append(chseq.subSequence(0, chseq.length() - 1));
		}
	}

	/**
	 * Runs for every touch event on the EditText. Forwarding the event first lets the EditText
	 * still handle the touch; the system keyboard is then hidden and the custom one shown on top.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.onTouchEvent(event);

		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // hide

		// Clearing first keeps keyboardView from being added twice, which would throw.
		viewFlipper.removeAllViews();
		viewFlipper.addView(keyboardView);
		viewFlipper.setVisibility(View.VISIBLE);
		viewFlipper.bringToFront();

		// Lets parents intercept later events again, e.g. to scroll; returning true marks this
		// event as consumed.
		v.getParent().requestDisallowInterceptTouchEvent(false);
		return true;

	}
}
