// Stand-in for the drama content SDK's server side: the catalogue (stubs/dp/catalogue.json) and the queries on it.
package com.bytedance.sdk.dp.core;

import com.bytedance.sdk.dp.DPDrama;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DPCatalogue {
    private static DPCatalogue instance;

    final List<DPDrama> dramas = new ArrayList<>();
    private final Map<Long, DPDrama> byId = new HashMap<>();
    private final Map<Long, Integer> hot = new HashMap<>();
    private final Map<Long, Integer> episodeSeconds = new HashMap<>();

    public static synchronized DPCatalogue get() {
        if (instance == null) {
            // Every request here is answered from this bundled JSON resource, read once per
            // process, rather than from the SDK's servers.
            instance = new DPCatalogue("/dp/catalogue.json");
        }
        return instance;
    }

    private DPCatalogue(String resource) {
        try (InputStream in = DPCatalogue.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException(resource + " not found");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONArray arr = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("dramas");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                DPDrama d = new DPDrama();
                d.id = o.getLong("id");
                d.title = o.getString("title");
                d.type = o.getString("type");
                d.total = o.getInt("total");
                d.status = o.getInt("status");
                d.coverImage = o.getString("cover_image");
                d.desc = o.getString("desc");
                dramas.add(d);
                byId.put(d.id, d);
                hot.put(d.id, o.getInt("hot"));
                episodeSeconds.put(d.id, o.getInt("episode_seconds"));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public DPDrama find(long id) {
        DPDrama d = byId.get(id);
        return d == null ? null : d.copy(0);
    }

    public long episodeMillis(long id) {
        Integer s = episodeSeconds.get(id);
        return (s == null ? 60 : s) * 1000L;
    }

    public List<String> categories() {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (DPDrama d : dramas) {
            set.add(d.type);
        }
        return new ArrayList<>(set);
    }

    public List<DPDrama> byCategory(String category) {
        List<DPDrama> list = new ArrayList<>();
        for (DPDrama d : dramas) {
            if (d.type.equals(category)) {
                list.add(d);
            }
        }
        return list;
    }

    public List<DPDrama> byIds(List<Long> ids) {
        List<DPDrama> list = new ArrayList<>();
        for (Long id : ids) {
            DPDrama d = id == null ? null : byId.get(id);
            if (d != null) {
                list.add(d);
            }
        }
        return list;
    }

    public List<DPDrama> all(boolean desc) {
        List<DPDrama> list = new ArrayList<>(dramas);
        Comparator<DPDrama> byIdAsc = (a, b) -> Long.compare(a.id, b.id);
        Collections.sort(list, desc ? byIdAsc.reversed() : byIdAsc);
        return list;
    }

    public List<DPDrama> recommend() {
        List<DPDrama> list = new ArrayList<>(dramas);
        Collections.sort(list, (a, b) -> {
            int c = Integer.compare(hot.get(b.id), hot.get(a.id));
            return c != 0 ? c : Long.compare(a.id, b.id);
        });
        return list;
    }

    public List<DPDrama> search(String query, boolean fuzzy) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        List<DPDrama> list = new ArrayList<>();
        for (DPDrama d : dramas) {
            String t = d.title.toLowerCase(Locale.ROOT);
            if (fuzzy ? t.contains(q) : t.equals(q)) {
                list.add(d);
            }
        }
        return list;
    }

    /** Page (1-based) of count items, as copies so callers cannot change the catalogue. */
    public static List<DPDrama> page(List<DPDrama> all, int page, int count) {
        List<DPDrama> out = new ArrayList<>();
        long from = (long) (page - 1) * count;
        for (long i = from; i < Math.min(all.size(), from + count); i++) {
            out.add(all.get((int) i).copy(0));
        }
        return out;
    }
}
