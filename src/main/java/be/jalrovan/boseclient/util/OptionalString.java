/*
 * Wraps a possibly absent String and adds value tests used by the XML deserializers. Presence
 * needs a non-null value and an instance other than the private EMPTY, so of(null) behaves as
 * empty. isEqualTo, contains and hasValueTrue return false when the value is empty or the argument
 * is null, instead of throwing.
 */
package be.jalrovan.boseclient.util;

import java.util.NoSuchElementException;

public class OptionalString {
	private static final OptionalString EMPTY = new OptionalString(null);
	private String value;

	protected OptionalString(String value) {
		this.value = value;
	}

	public static OptionalString empty() {
		return EMPTY;
	}

	public static OptionalString of(String value) {
		return new OptionalString(value);
	}

	public static OptionalString ofNullable(String value) {
		if (value == null) {
			return empty();
		} else {
			return of(value);
		}
	}

	public boolean isPresent() {
		return value != null && this != EMPTY;
	}

	public boolean isEqualTo(String testValue) {
		// The comparison ignores case, so "STANDBY" matches "standby".
		return isPresent() && testValue != null && value.equalsIgnoreCase(testValue);
	}

	public boolean contains(String testValue) {
		// Unlike isEqualTo, this test is case-sensitive.
		return isPresent() && testValue != null && value.contains(testValue);
	}

	/**
	 * "TRUE" and "True" count as true; any other value, or an empty one, gives false.
	 */
	public boolean hasValueTrue() {
		return isEqualTo("true");
	}

	public String get() throws NoSuchElementException {
		if (isPresent()) {
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	public String orElse(String other) {
		if (isPresent()) {
			return value;
		} else {
			return other;
		}
	}

	public String orElseThrow(String exceptionMessage) {
		if (isPresent()) {
			return value;
		} else {
			throw new IllegalArgumentException(exceptionMessage);
		}
	}

	/**
	 * Returns a plain nullable string for callers that do not use the wrapper API.
	 */
	public String orNull() {
		if (isPresent()) {
			return value;
		} else {
			return null;
		}
	}

	@Override
	public String toString() {
		return (isPresent()) ? "Optional[" + value + "]" : "Optional.empty";
	}

	private static class Null {
		private static final Null INSTANCE = new Null();
	}
}
