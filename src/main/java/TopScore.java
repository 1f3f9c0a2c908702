/**
 * topscore is set by the race canvas's End() when the last score entered the local table, and
 * cleared when the Top Score page is left.
 */
class TopScore {
	static boolean topscore;
}
