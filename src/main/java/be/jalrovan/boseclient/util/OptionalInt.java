/*
 * Holds a possibly absent Integer and shares one EMPTY instance. Presence needs both a non-null
 * value and an instance other than EMPTY, so of(null) returns an object that reports absent.
 * ofString gives a lenient parse that maps bad input to empty instead of throwing.
 */
package be.jalrovan.boseclient.util;

import java.util.NoSuchElementException;

public class OptionalInt {
	public static final OptionalInt EMPTY = new OptionalInt(null);
	private Integer value;

	protected OptionalInt(Integer value) {
		this.value = value;
	}

	public static OptionalInt empty() {
		return EMPTY;
	}

	public static OptionalInt of(Integer value) {
		return new OptionalInt(value);
	}

	public static OptionalInt ofNullable(Integer value) {
		if (value == null) {
			return empty();
		} else {
			return of(value);
		}
	}

	/**
	 * "12" gives 12, while "12a" and null give empty. parseInt does not trim, so " 12" is also
	 * empty.
	 */
	public static OptionalInt ofString(String value) {
		if (value == null) return empty();
		try {
			return of(Integer.parseInt(value));
		} catch (NumberFormatException e) {
			return empty();
		}
	}

	public boolean isPresent() {
		return value != null && this != EMPTY;
	}

	public Integer get() throws NoSuchElementException {
		if (isPresent()) {
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	public Integer orElse(Integer other) {
		if (isPresent()) {
			return value;
		} else {
			return other;
		}
	}

	public Integer orElseThrow(String exceptionMessage) {
		if (isPresent()) {
			return value;
		} else {
			// Unlike get, this throws IllegalArgumentException with the caller's message.
			throw new IllegalArgumentException(exceptionMessage);
		}
	}
}
