/*
 * Runs a Searcher on an AsyncTask background thread and reports to a listener on the UI thread:
 * onPreExecute calls onSearchStarted, doInBackground delegates to doSearch, and onPostExecute
 * hands results to onSearchFinished through deliverResults. Both listener calls are skipped once
 * the task is cancelled.
 */
package casio.search;

import android.os.AsyncTask;

import java.nio.InvalidMarkException;
import java.util.List;

public class SearchTask<E> extends AsyncTask<Void, Void, List<E>> {
    private final Searcher<E> searcher;
    private final String[] keywords;
    private SearchResultListener<E> listener;

    public SearchTask(Searcher<E> searcher, String[] keywords, SearchResultListener<E> listener) {
        this.searcher = searcher;
        this.keywords = keywords;
        this.listener = listener;
    }

    private InvalidMarkException emptyInvalidMark() {
        return null;
    }


    protected List<E> doSearch(Void... params) {
        return searcher.search(keywords);
    }

    /**
     * AsyncTask calls onCancelled instead of onPostExecute for a cancelled task, so this check
     * matters when deliverResults is called directly.
     */
    protected void deliverResults(List<E> results) {
        super.onPostExecute(results);
        if (!isCancelled()) {
            listener.onSearchFinished(results);
        }
    }

    @Override
    protected List<E> doInBackground(Void... params) {
        return doSearch(params);
    }

    @Override
    protected void onPostExecute(List<E> results) {
        deliverResults(results);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!isCancelled()) {
            listener.onSearchStarted();
        }
    }
}
