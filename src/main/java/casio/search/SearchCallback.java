/*
 * Receives notice when a search match is found or removed, along with the keywords.
 */
package casio.search;

import casio.search.helpers.SearchMatch;

import java.util.ArrayList;

public interface SearchCallback {
    void onMatchFound(SearchMatch match, ArrayList<String> keywords);
    void onMatchRemoved(SearchMatch match, ArrayList<String> keywords);
}
