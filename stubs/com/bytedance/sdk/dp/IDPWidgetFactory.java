// Stand-in for the drama content SDK's IDPWidgetFactory (catalogue requests and widgets), written from its callers.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

/**
 * Requests answer asynchronously on the main thread. Pages are 1-based. Errors: DPSdk.ERROR_NOT_START
 * before start succeeded, DPSdk.ERROR_PARAM for a bad page, count or query. A page past the end is an
 * empty list; extra holds "has_more" (Boolean) and "total" (Integer, matches over all pages).
 */
public interface IDPWidgetFactory {

    interface DramaCallback {
        void onError(int code, String msg);

        void onSuccess(List<DPDrama> list, Map<String, Object> extra);
    }

    interface DramaCategoryCallback {
        void onError(int code, String msg);

        void onSuccess(List<String> categoryList);
    }

    /** Category names in catalogue order. */
    void requestDramaCategoryList(DramaCategoryCallback callback);

    void requestDramaByCategory(String category, int page, int count, DramaCallback callback);

    /** The series with these ids that exist, in the order asked. */
    void requestDrama(List<Long> ids, DramaCallback callback);

    /** Every series, by id ascending, or descending when desc. */
    void requestAllDrama(int page, int count, boolean desc, DramaCallback callback);

    /** Every series, most watched first. */
    void requestAllDramaByRecommend(int page, int count, DramaCallback callback);

    /** Series whose title contains query (fuzzy) or equals it. */
    void searchDrama(String query, boolean fuzzy, int page, int count, DramaCallback callback);

    /** The episode player for one series; null before start succeeded. */
    IDPWidget createDramaDetail(DPWidgetDramaDetailParams params);
}
