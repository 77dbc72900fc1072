/*
 * Reads SearchHistoryBean rows from FinalDb, sorts them by savetime, newest first, and hands them
 * to a SearchHistoryAdapter that also gets the search page. refreshHistory is the one place the
 * list and the clear button's visibility are rebuilt. It is public and returns early before the
 * view exists. Taps go back to the owning ModSearchStyle1Fragment.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.ModSearchStyle1Fragment;
import com.zenbefen.android.factory.adapter.SearchHistoryAdapter;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The search page's history panel: the keywords searched, newest first; a tap searches one again, the row's
 * delete button forgets it, "clear" forgets all.
 */
public class SearchHistoryFragment extends Fragment {
    /**
     * The owning search page; both taps and the adapter report to it.
     */
    private final ModSearchStyle1Fragment mSearchFragment;
    private FinalDb fdb;
    private SearchHistoryAdapter adapter;
    private TextView clearView;

    /**
     * There is no no-arg constructor, so this fragment must be created in code by the search page.
     */
    public SearchHistoryFragment(ModSearchStyle1Fragment searchFragment) {
        this.mSearchFragment = searchFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search1_history_layout, container, false);
        // fdb must be set here, before refreshHistory reads from it below.
        fdb = Util.getFinalDb();
        ListView listView = view.findViewById(R.id.search_history_listview);
        clearView = view.findViewById(R.id.search_history_clear);
        adapter = new SearchHistoryAdapter(getContext(), mSearchFragment);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                SearchHistoryBean bean = (SearchHistoryBean) adapter.getItem(position);
                // The stored keyword is searched again exactly as saved.
                mSearchFragment.goSearchList(bean.getKeyword());
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes every history row in the table, not only the shown ones.
                fdb.deleteAll(SearchHistoryBean.class);
                refreshHistory();
            }
        });
        refreshHistory();
        return view;
    }

    public void refreshHistory() {
        // adapter is null until onCreateView runs, so an early call does nothing. This also keeps
        // the unset fdb from being used.
        if (adapter == null) {
            return;
        }
        // Copied into an ArrayList, so sorting leaves the list FinalDb returned untouched.
        List<SearchHistoryBean> list = new ArrayList<>(fdb.findAll(SearchHistoryBean.class));
        Collections.sort(list, new Comparator<SearchHistoryBean>() {
            @Override
            public int compare(SearchHistoryBean o1, SearchHistoryBean o2) {
                // Comparing o2 before o1 sorts newest first: savetimes "200" and "100" come out as
                // 200, 100. A savetime that is not a number throws NumberFormatException.
                return Long.compare(Long.parseLong(o2.getSavetime()), Long.parseLong(o1.getSavetime()));
            }
        });
        // Clearing before appending replaces the rows rather than duplicating them.
        adapter.clearList();
        adapter.appendData(list);
        // The clear button shows only while there is history.
        Util.setVisibility(clearView, list.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
