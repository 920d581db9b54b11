// Stand-in for the cloud SDK: the rows a CQL query (AVQuery.doCloudQuery) returned.
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.List;

public class AVCloudQueryResult {
    private final List<? extends AVObject> results;
    private final int count;

    AVCloudQueryResult(List<? extends AVObject> results, int count) {
        this.results = new ArrayList<AVObject>(results);
        this.count = count;
    }

    public List<? extends AVObject> getResults() {
        return results;
    }

    /**
     * Number of rows the where clause matches, before skip and limit.
     */
    public int getCount() {
        return count;
    }
}
