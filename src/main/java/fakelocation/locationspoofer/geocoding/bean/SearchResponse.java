package fakelocation.locationspoofer.geocoding.bean;

import java.io.Serializable;
import java.util.List;

public class SearchResponse implements Serializable {

    public int result;
    public List<LocationResult> data;
    public boolean isAutoComplete;

    /**
     * isAutoComplete stays false when data is null or empty.
     */
    public SearchResponse(int r, List<LocationResult> l) {
        result = r;
        data = l;

        // must has result, we will access the first to check
        // if a response is auto suggest
        if (data != null && !data.isEmpty()) {
            isAutoComplete = (data.get(0).isAutoComplete);
        }
    }

    /**
     * A zero result with a null or empty list is still a failure.
     */
    public boolean success() {
        if (result == 0) {
            if (data != null && !data.isEmpty()) {
                return true;
            }
        }
        return false;
    }

}
