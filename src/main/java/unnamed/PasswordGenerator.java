/*
 * Builds a password of the given length by drawing each character with SecureRandom from the
 * concatenated pools of the ticked classes (26 lower, 26 upper, 10 digits, 32 punctuation).
 */
package unnamed;

import java.security.SecureRandom;

/**
 * Draws each character of the password with SecureRandom from the ticked character classes.
 */
public class PasswordGenerator {

	private static final String LOWER = "abcdefghijklmnopqrstuvwxyz";
	private static final String UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final String NUMBERS = "0123456789";
	private static final String SPECIALS = "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~";

	private final SecureRandom random = new SecureRandom();

	public String generate(int length, boolean lower, boolean upper, boolean numbers, boolean specials) {
		// With all four boxes ticked the pool holds 26 + 26 + 10 + 32 = 94 characters, so each
		// position is an independent, uniform pick among 94.
		StringBuilder chars = new StringBuilder();
		if (lower)
			chars.append(LOWER);
		if (upper)
			chars.append(UPPER);
		if (numbers)
			chars.append(NUMBERS);
		if (specials)
			chars.append(SPECIALS);
		// A length of 0 returns an empty string without drawing, while a negative length makes
		// this constructor throw NegativeArraySizeException.
		StringBuilder password = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// nextInt(0) throws IllegalArgumentException, so a positive length needs at least one
			// class ticked.
			password.append(chars.charAt(random.nextInt(chars.length())));
		}
		return password.toString();
	}
}
