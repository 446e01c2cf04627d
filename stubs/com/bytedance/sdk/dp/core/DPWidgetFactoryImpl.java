// Stand-in for the drama content SDK's widget factory: answers catalogue requests and builds the detail widget.
package com.bytedance.sdk.dp.core;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DPWidgetFactoryImpl implements IDPWidgetFactory {
    private final Handler main = new Handler(Looper.getMainLooper());

    private interface Query {
        List<DPDrama> run(DPCatalogue catalogue);
    }

    /** Checks start and parameters, runs the query and answers one page on the main thread. */
    private void answer(String name, boolean badParam, int page, int count, DramaCallback callback, Query query) {
        main.post(() -> {
            if (!DPSdk.isStartSuccess()) {
                callback.onError(DPSdk.ERROR_NOT_START, "sdk not start");
                return;
            }
            if (badParam || page < 1 || count < 1) {
                callback.onError(DPSdk.ERROR_PARAM, "invalid param: " + name + ", page " + page + ", count " + count);
                return;
            }
            List<DPDrama> all = query.run(DPCatalogue.get());
            List<DPDrama> list = DPCatalogue.page(all, page, count);
            Map<String, Object> extra = new HashMap<>();
            extra.put("has_more", (long) page * count < all.size());
            extra.put("total", all.size());
            DPSdk.log(name + " page " + page + ": " + list.size() + "/" + all.size());
            callback.onSuccess(list, extra);
        });
    }

    @Override
    public void requestDramaCategoryList(DramaCategoryCallback callback) {
        main.post(() -> {
            if (!DPSdk.isStartSuccess()) {
                callback.onError(DPSdk.ERROR_NOT_START, "sdk not start");
            } else {
                callback.onSuccess(DPCatalogue.get().categories());
            }
        });
    }

    @Override
    public void requestDramaByCategory(String category, int page, int count, DramaCallback callback) {
        boolean blank = category == null || category.trim().isEmpty();
        answer("category " + category, blank, page, count, callback, c -> c.byCategory(category));
    }

    @Override
    public void requestDrama(List<Long> ids, DramaCallback callback) {
        List<Long> asked = ids == null ? new ArrayList<>() : new ArrayList<>(ids);
        answer("ids " + asked, false, 1, Math.max(1, asked.size()), callback, c -> c.byIds(asked));
    }

    @Override
    public void requestAllDrama(int page, int count, boolean desc, DramaCallback callback) {
        answer("all", false, page, count, callback, c -> c.all(desc));
    }

    @Override
    public void requestAllDramaByRecommend(int page, int count, DramaCallback callback) {
        answer("recommend", false, page, count, callback, DPCatalogue::recommend);
    }

    @Override
    public void searchDrama(String query, boolean fuzzy, int page, int count, DramaCallback callback) {
        boolean blank = query == null || query.trim().isEmpty();
        answer("search " + query, blank, page, count, callback, c -> c.search(query, fuzzy));
    }

    @Override
    public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
        if (!DPSdk.isStartSuccess() || params == null) {
            return null;
        }
        return new DPDramaDetailWidget(params);
    }
}
