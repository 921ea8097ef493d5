/*
 * Phone and mask formatting for EditText input, returned as TextWatcher factories plus static
 * string helpers. insert() rebuilds the whole text from a '#' mask on each change. phoneNumber()
 * edits the buffer in place at fixed indexes, switching between the ten digit layout "(11)
 * 9876-5432" and the eleven digit layout "(11) 98765-4321". maskPhoneNumber() formats a finished
 * digit string with the same two layouts, held in static maps. forceLowerCase() rewrites the text
 * in lower case with the listener detached so the rewrite does not call it again.
 */
package br.com.selsafen.harmonic.common.util;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.HashMap;

public abstract class MaskTextWatcher {

	/**
	 * Maps a digit index to the separator written before that digit: "(" before index 0, ") "
	 * before 2 and "-" before 6.
	 */
	private static final HashMap<Integer, String> mapTenDigits = new HashMap<Integer, String>();
	/**
	 * Eleven digit layout; the only difference is that the dash comes before index 7.
	 */
	private static final HashMap<Integer, String> mapElevenDigits = new HashMap<Integer, String>();

	static {
		// Dez dígitos
		mapTenDigits.put(0, "(");
		mapTenDigits.put(2, ") ");
		mapTenDigits.put(6, "-");

		// Onze dígitos
		mapElevenDigits.put(0, "(");
		mapElevenDigits.put(2, ") ");
		mapElevenDigits.put(7, "-");
	}

	/**
	 * Strips ".", "-", "/", "(", ")" and spaces, so "(11) 9876-5432" becomes "1198765432". A null
	 * s throws.
	 */
	public static String unmask(String s) {
		return s.replaceAll("[.]", "").replaceAll("[-]", "").replaceAll("[/]", "").replaceAll("[(]", "").replaceAll("[)]", "").replace(" ", "");
	}

	/**
	 * Applies a mask while typing.
	 * # - placeholder for an input character;
	 * any other mask character is inserted literally.
	 */
	public static TextWatcher insert(final String mask, final EditText ediTxt) {
		return new TextWatcher() {
			// isUpdating marks that the next callback comes from this watcher's own setText; old
			// keeps the unmasked text from the last pass.
			boolean isUpdating;
			String old = "";

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String unmasked = MaskTextWatcher.unmask(s.toString());
				String mascara = "";
				// The callback caused by the setText below only records the new unmasked value and
				// returns, so the watcher does not re-mask its own output.
				if (isUpdating) {
					old = unmasked;
					isUpdating = false;
					return;
				}
				int i = 0;
				for (char m : mask.toCharArray()) {
					// Literal mask characters are copied only while the unmasked text is longer
					// than before; otherwise every mask position takes the next input character.
					if (m != '#' && unmasked.length() > old.length()) {
						mascara += m;
						continue;
					}
					// charAt throws once the input runs out, which ends the output there. With
					// mask "##/##" and input "123", the result is "12/3".
					try {
						mascara += unmasked.charAt(i);
					} catch (Exception e) {
						break;
					}
					i++;
				}
				// The flag is set before setText because setText calls onTextChanged again right
				// away.
				isUpdating = true;
				ediTxt.setText(mascara);
				ediTxt.setSelection(mascara.length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
	}
	
	/**
	 * Masks a phone number as it is typed, inserting and removing the
	 * "(", ") " and "-" separators at fixed positions.
	 * 
	 * @param ediTxt
	 * @return TextWatcher to mask the text on the edit text 
	 */
	public static TextWatcher phoneNumber(final EditText ediTxt) {
		return new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only a SpannableStringBuilder is edited in place; any other CharSequence is left
				// as typed.
				if (s instanceof SpannableStringBuilder) {
					SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) s;
					
					// A nonzero before means characters were removed at start, so the separator
					// next to the removed position is dropped.
					if(before != 0){
						//Delete char 	if char found 
						if(start == 1 && s.charAt(0) == '('){
							spannableStringBuilder.delete(0, 1);
							
						}else if(start == 5 && s.charAt(3) == ')'){
							spannableStringBuilder.delete(3, 5);
							
						}else if(start == 10 && s.charAt(9) == '-'){
							spannableStringBuilder.delete(9, 10);
							
						}else if(start == 11 && s.charAt(10) == '-'){
							spannableStringBuilder.delete(10, 11);
							
						}else if(start == 14){
							spannableStringBuilder.delete(10, 11);
							spannableStringBuilder.insert(9, "- ", 0, 1);
						}
					}
					
					// A nonzero count means characters were typed at start, so a missing separator
					// is inserted in front of the typed character.
					if(count != 0){
						//Insert char	if char not found 
						if(start == 0 && s.charAt(0) != '('){
							spannableStringBuilder.insert(0, "(", 0, 1);
							
						}else if(start == 3 && s.charAt(3) != ')'){
							spannableStringBuilder.insert(3, ") ", 0, 2);
							
						}else if(start == 9 && s.charAt(9) != '-'){
							spannableStringBuilder.insert(9, "- ", 0, 1);
							
						}else if(start == 14 && s.charAt(9) == '-'){
							spannableStringBuilder.delete(9, 10);
							spannableStringBuilder.insert(10, "- ", 0, 1);
							
						}else if(start == 15){ //Delete extra char if string has greater length then 15
							spannableStringBuilder.delete(15, 16);
						}
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		};
	}
	
	/**
	 * Expects bare digits. Up to ten characters use the ten digit map, and longer input uses the
	 * eleven digit one. "11987654321" becomes "(11) 98765-4321", and null gives "".
	 */
	public static String maskPhoneNumber(String text) {
		if (text != null) {
			final StringBuffer sb = new StringBuffer();
			final HashMap<Integer, String> currentMap;

			// Se o telefone possui dez dígitos aplicamos uma máscara, caso
			// possua onze, aplicamos outra
			if (text.length() <= 10) {
				currentMap = mapTenDigits;
			} else {
				currentMap = mapElevenDigits;
			}

			for (int i = 0; i < text.length(); i++) {
				if (currentMap.get(i) != null) {
					sb.append(currentMap.get(i));
				}
				sb.append(text.charAt(i));
			}
			return sb.toString();
		} else {
			return "";
		}
	}
	
	public static TextWatcher forceLowerCase(final EditText ediTxt) {
		return new TextWatcher() {	
			
			// start is the position of the latest change, and lastStart is the one from the
			// previous change.
			int start, lastStart;
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				this.start = start;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				// The watcher is detached while setText runs so the rewrite does not fire it
				// again, and it is re-attached at the end.
				ediTxt.removeTextChangedListener(this);

			    String string = ediTxt.getText().toString().toLowerCase();
			    
			    int position = string.length();
			    // When an edit happens left of the previous one, the cursor stays at that position
			    // instead of jumping to the end.
			    if(start < lastStart){
			    	position = start;
			    }
			    lastStart = start;
			    
			    ediTxt.setText(string);
			    ediTxt.setSelection(position);
			    
			    ediTxt.addTextChangedListener(this);

			}
		};
	}
}
