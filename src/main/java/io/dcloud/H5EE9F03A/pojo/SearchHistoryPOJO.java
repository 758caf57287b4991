/*
 * Search history record with a row id, the searched word and an update time.
 */
package io.dcloud.H5EE9F03A.pojo;


public class SearchHistoryPOJO {

    public int _id;
    public String historyword;
    public long updatetime;

    public SearchHistoryPOJO() {
    }

    /**
     * Each constructor sets only the fields it takes, and the rest keep their defaults of 0 or
     * null.
     */
    public SearchHistoryPOJO(String historyword, long updatetime) {
        this.historyword = historyword;
        this.updatetime = updatetime;
    }

    public SearchHistoryPOJO(int _id) {
        this._id = _id;
    }

    public SearchHistoryPOJO(String historyword) {
        this.historyword = historyword;
    }

    public SearchHistoryPOJO(long updatetime) {
        this.updatetime = updatetime;
    }

    public SearchHistoryPOJO(int _id, String historyword, long updatetime) {
        this._id = _id;
        this.historyword = historyword;
        this.updatetime = updatetime;
    }

    /**
     * Returns the word alone, so string conversion, such as in a list that displays items by
     * toString, shows just the word.
     */
    @Override
    public String toString() {
        return historyword;
    }
}
