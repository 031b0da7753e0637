package casio.search.helpers;

/**
 * One item that matches the current search keywords, as reported to a SearchCallback.
 */
public class SearchMatch {
}
