/*
 * Runs a keyword search for one module and shows the answer's rows in a RecyclerView, or a state
 * text in their place. startSearch may be called before the view exists; the keyword then waits in
 * pending, and onCreateView runs it once the views are found. Each answer replaces the shared
 * items list, which the inner adapter reads. showState then swaps which of the list and the state
 * text is visible.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.views.SearchStyle1BaseItem;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The search page's result panel: asks the module's search api ("search_url", with the keyword as "key") and
 * lists the rows; no rows shows the empty hint, whose tap goes back to the history.
 */
public class SearchResultFragment extends Fragment {
    /**
     * Called when the state text is tapped; while it is null, a tap does nothing.
     */
    private OnSearchContentListener onSearchContentListener;
    private RecyclerView recyclerView;
    private TextView stateView;
    /**
     * Null when the fragment has no arguments. It picks module_data and is handed to every row
     * holder.
     */
    private String sign;
    private Map<String, String> module_data;
    /**
     * The rows of the last answer. Only the request callbacks change it, always by clearing and
     * refilling, and each change is followed by notifyDataSetChanged so the adapter never reads a
     * size it was not told about.
     */
    private final List<SearchResultBean> items = new ArrayList<>();
    /**
     * The keyword of the latest search. Answers for any other keyword are dropped, and every bound
     * row is given this value.
     */
    private String keyword;
    /**
     * A keyword asked for before onCreateView. It holds at most one: a later early call overwrites
     * the earlier one.
     */
    private String pending;

    public void setOnSearchContentListener(OnSearchContentListener listener) {
        this.onSearchContentListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search1_result_layout, container, false);
        sign = getArguments() == null ? null : getArguments().getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        recyclerView = view.findViewById(R.id.search_result_recyclerview);
        stateView = view.findViewById(R.id.search_result_state);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ResultAdapter());
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchContentListener != null) {
                    onSearchContentListener.setOnSearchContentListener();
                }
            }
        });
        // pending is cleared first, because recyclerView is set by now and startSearch therefore
        // requests at once instead of storing the keyword again.
        if (pending != null) {
            String key = pending;
            pending = null;
            startSearch(key);
        }
        return view;
    }

    /**
     * Requests the rows for the keyword, or keeps it for onCreateView when the view is not made
     * yet. Example: "a" is searched and then "ab" before the first answer arrives; when "a"'s
     * answer comes, the field holds "ab", so that answer is ignored.
     */
    public void startSearch(final String keyword) {
        if (recyclerView == null) {
            // the panel is not made yet: it searches when its view is
            pending = keyword;
            return;
        }
        // Set before the request is sent, so the check in successResponse compares the answer
        // against the newest search.
        this.keyword = keyword;
        Map<String, String> api = module_data == null ? null : ConfigureUtils.toMap(module_data.get("api"));
        // The keyword is UTF-8 URL-encoded and appended with "&", so it is added to the parameters
        // that search_url already has.
        String url = ConfigureUtils.getUrl(api, "search_url") + "&key=" + Util.enCodeUtf8(keyword);
        DataRequestUtil.getInstance(getContext()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // isAdded stops a detached fragment from touching its views. The keyword test
                // drops answers that a later search has superseded.
                if (!isAdded() || !keyword.equals(SearchResultFragment.this.keyword)) {
                    return;
                }
                items.clear();
                items.addAll(SearchParseJson.getSearchResultList(response));
                recyclerView.getAdapter().notifyDataSetChanged();
                // 0 means "no state text", which shows the list. An empty answer shows the
                // no-result text instead.
                showState(items.isEmpty() ? R.string.search_no_result : 0);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Only attachment is checked here. A failure empties the list and shows the
                // failure text.
                if (!isAdded()) {
                    return;
                }
                items.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                showState(R.string.search_failure);
            }
        });
    }

    /**
     * text is a string resource id, with 0 meaning none. Exactly one of stateView and recyclerView
     * ends up visible. setText is skipped for 0 because 0 is not a resource.
     */
    private void showState(int text) {
        Util.setVisibility(stateView, text == 0 ? View.GONE : View.VISIBLE);
        Util.setVisibility(recyclerView, text == 0 ? View.VISIBLE : View.GONE);
        if (text != 0) {
            stateView.setText(text);
        }
    }

    /**
     * Reads the fragment's items and keyword directly, so it needs no data of its own.
     */
    private class ResultAdapter extends RecyclerView.Adapter<SearchStyle1BaseItem> {
        @NonNull
        @Override
        public SearchStyle1BaseItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search1_result_item, parent, false);
            SearchStyle1BaseItem item = new SearchStyle1BaseItem(parent.getContext(), view);
            // Each holder is set up once, when it is created, with the module's sign and config.
            // Binding then only sets the keyword and the row.
            item.assignView();
            item.setParams(sign, module_data);
            item.setImageSize();
            return item;
        }

        @Override
        public void onBindViewHolder(@NonNull SearchStyle1BaseItem holder, int position) {
            // The keyword is handed over before setData, so the row is bound with it already in
            // place.
            holder.setKeyword(keyword);
            holder.setData(items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
