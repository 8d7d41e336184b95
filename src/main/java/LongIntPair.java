/**
 * Mutable holder pairing one long value with one int value.
 */
class LongIntPair {

	long longValue;
	int intValue;

	}
