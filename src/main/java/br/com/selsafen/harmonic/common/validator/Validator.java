package br.com.selsafen.harmonic.common.validator;

import android.util.Patterns;

import br.com.selsafen.harmonic.common.enums.SpinnerType;

/**
 * Validation of the values typed into the app's forms. The argument checks of
 * {@link br.com.selsafen.infra.util.Validator} are inherited.
 */
public class Validator extends br.com.selsafen.infra.util.Validator {

	/** Shortest password accepted. */
	public static final int PASSWORD_MIN_SIZE = 6;

	/**
	 * A field is filled when it holds something other than blanks.
	 */
	public static boolean validateField(String value) {
		return value != null && value.trim().length() > 0;
	}

	public static boolean validateEmail(String email) {
		return validateField(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}

	public static boolean validatePasswordSize(String password) {
		return password != null && password.length() >= PASSWORD_MIN_SIZE;
	}

	/**
	 * Password and confirmation must be equal (and present).
	 */
	public static boolean comparePassword(String password, String confirmPassword) {
		return password != null && password.equals(confirmPassword);
	}

	/**
	 * Checks the document number of the chosen type, CPF (11 digits) or CNPJ (14 digits), with its
	 * two check digits. Mask characters are ignored.
	 */
	public static boolean validatePhoneCpfCnpj(String value, SpinnerType type) {
		if (value == null || type == null) {
			return false;
		}
		String digits = value.replaceAll("\\D", "");
		switch (type) {
			case CPF:
				return isValidDocument(digits, 11, new int[] {10, 9, 8, 7, 6, 5, 4, 3, 2},
						new int[] {11, 10, 9, 8, 7, 6, 5, 4, 3, 2});
			case CNPJ:
				return isValidDocument(digits, 14, new int[] {5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2},
						new int[] {6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2});
			default:
				return false;
		}
	}

	/**
	 * Modulo 11 check of the last two digits; numbers made of one repeated digit are refused.
	 */
	private static boolean isValidDocument(String digits, int length, int[] firstWeights, int[] secondWeights) {
		if (digits.length() != length || digits.matches("(\\d)\\1*")) {
			return false;
		}
		return checkDigit(digits, firstWeights) == digits.charAt(length - 2) - '0'
				&& checkDigit(digits, secondWeights) == digits.charAt(length - 1) - '0';
	}

	private static int checkDigit(String digits, int[] weights) {
		int sum = 0;
		for (int i = 0; i < weights.length; i++) {
			sum += (digits.charAt(i) - '0') * weights[i];
		}
		int rest = sum % 11;
		return rest < 2 ? 0 : 11 - rest;
	}
}
